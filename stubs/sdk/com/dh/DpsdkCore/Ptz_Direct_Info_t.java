/*
 * Stand-in for Dahua DPSDK's Ptz_Direct_Info_t: a PTZ move (nDirect 1 up, 2 down, 3 left, 4 right; bStop ends it).
 */
package com.dh.DpsdkCore;

public class Ptz_Direct_Info_t {
    public byte[] szCameraId = new byte[64];
    public boolean bStop;
    public int nDirect;
    public int nStep;
}
