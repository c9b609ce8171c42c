/*
 * Stand-in for iFlytek MSC's SpeechConstant: parameter names.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String ASR_PTT = "asr_ptt";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
}
