/*
 * Binds ApplyCheckItem records to rows of the check-item layout. Each row gets an avatar loaded
 * through CommonUtils, a colored badge and project text chosen from item.type, and name, interval
 * and step texts that are hidden when empty. It binds exactly like CheckListAdapter with the same
 * layout; here getItem goes through getRecordAt. Rows are recycled through a holder kept in the
 * view tag.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.lightapp.kaoqin.data.model.ApplyCheckItem;

import java.util.ArrayList;
import java.util.List;

public class CheckItemAdapter extends BaseAdapter {
	
	/**
	 * The empty list set here is replaced by the constructor argument, so passing null makes
	 * getCount throw.
	 */
	public List<ApplyCheckItem> records = new ArrayList<ApplyCheckItem>();
	public Context context;
	
	public CheckItemAdapter(Context context,List<ApplyCheckItem> records){
		this.context = context;
		this.records = records;
	}
	
	/**
	 * Unlike ApplyListAdapter.getRecordAt there is no bounds check; an index outside the list
	 * throws IndexOutOfBoundsException.
	 */
	public ApplyCheckItem getRecordAt(int index){
		return records.get(index);
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecordAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change whenever the list
		// does.
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		CheckItemViewHolder holder;
		// Child views are looked up once per inflated row and kept in the holder tag; recycled
		// rows skip those lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.wq_newkaoqin_list_check_item, null);
			holder = new CheckItemViewHolder();
			convertView.setTag(holder);
			holder.topLine = convertView.findViewById(R.id.wnlci_view_topline);
			holder.bottomLine = (LinearLayout) convertView.findViewById(R.id.wnlci_lay_bottomLine);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.wnlci_iv_header);
			holder.name = (TextView) convertView.findViewById(R.id.wnlci_tv_name);
			holder.project = (TextView) convertView.findViewById(R.id.wnlci_tv_project);
			holder.timeInterval = (TextView) convertView.findViewById(R.id.wnlci_tv_time_interbal);
			holder.stepApply = (TextView) convertView.findViewById(R.id.wnlci_tv_step_apply);
			holder.stepsChecked = (TextView) convertView.findViewById(R.id.wnlci_tv_steps_checked);
			holder.type = (TextView) convertView.findViewById(R.id.wnlci_tv_type);
			holder.state = (TextView) convertView.findViewById(R.id.wnlci_tv_state);
			holder.timeLength = (TextView) convertView.findViewById(R.id.wnlci_tv_time_length);
		}else {
			holder = (CheckItemViewHolder) convertView.getTag();
		}
		// The top divider is hidden on every row, the first included.
		holder.topLine.setVisibility(View.GONE);
		
		// For example, with 5 records only position 4 gets a full-width bottom line; positions 0
		// to 3 are indented by CommonUtils.scaleWidth(20).
		if(postion == records.size() - 1)
			holder.bottomLine.setPadding(0, 0, 0, 0);
		else {
			holder.bottomLine.setPadding(CommonUtils.scaleWidth(20), 0, 0, 0);
		}
		ApplyCheckItem item = records.get(postion);
		if(item!=null){
			String avatarUrl = item.avatarUrl;
			
			// Runs on every bind, so a recycled row's avatar is replaced by this record's.
			CommonUtils.loadImage(context, holder.avatar, avatarUrl);
			
			// Stays empty when the type is outside "1" to "4". The project line is then cleared
			// while the badge keeps its previous text and background.
			String project = "";
			
			// The project text is the type label with timeLength appended directly, with no
			// separator. For example, type "3" with timeLength "2 days" gives the label_kaoqin_15
			// string followed by "2 days".
			if("1".equals(item.type)){
				project = context.getString(R.string.label_kaoqin_10)+item.timeLength;
				holder.state.setText(context.getString(R.string.label_kaoqin_10));
				holder.state.setBackgroundResource(R.drawable.shape_rect_90c66a);
			}else if("2".equals(item.type)){
				project = context.getString(R.string.label_kaoqin_17)+item.timeLength;	
				holder.state.setText(context.getString(R.string.label_kaoqin_17));
				holder.state.setBackgroundResource(R.drawable.shape_rect_57afed);
			}else if("3".equals(item.type)){
				project = context.getString(R.string.label_kaoqin_15)+item.timeLength;
				holder.state.setText(context.getString(R.string.label_kaoqin_15));
				holder.state.setBackgroundResource(R.drawable.shape_rect_ffb534);
			}else if("4".equals(item.type)){
				project = context.getString(R.string.label_kaoqin_16)+item.timeLength;
				holder.state.setText(context.getString(R.string.label_kaoqin_16));
				holder.state.setBackgroundResource(R.drawable.shape_rect_3dccbe);
			}
			// Setting a background resource can replace the view's padding with the drawable's
			// own, so 3dp on each side is applied after the background.
			holder.state.setPadding(CommonUtils.dipToPx(context, 3.0F), CommonUtils.dipToPx(context, 3.0F), CommonUtils.dipToPx(context, 3.0F), CommonUtils.dipToPx(context, 3.0F));
			holder.project.setText(project);
			holder.timeLength.setText(item.timeLength);
			
			// Each optional text is shown only when non-empty and hidden otherwise, so a recycled
			// row never shows the previous record's value.
			if(!TextUtils.isEmpty(item.name)){
				holder.name.setText(item.name);
				holder.name.setVisibility(View.VISIBLE);
			}else{
				holder.name.setVisibility(View.GONE);
			}

			// The same empty-check rule applies to the interval text.
			if(!TextUtils.isEmpty(item.timeInterval)){
				holder.timeInterval.setText(item.timeInterval);
				holder.timeInterval.setVisibility(View.VISIBLE);
			}else{
				holder.timeInterval.setVisibility(View.GONE);
			}
			
			// The same empty-check rule applies to the applicant step text.
			if(!TextUtils.isEmpty(item.stepApply)){
				holder.stepApply.setText(item.stepApply);
				holder.stepApply.setVisibility(View.VISIBLE);
			}else{
				holder.stepApply.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(item.stepsChecked)){
				holder.stepsChecked.setText(item.stepsChecked);
				holder.stepsChecked.setVisibility(View.GONE);
			}else{
				holder.stepsChecked.setVisibility(View.GONE);
			}
			
			if("1".equals(item.type)){
				if("0".equals(item.type))
					holder.type.setText("("+context.getString(R.string.kaoqin_sick_leave)+")");
				else if("1".equals(item.type))
					holder.type.setText("("+context.getString(R.string.kaoqin_maternity_leave)+")");
				else if("2".equals(item.type))
					holder.type.setText("("+context.getString(R.string.kaoqin_take_working_days_off)+")");
				else if("3".equals(item.type))
					holder.type.setText("("+context.getString(R.string.kaoqin_care_leave)+")");
				else if("4".equals(item.type))
					holder.type.setText("("+context.getString(R.string.kaoqin_marriage_holiday)+")");
				else if("5".equals(item.type))
					holder.type.setText("("+context.getString(R.string.kaoqin_annual_leave)+")");
				else if("6".equals(item.type))
					holder.type.setText("("+context.getString(R.string.kaoqin_funeral_leave)+")");
				else if("7".equals(item.type))
					holder.type.setText("("+context.getString(R.string.kaoqin_personal_leave)+")");
				else{
					holder.type.setText("");
				}
				holder.type.setVisibility(View.VISIBLE);
				holder.type.setVisibility(View.GONE);
			}else
				holder.type.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holds one row's child views; it is created only when a row is inflated and read back from
	 * the tag on reuse.
	 */
	class CheckItemViewHolder{
		public View topLine;
		LinearLayout bottomLine;
		CircleImageView avatar;
		TextView name;
		TextView project;
		TextView timeInterval;
		TextView stepApply;
		TextView stepsChecked;
		TextView type;
		TextView state;
		TextView timeLength;
	}
}
