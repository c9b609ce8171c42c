/*
 * Stand-in for Dahua DPSDK's Audio_Fun_Info_t: the SDK audio callback handed back in DPSDK_SendAudioData (opaque tokens).
 */
package com.dh.DpsdkCore;

public class Audio_Fun_Info_t {
    public long pCallBackFun;
    public long pUserParam;
}
