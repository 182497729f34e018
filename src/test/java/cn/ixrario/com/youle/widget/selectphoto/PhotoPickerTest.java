/*
 * Runs the photo picker the way screens open it. open() calls PickerManager.startPick on the
 * application, replays the recorded intent into PhotoPickerActivity and waits until its grid has
 * an adapter, while TestMediaStore supplies four images for each test. The tests then lay the grid
 * out at a fixed size and click cells, the camera and the directory list. They read the selection
 * back from the PickerHelper singleton and the listener's record in picked. Both helpers are reset
 * before each test, so no earlier selection or listener carries over.
 */
package cn.ixrario.com.youle.widget.selectphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPickerActivity;
import cn.ixrario.com.youle.widget.selectphoto.utils.OnPhotoPickListenerHelper;
import cn.ixrario.com.youle.widget.selectphoto.utils.PickerHelper;

/**
 * The photo picker as the screens open it (PickerManager.startPick), over the phone's media store.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * Paths of the three images the tests expect in the grid; by date_added A is newest and C
     * oldest.
     */
    private static final String A = "/sdcard/DCIM/Camera/a.jpg", B = "/sdcard/DCIM/Camera/b.jpg", C = "/sdcard/Pictures/Screenshots/c.png";

    /**
     * Filled by the listener given to startPick: the cancel flag and then the list of paths, once
     * for each delivered pick.
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void mediaStore() {
        // Both helpers are cleared before the store is filled, so each test starts with nothing
        // selected.
        PickerHelper.getPickerHelper().destroy();
        OnPhotoPickListenerHelper.destroy();
        TestMediaStore.install();
        // date_added values of 300, 200, 100 and 50 order the grid newest first as A, B, C. The
        // gif in Download is the fourth row, and the assertions show the picker leaves it out.
        TestMediaStore.image(1, A, "cam", "Camera", "image/jpeg", 300);
        TestMediaStore.image(2, B, "cam", "Camera", "image/jpeg", 200);
        TestMediaStore.image(3, C, "shot", "Screenshots", "image/png", 100);
        TestMediaStore.image(4, "/sdcard/Download/d.gif", "dl", "Download", "image/gif", 50);
    }

    @Test
    public void picksFromTheCameraAndTheGridUpToTheLimitAndHandsThePathsBack() {
        // Storage is set up before the picker opens, because the capture file is placed under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // on a phone the public Pictures folder lies in the external storage the file provider shares
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        PhotoPickerActivity picker = open(new PickerBuilder.Builder().setShowCamera(true).setMaxCount(2));
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        TextView done = picker.findViewById(R.id.tv_right);
        assertEquals(4, grid.getAdapter().getItemCount()); // the camera cell and the 3 photos; no gif

        // With the camera shown, position 0 is the camera cell; clicking its image starts a
        // capture for result, which is only recorded.
        cell(grid, 0, R.id.iv_photo).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.ixrario.com.youle.fileprovider", output.getAuthority());
        // RESULT_OK with a null data intent is enough: the new shot becomes the first selected
        // photo, a .jpg under Pictures.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        String shot = PickerHelper.getPickerHelper().getSelectedListPhotos().get(0).getPath();
        assertTrue(shot, shot.endsWith(".jpg") && shot.contains(Environment.DIRECTORY_PICTURES));

        // With the camera cell at 0, cell 1 is A; ticking it fills the second and last place, so
        // the label reads 2/2 and is shown.
        cell(grid, 1, R.id.v_selected).performClick();
        assertEquals("完成(2/2)", done.getText().toString());
        assertEquals(View.VISIBLE, done.getVisibility());
        // Cell 2 is B; with a max count of 2 a third pick is refused with a toast, and the
        // selection stays at two.
        cell(grid, 2, R.id.v_selected).performClick();
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        assertEquals(2, PickerHelper.getPickerHelper().getSelectedListPhotosSize());

        picker.findViewById(R.id.upload_btn).performClick();
        // The listener got cancel false and the paths in the order they were chosen: the shot
        // first, then A.
        assertEquals(Arrays.asList(false, Arrays.asList(shot, A)), picked);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pathsChosenBeforeComeCheckedAndAreTheSamePhotosAsTheGrids() {
        // B is preselected by path, and the grid's own B cell must come up ticked; with no camera
        // cell, B sits at position 1.
        PhotoPickerActivity picker = open(new PickerBuilder.Builder().setMaxCount(9)
                .setSelectedPic(new ArrayList<>(Arrays.asList(B))));
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        TextView done = picker.findViewById(R.id.tv_right);
        assertEquals("完成(1/9)", done.getText().toString());
        assertTrue(cell(grid, 1, R.id.v_selected).isSelected());

        // Unticking it empties the selection, and the label drops the count.
        cell(grid, 1, R.id.v_selected).performClick();
        assertEquals(0, PickerHelper.getPickerHelper().getSelectedListPhotosSize());
        assertEquals("完成", done.getText().toString());
        assertFalse(cell(grid, 1, R.id.v_selected).isSelected());
    }

    @Test
    public void aDirectoryFromTheListShowsOnlyItsPhotos() {
        PhotoPickerActivity picker = open(new PickerBuilder.Builder().setShowCamera(true).setMaxCount(9));
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // button_all opens the directory list in a popup window; the test reads it as the latest
        // popup the application recorded.
        Button directories = picker.findViewById(R.id.button_all);
        directories.performClick();
        ListView list = (ListView) shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, list.getAdapter().getCount()); // 所有图片, Camera, Screenshots

        // Position 2 is Screenshots; the id passed equals the position.
        list.performItemClick(null, 2, 2);
        assertEquals("Screenshots", directories.getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount()); // no camera cell outside the first directory
        layout(grid);
        View only = grid.findViewHolderForAdapterPosition(0).itemView;
        // The photo view carries its path as its tag, which identifies C.
        assertEquals(C, only.findViewById(R.id.iv_photo).getTag());
    }

    /** PickerManager.startPick, the picker started from its intent, its media loaded. */
    private PhotoPickerActivity open(PickerBuilder.Builder builder) {
        Application app = RuntimeEnvironment.getApplication();
        // Crop, video and camera callbacks are ignored; only picks are recorded.
        PickerManager.getInstance().startPick(app, builder.builder(), new OnPhotoPickListener() {
            @Override
            public void onPhotoCrop(String path) {
            }

            @Override
            public void onPhotoVedio(String path, long duration) {
            }

            @Override
            public void onPhotoCamer(String path) {
            }

            @Override
            public void onPhotoPick(boolean cancel, List<String> paths, boolean original) {
                picked.add(cancel);
                picked.add(paths);
            }
        });
        // startPick starts the picker from the application, so its intent is taken from the app's
        // queue. The queue is then cleared so a later lookup does not see this intent again.
        Intent intent = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // Polls until the grid has an adapter: up to 400 rounds of idle plus 10 ms, about 4
        // seconds.
        for (int i = 0; i < 400 && grid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertNotNull("the media store was not loaded", grid.getAdapter());
        // Laying the grid out creates view holders; without them findViewHolderForAdapterPosition
        // returns null.
        layout(grid);
        return picker;
    }

    private static View cell(RecyclerView grid, int position, int id) {
        // The grid is laid out again before every lookup, so changes from an earlier click are
        // bound first.
        layout(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void layout(RecyclerView grid) {
        // Exact 1080×1920 specs give the grid a phone-sized area, so the cells the tests read get
        // laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Wrapped in an AssertionError so the polling loop does not need to declare
            // InterruptedException.
            throw new AssertionError(e);
        }
    }
}
