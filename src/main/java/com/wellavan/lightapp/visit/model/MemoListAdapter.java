/*
 * Shows memos in a list, one row per MemoInfo. Each row has the memo's content, an optional
 * reminder time, and a creation time shortened for display. A separator after each row marks
 * whether it is the last row.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MemoListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter shows that
	 * list directly and sees later changes to it.
	 */
	private List<MemoInfo> items = new ArrayList<MemoInfo>();
	private Context context;

	public MemoListAdapter(Context context, List<MemoInfo> items) {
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
		MemoHolder holder = null;
		
		if (convertView == null) {
			holder = new MemoHolder();
			// Inflated with no parent, so the row's root layout params come from the list when the
			// row is added.
			convertView = View.inflate(context, R.layout.acty_visit_memo_list_item, null);
			holder.contentView = (TextView)convertView.findViewById(R.id.avmli_tv_content);
			holder.noticeTimeView = (TextView)convertView.findViewById(R.id.avmli_tv_notice_time);
			holder.createTimeView = (TextView)convertView.findViewById(R.id.avmli_tv_create_time);
			holder.halfLine = convertView.findViewById(R.id.avmli_half_line);
			holder.line = convertView.findViewById(R.id.avmli_line);
			
			convertView.setTag(holder);
		}else{
			holder = (MemoHolder)convertView.getTag();
		}
		final MemoInfo info = items.get(position);
		holder.contentView.setText(info.content);
		
		// A memo without a reminder time hides the field entirely instead of showing blank text.
		if(TextUtils.isEmpty(info.noticeTime)){
			holder.noticeTimeView.setVisibility(View.GONE);
		}else{
			holder.noticeTimeView.setVisibility(View.VISIBLE);
			holder.noticeTimeView.setText(info.noticeTime);
		}
		// The creation time is parsed with the full "yyyy-MM-dd HH:mm:ss" pattern and reformatted
		// as "MM-dd HH:mm", which drops the year and seconds.
		String creatTime = DateUtil.format(DateUtil.parse(info.createTime, "yyyy-MM-dd HH:mm:ss"),"MM-dd HH:mm");
		// If the reformatting yields an empty string, the raw createTime text is shown unchanged.
		creatTime = TextUtils.isEmpty(creatTime)?info.createTime:creatTime;
		holder.createTimeView.setText(String.format(context.getString(R.string.visit_memo_createtime), creatTime));
		
		// The last row gets the full-width line and every other row gets the half line. Both are
		// set on each bind because rows are recycled.
		if(position == items.size()-1){
			holder.line.setVisibility(View.VISIBLE);
			holder.halfLine.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.GONE);
			holder.halfLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public class MemoHolder {
		private TextView contentView; //内容
		private TextView noticeTimeView; //提醒时间
		private TextView createTimeView; //创建时间
		private View halfLine;
		private View line;
	}

}
