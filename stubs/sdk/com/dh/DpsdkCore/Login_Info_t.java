/*
 * Stand-in for Dahua DPSDK's Login_Info_t: the server and account of DPSDK_Login (byte strings, zero-padded).
 */
package com.dh.DpsdkCore;

public class Login_Info_t {
    public byte[] szIp = new byte[64];
    public int nPort;
    public byte[] szUsername = new byte[64];
    public byte[] szPassword = new byte[64];
    public int nProtocol;
}
