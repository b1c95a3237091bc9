/*
 * Runs at launch to decide whether a store cart saved under the fixed key "dms_store_cache" is
 * resumed or discarded. It then opens DMSStoreCartActivity and finishes itself.
 */
package com.wellavan.lightapp.dms.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.List;

public class DMSStoreInitActivity extends WqBaseActivity implements ConfirmDialog.ButtonClickListener {
	private ConfirmDialog tipDialog;
	
	/**
	 * Key under which both the product caches and the customer cache are checked and deleted.
	 */
	private String cacheKey = "dms_store_cache";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), ConfirmDialog.TYPE_CONFIRM, this);
		
		checkStoreCache();
	}
	
	private void checkStoreCache() {
		List<JxcCacheRecord> pdCache = JxcCache.getInstance(mContext).loadPdCaches(cacheKey);
		// The prompt appears only when at least one product and a customer are cached. A partial
		// cache, such as products without a customer, is deleted, and the cart opens with nothing
		// saved.
		if (pdCache != null && pdCache.size() > 0 && JxcCache.getInstance(mContext).loadCmCache(cacheKey) != null) {
			tipDialog.setMessage(getString(R.string.store_init_tip));
			tipDialog.show();
		} else {
			JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
			JxcCache.getInstance(mContext).deleteCmCache(cacheKey);
			
			openStoreCart();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1: // 暂时离开
			openStoreCart();
			break;
		case R.id.button2: // 清空，重新开始
			// Both caches are deleted before opening, so the cart starts empty; button1 keeps
			// them.
			JxcCache.getInstance(mContext).deleteCmCache(cacheKey);
			JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);

			openStoreCart();
			break;
		}
		
		// Runs after either button and after any other view id.
		tipDialog.dismiss();
	}
	
	private void openStoreCart() {
		Intent intent = new Intent(mContext, DMSStoreCartActivity.class);
		// Passes the caller's "title" extra through unchanged.
		intent.putExtra("title", getIntent().getStringExtra("title"));
		startActivity(intent);
		this.finish(false);
	}
}
