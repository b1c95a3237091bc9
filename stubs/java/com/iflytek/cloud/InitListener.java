package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's InitListener (no registry serves the SDK).
 */
public interface InitListener {
    void onInit(int code);
}
