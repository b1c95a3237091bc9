/*
 * Reports which list position the user selected, by index.
 */
package com.wellavan.lightapp.product.listener;

public interface SelectionCallback {
    void onSelected(int position);
}
