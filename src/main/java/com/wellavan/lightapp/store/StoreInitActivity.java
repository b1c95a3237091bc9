/*
 * Runs before the cart opens and checks the cart caches stored under "store_cache". If there are
 * no cached rows, or rows but no Cm record, both caches are cleared and StoreCartActivity opens at
 * once. If both are present, tipDialog asks first: button1 keeps the saved data and button2
 * discards it. Either way the cart opens and this screen finishes.
 */
package com.wellavan.lightapp.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.List;

public class StoreInitActivity extends WqBaseActivity implements ConfirmDialog.ButtonClickListener{

  private ConfirmDialog tipDialog;
  
  private String cacheKey = "store_cache";
  
  /**
   * 检查缓存如果有，提示
   */
  @SuppressWarnings("deprecation")
  private void checkCache () {
	  
	  //检查缓存如果有，提示
	  List<JxcCacheRecord> cartItems = JxcCache.getInstance(mContext).loadPdCaches(cacheKey);
	  // A null list and an empty list are treated alike: leftover Cm data is deleted as well, so
	  // the cart starts fresh.
	  if (cartItems == null || cartItems.size() <= 0) {
		  // 清空缓存
  		JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
  		JxcCache.getInstance(mContext).deleteCmCache(cacheKey);
  		
		openCart();
  		return;
	  } else {
		  CartRecord record = JxcCache.getInstance(mContext).loadCmCache(cacheKey); 
		  // Rows without a Cm record are not offered for resuming; they are discarded the same way
		  // as an empty cache.
		  if (record != null ) {
			  tipDialog.setMessage(getString(R.string.store_init_tip));
			  tipDialog.show();
			  return;
		  } else {
			  // 清空缓存
	    		JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
	    		JxcCache.getInstance(mContext).deleteCmCache(cacheKey);
	    		openCart();
	    		return;
		  }
	  }
  }
  
  /**
   * Passes the incoming title extra on to StoreCartActivity with a slide animation, then finishes
   * this screen with finish(false).
   */
  private void openCart() {
	  Intent intent = new Intent(mContext,StoreCartActivity.class);
  	intent.putExtra("title", getIntent().getStringExtra("title"));
  	startActivity(intent);
  	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	  finish(false);
  }
  
  @Override
  public void onBackPressed() {
  	finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    //警示对话框
    tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), ConfirmDialog.TYPE_NOTICE, this);
    
    checkCache();
    
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
    case R.id.button1:
    	openCart();
      break;
    // Discarding deletes both caches before the cart opens, so it starts empty.
    case R.id.button2:
    		// 清空缓存
    		JxcCache.getInstance(mContext).deleteCmCache(cacheKey);
    		JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
    		openCart();
      break;
    default:
      break;
    }

    tipDialog.dismiss();
  }


}
