/*
 * Stand-in for Dahua DPSDK's Ptz_Prepoint_Info_t: the preset points of a camera, filled by DPSDK_QueryPrePoint.
 */
package com.dh.DpsdkCore;

public class Ptz_Prepoint_Info_t {
    public byte[] szCameraId = new byte[64];
    public int nCount;
    public Ptz_Single_Prepoint_Info_t[] pPoints = new Ptz_Single_Prepoint_Info_t[0];
}
