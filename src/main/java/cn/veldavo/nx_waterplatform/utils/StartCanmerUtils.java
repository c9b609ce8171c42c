/*
 * Prepares an empty, randomly named file in a folder on external storage and starts the system
 * camera to save a photo into it. startCanmer asks getFilePath for a picture path, and getFilePath
 * creates the folder and the file, naming it with getNumber. On API 24 and later, the path is
 * registered with MediaStore and the camera gets the returned content Uri instead of a file Uri.
 * The path is returned so the caller can open the photo once the result for CANMER_PIC arrives.
 */
package cn.veldavo.nx_waterplatform.utils;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.ixtero.fragment.SwipeBackFragment;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class StartCanmerUtils {

    /**
     * Request code for the capture; the fragment's result callback compares against it to
     * recognise this camera result.
     */
    public static final int CANMER_PIC = 0xa6;

    /**
     * Type codes accepted by getFilePath; any other value produces no path, and the method returns
     * null.
     */
    private int VOICE = 0x58;
    private int VIDEO = 0x63;
    private int PICTURE = 0x4d;

    /**
     * 开启  照相机程序
     *
     * @param swipeBackFragment
     */
    public String startCanmer(SwipeBackFragment swipeBackFragment) {
        //调用系统照相机
        String paths = this.getFilePath(PICTURE);
        if (paths == null) {
            return null;
        }
        Uri localUri = Uri.fromFile(new File(paths));
        if (Build.VERSION.SDK_INT >= 24) {
            //通过媒体库获取输出地址
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, paths);
            localUri = swipeBackFragment.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
        }
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
        swipeBackFragment.startActivityForResult(getImageByCamera, CANMER_PIC);
        return paths;
    }

    /**
     * 得到对应的文件的
     *
     * @param type
     * @return
     */
    public String getFilePath(int type) {
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String filePath = null;
        if (mounted) {
            //获取系统的根目录
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            //定义系统根目录路径
            String SdcardPath = externalStorageDirectory.getAbsolutePath() + "/shengtang";
            //在这个目录下生成指定的文件夹 文件
            File file = new File(SdcardPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (type == VIDEO) {
                filePath = SdcardPath + "/" + getNumber() + ".mp4";
            } else if (type == VOICE) {
                filePath = SdcardPath + "/" + getNumber() + ".mp3";
            } else if (type == PICTURE) {
                filePath = SdcardPath + "/" + getNumber() + ".jpg";
            }
        }
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        // If createNewFile fails, the error is only printed and the path is still returned. A
        // random name that already exists is reused as it is.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * 获取系统随机数
     *
     * @return
     */
    public String getNumber() {
        //生成随机数
        Random random = new Random();
        String number = "" + random.nextInt(Integer.MAX_VALUE);
        return number;
    }
}
