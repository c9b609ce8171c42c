/*
 * Shrinks an image file into a JPEG of at most about 1280 px on its long side and about 300 KB,
 * and turns it upright from its EXIF orientation. compressImage first reads only the bounds and
 * skips images that are already small and upright. It then decodes with a power-of-two sample size
 * and applies one matrix for exact scaling and rotation. Next it lowers JPEG quality step by step
 * until the size fits, and writes the bytes to the path from getCompressPath. A false return means
 * nothing was written and the caller keeps the original file.
 */
package cn.veldavo.nx_waterplatform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩:把图片压缩成较小的JPEG,写到应用自己的文件夹(shengtang)里,不覆盖图库里的原图
 */
public class CompressImageUtils {

    /**
     * 最长边的像素上限
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 文件大小上限(字节)
     */
    private static final int MAX_SIZE = 300 * 1024;

    /**
     * 压缩图片写到getCompressPath(path),尺寸过大时先按比例缩小,并按拍摄方向转正
     *
     * @param path 图片路径
     * @return 已写出压缩图返回true,图片本身足够小或读写失败返回false(用原图)
     */
    public static boolean compressImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only decode allocates no pixels, so the size checks cost almost nothing even
        // for huge photos.
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A file that cannot be decoded leaves non-positive bounds here, and compression is
        // abandoned.
        if (width <= 0 || height <= 0) {
            return false;
        }
        int degree = readPictureDegree(path);
        if (Math.max(width, height) <= MAX_SIDE && file.length() <= MAX_SIZE && degree == 0) {
            return false;
        }

        int sampleSize = 1;
        // The sample grows while halving again would still leave at least MAX_SIDE. For example,
        // 4000 px: 4000/2 = 2000 ≥ 1280 gives sample 2, then 4000/4 = 1000 stops. The bitmap
        // decodes at 2000 px and the matrix scales it by 0.64 to 1280.
        while (Math.max(width, height) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding is treated like any other failure: the original
            // is used.
            return false;
        }
        if (bitmap == null) {
            return false;
        }

        Matrix matrix = new Matrix();
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longSide;
            matrix.postScale(scale, scale);
        }
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        // The bitmap is rebuilt only when there is scaling or rotation to apply.
        if (!matrix.isIdentity()) {
            try {
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can hand back the same instance. Recycling only a distinct result
                // keeps the bitmap that is still in use alive.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            } catch (OutOfMemoryError e) {
                // 内存不足时使用采样后的图片
            }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops 90, 80 … down to 30, so there are at most seven encodes. If 30 is still
        // too large, that output is written anyway.
        while (out.size() > MAX_SIZE && quality > 30) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // The source bitmap is freed before the write, because only the encoded bytes are needed
        // from here on.
        return writeFile(new File(getCompressPath(path)), out);
    }

    /**
     * 压缩图的路径:应用文件夹里的图片(拍照)就是原路径,其它图片在应用文件夹里另存一份
     */
    public static String getCompressPath(String path) {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shengtang";
        // A file already inside the app folder, such as its own camera shot, is overwritten in
        // place.
        if (path.startsWith(dir)) {
            return path;
        }
        new File(dir).mkdirs();
        // Other files are named after the absolute hash of the source path. The same source
        // therefore always maps to the same output, and a later compression replaces it.
        return dir + "/" + Math.abs(path.hashCode()) + ".jpg";
    }

    /**
     * Writes the buffered JPEG bytes to the file. An IOException is printed and reported as false,
     * and the stream is closed in every case.
     */
    private static boolean writeFile(File file, ByteArrayOutputStream data) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            data.writeTo(fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取图片的旋转角度
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations map to an angle. Every other orientation value,
            // including the mirrored ones, gives 0, and so does an unreadable file.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
            return 0;
        }
    }
}
