/*
 * Saves bitmaps as JPEG files and shrinks large images on disk. isNeedCompress reads only the
 * image bounds and compares them with the limits, while compressImage picks a power-of-two
 * subsample from the same bounds, decodes the smaller bitmap and hands it to saveBitmap to write.
 */
package qcl.com.cafeteria.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Writes at JPEG quality 100 after deleting any old file and creating parent folders; the
     * bitmap is recycled only when the output cannot be opened.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filepath) {
        boolean bResult = false;
        if (bitmap == null || filepath == null)
            return false;

        File f = new File(filepath);
        if (f.exists())
            f.delete();

        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap.recycle();
            return false;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            fos.flush();
            fos.close();
            bResult = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bResult;
    }
    
    public static void combineImage(Camera.Face leftFace,
        Camera.Face rightFace, String filepath) {

    }

    public static boolean isNeedCompress(String filePath, int maxHeight, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; an
        // unreadable file leaves them at -1, so the check returns false.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath ,options);
 return options.outHeight > maxHeight || options.outWidth > maxWidth;
    }

    public static void compressImage(String oldFile, String newFile, int exportHeight, int exportWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(oldFile ,options);
            float rate1 = (float) options.outHeight / exportHeight;
            float rate2 = (float)options.outWidth / exportWidth;
            float rate = 1;

            // The larger ratio wins so both sides fit, e.g. a 4000x3000 image against 1000x1000
            // gives rate 4.
            if (rate1 > rate2) {
                rate = rate1;
            } else {
                rate = rate2;
            }

            // An image already within both limits is left alone, and no new file is written.
            if (rate < 1) {
                Logger.i("ImageUtils", "will not compress file, rate less than 1");
            } else {
                Logger.i("ImageUtils", "compress rate =" + rate);

                options.inJustDecodeBounds = false;

                //将图像粗放到指定大小,inSampleSize为缩放的倍数
                options.inSampleSize = Integer.highestOneBit((int) Math.ceil(rate) * 2 - 1);

                Bitmap bitmap = BitmapFactory.decodeFile(oldFile, options);

                if (bitmap != null) {
                    saveBitmap(bitmap, newFile);
                }
            }
    }
}
