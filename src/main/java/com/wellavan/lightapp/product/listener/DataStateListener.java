/*
 * Callback contract for a data load: start, success with a result, error, finish.
 */
package com.wellavan.lightapp.product.listener;

public interface DataStateListener {
    public void onStart();

    public void onSuccess(Object data);

    public void onError();

    public void onFinish();
}
