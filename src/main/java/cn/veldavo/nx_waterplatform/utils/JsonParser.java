/*
 * Joins the recognized words of one iFlytek dictation result into a single string.
 */
package cn.veldavo.nx_waterplatform.utils;

import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果: 依次取 ws[i].cw[0].w 拼成文字
 */
public class JsonParser {

    public static String printResult(RecognizerResult results) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(results.getResultString()).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Only the first candidate of each word is kept. If parsing fails partway, the
                // words gathered so far are returned, and invalid JSON gives an empty string.
                ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
