package com.wellavan.lightapp.product;

import android.view.View;

import java.util.List;

class SelectedListClickListener implements View.OnClickListener {
    final BaseProductSelectActivityDMS activity;

    SelectedListClickListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result of validateProducts for the adapter's selected products is passed on only
        // when it is not null.
        List ordersView = BaseProductSelectActivityDMS.validateProducts(this.activity, this.activity.adapter.getCartItems());
        if (ordersView != null) {
            this.activity.onProductsSelected(ordersView);
        }
    }
}
