/*
 * Stand-in for Dahua DPSDK's Ptz_Single_Prepoint_Info_t: one preset point (code and name).
 */
package com.dh.DpsdkCore;

public class Ptz_Single_Prepoint_Info_t {
    public int nCode;
    public byte[] szName = new byte[64];
}
