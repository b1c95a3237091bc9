/*
 * Opens the owning fragment's assistant directory picker when the arrow icon is tapped.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class OpenDirectoryClickListener implements View.OnClickListener {
    final CustomerDetailFragment fragment;

    OpenDirectoryClickListener(CustomerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openDirectory();
    }
}
