package com.wellavan.lightapp.product.listener;

/**
 * Notified when input is reset, accepted as changed, or rejected.
 */
public interface InputStateListener {
    public void onReset();
    public void onChange(String value);
    public void onReject(String value);
}
