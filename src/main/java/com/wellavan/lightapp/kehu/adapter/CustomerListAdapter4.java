/*
 * Fills recycled cm_layout_main_listitem_crc rows with CustomerInfo data: the name with an
 * optional highlight, address, code, type and a set of status icons. The sort type given to
 * setSortType or setOrderType decides what the distance text shows: visit recency, a sort value
 * supplied with the item, or metres. The first row can show a header, and the last row swaps its
 * divider for a bottom line. The setters only store state, so the caller refreshes the list with
 * notifyDataSetChanged.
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
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

/**
 * CustomerInfo列表装载适配器。
 * 
 */

public class CustomerListAdapter4 extends BaseAdapter {
	private ArrayList<CustomerInfo> items;

	private Context context;
	
	private String highlight;//高亮要显示的字符串
	
	private String sortType;//排序方式，用于决定是否显示距离，以及距离的来源
	
	/**
	 * Affects only position 0: true shows the header and top line, while false removes the header
	 * and keeps the top line's space.
	 */
	private boolean showHeader = true;
	
	public CustomerListAdapter4(Context actx, ArrayList<CustomerInfo> aitems) {
		context = actx;
		items = aitems;
	}
	
	public void setSortType(String type){
		sortType = type;
	}

	public void setItems(ArrayList<CustomerInfo> items) {
		this.items = items;
	}
	
	public void setShowHeader(boolean showHeader){
		this.showHeader = showHeader;
	}

	@Override
	public int getCount() {
		// items must be non-null, as its size is read directly.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerViewHolder holder;
		// Child views are found once when a row is inflated and cached in the holder stored as its
		// tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.cm_layout_main_listitem_crc, null);
			holder = new CustomerViewHolder();
			convertView.setTag(holder);
			
			holder.distanceView=(TextView)convertView.findViewById(R.id.cmcrc_id_tv_distance);
			holder.nameView=(TextView)convertView.findViewById(R.id.cmcrc_id_tv_name);
			holder.addressView=(TextView)convertView.findViewById(R.id.cmcrc_id_tv_address);
			holder.codeView=(TextView)convertView.findViewById(R.id.cmcrc_id_tv_code);
			holder.typeView=(TextView)convertView.findViewById(R.id.cmcrc_id_tv_type);
			
			holder.labelStateIcon = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_labelstate);
			holder.approveStateIcon = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_approvestate);
			holder.assetStateIcon = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_assetstate);
			holder.visitStateIcon = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_visitstate);
			holder.promotionStateIcon = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_cuxiaostate);
			
			holder.topLine = convertView.findViewById(R.id.top_line);
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.headView = convertView.findViewById(R.id.head);
		}else{
			holder = (CustomerViewHolder) convertView.getTag();
		}
		
		// Each visibility is set in both branches because a recycled row may have been position 0
		// or the last row before.
		if(position==0){
			if(showHeader){
				holder.topLine.setVisibility(View.VISIBLE);
				holder.headView.setVisibility(View.VISIBLE);
			}else{
				holder.topLine.setVisibility(View.INVISIBLE);
				holder.headView.setVisibility(View.GONE);
			}
		}else{
			holder.topLine.setVisibility(View.GONE);
			holder.headView.setVisibility(View.GONE);
		}
		
		// In a one-item list position 0 is also the last row, so it gets both the header handling
		// and the bottom line.
		if(position==items.size()-1){
			holder.dividerLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else {
			holder.dividerLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}
		
		
		CustomerInfo city=items.get(position);
		String nameText = city.name;
		String addressText = city.addr;
		String tagText = city.labelLocation;
		
		
		
		// Only the first occurrence of highlight in the name is colored orange; for example,
		// highlight "ab" in the name "xaby" colors characters 1 to 3. A blank highlight, or one
		// that does not match, shows the plain name.
		if(highlight != null && highlight.trim().length() > 0){
			if(nameText.contains(highlight)){
				SpannableStringBuilder style = new SpannableStringBuilder(nameText);
				int i = nameText.indexOf(highlight);
				int j = i + highlight.length();
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9008")), i, j, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				
				holder.nameView.setText(style);
			}else{
				holder.nameView.setText(city.name);
			}
		}else{
			holder.nameView.setText(city.name);
		}
		
		
		
		// A null or empty address shows the no_address text in light gray; a real address is shown
		// in darker gray, which also resets the color left on a recycled row.
		if(addressText == null || addressText.length() == 0){
			holder.addressView.setText(context.getString(R.string.no_address));
			holder.addressView.setTextColor(Color.parseColor("#cccccc"));
		}else{
			holder.addressView.setText(addressText);
			holder.addressView.setTextColor(Color.parseColor("#666666"));
		}
		
		
		holder.codeView.setText(city.code);
		holder.typeView.setText(city.typeName);
		
		
		String approveState = city.approveState;
		// approveState "1" and "2" each pick their own status image; any other value hides the
		// icon.
		if("1".equals(approveState)){
			holder.approveStateIcon.setVisibility(View.VISIBLE);
			holder.approveStateIcon.setImageResource(R.drawable.cm_status_dsp);
		}else if("2".equals(approveState)){
			holder.approveStateIcon.setVisibility(View.VISIBLE);
			holder.approveStateIcon.setImageResource(R.drawable.cm_status_ydh);
		}else{
			holder.approveStateIcon.setVisibility(View.GONE);
		}
		
		
		
		//标注
		if(city.labelState==0){
			holder.labelStateIcon.setVisibility(View.VISIBLE);
		}else{
			holder.labelStateIcon.setVisibility(View.GONE);
		}
		
		// The labelLocation check sets the label icon's final visibility and writes labelState
		// back onto the item: 0 when the text contains a comma, 2 otherwise.
		if(null != tagText && tagText.contains(",")){
			city.labelState = 0;
			holder.labelStateIcon.setVisibility(View.VISIBLE);
		}else{
			city.labelState = 2;
			holder.labelStateIcon.setVisibility(View.GONE);
		}

		//是否有资产
		if("1".equals(city.assetState)){
			holder.assetStateIcon.setVisibility(View.VISIBLE);
		}else{
			holder.assetStateIcon.setVisibility(View.GONE);
		}
		
		
		//是否可拜访
		if("1".equals(city.visitState)){
			holder.visitStateIcon.setVisibility(View.VISIBLE);
		}else{
			holder.visitStateIcon.setVisibility(View.GONE);
		}
		
		//是否有活动
		if("1".equals(city.promotionState)){
			holder.promotionStateIcon.setVisibility(View.VISIBLE);
		}else{
			holder.promotionStateIcon.setVisibility(View.GONE);
		}
		
		// Sort type "1": daysSinceVisit 0 shows visited today, 1 shows visited yesterday, and a
		// value such as 5 is filled into the no_visit_2 format; a negative value hides the text.
		if("1".equals(sortType)){
			if(city.daysSinceVisit>=0){
				if(city.daysSinceVisit==0){
					holder.distanceView.setText(context.getString(R.string.visited_today));
				}else if(city.daysSinceVisit==1){
					holder.distanceView.setText(context.getString(R.string.visited_yesterday));
				}else{
					holder.distanceView.setText(String.format(context.getString(R.string.no_visit_2), city.daysSinceVisit));
				}
				
				holder.distanceView.setVisibility(View.VISIBLE);
			}else{//不参与排序
				holder.distanceView.setVisibility(View.GONE);
			}
		}else if("2".equals(sortType)){
			// Sort type "2" shows the item's sortValue text as it is, hiding the view when it is
			// null or empty.
			if(!TextUtils.isEmpty(city.sortValue)){
				holder.distanceView.setText(city.sortValue);
				holder.distanceView.setVisibility(View.VISIBLE);
			}else{//不参与排序
				holder.distanceView.setVisibility(View.GONE);
			}
		}else if("4".equals(sortType)){
			// Sort type "4" shows the distance in metres, for example 350 as "350m"; negative
			// values and Integer.MAX_VALUE count as no distance and hide the view.
			if(city.distance>=0&&city.distance!=Integer.MAX_VALUE){
				holder.distanceView.setVisibility(View.VISIBLE);
				holder.distanceView.setText(city.distance+"m");
			}else{
				holder.distanceView.setVisibility(View.GONE);
			}
		}else{
			// Any other sort type, null included, hides the distance text.
			holder.distanceView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class CustomerViewHolder{
		TextView nameView;
		TextView codeView;
		TextView addressView;
		TextView typeView;
		TextView distanceView;
		ImageView labelStateIcon;//标注状态
		ImageView approveStateIcon;//审批状态
		ImageView assetStateIcon;//资产状态
		ImageView visitStateIcon;//可拜访
		ImageView promotionStateIcon;//有活动
		View  topLine,dividerLine,bottomLine,headView;
	}

	boolean countVisible;
	boolean onlineMode;

	/**
	 * setData and setOrderType forward to setItems and setSortType, so each pair of names changes
	 * the same state.
	 */
	public void setData(ArrayList<CustomerInfo> items) {
		setItems(items);
	}

	/**
	 * The server's order type of the list, which is its sort type.
	 */
	public void setOrderType(String orderType) {
		setSortType(orderType);
	}

	public void setCountVisible(boolean countVisible) {
		this.countVisible = countVisible;
	}

	public void setOnlineMode(boolean onlineMode) {
		this.onlineMode = onlineMode;
	}
}
