/*
 * Shows delivery notes as an expandable list. Each group row is one OrderDelivery with its number,
 * deliverer, warehouse, time and settlement status. Its children are the ProductDetail entries in
 * that group's productList. Group and child rows reuse inflated views through holders stored as
 * view tags, so every bind resets each visibility it touches. The arrow and divider follow the
 * expanded state, child dividers mark a group's first and last product, and no child is
 * selectable.
 */
package com.wellavan.lightapp.order.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.order.model.OrderDelivery;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.List;

/**
 * 发货单：ExpandableListView适配器
 * 
 */
public class DeliveryExpandableAdapter extends BaseExpandableListAdapter{
	
	private Context context;
	/**
	 * Held by reference. Each group's productList must be non-null, because getChildrenCount,
	 * getChildItem and getChildView call into it directly.
	 */
	private List<OrderDelivery> groups;
	
	public DeliveryExpandableAdapter(Context context,List<OrderDelivery> groups){
		this.context = context;
		this.groups = groups;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they stay stable only while the order of groups and children
		// is unchanged between refreshes.
		return true;
	}
	
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).productList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}
	
	public OrderDelivery getGroupItem(int groupPosition){
		return groups.get(groupPosition);
	}

	public ProductDetail getChildItem(int groupPosition, int childPosition) {
		return groups.get(groupPosition).productList.get(childPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		final OrderDelivery group = groups.get(groupPosition);
		
		DeliveryGroupViewHolder viewHolder = null;
		// First use inflates the layout and caches the lookups in a holder on the tag. Recycled
		// rows get that holder back from the tag, so nothing else may replace the tag.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.fahuo_list_group_layout, null);
			viewHolder = new DeliveryGroupViewHolder();
			
			viewHolder.orderNoText = (TextView)convertView.findViewById(R.id.fahuodanhao);
			viewHolder.sellerText = (TextView)convertView.findViewById(R.id.fahuoren);
			viewHolder.warehouseText = (TextView)convertView.findViewById(R.id.fahuocangku);
			viewHolder.timeText = (TextView)convertView.findViewById(R.id.fahuoshijian);
			viewHolder.statusText= (TextView) convertView.findViewById(R.id.jiesuanzhuangtai);
			viewHolder.arrowImage = (ImageView)convertView.findViewById(R.id.ivArrow);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (DeliveryGroupViewHolder) convertView.getTag();
		}
		
		// Expanded groups show the up arrow and hide the divider, so the divider appears only
		// under collapsed groups.
		if (isExpanded) {
			viewHolder.arrowImage.setImageResource(R.drawable.sanjiao_shang);
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.arrowImage.setImageResource(R.drawable.sanjiao_xia);
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		
		viewHolder.orderNoText.setText(group.deliveryNo);
		viewHolder.sellerText.setText(group.deliverer);
		viewHolder.warehouseText.setText(group.warehouse);
		viewHolder.timeText.setText(group.deliveryTime);
		viewHolder.statusText.setText(group.settleStatus);
		
		return convertView;
	}

	static class DeliveryGroupViewHolder{
		TextView orderNoText;
		TextView sellerText;
		TextView warehouseText;
		TextView timeText;
		TextView statusText;
		ImageView arrowImage;
		View divider;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Goes through getChild, which indexes the group's productList; out-of-range positions
		// throw there.
		final ProductDetail child = (ProductDetail) getChild(groupPosition, childPosition);
		DeliveryChildViewHolder viewHolder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.fahuo_list_item_layout, null);
			viewHolder = new DeliveryChildViewHolder();
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.pdName);
			viewHolder.propText = (TextView)convertView.findViewById(R.id.pdProp);
			viewHolder.countText = (TextView)convertView.findViewById(R.id.pdCount);
			viewHolder.lastDivider = convertView.findViewById(R.id.divider);
			viewHolder.firstDivider = convertView.findViewById(R.id.divider2);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (DeliveryChildViewHolder)convertView.getTag();
		}
		
		//标签
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// The title is id, two spaces, then barcode2. For example, id "A1" and barcode2 "500g"
		// give "A1  500g".
		spannableStringBuilder.append(child.id);
		spannableStringBuilder.append("  ");
		spannableStringBuilder.append(child.barcode2);
		// isGift returns a Boolean that can be null. The null check avoids unboxing a null, so
		// only an explicit true adds the gift icon. addIcon's return value replaces the builder
		// that is displayed.
		if (child.isGift()!=null&&child.isGift()) {
			spannableStringBuilder = SpanUtil.addIcon(context, spannableStringBuilder, R.drawable.icon_zeng);
		}
		viewHolder.nameText.setText(spannableStringBuilder);
		
		// A blank spec collapses the row. A non-blank spec re-shows it, because a recycled view
		// may come from a row that hid it.
		if (!CommonUtils.isBlank(child.spec)) {
			viewHolder.propText.setVisibility(View.VISIBLE);
			viewHolder.propText.setText(child.spec);
		}else {
			viewHolder.propText.setVisibility(View.GONE);
		}
		// The count column shows classId unchanged.
		viewHolder.countText.setText(child.classId);
		
		// With three products, only childPosition 2 shows lastDivider and only position 0 shows
		// firstDivider. A single product shows both.
		if (groups.get(groupPosition).productList.size()-1 == childPosition) {
			viewHolder.lastDivider.setVisibility(View.VISIBLE);
		}else {
			viewHolder.lastDivider.setVisibility(View.GONE);
		}
		
		if (childPosition == 0) {
			viewHolder.firstDivider.setVisibility(View.VISIBLE);
		}else {
			viewHolder.firstDivider.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static class DeliveryChildViewHolder{
		TextView nameText;
		TextView propText;
		TextView countText;
		View lastDivider;
		View firstDivider;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are display-only; tapping a product does nothing here.
		return false;
	}


}
