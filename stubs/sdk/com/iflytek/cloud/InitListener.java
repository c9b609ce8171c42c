/*
 * Stand-in for iFlytek MSC's InitListener: told the result of an engine's creation.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
