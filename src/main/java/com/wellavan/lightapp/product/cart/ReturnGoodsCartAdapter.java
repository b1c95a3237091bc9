/*
 * Cart adapter for returned goods. It reuses CartAdapter2's rows and checks, but opens the
 * return-goods detail screen, labels prices with the return price string, and turns off stock
 * checks, shown stock, inventory linkage and duplicate highlighting. Because isStockCheckEnabled
 * and isRelInventory are false, validateCart skips the minimum-number notice and the whole stock
 * pass.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductDetailActivityNewForReturnGoods;

import java.util.List;

public class ReturnGoodsCartAdapter extends CartAdapter2 {

	private boolean returnMode = false;
	
	public ReturnGoodsCartAdapter(Context context,
			List<JxcCacheRecord> cartItems, boolean isJt, String customerId) {
		super(context, cartItems, isJt, customerId);
	}

	@Override
	public Class<? extends Activity> getDetailActivity() {
		return ProductDetailActivityNewForReturnGoods.class;
	}
	
	@Override
	public boolean isStockCheckEnabled() {
		return false;
	}
	
	@Override
	public boolean isShowEnableStock() {
		return false;
	}
	
	public void setReturnMode(boolean returnMode) {
		this.returnMode = returnMode;
	}
	
	@Override
	public boolean isRelInventory() {
		return false;
	}
	
	@Override
	public String getPriceLabel() {
		return ExmobiApp.getInstance().getString(R.string.rg_price);
	}

	@Override
	public boolean isHighlightRepeat() {
		return false;
	}
	
}
