/*
 * Builds a 300×200 PNG whose left half is red and right half blue, and asks GCropUtil to crop it
 * to 100×100. It then runs the crop screen from the intent GCropUtil started on a caller activity
 * and decodes the saved file to check its size and which colour lies on each side. A second crop
 * screen, given a null InputUri, checks the result on failure.
 */
package cn.ixrario.com.youle.widget.selectphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.ui.BaseCropActivity;
import cn.ixrario.com.youle.widget.selectphoto.utils.GCropUtil;

/**
 * Cropping a photo through GCropUtil: the crop screen cuts the middle square and hands the file back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    @Test
    public void cropsTheMiddleSquareAtTheMaxSizeAndHandsItsPathBack() throws Exception {
        // A temp file gives the photo a real parent directory, which also serves as the crop's
        // destination.
        File photo = File.createTempFile("photo", ".png");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.RED);
        // drawColor fills only the clipped area, so x 150 to 299 becomes blue and x 0 to 149 stays
        // red.
        canvas.clipRect(150, 0, 300, 200);
        canvas.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless and ignores the quality of 100, so the exact colours reach the crop
            // screen; the crop output is PNG as well, so getPixel can compare exactly.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickerBuilder builder = new PickerBuilder.Builder().setDestinationDirectoryPath(photo.getParent())
                .setWidth(100).setHeight(100).setCompressFormat(Bitmap.CompressFormat.PNG).setFileName("avatar").builder();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Under Robolectric the started activity is only recorded, so its intent (request code 1)
        // is replayed into BaseCropActivity by hand.
        GCropUtil.GCrop(photo.getPath(), builder, caller);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        BaseCropActivity crop = Robolectric.buildActivity(BaseCropActivity.class, request.intent).setup().get();
        // Clicking tv_right crops and sets the result that is read below.
        crop.findViewById(R.id.tv_right).performClick();

        assertEquals(4, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("crop_path");
        assertTrue(path, path.endsWith("avatar.png"));
        Bitmap cropped = BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(path)));
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // Worked: the middle square is x 50 to 249 of the source, scaled by one half. Cropped x 20
        // maps to source x 90, which is red, and x 80 maps to source x 210, which is blue. The
        // border falls at cropped x 50.
        assertEquals(Color.RED, cropped.getPixel(20, 50));
        assertEquals(Color.BLUE, cropped.getPixel(80, 50));

        BaseCropActivity broken = Robolectric.buildActivity(BaseCropActivity.class,
                new Intent(request.intent).putExtra("InputUri", (android.net.Uri) null)).setup().get();
        // Without an input the screen finishes at once with result code 96 and does not crop.
        assertEquals(96, shadowOf(broken).getResultCode());
        assertTrue(broken.isFinishing());
    }
}
