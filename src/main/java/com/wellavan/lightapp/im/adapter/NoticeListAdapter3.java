package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.imnotice.ImNoticeMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoticeListAdapter3 extends BaseListAdapter {

	private List<ImNoticeMessage> notices;
	private Context context;
	SimpleDateFormat fullTimeFormat = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat monthDayTime12Format = new SimpleDateFormat(
			"MM月dd日 ahh:mm", Locale.CHINA);
	private SimpleDateFormat monthDayTime24Format = new SimpleDateFormat(
			"MM月dd日 HH:mm", Locale.CHINA);
	private SimpleDateFormat yearMonthDayTime12Format = new SimpleDateFormat(
			"yyyy年MM月dd日 ahh:mm", Locale.CHINA);
	private SimpleDateFormat yearMonthDayTime24Format = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm", Locale.CHINA);
	private String currentUserId;

	public NoticeListAdapter3(Context context, List<ImNoticeMessage> notices) {
		super(context);
		this.context = context;
		this.notices = notices;
		sortNotices(notices);
	}

	private void sortNotices(List<ImNoticeMessage> notices) {
		if (notices != null) {
			Collections.sort(notices, new NoticeTimeComparator3(this));
		}
	}

	@Override
	public int getLayoutId() {
		return  R.layout.im_xiaomishu_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		ImNoticeMessage notice = notices.get(position);
		TextView timestamp=(TextView) holder.findChildView(convertView, R.id.timestamp);
		TextView content=(TextView) holder.findChildView(convertView, R.id.tv_chatcontent);
		LinearLayout llHisTips=(LinearLayout) holder.findChildView(convertView, R.id.llHisTips);
		if(String.valueOf(currentUserId).equals(notice.getUserId())){
			llHisTips.setVisibility(View.VISIBLE);
		}else{
			llHisTips.setVisibility(View.GONE);
		}
		LinearLayout llType=(LinearLayout) holder.findChildView(convertView, R.id.llType);
		View view_line= holder.findChildView(convertView, R.id.ixi_view_line);
		
		//发送时间显示
		Date date = new Date(System.currentTimeMillis());
		try {
			
			date = fullTimeFormat.parse(notice.getSendTime());
		} catch (ParseException e) {
			try {
				date = fullTimeFormat.parse(notice.getCreateTime());
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		Calendar nowCal = Calendar.getInstance();
		String time12_24 = Settings.System.getString(
				this.context.getContentResolver(), "time_12_24");
		if (c.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
			if ("24".equals(time12_24)) {
				timestamp.setText(yearMonthDayTime24Format.format(date));
			} else {
				timestamp.setText(yearMonthDayTime12Format.format(date));
			}
		} else {
			if ("24".equals(time12_24)) {
				timestamp.setText(monthDayTime24Format.format(date));
			} else {
				timestamp.setText(monthDayTime12Format.format(date));
			}
		}
		
		//消息显示
        String content1 = notice.getContent();
        if (!TextUtils.isEmpty(content1)&& (notice.getContent().contains("http://") ||notice.getContent().contains("https://") || notice.getContent().contains("www.")|| notice.getContent().contains("<a "))) {
          content.setAutoLinkMask(Linkify.WEB_URLS);  
        }else{
          content.setAutoLinkMask(0x00);  
        }
        content.setText(notice.getContent());
         
        if (TextUtils.isEmpty(notice.getType())) {
        	llType.setVisibility(View.GONE);
        	view_line.setVisibility(View.GONE);
		}else{
			llType.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	public ImNoticeMessage getNotice(int position) {
		return notices.get(position);
	}
	
	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}
	
	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public void notifyDataSetChanged() {
		sortNotices(notices);
		super.notifyDataSetChanged();
	}


}
