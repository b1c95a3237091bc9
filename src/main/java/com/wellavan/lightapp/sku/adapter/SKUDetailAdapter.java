/*
 * Binds ProductDetail records to sku_detail_listview_item rows. Each row shows a title built from
 * the id, an optional second barcode and icons for the inner and outer standard flags. Below it
 * come the spec (only when present) and labelled code and type lines, and the delete control is
 * always hidden. Recycled rows reuse their TextViews through a ViewHolder kept as the view's tag.
 */
package com.wellavan.lightapp.sku.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.List;

public class SKUDetailAdapter extends BaseAdapter {
	private Context context;
	private List<ProductDetail> items;

	public SKUDetailAdapter(Context context, List<ProductDetail> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ProductDetail item = items.get(position);
		// Only a new row is inflated and has its views looked up; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sku_detail_listview_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.propView = (TextView) convertView
					.findViewById(R.id.tvPropDetail);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.code_tv);
			holder.classView = (TextView) convertView
					.findViewById(R.id.classname_tv);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SpannableStringBuilder titleSb = new SpannableStringBuilder();
		// For example, id "A1" with barcode2 "B2" gives "A1  B2  ", and an empty barcode2 gives
		// "A1  ". The standard icons are appended after this text.
		titleSb.append(item.id+ (TextUtils.isEmpty(item.barcode2) ? "" :("  " + item.barcode2))+ "  ");
		
		// Both flags are Boolean objects, so null is checked before unboxing and counts as not
		// set.
		if(item.isInnerStandard()!=null && item.isInnerStandard()){
			titleSb = SpanUtil.appendImage(context, titleSb, R.drawable.bzwei);
		}
		if(item.isOuterStandard()!=null && item.isOuterStandard()){
			titleSb = SpanUtil.appendImage(context, titleSb, R.drawable.bzwai);
		}
		if(titleSb.length()==0){
			titleSb.append(item.id);
		}
		holder.titleView.setText(titleSb);
		
		// Visibility is set in both branches because a recycled row may still carry the previous
		// item's setting.
		if(CommonUtils.isEmpty(item.spec)){
			holder.propView.setVisibility(View.GONE);//如果规格(属性)没有，则不显示
		} else {
			holder.propView.setVisibility(View.VISIBLE);
			holder.propView.setText(item.spec);
		}
		// The code line shows the item's picture field after the localized code label and a
		// full-width colon.
		holder.codeView.setText(context.getString(R.string.pd_code ) + "：" + item.picture);
		holder.classView.setText(context.getString(R.string.daily_comment_type) + item.nameSpec);
		holder.deleteView.setVisibility(View.GONE);

		return convertView;
	}

	static class ViewHolder {
		TextView titleView;
		TextView propView;
		TextView codeView;
		TextView classView;
		TextView deleteView;
	}
}
