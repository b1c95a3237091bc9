/*
 * Lists cart records as product rows with name tags, class, code and type, plus either a delete
 * icon or a checkbox. A record with getChecked true shows the checkbox, ticked when getDeleted is
 * true; any other record shows the delete icon. SkuDeleteClickListener passes taps on that icon to
 * deleteListener with the record kept as the icon's tag. Products are found by record code in
 * ProductOfflineCache, and a missing product leaves the row's texts blank. hasInvalidItem uses the
 * same lookup to flag missing or status "0" products.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class SkuCartAdapter extends BaseAdapter {

	Context context;
	/**
	 * Kept by reference; the caller's list backs getCount and every row.
	 */
	private List<JxcCacheRecord> cartItems;
	OnCartChangedListener changeListener;
	/**
	 * Package-visible so SkuDeleteClickListener can reach it; while it is null, delete taps are
	 * ignored.
	 */
	OnItemDeleteListener deleteListener;
	private List<TextWatcher> textWatchers = new ArrayList<TextWatcher>();

	public SkuCartAdapter(Context context,
			List<JxcCacheRecord> cartItems) {
		super();
		this.context = context;
		this.cartItems = cartItems;
	}

	public void setChangeListener(OnCartChangedListener changeListener) {
		this.changeListener = changeListener;
	}
	
	public void setDeleteListener(OnItemDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	

	@Override
	public int getCount() {
		return cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getCartItem(position);
	}
	
	public JxcCacheRecord getCartItem(int position) {
		return cartItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Unlike CartAdapter2, every record is checked as a product, with no promotion branch; it
	 * stops at the first missing product or status "0".
	 */
	public boolean hasInvalidItem() {
		boolean result = false;
		for(int i = 0;i<cartItems.size();i++) {
			ProductInfo productInfo = ProductOfflineCache.getInstance(context).getProductById(cartItems.get(i).getCode());
			if (productInfo == null || "0".equals(productInfo.status)) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SkuViewHolder holder = null;
		// The holder and both click listeners are created only when a row is inflated; recycled
		// rows reuse them.
		if (convertView == null) {
			view = View.inflate(context, R.layout.product_cart_listview_item_for_sku, null);
			
			holder = new SkuViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.product_cart_title_tv);
			holder.deleteIcon = (ImageView) view.findViewById(R.id.ivDelete);
			holder.deleteView = (TextView) view.findViewById(R.id.product_cart_product_delete_tv);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cb);
			holder.propView = (TextView) view.findViewById(R.id.tvPropDetail);
			holder.codeView = (TextView) view.findViewById(R.id.tvProductCode);
			holder.typeView = (TextView) view.findViewById(R.id.tvProductType);
			
			holder.deleteIcon.setOnClickListener(new SkuDeleteClickListener(SkuCartAdapter.this, holder));
			holder.checkBox.setOnClickListener(new CheckToggleListener(SkuCartAdapter.this, holder));
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SkuViewHolder) view.getTag();
		}
		
		JxcCacheRecord pdCacheRecord = cartItems.get(position);
		ProductInfo productInfo = ProductOfflineCache
				.getInstance(context).getProductById(pdCacheRecord.getCode());
		
		// The tag is still set before returning, so the delete icon acts on this record even when
		// its product data is missing.
		if(productInfo == null) {
			holder.deleteIcon.setTag(pdCacheRecord);
			holder.titleView.setText("");
			holder.propView.setVisibility(View.GONE);
			holder.codeView.setText("");
			holder.typeView.setText("");
			return view;
		}
		
		holder.deleteIcon.setTag(pdCacheRecord);
		holder.titleView.setText(
				PriceUtils.buildSpannableWithTags(context, productInfo, false));
		if(CommonUtils.isBlank(productInfo.className)) {
			holder.propView.setVisibility(View.GONE);
		} else {
			holder.propView.setVisibility(View.VISIBLE);
			holder.propView.setText(productInfo.className);
		}
		holder.codeView.setText(context.getString(R.string.pd_code)+"："+productInfo.getCode());
		holder.typeView.setText(context.getString(R.string.daily_comment_type_2)+"："+productInfo.getClassName());
		
		// A null getChecked or getDeleted counts as false.
		if(pdCacheRecord.getChecked()!=null&&pdCacheRecord.getChecked()) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
			if(pdCacheRecord.getDeleted()!=null&&pdCacheRecord.getDeleted()) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	public static interface OnCartChangedListener {
		
		public void onChanged();
		
	}
	
	public static interface OnItemDeleteListener {
		
		public void onDelete(JxcCacheRecord record);
	}
	
	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	static class SkuViewHolder {
		CheckBox checkBox;
		TextView titleView;
		ImageView deleteIcon;
		TextView propView;
		TextView codeView;
		TextView typeView;
		TextView deleteView;
	}

}
