/*
 * Minimal listener contract that receives an integer error code from the service.
 */
package com.zentalix.yuanjian.family.Utils.service;

public interface BaseCallback {
    //错误信息
    void onError(int retValue);

}
