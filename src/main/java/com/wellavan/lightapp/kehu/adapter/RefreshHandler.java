/*
 * Binds CustomerInfo rows into list item views and keeps a multi-selection of customers keyed by
 * id. Callers set mode, keyword, checkable, showParam and disabledIds, and getView reads all of
 * them on every bind. The name gets a status icon and a keyword highlight, the parameter area
 * shows distance, visit status or monthly plan counts depending on mode, and small icons follow
 * the label, asset, visit and promotion flags. toggleSelection adds or removes the tapped item and
 * refreshes the list, and every refresh also calls the SelectionListener.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;
import java.util.List;

public class RefreshHandler extends BaseAdapter{
	public Context context;
	/**
	 * In getView, true hides the check image; the checked, unchecked or disabled box is drawn only
	 * when this is false.
	 */
	public boolean checkable = true;
	public List<CustomerInfo> items = new ArrayList<CustomerInfo>();
	/**
	 * Items are matched by id, not by reference, both when toggling and when drawing check boxes.
	 */
	public ArrayList<CustomerInfo> selectedItems = new ArrayList<CustomerInfo>();
	/**
	 * Ids listed here cannot be toggled and are drawn with the disabled box.
	 */
	public List<String> disabledIds = new ArrayList<String>();
	/**
	 * When it is non-blank and found in a name, its first occurrence in that name is highlighted.
	 */
	public String keyword;
	/**
	 * Chooses the parameter area: 2 shows visit status, 3 shows monthly plan counts, and any other
	 * value, including the default 1, shows distance.
	 */
	public int mode = 1;
	boolean showParam = true;
	private boolean showDistance = true;
	public SelectionListener selectionListener;
	public RefreshHandler(Context context,List<CustomerInfo> items){
		this.context = context;
		this.items = items;
	}
	
	
	/**
	 * Flips the selection of the row at position. A disabled id is ignored; otherwise the first
	 * selected entry with the same id is removed, or the row's item is appended if none matched.
	 * Position must be within items.
	 */
	public void toggleSelection(int position)
	{
		if(disabledIds.contains(items.get(position).id)){
			return;
		}
		boolean selected = false;
		for (int i = 0; i < selectedItems.size(); i++) {
			if(items.get(position).id.equals(selectedItems.get(i).id)){
				selectedItems.remove(selectedItems.get(i));
				selected = true;
				break;
			}
		}
		if(!selected){
			CustomerInfo customerInfo = items.get(position);
			selectedItems.add(customerInfo);
		}
		if(selectionListener!= null)
			selectionListener.onDataChanged();
		notifyDataSetChanged();
	}
	
	public void setSelectionListener(SelectionListener listener){
		selectionListener = listener;
	}
	
	public void setShowParam(boolean b){
		showParam = b;
	}
	
	public void setCheckable(boolean flag)
	{
		checkable = flag;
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
		// The row index doubles as the item id.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
		// the first time, and later binds reuse that holder, so each visibility below must be set
		// again on every call.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.cm_layout_customer_for_visist_item, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			
			viewHolder.checkView = (ImageView)convertView.findViewById(R.id.clcfvi_iv_check);
			viewHolder.paramLayout = (LinearLayout)convertView.findViewById(R.id.clcfvi_ll_param);
			viewHolder.distanceView = (TextView)convertView.findViewById(R.id.clcfvi_tv_param_distance);
			viewHolder.timesView = (TextView)convertView.findViewById(R.id.clcfvi_tv_param_times);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.clcfvi_tv_name);
			viewHolder.addView = (TextView)convertView.findViewById(R.id.clcfvi_tv_add);
			viewHolder.codeView = (TextView)convertView.findViewById(R.id.clcfvi_tv_code);
			viewHolder.typeView = (TextView)convertView.findViewById(R.id.clcfvi_tv_type);			
			viewHolder.labelStateView = (ImageView)convertView.findViewById(R.id.clcfvi_id_iv_labelstate);	
			viewHolder.assetStateView = (ImageView)convertView.findViewById(R.id.clcfvi_id_iv_assetstate);	
			viewHolder.visitStateView = (ImageView)convertView.findViewById(R.id.clcfvi_id_iv_visitstate);	
			viewHolder.cuxiaoStateView = (ImageView)convertView.findViewById(R.id.clcfvi_id_iv_cuxiaostate);	
			viewHolder.statusView = (TextView)convertView.findViewById(R.id.clcfvi_tv_status);
			viewHolder.dividerLine = convertView.findViewById(R.id.divider_line);
			viewHolder.bottomLine = convertView.findViewById(R.id.clcfvi_view_bottom_line);
			viewHolder.distanceDivider = (LinearLayout)convertView.findViewById(R.id.clcfvi_devider_distance);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Resets to the distance-only default because a recycled row may still carry another
		// mode's visibility.
		viewHolder.distanceView.setVisibility(View.VISIBLE);
		viewHolder.timesView.setVisibility(View.GONE);
		
		if(showParam)
		{
			viewHolder.paramLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.paramLayout.setVisibility(View.GONE);
		}
		CustomerInfo c = items.get(position);
		// The last row swaps the inner divider for the bottom line.
		if(position==items.size()-1){
			viewHolder.dividerLine.setVisibility(View.GONE);
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			viewHolder.dividerLine.setVisibility(View.VISIBLE);
			viewHolder.bottomLine.setVisibility(View.GONE);
		}
		String status = c.status;
		
		String name = c.name;
		
		// Plain text, with an optional status icon, is used unless keyword is non-blank and occurs
		// in the name; status "1" and "2" pick the same two icons in both branches.
		if(keyword == null || keyword.trim().length()<=0 || !name.contains(keyword))
		{
			if(status!=null&&"1".equals(status)){
				SpanUtil.setTextWithIcon(context,viewHolder.nameView,2,name, R.drawable.cm_status_dsp);
			}else if(status!=null&&"2".equals(status)){
				SpanUtil.setTextWithIcon(context,viewHolder.nameView,2,name,R.drawable.cm_status_ydh);
			}else{
				viewHolder.nameView.setText(name);
			}
		}else if(status!=null&&"1".equals(status)){
			SpanUtil.setHighlightedTextWithIcon(context,viewHolder.nameView,2,name,keyword,R.drawable.cm_status_dsp);
		}else if(status!=null&&"2".equals(status)){
			SpanUtil.setHighlightedTextWithIcon(context,viewHolder.nameView,2,name,keyword,R.drawable.cm_status_ydh);
		}else {
			// Without a status icon only the first occurrence is coloured: for name "North Farm"
			// and keyword "Farm", start is 6 and end is 10.
			SpannableStringBuilder style = new SpannableStringBuilder(name);
			int start = name.indexOf(keyword);
			int end = start+keyword.length();
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff790a")),start,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.nameView.setText(style);
		}
		// Hidden on every bind; only the distance branch may show it again.
		viewHolder.distanceDivider.setVisibility(View.GONE);
		viewHolder.addView.setText(TextUtils.isEmpty(c.address)?context.getString(R.string.no_address):c.address);
		viewHolder.codeView.setText(c.code);
		if(!TextUtils.isEmpty(c.typeName)){
			viewHolder.typeView.setText(c.typeName);
			viewHolder.typeView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.typeView.setVisibility(View.GONE);
		}
		if(mode == 2)
		{
			viewHolder.timesView.setVisibility(View.GONE);
			viewHolder.distanceView.setVisibility(View.GONE);
			viewHolder.statusView.setVisibility(View.VISIBLE);
			String text;
			// lastVisitDays "0" gives the visited-today text, any other non-empty value fills the
			// no_visit format, and an empty value means never visited. A non-empty visitNeed is
			// then put in front, giving the need text, visitNeed, a comma, and that text.
			if(!TextUtils.isEmpty(c.lastVisitDays)&&"0".equals(c.lastVisitDays)){
				text = context.getString(R.string.visited_today);
			}else if(!TextUtils.isEmpty(c.lastVisitDays)){
				text =String.format(context.getString(R.string.no_visit),c.lastVisitDays);
			}else{
				text =context.getString(R.string.never_visit);
			}
			viewHolder.statusView.setText(text);
			text = !TextUtils.isEmpty(c.visitNeed)?(context.getString(R.string.need)+c.visitNeed+","+text):text;
			viewHolder.statusView.setText(text);
		}else if(mode == 3)
		{
			// With checkable true, the label goes in distanceView and the count in timesView.
			// monthPlan "2" with monthFreq "4" shows "2/4" plus the unit, while an empty or "0"
			// monthFreq shows just "2" plus the unit; an empty monthPlan becomes "0".
			if(checkable){
				viewHolder.statusView.setVisibility(View.GONE);
				if(TextUtils.isEmpty(c.monthFreq)||"0".equals(c.monthFreq)){
					viewHolder.distanceView.setText(context.getString(R.string.month_plan));
					viewHolder.timesView.setText((TextUtils.isEmpty(c.monthPlan)?"0":c.monthPlan) + context.getString(R.string.unit_chi));
				}else{
					viewHolder.distanceView.setText(context.getString(R.string.month_plan_freq));
					viewHolder.timesView.setText((TextUtils.isEmpty(c.monthPlan)?"0":c.monthPlan)+"/"+(TextUtils.isEmpty(c.monthFreq)?"0":c.monthFreq) + context.getString(R.string.unit_chi));
				}
				
				viewHolder.timesView.setVisibility(View.VISIBLE);
			}else{
				// Otherwise both values go into statusView as one line, and the two parameter
				// views are hidden.
				if(TextUtils.isEmpty(c.monthFreq)||"0".equals(c.monthFreq)){
					viewHolder.statusView.setText(context.getString(R.string.month_plan)+":"+(TextUtils.isEmpty(c.monthPlan)?"0":c.monthPlan));
				}else{
					viewHolder.statusView.setText(context.getString(R.string.month_plan)+":"+(TextUtils.isEmpty(c.monthPlan)?"0":c.monthPlan)+"    "+context.getString(R.string.month_freq)+":"+(TextUtils.isEmpty(c.monthFreq)?"0":c.monthFreq));
				}
				viewHolder.distanceView.setVisibility(View.GONE);
				viewHolder.timesView.setVisibility(View.GONE);
				viewHolder.statusView.setVisibility(View.VISIBLE);
			}
			
			
		}else{
			viewHolder.statusView.setVisibility(View.GONE);
			viewHolder.timesView.setVisibility(View.GONE);
			int distance = c.distance;
			if(showDistance)
				viewHolder.distanceView.setVisibility(View.VISIBLE);
			else
				viewHolder.distanceView.setVisibility(View.GONE);
			// A distance of Integer.MAX_VALUE hides the text but keeps its space. The divider is
			// shown only at position 0 or after a row with a finite distance, so it marks the
			// start of each run of such rows.
			if(distance == Integer.MAX_VALUE){
				viewHolder.distanceView.setVisibility(View.INVISIBLE);				
				if(showDistance)
				{
					if(position == 0 || items.get(position-1).distance != Integer.MAX_VALUE){
						viewHolder.distanceDivider.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// Distances beyond the nearby_max setting, 3000 by default, are capped in the
				// label. With 3000 and a distance of 4500, k is 3 and the text is ">3km"; with
				// 800, k is 0 and it reads ">800m". Whole kilometres are truncated, so a cap of
				// 2500 gives ">2km". Distances up to the cap print in metres, such as "1200m".
				long maxLong = AppHelper.getLong(context, "nearby_max", 3000L);
				int dis = (int)maxLong;
				
				if(dis < distance){
					String text;
					int k=dis/1000;
					if(k == 0)
						text = dis+"m";
					else
						text = k+"km";
					viewHolder.distanceView.setText(">"+text);
				}else{
					viewHolder.distanceView.setText(distance+"m");
				}
			}
		}
		// 多标签显示
		if(c.labels != null && c.labels.contains(","))
		{
			// Binding writes labelState back into the item: 0 when labels hold more than one
			// comma-separated entry, 2 otherwise.
			c.labelState = 0;
			viewHolder.labelStateView.setVisibility(View.VISIBLE);
		}else{
			c.labelState = 2;
			viewHolder.labelStateView.setVisibility(View.GONE);
		}
		// 设备
		if("1".equals(c.assetState))
		{
			viewHolder.assetStateView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.assetStateView.setVisibility(View.GONE);
		}
		if("1".equals(c.visitState))
		{
			viewHolder.visitStateView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.visitStateView.setVisibility(View.GONE);
		}
		// 促销活动
		if("1".equals(c.promotionState))
		{
			viewHolder.cuxiaoStateView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.cuxiaoStateView.setVisibility(View.GONE);
		}
		
		// The check image is chosen in this order: a disabled id first, then checked if any
		// selected item shares the id, else unchecked. The loop may set unchecked several times
		// before a match replaces it with checked.
		if(checkable){
			viewHolder.checkView.setVisibility(View.GONE);
		}else{
			if(disabledIds.contains(c.id)){
				viewHolder.checkView.setImageResource(R.drawable.daily_checkbox_disable);
			}else{
				if(selectedItems!=null&&selectedItems.size()>0){
					for(int i =0;i<selectedItems.size();i++){
						if(c.id.equals(selectedItems.get(i).id)){
							viewHolder.checkView.setImageResource(R.drawable.daily_checkbox_checked);
							break;
						}else{
							viewHolder.checkView.setImageResource(R.drawable.daily_checkbox_unchecked);
						}
					}
				}else{
					viewHolder.checkView.setImageResource(R.drawable.daily_checkbox_unchecked);
				}
			}
			viewHolder.checkView.setVisibility(View.VISIBLE);
		}
		// A new listener object is attached on each bind; giving the divider a click listener
		// makes it take its own taps instead of passing them to the row.
		viewHolder.distanceDivider.setOnClickListener(new CommentLongClickListener(this));
		return convertView;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(selectionListener!= null)
			selectionListener.onDataChanged();
	}
	/**
	 * Receives no details, so implementations read selectedItems or items for the new state.
	 */
	public interface SelectionListener{
		void onDataChanged();
	}
	
	public class ViewHolder {
		public TextView timesView;
		public TextView distanceView;
		public TextView nameView;
		public TextView addView;
		public TextView statusView;
		public TextView codeView;
		public TextView typeView;// 客户类别
		public ImageView labelStateView;// 客户标签
		public ImageView assetStateView;// 客户设备
		public ImageView visitStateView;
		public ImageView cuxiaoStateView;// 客户促销活动
		public ImageView checkView;
		public LinearLayout paramLayout;
		public View dividerLine;
		public View bottomLine;
		public LinearLayout distanceDivider;
	}
}
