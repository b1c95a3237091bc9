package com.hyphenate.helpdesk.callback;

/**
 * Stand-in for the Hyphenate customer-service SDK's Callback (no registry serves the helpdesk SDK).
 */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
