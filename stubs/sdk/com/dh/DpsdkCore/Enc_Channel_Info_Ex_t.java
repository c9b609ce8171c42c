/*
 * Stand-in for Dahua DPSDK's Enc_Channel_Info_Ex_t: a channel as DPSDK_GetChannelInfoById fills it.
 */
package com.dh.DpsdkCore;

public class Enc_Channel_Info_Ex_t {
    public byte[] szId = new byte[64];
    public byte[] szName = new byte[256];
}
