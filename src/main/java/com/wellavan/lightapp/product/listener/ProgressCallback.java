/*
 * Reports a progress value as an int to the caller.
 */
package com.wellavan.lightapp.product.listener;

public interface ProgressCallback {
    void onProgress(int progress);
}
