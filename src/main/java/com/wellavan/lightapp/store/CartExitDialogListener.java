/*
 * Handles the cart's exit confirmation: button1 closes the dialog, deletes both cached parts of
 * the cart under cacheKey and leaves the screen, while button2 only closes the dialog.
 */
package com.wellavan.lightapp.store;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class CartExitDialogListener implements ConfirmDialog.ButtonClickListener {

  final StoreCartActivity cartActivity;

  CartExitDialogListener(StoreCartActivity cartActivity) {
    this.cartActivity = cartActivity;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.button1:
        {
        	cartActivity.exitDialog.dismiss();
        	//清空缓存
        	JxcCache.getInstance(cartActivity.mContext).deletePdCachesByU(cartActivity.cacheKey);
        	JxcCache.getInstance(cartActivity.mContext).deleteCmCache(cartActivity.cacheKey);
        	cartActivity.back();
          break;
        }
      case R.id.button2:
        cartActivity.exitDialog.dismiss();
        break;
    }
  }

}
