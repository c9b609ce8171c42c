/*
 * Stand-in for iFlytek MSC's RecognizerResult: one dictation result as JSON, in iFlytek's "iat" shape:
 * {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"<text>"}]}]}
 * (words under ws[i].cw[0].w; the stand-in puts the whole text in one word).
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
