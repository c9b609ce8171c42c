/*
 * Builds the okhttp POST request: generateRequest checks the url, starts from newRequestBuilder()
 * and attaches the result of generateRequestBody. With no file present, that body is a urlencoded
 * form of BaseRequest's text params. Otherwise it is multipart form-data with text parts and file
 * parts.
 */
package cn.ixtero.okhttputils.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST：只有文本参数时以表单（application/x-www-form-urlencoded）发送，
 * 有文件参数时以multipart/form-data发送文本参数和文件
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        // A null url, and any url that HttpUrl.parse refuses, fail here with
        // IllegalArgumentException before a body is built.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        return newRequestBuilder().url(httpUrl).post(generateRequestBody()).build();
    }

    protected RequestBody generateRequestBody() {
        if (!params.hasFiles()) {
            FormBody.Builder form = new FormBody.Builder();
            // Each value of a repeated key becomes its own pair, so a key holding 1 and 2 is sent
            // as k=1&k=2.
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            return form.build();
        }
        // Text params go in first as plain parts, then one part per file; two files under one key
        // give two parts with that name.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(guessMediaType(file.getName()), file));
            }
        }
        return multipart.build();
    }

    /**
     * Tries the JDK file-name map, then checks three extensions on the lower-cased name, so
     * "REC.AMR" still gets audio/amr if the map knows nothing of it.
     */
    private static MediaType guessMediaType(String fileName) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        } catch (RuntimeException ignored) {
            // 猜不出类型
        }
        if (type == null) {
            String lower = fileName.toLowerCase();
            if (lower.endsWith(".mp4")) {
                type = "video/mp4";
            } else if (lower.endsWith(".mp3")) {
                type = "audio/mpeg";
            } else if (lower.endsWith(".amr")) {
                type = "audio/amr";
            }
        }
        // MediaType.parse gives null for a malformed string, and that case also falls back, so the
        // result is never null.
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? OCTET_STREAM : mediaType;
    }
}
