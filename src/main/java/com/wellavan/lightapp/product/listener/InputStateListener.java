package com.wellavan.lightapp.product.listener;

/**
 * Notified when input is reset, accepted as changed, or rejected.
 */
public interface InputStateListener {
    public default void onReset() {
        onFinish();
    }
    public default void onChange(String value) {
        onSuccess(value);
    }
    public default void onReject(String value) {
        onFailure(value);
    }

    /**
     * Listeners written as finish/success/failure (van-sale detail) take the same three events:
     * reset is finish, change is success, reject is failure.
     */
    default void onFinish() {
    }

    default void onSuccess(String value) {
    }

    default void onFailure(String value) {
    }
}
