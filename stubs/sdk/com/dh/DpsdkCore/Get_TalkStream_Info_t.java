/*
 * Stand-in for Dahua DPSDK's Get_TalkStream_Info_t: parameters of DPSDK_GetTalkStream (szCameraId holds the device id).
 */
package com.dh.DpsdkCore;

public class Get_TalkStream_Info_t {
    public byte[] szCameraId = new byte[64];
    public int nAudioType;
    public int nBitsType;
    public int nSampleType;
    public int nTalkType;
    public int nTransType;
}
