/*
 * Closes the ProductCountPopup it was built with whenever the view it listens to is clicked.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class ActionClickListener implements View.OnClickListener{

    private ProductCountPopup listener;
    
    ActionClickListener(ProductCountPopup listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        listener.dismiss();
    }

}
