/*
 * Stand-in for Dahua DPSDK's Ptz_Prepoint_Operation_Info_t: an operation on a preset point (nCmd 1 = go to it).
 */
package com.dh.DpsdkCore;

public class Ptz_Prepoint_Operation_Info_t {
    public byte[] szCameraId = new byte[64];
    public int nCmd;
    public Ptz_Single_Prepoint_Info_t pPoints;
}
