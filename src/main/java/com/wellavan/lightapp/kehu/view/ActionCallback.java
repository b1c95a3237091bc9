/*
 * No-argument hook that views invoke to report an action.
 */
package com.wellavan.lightapp.kehu.view;

public interface ActionCallback {
    public void onAction();
}
