/*
 * Stand-in for Dahua DPSDK's Get_RealStream_Info_t: parameters of DPSDK_GetRealStream.
 */
package com.dh.DpsdkCore;

public class Get_RealStream_Info_t {
    public byte[] szCameraId = new byte[64];
    public int nRight;
    public int nStreamType;
    public int nMediaType;
    public int nTransType;
}
