/*
 * Writes a Bitmap to a file in a crop folder under the app's internal files directory and returns
 * the absolute path; a failed folder creation or a failed compression is reported as IOException.
 */
package cn.ixrario.com.youle.widget.selectphoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把图片按格式和质量压缩保存到应用的 crop 目录
 */
public class CompressFileUtil {

    /**
     * @param fileName 文件名（不带扩展名）；为空时按当前时间命名
     * @return 保存的文件路径
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int quality, Bitmap.CompressFormat format, String fileName) throws IOException {
        if (format == null) {
            format = Bitmap.CompressFormat.JPEG;
        }
        File dir = new File(context.getFilesDir(), "crop");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = TextUtils.isEmpty(fileName) ? "crop_" + System.currentTimeMillis() : fileName;
        // Any format other than PNG or JPEG gets .webp, and a file of the same name is
        // overwritten.
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(dir, name + extension);
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("compress failed");
            }
        } finally {
            // Closed in finally so the stream is released even when compress fails and throws.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
