/*
 * Stand-in for Dahua DPSDK's Return_Value_Info_t: a value returned through a parameter (handle, sequence, status, type, length).
 */
package com.dh.DpsdkCore;

public class Return_Value_Info_t {
    public int nReturnValue;
}
