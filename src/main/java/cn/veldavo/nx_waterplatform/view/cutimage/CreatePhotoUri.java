/*
 * Supplies the directory and time-stamped file name used to save a cropped image on shared
 * external storage.
 */
package cn.veldavo.nx_waterplatform.view.cutimage;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 裁剪后头像的保存位置
 */
public class CreatePhotoUri {

    /**
     * 图片保存目录（应用在存储卡上的 shengtang 目录），不存在时创建
     */
    public static File photoFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "shengtang");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 以当前时间命名的 jpg 文件名
     */
    public static String getPhotoFileName() {
        // The quoted IMG is literal text, followed by the date and time to the second, so two
        // calls within one second give the same name.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
        return format.format(new Date()) + ".jpg";
    }
}
