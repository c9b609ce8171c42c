/*
 * Stand-in for Dahua DPSDK's fDPSDKTalkParamCallback: receives a device's talk parameters (the stand-in never calls it).
 */
package com.dh.DpsdkCore;

public interface fDPSDKTalkParamCallback {
    void invoke(int nPDLLHandle, int nAudioType, int nTalkType, int nAudioBit, int nSampleRate, int nTransMode);
}
