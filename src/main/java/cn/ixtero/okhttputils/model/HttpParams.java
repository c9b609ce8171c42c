/*
 * Ordered containers for text and file request parameters that BaseRequest fills and request
 * builders read; LinkedHashMap keeps keys in insertion order, and each key maps to a list so one
 * key can be sent several times.
 */
package cn.ixtero.okhttputils.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：文本参数（一个key可以有多个值）和文件参数，key或值为null时忽略
 */
public class HttpParams implements Serializable {

    /**
     * 文本参数：GET放在查询串里，POST作为表单或multipart字段
     */
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * 文件参数：POST以multipart发送
     */
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /**
     * 添加params里的所有参数
     */
    public void put(HttpParams params) {
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            // Lists are copied, so later changes to either object stay out of the other; a key
            // already present is replaced entirely, not merged.
            urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    /**
     * 设置key的值，替换之前的值
     */
    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        // A fresh list replaces earlier values: put("a", "1") after putUrlParams("a", ["2", "3"])
        // leaves only ["1"].
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }

    /**
     * 设置文件参数key，替换之前的文件
     */
    public void put(String key, File file) {
        if (key == null || file == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }

    /**
     * 给key追加多个值（每个值发送一次该key）
     */
    public void putUrlParams(String key, List<String> values) {
        if (key == null || values == null) {
            return;
        }
        // Appends to the existing list: putUrlParams("a", ["2", null, "3"]) after put("a", "1")
        // gives ["1", "2", "3"].
        List<String> list = urlParamsMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            urlParamsMap.put(key, list);
        }
        for (String value : values) {
            if (value != null) {
                list.add(value);
            }
        }
    }

    public boolean hasFiles() {
        for (List<File> files : fileParamsMap.values()) {
            // A key whose file list is empty, for example one copied in by put(HttpParams), does
            // not count.
            if (!files.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
