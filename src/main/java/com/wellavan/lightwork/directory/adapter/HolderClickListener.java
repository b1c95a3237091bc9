/*
 * Lets a tap anywhere in a row's checkbox area act like a tap on the CheckBox itself.
 */
package com.wellavan.lightwork.directory.adapter;

import android.view.View;

/**
 * 将条目区域的点击转到其CheckBox上触发
 */
class HolderClickListener implements View.OnClickListener {

    final SelectAdapter adapter;
    final SelectAdapter.ViewHolder holder;

    HolderClickListener(SelectAdapter baseAdapter, SelectAdapter.ViewHolder holder) {
        this.adapter = baseAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // performClick toggles the box and then runs its ItemClickListener.
        holder.checkBox.performClick();
    }
}
