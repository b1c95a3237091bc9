/*
 * Builds list rows for cached JxcCacheRecord items. Each row shows the product looked up in the
 * offline product cache, plus a summary of the record's left, return and change quantities. Child
 * views are found through the base adapter's ViewHolder, using the layout from getLayoutId. Each
 * row's delete icon carries its record as a tag, and both the modify text and the delete icon get
 * listeners built from this adapter and that icon. The ItemActionListener given to
 * setItemDeleteListener is kept in a package-visible field.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class CarReturnAdapter extends BaseListAdapter{

	Context context;
	ItemActionListener listener;
	private List<JxcCacheRecord> items;
	
	public CarReturnAdapter(Context context,List<JxcCacheRecord> items) {
		super(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getLayoutId() {
		return R.layout.cx_bfhk_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,ViewHolder viewHolder) {
	    TextView title_tv = (TextView) viewHolder.findChildView(convertView, R.id.title_tv);
	    ImageView ivDelete = (ImageView) viewHolder.findChildView(convertView, R.id.ivDelete);
	    TextView tvXS = (TextView) viewHolder.findChildView(convertView, R.id.tvXS);
	    TextView tvModify = (TextView) viewHolder.findChildView(convertView, R.id.tvModify);
	    TextView tvPropDetail = (TextView) viewHolder.findChildView(convertView, R.id.tvPropDetail);
	     
	    JxcCacheRecord product = items.get(position);
	    // The record's code serves as the product id for the offline cache lookup.
	    ProductInfo productInfo = ProductOfflineCache.getInstance(getContext()).getProductById(product.getCode());
	    // A record whose product is not in the cache yields a null row view instead of a filled
	    // one.
	    if(null == productInfo){
			convertView = null;
			return convertView;
		}
	    // The record tag travels with ivDelete, which is handed to both listeners created below.
	    ivDelete.setTag(product);
	    
	  //显示商品标签
		CharSequence titleBuilder = PriceUtils.buildSpannableWithTags(context,productInfo, false);
		title_tv.setText(titleBuilder);
		// The class name line is hidden when blank so the row shows no empty line.
		tvPropDetail.setVisibility(CommonUtils.isBlank(productInfo.className) ? View.GONE : View.VISIBLE);
		tvPropDetail.setText(productInfo.className);
		
		
		String message = "";
		// A part is added only when its count is present, and return and change are also skipped
		// at zero; parts are joined with four spaces. For example, left 5, return 0 and change 2
		// give the left part, four spaces, then the change part.
		if(product.getLeftCount() != null){
			message = context.getString(R.string.car_left_count)+":"+PriceUtils.formatQuantity(product, CarSaleHelper.isProductEnabled());
		}
		if(product.getReturnCount() != null && product.getReturnCount().doubleValue()!=0){
			if(!TextUtils.isEmpty(message)){
				message = message+ "    "  ;
			}
			message = message +context.getString(R.string.label_return)+PriceUtils.formatQuantityBySecondType(product, CarSaleHelper.isProductEnabled());
		}
		
		if(product.getChangeCount() != null && product.getChangeCount().doubleValue()!=0){
			if(!TextUtils.isEmpty(message)){
				message = message+ "    " ;
			}
			message = message +context.getString(R.string.label_change)+PriceUtils.formatQuantityUnit(product, CarSaleHelper.isProductEnabled());
		}

		tvXS.setText(message);
		  
		// New listeners are attached on every bind, so a recycled row never keeps another record's
		// handlers.
		tvModify.setOnClickListener(new PdModifyClickListener(this, ivDelete));

		ivDelete.setOnClickListener(new ItemClickListener(this, ivDelete));

		return convertView;
	}

	public JxcCacheRecord getItemAt(int position) {
		return items.get(position);
	}
	
	public void setItemDeleteListener(ItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}
	
	/**
	 * 事件显示接口
	 */
	public interface ItemActionListener {

		/**
		 * item 点击事件
		 */
		void onItemAction(JxcCacheRecord item);

	}

}
