/*
 * Toggles the category drawer from a button. It opens the left-edge drawer when it is closed and
 * closes it otherwise, using the activity's openDrawer and closeDrawer.
 */
package com.wellavan.lightapp.chexiao;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
    final CXKCActivity activity;

    DrawerToggleListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            this.activity.openDrawer();
        } else {
            this.activity.closeDrawer();
        }

    }
}
