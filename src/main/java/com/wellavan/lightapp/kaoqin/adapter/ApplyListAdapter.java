/*
 * Binds ApplyItem records to rows of the apply list. Each row shows a type badge chosen from
 * item.type, plus time length, interval, content, and a colored state label chosen from
 * item.state. Only type "3" rows get a state-update button. For tripState "0", "2", "3" or "99"
 * that button is enabled and wired to a new ApplyActionListener carrying the item's id and
 * tripState. The adapter's context is shared with those listeners, which cast it to the hosting
 * activity. removeRecord drops a record and refreshes the rows.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.data.model.ApplyItem;

import java.util.List;
import java.util.Locale;

public class ApplyListAdapter extends BaseAdapter {
	
	/**
	 * Read by ApplyActionListener and ApplyOptionListener to build the dialog and launch
	 * activities, so it must be a NewKaoQinApplyFragmentMeActy whenever trip rows can be tapped.
	 */
	Context context;
	/**
	 * Public and held by reference, so edits made by the caller show on screen only after
	 * notifyDataSetChanged.
	 */
	public List<ApplyItem> records ;

	public ApplyListAdapter(Context context,List<ApplyItem> records) {
		this.context = context;
		this.records = records;
	}
	
	/**
	 * Returns null rather than throwing when index is at or past the end. For example, with 3
	 * records, index 3 gives null and index 2 gives the last record.
	 */
	public ApplyItem getRecordAt(int index){
		if(index >= records.size())
			return null;
		return records.get(index);
	}
	
	/**
	 * List.remove uses equals, so only the first matching record is dropped; the rows are then
	 * redrawn.
	 */
	public void removeRecord(ApplyItem record){
		if(record == null || records == null)
			return;
		records.remove(record);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids of later rows shift down by one after a removal.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ApplyViewHolder holder;
		// A row is inflated and its child views cached in a holder tag only once. Recycled rows
		// reuse that holder, so any view a branch below changes keeps the change until another
		// branch sets it again.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.wq_newkaoqin_apply_list_item, null);
			holder = new ApplyViewHolder();
			convertView.setTag(holder);
			holder.topLine = convertView.findViewById(R.id.wnali_view_topline);
			holder.bottomLine = (LinearLayout) convertView.findViewById(R.id.wnali_lay_bottomLine);
			holder.title = (TextView) convertView.findViewById(R.id.wnali_tv_askleave_title);
			holder.timeLength = (TextView) convertView.findViewById(R.id.wnali_tv_timelength);
			holder.timeInterval = (TextView) convertView.findViewById(R.id.wnali_tv_time_interval);
			holder.content = (TextView) convertView.findViewById(R.id.wnali_tv_content);
			holder.state = (TextView) convertView.findViewById(R.id.wnali_tv_state);
			holder.stateUpdate = (TextView) convertView.findViewById(R.id.wnali_tv_state_update);
		}else {
			holder = (ApplyViewHolder) convertView.getTag();
		}
		
		// Only the first row shows the top divider.
		if(position == 0)
			holder.topLine.setVisibility(View.VISIBLE);
		else
			holder.topLine.setVisibility(View.GONE);
		
		// The last row's bottom line runs full width; every other row is indented by
		// CommonUtils.scaleWidth(20) on the left.
		if(position == records.size() - 1)
			holder.bottomLine.setPadding(0, 0, 0, 0);
		else {
			holder.bottomLine.setPadding(CommonUtils.scaleWidth(20), 0, 0, 0);
		}
		
		final ApplyItem item = records.get(position);
		// For a null record the recycled row is returned with its previous binding untouched.
		if(item !=null){
			// Types "1", "2" and "4" hide the state-update button, and type "3" always shows it.
			// Any other type leaves the title and button as a recycled row had them.
			if("1".equals(item.type)){
				holder.title.setText(context.getString(R.string.label_kaoqin_10));
				holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.kq_newkaoqin_askleave));
				holder.stateUpdate.setVisibility(View.GONE);
			}else if("2".equals(item.type)){
				holder.title.setText(context.getString(R.string.label_kaoqin_17));
				holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.kq_newkaoqin_out));
				holder.stateUpdate.setVisibility(View.GONE);
			}else if("3".equals(item.type)){
				holder.title.setText(context.getString(R.string.label_kaoqin_15));
				holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.kq_newkaoqin_businesstrip));
				
				// The listener receives its own copies of id and trip state, so rebinding this
				// view later swaps in a new listener rather than changing these values.
				final String applyId = item.id;
				final String state = item.tripState;
				
				// For example, tripState "2" gets the enabled icon and background and a new
				// ApplyActionListener. Any other value, null included, gets the disabled style and
				// no new listener.
				if("0".equals(item.tripState) || "2".equals(item.tripState) || "3".equals(item.tripState) || "99".equals(item.tripState)){
					Drawable drawable = context.getResources().getDrawable(R.drawable.newkaoqin_apply_b_state_icon_p);
					// setCompoundDrawables draws nothing for a drawable without bounds, so its
					// minimum size is set first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.stateUpdate.setCompoundDrawables(drawable, null, null, null);
					holder.stateUpdate.setBackgroundResource(R.drawable.newkaoqin_apply_b_state_p);
					holder.stateUpdate.setEnabled(true);
					holder.stateUpdate.setVisibility(View.VISIBLE);
					holder.stateUpdate.setOnClickListener(new ApplyActionListener(this, applyId, state));
				}else{
					Drawable drawable = context.getResources().getDrawable(R.drawable.newkaoqin_apply_b_state_icon_n);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.stateUpdate.setCompoundDrawables(drawable, null, null, null);
					// A disabled view does not deliver clicks, so a listener left from an earlier
					// binding does not fire here.
					holder.stateUpdate.setEnabled(false);
					holder.stateUpdate.setVisibility(View.VISIBLE);
					holder.stateUpdate.setBackgroundResource(R.drawable.newkaoqin_apply_b_state_n);
				}
			}else if("4".equals(item.type)){
				holder.title.setText(context.getString(R.string.label_kaoqin_16));
				holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.kq_newkaoqin_overtime));
				holder.stateUpdate.setVisibility(View.GONE);
			}
			
			// The English locale uses 12sp title text and all others 16sp; setTextSize(float)
			// takes sp units.
			if(Locale.ENGLISH.equals(AppConfig.locale))
				holder.title.setTextSize(12);
			else {
				holder.title.setTextSize(16);
			}
			
			holder.timeLength.setText(item.timeLength);
			holder.timeInterval.setText(item.timeInterval);
			holder.content.setText(item.content);
			
			// States "0", "1" and "2" each set a label and color; any other value keeps the text
			// and color the recycled row last had.
			if("0".equals(item.state)){
				holder.state.setText(context.getString(R.string.label_kaoqin_7));
				holder.state.setTextColor(Color.parseColor("#55ACEE"));
			}else if("1".equals(item.state)){
				holder.state.setText(context.getString(R.string.label_kaoqin_8));
				holder.state.setTextColor(Color.parseColor("#51BD89"));
			}else if("2".equals(item.state)){
				holder.state.setText(context.getString(R.string.label_kaoqin_8_1));
				holder.state.setTextColor(Color.parseColor("#f5564d"));
			}
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	class ApplyViewHolder{
		public View topLine;//顶部横线
		public LinearLayout bottomLine;
		public TextView title;//标题
		public TextView timeLength;//时间长度
		public TextView timeInterval;//时间段
		public TextView content;//内容
		public TextView state;//状态
		public TextView stateUpdate;//更新状态，当在某些状态下才显示，点击出现操作控件
	}
}
