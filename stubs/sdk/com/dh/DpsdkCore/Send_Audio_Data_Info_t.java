/*
 * Stand-in for Dahua DPSDK's Send_Audio_Data_Info_t: a block of recorded audio sent to a talk stream.
 */
package com.dh.DpsdkCore;

public class Send_Audio_Data_Info_t {
    public byte[] pData;
    public int nLen;
    public int nAudioType;
    public int nTalkBits;
    public int nSampleRate;
    public long pCallBackFun;
    public long pUserParam;

    public Send_Audio_Data_Info_t(int len) {
        pData = new byte[Math.max(0, len)];
        nLen = len;
    }
}
