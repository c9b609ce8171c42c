/*
 * Stand-in for Dahua DPSDK's fDPSDKNVRChnlStatusCallback: receives the status of each channel of an NVR (1 = online), after DPSDK_QueryNVRChnlStatus.
 */
package com.dh.DpsdkCore;

public interface fDPSDKNVRChnlStatusCallback {
    void invoke(int nPDLLHandle, byte[] szChnlId, int nStatus);
}
