/*
 * Downloads files over HTTP into a folder on external storage and records each file's percent
 * progress in static maps. Each numeric category code selects the map that holds its progress,
 * keyed by file name. Each download is written under the file name plus ".0" and is renamed to the
 * final name once progress reaches 100. A single static listener, shared by all instances, is told
 * the caller's list position as progress advances. Static helpers delete the download folder or
 * the app cache recursively and clear every progress map.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;

import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.callback.FileCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class DownLoadFile {

    private String downloadPath;
    private int position;
    private int type;
    //县级防汛预案类别
    public final static int FangXunType = 1;
    //县级抗旱预案类别
    public final static int KangHanType = 2;
    //县级溃坝预案类别
    public final static int QiTaType = 3;
    //县级山洪预案类别
    public final static int ShanHong = 4;
    //建档立卡重点防洪对象拷贝
    public final static int JianDuZhiFaTypeThree = 5;
    //重要防洪工程清单拷贝
    public final static int ShuiTuLiuShi = 6;
    //水闸基本资料清单拷贝
    public final static int ShuiTuLiuShiThree = 7;
    //水文（水位、雨量）、营房等数据拷贝
    public final static int DataBaseType = 8;
    //水务局抢险队伍、抢险设备、防汛物资、专家数据拷贝
    public final static int ProjectFilesType = 9;

    /**
     * Codes 16 to 18, like codes 5 to 9, are recorded only by startDownload2.
     */
    public final static int WaterDataBase = 16;
    //防汛水雨情数据
    public final static int WaterBulletinType = 17;
    public final static int JianDuZhiFaType = 18;

    /**
     * Each progress map goes from a file name to a whole percent from 0 to 100. The maps are
     * shared by all instances and keep their entries until clearMaps runs.
     */
    public static Map<String, Integer> downloadProgressFangXun = new HashMap<>();
    public static Map<String, Integer> downloadProgressKangHan = new HashMap<>();
    public static Map<String, Integer> downloadProgressQiTa = new HashMap<>();
    public static Map<String, Integer> downloadProgressShanHong = new HashMap<>();
    public static Map<String, Integer> downloadProgressJianDuZhiFa = new HashMap<>();
    public static Map<String, Integer> downloadProgressJianDuZhiFaThree = new HashMap<>();
    public static Map<String, Integer> downloadProgressShuiTuLiuShi = new HashMap<>();
    public static Map<String, Integer> downloadProgressShuiTuLiuShiThree = new HashMap<>();
    public static Map<String, Integer> downloadProgressDataBase = new HashMap<>();
    public static Map<String, Integer> downloadProjectFiles = new HashMap<>();
    public static Map<String, Integer> downloadProgressWaterDataBase = new HashMap<>();
    public static Map<String, Integer> downloadProgressWaterBulletin = new HashMap<>();


    /**
     * Built once on first use of getDownloadCatalog and reused after that.
     */
    private static String downloadCatalog;
    /**
     * Only one listener is held at a time, and setListener replaces it.
     */
    private static DownloadListener listeners;
    /**
     * Last percent this instance reported to the listener, used to limit how often the listener is
     * called.
     */
    private int progres = 0;

    public interface DownloadListener {
        void progress(int position);
    }

    /**
     * Returns a path ending in "/" so callers can append a file name directly. The directory is
     * re-created on each call if it has gone missing.
     */
    public static String getDownloadCatalog() {
        if (downloadCatalog == null) {
            downloadCatalog = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shengtang/";
        }
        File file = new File(downloadCatalog);
        if (!file.exists()) {
            file.mkdirs();
        }
        return downloadCatalog;
    }

    public void startDownload(final int position, String downloadPath, final String downloadFileName, final int type) {
        this.position = position;
        this.downloadPath = downloadPath;
        this.type = type;

        // For example, "plan.pdf" downloads as "plan.pdf.0" until it completes.
        final String reFileName = downloadFileName + ".0";

        // The callback saves the response body into the download catalog under the temporary name.
        OkHttpUtils.get(downloadPath).execute(new FileCallback(getDownloadCatalog(), reFileName) {
            @Override
            public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {

            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Converts the fraction to a whole percent. For example, 0.456 becomes 45.6, which
                // rounds to 46.
                int prs = Math.round(progress * 100);
                // Only the four county plan codes (1 to 4) are recorded here. Any other code still
                // notifies the listener and renames the file, but leaves no map entry.
                if (type == FangXunType) {
                    downloadProgressFangXun.put(downloadFileName, prs);
                } else if (type == KangHanType) {
                    downloadProgressKangHan.put(downloadFileName, prs);
                } else if (type == QiTaType) {
                    downloadProgressQiTa.put(downloadFileName, prs);
                } else if (type == ShanHong) {
                    downloadProgressShanHong.put(downloadFileName, prs);
                }

                // The gap must be more than 1, so starting from 0 a value of 1 is skipped and 2
                // triggers a call. The listener therefore hears about every second percent or
                // more.
                if (prs - progres > 1 && listeners != null) {
                    progres = prs;
                    listeners.progress(position);
                }
                // Completion always notifies the listener, even if the last report was less than 2
                // points earlier.
                if (prs == 100) {
                    if (listeners != null) {
                        progres = prs;
                        listeners.progress(position);
                    }
                    // Renaming to the final name marks the file as complete.
                    File oldFile = new File(DownLoadFile.getDownloadCatalog() + reFileName);
                    oldFile.renameTo(new File(DownLoadFile.getDownloadCatalog() + downloadFileName));
                }
            }
        });
    }


    /**
     * Works the same way as startDownload but records progress for codes 5 to 9 and 16 to 18.
     * Codes 1 to 4 leave no map entry here.
     */
    public void startDownload2(final int position, String downloadPath, final String downloadFileName, final int type) {
        this.position = position;
        this.downloadPath = downloadPath;
        this.type = type;

        final String reFileName = downloadFileName + ".0";

        OkHttpUtils.get(downloadPath).execute(new FileCallback(getDownloadCatalog(), reFileName) {
            @Override
            public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {

            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                int prs = Math.round(progress * 100);
                if (JianDuZhiFaType == type) {
                    downloadProgressJianDuZhiFa.put(downloadFileName, prs);
                } else if (JianDuZhiFaTypeThree == type) {
                    downloadProgressJianDuZhiFaThree.put(downloadFileName, prs);
                } else if (ShuiTuLiuShi == type) {
                    downloadProgressShuiTuLiuShi.put(downloadFileName, prs);
                } else if (ShuiTuLiuShiThree == type) {
                    downloadProgressShuiTuLiuShiThree.put(downloadFileName, prs);
                } else if (DataBaseType == type) {
                    downloadProgressDataBase.put(downloadFileName, prs);
                } else if (ProjectFilesType == type) {
                    downloadProjectFiles.put(downloadFileName, prs);
                } else if (WaterDataBase == type) {
                    downloadProgressWaterDataBase.put(downloadFileName, prs);
                } else if (WaterBulletinType == type) {
                    downloadProgressWaterBulletin.put(downloadFileName, prs);
                }
                if (prs - progres > 1 && listeners != null) {
                    progres = prs;
                    listeners.progress(position);
                }
                if (prs == 100) {
                    if (listeners != null) {
                        progres = prs;
                        listeners.progress(position);
                    }
                    File oldFile = new File(DownLoadFile.getDownloadCatalog() + reFileName);
                    oldFile.renameTo(new File(DownLoadFile.getDownloadCatalog() + downloadFileName));
                }
            }
        });
    }

    /**
     * Passing null stops all progress notifications.
     */
    public static void setListener(DownloadListener listener) {
        listeners = listener;
    }


    /**
     * 删除缓存文件
     *
     * @return 布尔值
     */
    public static boolean cleanDownloadFile() {
        // Points at the same folder as getDownloadCatalog but builds the path directly without
        // caching it. Returns false when the folder does not exist.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shengtang/");
        if (file.exists()) {
            return deleteAllFilesOfDir(file);
        }
        return false;
    }

    /**
     * 递归删除文件夹目录及文件
     */
    public static boolean deleteAllFilesOfDir(File path) {
        // The result only reports whether the path existed. It stays true even if individual
        // deletes fail.
        boolean control = true;
        if (!path.exists()) {
            control = false;
        } else {
            if (path.isFile()) {
                path.delete();
            } else {
                // Children are removed first because a directory can only be deleted once it is
                // empty.
                File[] files = path.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteAllFilesOfDir(files[i]);
                }
                // The directory itself is deleted too, so cleanDownloadFile removes the whole
                // catalog folder.
                path.delete();
            }
        }
        return control;
    }

    /**
     * 清除应用内缓存
     *
     * @param context
     */
    public static void cleanInternalCache(Context context) {
        // Empties the app's internal cache directory but keeps the directory itself.
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 按目录删除文件夹文件方法
     *
     * @param directory
     */
    private static void deleteFilesByDirectory(File directory) {
        // Anything that is not an existing directory, including null, is ignored.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                deleteAllFilesOfDir(item);
            }
        }
    }

    /**
     * Only progress entries are reset here. Downloaded files stay on disk.
     */
    public static void clearMaps() {
        downloadProgressFangXun.clear();
        downloadProgressKangHan.clear();
        downloadProgressQiTa.clear();
        downloadProgressShanHong.clear();
        downloadProgressJianDuZhiFa.clear();
        downloadProgressJianDuZhiFaThree.clear();
        downloadProgressShuiTuLiuShi.clear();
        downloadProgressShuiTuLiuShiThree.clear();
        downloadProgressDataBase.clear();
        downloadProjectFiles.clear();
        downloadProgressWaterDataBase.clear();
        downloadProgressWaterBulletin.clear();
    }
}
