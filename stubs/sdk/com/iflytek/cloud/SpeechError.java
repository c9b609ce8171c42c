/*
 * Stand-in for iFlytek MSC's SpeechError: an error code and its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int code, String description) {
        super(description + "(错误码:" + code + ")");
    }
}
