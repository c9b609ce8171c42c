/*
 * Stand-in for Dahua DPSDK's Ptz_Operation_Info_t: a PTZ camera operation (zoom, focus, iris).
 */
package com.dh.DpsdkCore;

public class Ptz_Operation_Info_t {
    public byte[] szCameraId = new byte[64];
    public boolean bStop;
    public int nOperation;
    public int nStep;
}
