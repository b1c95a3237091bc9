/*
 * List adapter that shows tracked people as rows grouped under letter headers, with search through
 * Filterable. It keeps its own copy of the items. Results from getFilter arrive through
 * AdapterFilterCallback, which replaces that copy and reports emptiness to the BoolCallback
 * listener. getView binds each row and decides headers and dividers by comparing the first letter
 * of nameSpell with the neighbouring rows. The current user's own first row gets a larger header
 * that shows the full remark. Flags set before drawing control headers, dividers and that self
 * entry.
 */
package com.wellavan.lightwork.tracker.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightwork.tracker.callback.BoolCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TrackerListAdapter extends BaseAdapter implements
		Filterable {

	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Set once when the adapter is built; getView treats a locationTime that starts with it as
	 * today's.
	 */
	public String today = "";
	
	public ArrayList<LocationInfo> items = new ArrayList<LocationInfo>();
	private ItemFilter filterHelper;
	private BoolCallback listener;
	
	private boolean showHeader = true;
	
	private boolean showDivider = true;
	
	public boolean showSelfEntry = true;
	
	public TrackerListAdapter(Context cxt, ArrayList<LocationInfo> items) {
		Date date = new Date();
		this.today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
		
		context = cxt;
		if (items != null) {
			// Copies the caller's list instead of keeping it, so later changes to that list do not
			// show here.
			this.items.addAll(items);
		}
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The filter searches the list given to this constructor, so replaceItems and updateItems
		// change what is shown but not what a later search scans.
		filterHelper = new ItemFilter(items);
		filterHelper.setCallback(new AdapterFilterCallback(this));
	}
	
	final void notifyEmptyState(boolean isEmpty) {
		if (listener != null) {
			listener.onToggled(isEmpty);
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public LocationInfo getItemAt(int position) {
		LocationInfo item = null;
		// A position at or past the end gives null instead of throwing.
		if (items != null && items.size() > position) {
			item = items.get(position);
		}
		return item;
	}
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Filter getFilter() {
		return filterHelper.getFilter();
	}
	
	private class ViewHolder {
		TextView catalogText;
		CircleImageView avatar;
		TextView nameText;
		TextView distanceText;
		TextView departText;
		TextView statusText;
		TextView abnormalText;
		TextView labelText;
		View catalogContainer;
		View lineTop;
		View lineBottom;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LocationInfo info = items.get(position);
		if (convertView == null) {
			// A new row caches its child views in a ViewHolder tag, so recycled rows skip
			// findViewById.
			convertView = inflater.inflate(R.layout.tracker_layout_listitem, null);
			holder = new ViewHolder();
			
			holder.catalogContainer = convertView.findViewById(R.id.ll_catlog);
			holder.catalogText = (TextView) convertView.findViewById(R.id.tracker_tv_catlog);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.tracker_id_pic);
			holder.nameText = (TextView) convertView.findViewById(R.id.tracker_item_name);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tracker_item_distance);
			holder.departText = (TextView) convertView.findViewById(R.id.tracker_item_depart);
			holder.statusText = (TextView) convertView.findViewById(R.id.tracker_item_status);
			holder.abnormalText = (TextView) convertView.findViewById(R.id.tvyc);
			holder.labelText = (TextView) convertView.findViewById(R.id.lclabel);
			holder.lineTop = convertView.findViewById(R.id.lineTop);
			holder.lineBottom = convertView.findViewById(R.id.lineBottom);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Paint paint = holder.catalogText.getPaint();
		
		ViewGroup.LayoutParams lp = holder.catalogText.getLayoutParams();
		// The current user's own entry at the top gets a larger, non-bold header
		if(info.id.equals(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance().getApplicationContext()))){
			if(position == 0){
				lp.height = CommonUtils.dipToPxRounded(context, 40);
				holder.catalogText.setTextSize(15);
				paint.setFakeBoldText(false);
			}else{
				lp.height = CommonUtils.dipToPxRounded(context, 26);
				holder.catalogText.setTextSize(12);
				paint.setFakeBoldText(true);
			}
			
		}else{
			lp.height = CommonUtils.dipToPxRounded(context, 26);
			holder.catalogText.setTextSize(12);
			paint.setFakeBoldText(true);
		}
		
		holder.catalogText.setLayoutParams(lp);
		
		// A bottom divider shows only between rows whose nameSpell starts with the same letter,
		// and only when showDivider is set; the last row never gets one.
		if (position == items.size() - 1) {
			holder.lineBottom.setVisibility(View.INVISIBLE);
		} else {
			if (items.get(position + 1).nameSpell.toUpperCase().charAt(0) == info.nameSpell.toUpperCase().charAt(0)) {
				if (showDivider)
					holder.lineBottom.setVisibility(View.VISIBLE);
				else
					holder.lineBottom.setVisibility(View.INVISIBLE);
			} else {
				holder.lineBottom.setVisibility(View.INVISIBLE);
			}
		}
		
		// The distance gets a "km" suffix, e.g. 1.2 becomes "1.2km"; status "3" later overwrites
		// it with "--".
		holder.distanceText.setText(info.distance + "km");
		String id = info.id;
		holder.avatar.setTag(id);
		CommonUtils.loadImage(context, holder.avatar, info.pic);
		holder.nameText.setText(info.name);
		holder.departText.setText(info.deptName);
		
		String status = "";
		String prefix = "";
		// The last place is shown only when there is an address and locationTime starts with
		// today's date; otherwise the no-info string is used.
		if(!TextUtils.isEmpty(info.address) && info.locationTime != null && info.locationTime.startsWith(today)){
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			String lt = "";
			try {
				// Only the HH:mm part is kept, followed by a space; if parsing fails, the time is
				// left out and only the prefix and address are shown.
				Date date = formatter.parse(info.locationTime);
				formatter.applyPattern("HH:mm");
				lt = formatter.format(date) + " ";
			} catch (ParseException e) {
				e.printStackTrace();
			}
			prefix = context.getString(R.string.last_place);
			status = prefix + lt + info.address;
		} else {
			prefix = context.getString(R.string.last_place);
			status = context.getString(R.string.last_place_no_info);
		}
		
		holder.statusText.setText(DailyReportUtil.highlightText(status, prefix, Color.parseColor("#808080")));
		
		// The label and distance colors are reset on every bind because status "3" greys them and
		// rows are recycled.
		holder.labelText.setTextColor(Color.parseColor("#666666"));
		holder.distanceText.setTextColor(Color.parseColor("#2094e4"));
		// Status "1" shows abnormalText, with the normal label, only when statusDesc is non-empty.
		if ("1".equals(info.status)) 
		{
			holder.statusText.setVisibility(View.VISIBLE);
			
			if(!TextUtils.isEmpty(info.statusDesc)){
				holder.abnormalText.setTextColor(Color.parseColor("#808080"));
				holder.abnormalText.setVisibility(View.VISIBLE);
				holder.abnormalText.setText(context.getString(R.string.normal) + "：" + info.statusDesc);
			}
			else {
				holder.abnormalText.setVisibility(View.GONE);
			}
		} 
		else if("2".equals(info.status))
		{
			holder.abnormalText.setTextColor(Color.parseColor("#f04702"));
			holder.abnormalText.setVisibility(View.VISIBLE);
			
			// Status "2" hides the last-place line when the address is empty or only whitespace.
			if(TextUtils.isEmpty(info.address) || TextUtils.isEmpty(info.address.trim())){
				holder.statusText.setVisibility(View.GONE);				
			}
			else {
				holder.statusText.setVisibility(View.VISIBLE);
			}
			
			holder.abnormalText.setText(context.getString(R.string.abnormal) + "：" + info.statusDesc);
			
		}
		else if("3".equals(info.status))
		{
			holder.abnormalText.setVisibility(View.VISIBLE);
			holder.abnormalText.setTextColor(Color.parseColor("#B3B3B3"));
			holder.abnormalText.setText(context.getString(R.string.no_locate)+ "：" + info.statusDesc);
			holder.distanceText.setText("--");
			holder.labelText.setTextColor(Color.parseColor("#B3B3B3"));
			holder.distanceText.setTextColor(Color.parseColor("#B3B3B3"));
		}
		
		// A header starts a new group at the first row, or wherever the first letter of nameSpell
		// differs from the row above.
		boolean showUserSeparate = false;
		if(position == 0){
			showUserSeparate = true;
		}
		else {
			if (items.get(position - 1).nameSpell.toUpperCase().charAt(0) != info.nameSpell.toUpperCase().charAt(0)) {
				showUserSeparate = true;
			}
		}
		
		if (showUserSeparate && showHeader) {
			holder.catalogContainer.setVisibility(View.VISIBLE);
			
			// The user's own first row shows its whole remark, or no header at all when
			// showSelfEntry is false. Every other header shows the first letter of remark,
			// uppercased, e.g. "beta" gives "B".
			if(info.id.equals(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance().getApplicationContext())) && position == 0){
				if(!showSelfEntry)
					holder.catalogContainer.setVisibility(View.GONE);
				else
					holder.catalogText.setText(info.remark);
			}else{
				holder.catalogText.setText(info.remark.toUpperCase().subSequence(0, 1));
			}
			
		} else {
			holder.catalogContainer.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public void setListener(BoolCallback listener) {
		this.listener = listener;
	}

	public void replaceItems(ArrayList<LocationInfo> items) {
		// Neither this method nor updateItems calls notifyDataSetChanged, so callers must call it
		// to redraw.
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
	}
	
	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}
	
	/**
	 * Returns the first row whose uppercased remark starts with the given character, or -1 if
	 * there is none; section is compared as a char code, e.g. 66 ('B') matches the remark "beta".
	 */
	public int getPositionForLetter(int section) {
		for (int i = 0; i < getCount(); i++) {
			String s = items.get(i).remark;
			char firstChar = s.toUpperCase().charAt(0);
			
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public void updateItems(ArrayList<LocationInfo> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public void setShowSelfEntry(boolean showSelfEntry) {
		this.showSelfEntry = showSelfEntry;
	}
	
}
