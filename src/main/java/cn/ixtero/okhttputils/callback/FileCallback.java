/*
 * Streams a 200 response body to a file on OkHttp's worker thread, taking the name from the
 * constructor or from the URL's last path segment. Progress is posted to the main thread at most
 * every 200 ms while bytes remain, and a final post after the streams close reports progress 1.
 * The ok flag is set only after the loop and flush finish, so any exception deletes the partial
 * file before it reaches BaseRequest as an error.
 */
package cn.ixtero.okhttputils.callback;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cn.ixtero.okhttputils.OkHttpUtils;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应内容保存到destFileDir/destFileName（目录不存在时创建），再把该文件交给onResponse。
 * 读取过程中在主线程回调downloadProgress，文件关闭后再以进度1回调一次；下载中途失败时删除不完整的文件
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long REFRESH_NANOS = 200L * 1000 * 1000;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        // The isDirectory check covers mkdirs failing because the directory appeared in the
        // meantime, so that case is not an error.
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("无法创建目录 " + dir);
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            // Path segments are percent-decoded, so an encoded slash or backslash can appear
            // inside one; only the text after the last of them is kept. A URL ending in
            // /files/report.pdf gives "report.pdf", and one ending in a slash gives an empty
            // segment and falls back to "download".
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
                name = "download";
            }
        }
        File file = new File(dir, name);

        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("响应内容为空");
        }
        // contentLength is -1 when unknown; then intermediate progress is 0 and the final post
        // uses the byte count as total.
        final long total = body.contentLength();
        long sum = 0;
        long lastSum = 0;
        long lastTime = System.nanoTime();
        boolean ok = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                long now = System.nanoTime();
                // Stops posting once sum reaches total, leaving the full-progress report to the
                // final post.
                if (now - lastTime >= REFRESH_NANOS && (total <= 0 || sum < total)) {
                    // Bytes since the last post over elapsed nanoseconds: 51,200 bytes in
                    // 200,000,000 ns gives 51,200 × 1,000,000,000 / 200,000,000 = 256,000 bytes
                    // per second; max(1, …) prevents division by zero.
                    long speed = (sum - lastSum) * 1000000000L / Math.max(1, now - lastTime);
                    postProgress(sum, total, total > 0 ? sum * 1f / total : 0f, speed);
                    lastSum = sum;
                    lastTime = now;
                }
            }
            fos.flush();
            ok = true;
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
            if (!ok) {
                file.delete();
            }
        }
        long now = System.nanoTime();
        long speed = (sum - lastSum) * 1000000000L / Math.max(1, now - lastTime);
        postProgress(sum, total > 0 ? total : sum, 1f, speed);
        return file;
    }

    private void postProgress(final long current, final long total, final float progress, final long speed) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
            // 关闭失败无需处理
        }
    }
}
