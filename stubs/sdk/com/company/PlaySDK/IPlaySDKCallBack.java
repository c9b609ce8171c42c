/*
 * Stand-in for Dahua PlaySDK's IPlaySDKCallBack: holder of the player's callback interfaces.
 */
package com.company.PlaySDK;

public class IPlaySDKCallBack {
    /** Receives recorded microphone audio (the stand-in has no microphone and never calls it). */
    public interface pCallFunction {
        void invoke(byte[] pDataBuffer, int nBufferLen, long pUserData);
    }
}
