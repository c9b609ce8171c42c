/*
 * Stand-in for Dahua DPSDK's fMediaDataCallback: receives stream data (the stand-in never sends any: nothing is decoded).
 */
package com.dh.DpsdkCore;

public interface fMediaDataCallback {
    void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen);
}
