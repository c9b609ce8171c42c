/*
 * Stand-in for iFlytek MSC's SpeechError: an error code and its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        super(description + "(错误码:" + code + ")");
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() : description;
    }
}
