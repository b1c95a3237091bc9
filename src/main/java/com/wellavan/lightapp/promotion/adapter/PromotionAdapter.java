/*
 * Binds a list of Promotion items to list rows, reusing recycled rows through a ViewHolder kept in
 * the view's tag. Each row gets a section header where the must-do flag changes, a status icon and
 * text from the record count and status, and an optional collapsible area with a description and
 * read-only photos. Clicks on the operation icon go through AdapterClickForwarder to the
 * ItemClickListener set by the owner. Clicks on the expand text toggle the item's expanded flag.
 */
package com.wellavan.lightapp.promotion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.CustomGridView;
import com.wellavan.lightapp.promotion.model.Promotion;
import com.wellavan.lightapp.visit.model.PhotoGridAdapter;

import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter {

	Context context;
	public ArrayList<Promotion> items;
	/**
	 * Must be set before any row's operation icon is clicked.
	 */
	ItemClickListener clickListener;
	public PromotionAdapter(Context context,ArrayList<Promotion> items){
		this.context = context;
		this.items = items;
	}
	public void setClickListener(ItemClickListener l){
		this.clickListener = l;
	}
	
	/**
	 * Replaces the list reference, so callers reading items afterwards see the passed list, not
	 * the one from the constructor.
	 */
	public void updateItems(ArrayList<Promotion> items) {
		  this.items=items;
		  this.notifyDataSetChanged();	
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
		// Row ids are positions, so they change whenever the list is replaced.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its child views are looked up once; recycled rows get the
		// holder back from their tag.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.promotion_listview_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.topHintLayout = (LinearLayout)convertView.findViewById(R.id.topHintLay);
			holder.topHintText = (TextView)convertView.findViewById(R.id.topHintTv);
			holder.statusImage = (ImageView)convertView.findViewById(R.id.statusImgView);
			holder.titleText = (TextView)convertView.findViewById(R.id.titleTextView);
			holder.periodText = (TextView)convertView.findViewById(R.id.periodTextView);
			holder.manageText = (TextView)convertView.findViewById(R.id.manageTextView);
			holder.statusText = (TextView)convertView.findViewById(R.id.statusTextView);
			holder.optImage = (ImageView)convertView.findViewById(R.id.optImageView);
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.contentLay);
			holder.contentText = (TextView)convertView.findViewById(R.id.contentTextView);
			holder.photoGrid = (CustomGridView)convertView.findViewById(R.id.gridviewPhotos);
			holder.expandText = (TextView)convertView.findViewById(R.id.expandTextView);
			holder.bottomLine = convertView.findViewById(R.id.bottomlineView);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final Promotion item = items.get(position);
		// A header appears on the first row and wherever must changes, e.g. must 1,1,0 gives
		// headers on rows 0 and 2. item.visitExecuteFlag must not be null.
		if((position==0) || (!item.visitExecuteFlag.equals(items.get(position-1).visitExecuteFlag))){
			holder.topHintLayout.setVisibility(View.VISIBLE);
			if("1".equals(item.visitExecuteFlag)){//必做
				holder.topHintText.setText(context.getString(R.string.promotion_str_mustexcute));
			}else{//非必做
				holder.topHintText.setText(context.getString(R.string.promotion_str_notmustexcute));
			}
		}else {
			holder.topHintLayout.setVisibility(View.GONE);
		}
		// recordNum is read as an integer with 0 as the fallback. For example, "3" with
		// recordStatus "1" and isExecuted "0" shows the uploaded icon with the count-and-time text
		// in grey.
		if(CommonUtils.parseIntOr(item.recordNum, 0)>0){//有上报
			// Status "0" means not qualified and shows the comment text in red; any other status
			// is treated as qualified.
			if("0".equals(item.recordStatus)){//不合格
				holder.statusImage.setImageResource(R.drawable.promotion_status_notqualified);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(item.commentText);
				holder.statusText.setTextColor(Color.rgb(245, 86, 76));
			}else{//合格
				// isExecuted "1" is set by SalePromotionActivity after an upload in this visit.
				if("1".equals(item.isExecuted)){//本次上报箭头icon
					holder.statusImage.setImageResource(R.drawable.promotion_status_thisuploaded);
					holder.statusText.setVisibility(View.GONE);
				}else{
					holder.statusImage.setImageResource(R.drawable.promotion_status_uploaded);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText(String.format(context.getString(R.string.promotion_str_status),item.recordNum,item.lastRecordTime));
					holder.statusText.setTextColor(Color.rgb(128, 128, 128));
				}
			}
		}else{//无上报
			holder.statusImage.setImageResource(R.drawable.promotion_status_notupload);
			holder.statusText.setVisibility(View.GONE);
		}
		holder.titleText.setText(item.activityName);
		holder.periodText.setText(String.format(context.getString(R.string.promotion_str_timeinfo),item.startDate,item.endDate));
		holder.manageText.setText(String.format(context.getString(R.string.promotion_str_manageinfo),item.leaderName));
		if(!TextUtils.isEmpty(item.description)){
			holder.contentText.setText(item.description);
			holder.contentText.setVisibility(View.VISIBLE);
		}else{
			holder.contentText.setVisibility(View.GONE);
		}
		// The tag carries the item to UploadClickListener through AdapterClickForwarder.
		holder.optImage.setTag(item);
		holder.optImage.setOnClickListener(new AdapterClickForwarder(this));
		
		// Reset on every bind because rows are recycled; without it, a row with no expandable
		// content could keep a toggle listener bound to another item.
		holder.expandText.setOnClickListener(new ExpandNoopListener(this));
		if(!TextUtils.isEmpty(item.pics)){
			ArrayList<String> photos = new ArrayList<String>();
			CommonUtils.splitInto(item.pics, ',', photos);
			if(photos.size()>0){
				// A new photo adapter, set read-only, is made on each bind.
				PhotoGridAdapter adapter=new PhotoGridAdapter(context, null,
						photos, false);
				adapter.setReadOnly(true);
				holder.photoGrid.setAdapter(adapter);
				holder.photoGrid.setVisibility(View.VISIBLE);
			}else{
				holder.photoGrid.setVisibility(View.GONE);
			}
		}else{
			holder.photoGrid.setVisibility(View.GONE);
		}
		
		// Depends on the visibility set just above, so this check must stay after the description
		// and photo steps.
		if(holder.photoGrid.getVisibility() == View.GONE && holder.contentText.getVisibility()==View.GONE){//无内容无照片 不可点
			holder.contentLayout.setVisibility(View.GONE);
			holder.expandText.setVisibility(View.GONE);//无展开内容
		}else {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.expandText.setVisibility(View.VISIBLE);
			// The content area follows the item's expanded flag, so a row keeps its open or closed
			// state after scrolling.
			if(item.expanded){//展开
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.expandText.setText(context.getString(R.string.promotion_str_closeall));
			}else{//折叠
				holder.contentLayout.setVisibility(View.GONE);
				holder.expandText.setText(context.getString(R.string.promotion_str_expandall));
			}
			// Replaces the do-nothing listener set above with a toggle for this item and holder.
			holder.expandText.setOnClickListener(new ExpandToggleListener(this, item, holder));
		}
		return convertView;
	}
	
	/**
	 * Implemented by UploadClickListener; receives the clicked operation icon, whose tag is the
	 * Promotion.
	 */
	public interface ItemClickListener{
		public void onClick(View v);
	}
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder{
		LinearLayout topHintLayout;
		TextView topHintText;
		ImageView statusImage;
		TextView titleText;
		TextView periodText;
		TextView manageText;
		TextView statusText;
		ImageView optImage;
		LinearLayout contentLayout;
		TextView contentText;
		CustomGridView photoGrid;
		TextView expandText;
		View bottomLine;
	}

}
