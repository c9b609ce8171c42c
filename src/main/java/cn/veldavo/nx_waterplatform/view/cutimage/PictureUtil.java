/*
 * Static helpers for loading photos for display. readPictureDegree turns the EXIF orientation tag
 * into a clockwise angle, getThumbnail decodes a downsampled bitmap from a file path or a
 * content/file URI, and rotateBitmap applies an angle. The degree from the first method can be
 * passed to rotateBitmap to turn the bitmap from getThumbnail upright. No state is kept between
 * calls.
 */
package cn.veldavo.nx_waterplatform.view.cutimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：读取拍摄角度、生成缩略图、旋转图片
 */
public class PictureUtil {

    /**
     * 读取图片 Exif 信息中的旋转角度
     *
     * @param path 图片绝对路径
     * @return 0、90、180 或 270
     */
    public static int readPictureDegree(String path) {
        // A null path is treated like a photo with no rotation rather than as an error.
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure-rotation tags map to angles; mirrored, transposed, missing or
            // unknown orientations all fall to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also yields 0, so callers never handle an exception from this
            // method.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按比例缩小读取图片，长边不小于 size（原图更小时按原图读取）
     *
     * @param path 图片路径（文件路径或 content:// 地址）
     * @param size 缩略图长边的目标大小
     */
    public static Bitmap getThumbnail(Context context, String path, int size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the header, so outWidth and outHeight are filled without
        // allocating pixels; this consumes the stream, which is why it is opened a second time
        // below.
        options.inJustDecodeBounds = true;
        InputStream input = openStream(context, path);
        try {
            BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
        // Non-positive bounds mean the data could not be decoded as an image, and null is returned
        // instead of throwing.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while halving once more still leaves the long side at least
        // size. For a 4000 px long side and size 800, 2000 and 1000 pass and 500 fails, so
        // sampleSize is 4 and the result is about 1000 px. A size of 0 or less keeps full
        // resolution.
        while (size > 0 && longSide / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        // Fresh options leave inJustDecodeBounds false, so real pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        input = openStream(context, path);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }

    private static InputStream openStream(Context context, String path) throws IOException {
        if (path == null) {
            throw new IOException("image path is null");
        }
        // Both URI schemes go through the ContentResolver; any other string is opened as a plain
        // filesystem path.
        if (path.startsWith("content://") || path.startsWith("file://")) {
            InputStream input = context.getContentResolver().openInputStream(Uri.parse(path));
            // A null stream from the resolver is turned into an IOException, like other open
            // failures.
            if (input == null) {
                throw new IOException("can not open " + path);
            }
            return input;
        }
        return new FileInputStream(path);
    }

    /**
     * 旋转图片
     *
     * @param bitmap 原图，为 null 时返回 null
     * @param degree 顺时针旋转的角度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Null, and multiples of 360 including negative ones, return the same object without
        // copying.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when createBitmap produced a different bitmap, so after this
        // call callers should use only the returned bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
