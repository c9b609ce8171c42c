/*
 * Integer codes for network states: error, timeout, failure and no data.
 */
package cn.ixtero.fragment;

/**
 * 网络出现的状态
 */

public interface NetErrorEnum {

    int NET_ERROR = 0;
    int TIME_OUT = 1;
    int NET_FAIL = 2;
    int NOT_DATA = 3;
}
