/*
 * Gives each install a random UUID string. The UUID is written on the first request to a file in
 * the app's private files directory and cached in a static field afterwards. id and
 * clearInstallationFile both synchronize on the class, so a clear followed by id produces a new
 * UUID file instead of the cached value.
 */
package cn.veldavo.nx_waterplatform.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 本次安装的唯一标识,保存在应用私有目录的 INSTALLATION 文件中
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Cached id: null until the first id call, and null again after a clear.
     */
    private static String sId = null;

    public synchronized static String id(Context context) {
        if (sId == null) {
            File file = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!file.exists()) {
                    writeFile(file);
                }
                // The id is read back from disk even right after writing it, so the cache always
                // matches the stored file.
                sId = readFile(file);
            } catch (IOException e) {
                // File errors are rethrown unchecked, so a caller of id gets an exception instead
                // of a null id.
                throw new RuntimeException(e);
            }
        }
        return sId;
    }

    /**
     * 删除标识文件,下次获取时重新生成
     */
    public synchronized static void clearInstallationFile(Context context) {
        File file = new File(context.getFilesDir(), INSTALLATION);
        if (file.exists()) {
            file.delete();
        }
        // Resetting the cache is what makes the next id call write a new file. Deleting the file
        // alone would keep returning the old value.
        sId = null;
    }

    private static String readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            // The whole file content becomes the id; a UUID is 36 characters.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeFile(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
