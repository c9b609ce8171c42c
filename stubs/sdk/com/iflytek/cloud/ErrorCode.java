/*
 * Stand-in for iFlytek MSC's ErrorCode: the codes the stand-ins use.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was recognised ("您好像没有说话哦"). */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
