/*
 * Binds SKUItem search results to sku_search_listitem rows. Each row shows the title and a
 * submission line whose wording follows the app locale. It can also show up to four count lines:
 * standard, reported, missing and out-of-list, each displayed only when its count is positive. A
 * custom bottom divider appears on every row but the last, and row views are cached in a
 * ViewHolder kept as the tag.
 */
package com.wellavan.lightapp.sku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.sku.model.SKUItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SKUSearchAdapter extends BaseAdapter {
	private Context context;
	private List<SKUItem> items;

	public SKUSearchAdapter(Context context, List<SKUItem> items) {
		this.context = context;
		this.items = items;
		// A null list is replaced by an empty one, so getCount and getView work without a null
		// check. A non-null list is kept by reference, so later changes show up after the next
		// notify.
		if (items == null) {
			this.items = new ArrayList<SKUItem>();
		}
	}
	
	/**
	 * Typed accessor that getItem delegates to; an out-of-range position throws as List.get does.
	 */
	public SKUItem getSearchItem(int position){
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSearchItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sku_search_listitem, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.sku_search_title_tv);
			holder.bzView = (TextView) convertView
					.findViewById(R.id.bz_tv);
			holder.sbView = (TextView) convertView
					.findViewById(R.id.sb_tv);
			holder.cyView = (TextView) convertView
					.findViewById(R.id.cy_tv);
			holder.bzwView = (TextView) convertView
					.findViewById(R.id.bzw_tv);
			holder.tjxxView = (TextView) convertView
					.findViewById(R.id.tjxx_tv);
			holder.bottomLine = convertView
					.findViewById(R.id.bottomLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		/**
		 * 给每个listItem添加自定义的分割线，最后一个item去掉分割线 
		 */
		if(position == items.size()-1){
			// Both branches set visibility because a recycled row may carry the previous row's
			// divider state.
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		SKUItem item = items.get(position);
		holder.titleView.setText(item.title);
		// Each count line follows the same rule: it is hidden at zero or below. Otherwise the text
		// is the label, a full-width colon and the number, and the number is passed to
		// highlightText with color #ff9008. For example, standardCount 3 gives the label followed
		// by "：3".
		if(item.standardCount>0){
			holder.bzView.setVisibility(View.VISIBLE);
			holder.bzView.setText(DailyReportUtil.
					highlightText(context.getString(R.string.standard_sku_count)+"："+ item.standardCount, 
					item.standardCount+"", Color.parseColor("#ff9008")));
		} else {
			holder.bzView.setVisibility(View.GONE);
		}
		if(item.reportCount>0){
			holder.sbView.setVisibility(View.VISIBLE);
			holder.sbView.setText(DailyReportUtil.
					highlightText(context.getString(R.string.report_sku_count)+"："+ item.reportCount, 
					item.reportCount+"", Color.parseColor("#ff9008")));
		} else {
			holder.sbView.setVisibility(View.GONE);
		}
		if(item.missingCount>0){
			holder.cyView.setVisibility(View.VISIBLE);
			holder.cyView.setText(DailyReportUtil.
					highlightText(context.getString(R.string.standard_no_list_sku_count)+"："+ item.missingCount, 
					item.missingCount+"", Color.parseColor("#ff9008")));
		} else {
			holder.cyView.setVisibility(View.GONE);
		}
		if(item.outOfListCount>0){
			holder.bzwView.setVisibility(View.VISIBLE);
			holder.bzwView.setText(DailyReportUtil.
					highlightText(context.getString(R.string.standard_out_list_sku_count)+"："+ item.outOfListCount, 
					item.outOfListCount+"", Color.parseColor("#ff9008")));
		} else {
			holder.bzwView.setVisibility(View.GONE);
		}
		// English gives "label：date     By：submitter"; other locales place the submitter before
		// the localized submit suffix.
		if(Locale.ENGLISH.equals(AppConfig.locale)){
			holder.tjxxView.setText(context.getString(R.string.submit_date_1)+"："+item.submitDate+
					"     By："+item.submitter);
		} else {
			holder.tjxxView.setText(context.getString(R.string.submit_date_1)+"："+item.submitDate+
					"     "+item.submitter+context.getString(R.string.submit));
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView titleView;
		TextView bzView;
		TextView sbView;
		TextView cyView;
		TextView bzwView;
		TextView tjxxView;
		View bottomLine;
	}
}
