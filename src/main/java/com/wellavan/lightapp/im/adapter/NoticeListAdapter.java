/*
 * Shows a list of notice messages, each with a formatted time and its text content. The list is
 * sorted in place by send time through NoticeTimeComparator when the adapter is built and again
 * before every notifyDataSetChanged. Each row's time text follows the device 12/24-hour setting
 * and omits the year when it matches the current year.
 */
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

public class NoticeListAdapter extends BaseListAdapter{
	private List<ImNoticeMessage> notices;
	private Context context;
	private String currentUserId;
	/**
	 * Left package-visible because NoticeTimeComparator parses send times with this same format.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sameYearFormat12h;
	private SimpleDateFormat sameYearFormat24h;
	private SimpleDateFormat otherYearFormat12h;
	private SimpleDateFormat otherYearFormat24h;
	
	public NoticeListAdapter(Context context, List<ImNoticeMessage> notices) {
		super(context);
		// Locale.CHINA fixes the text of the "a" am/pm marker used by the 12-hour patterns.
		this.sameYearFormat12h = new SimpleDateFormat("MM月dd日 ahh:mm", Locale.CHINA);
		this.sameYearFormat24h = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
		this.otherYearFormat12h = new SimpleDateFormat("yyyy年MM月dd日 ahh:mm", Locale.CHINA);
		this.otherYearFormat24h = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
		this.context = context;
		this.notices = notices;
		// Collections.sort reorders the caller's list itself, so the caller sees the same order as
		// the adapter.
		this.sortNotices(notices);
	}
	
	private void sortNotices(List<ImNoticeMessage> notices) {
		
		if (null != notices) {
			Collections.sort(notices, new NoticeTimeComparator(this));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.im_xiaomishu_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder vh) {
		ImNoticeMessage notice = this.notices.get(position);
		
		TextView timestampTV = (TextView)vh.findChildView(convertView, R.id.timestamp);   //时间
		TextView noticeContentTV = (TextView)vh.findChildView(convertView, R.id.tv_chatcontent);  //内容
		LinearLayout llHisTips = (LinearLayout)vh.findChildView(convertView, R.id.llHisTips);
		
		// String.valueOf turns an unset currentUserId into the text "null", so before
		// setCurrentUserId is called only a notice whose id is literally "null" shows the tips
		// layout.
		if(String.valueOf(currentUserId).equals(notice.getId())){
			llHisTips.setVisibility(View.VISIBLE);	
		}else{
			llHisTips.setVisibility(View.GONE);
		}
		
		
		LinearLayout itemTypeLL = (LinearLayout)vh.findChildView(convertView, R.id.llType);   //消息类型
		View view_line = vh.findChildView(convertView, R.id.ixi_view_line); 
		
		// If sendTime fails to parse, createTime is tried next; if both fail, the current time
		// stays in place.
		Date date= new Date(System.currentTimeMillis());
		try {
			date = this.dateTimeFormat.parse(notice.getSendTime());
		} catch (ParseException e2) {
			try {
				date = this.dateTimeFormat.parse(notice.getCreateTime());
			} catch (ParseException e3) {
				e3.printStackTrace();
			}
			
			e2.printStackTrace();
		}
		Calendar timestamp = Calendar.getInstance();
		timestamp.setTime(date);
		Calendar current = Calendar.getInstance();
		// Only a stored value of exactly "24" selects the 24-hour patterns; any other value,
		// including none, uses the 12-hour patterns.
		String format = Settings.System.getString(this.context.getContentResolver(), Settings.System.TIME_12_24);
		if (timestamp.get(Calendar.YEAR) != current.get(Calendar.YEAR)) {
			if ("24".equals(format)) {
				timestampTV.setText(this.otherYearFormat24h.format(date));
			} else {
				timestampTV.setText(this.otherYearFormat12h.format(date));
			}
		} else {
			if ("24".equals(format)) {
				timestampTV.setText(this.sameYearFormat24h.format(date));
			} else {
				timestampTV.setText(this.sameYearFormat12h.format(date));
			}
		}
		// 判断网址超链接显示,否则默认去掉超链接显示
		if (TextUtils.isEmpty(notice.getContent())) {
			// The mask is reset on every bind because a recycled TextView keeps the mask it was
			// given for an earlier notice.
			noticeContentTV.setAutoLinkMask(0);
		} else if (notice.getContent().contains("http://") || notice.getContent().contains("https://")
				|| notice.getContent().contains("www.") || notice.getContent().contains("<a ")) {
			noticeContentTV.setAutoLinkMask(Linkify.WEB_URLS);
		} else {
			noticeContentTV.setAutoLinkMask(0);
		}
		noticeContentTV.setText(notice.getContent());

		// 屏蔽消息类型的显示
		itemTypeLL.setVisibility(View.GONE);
		// The separator is hidden together with the type block so no leftover line shows in the
		// row.
		view_line.setVisibility(View.GONE);
						
		return convertView;
	}
	
	public ImNoticeMessage getNotice(int position) {
		return notices.get(position);
	}
	
	public void setCurrentUserId(String currentUserId){
		this.currentUserId = currentUserId;
	}

	@Override
	public int getCount() {
		return this.notices.size();
	}

	@Override
	public ImNoticeMessage getItem(int position) {
		return this.getNotice(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id refers to a slot in the current sorted order, not to a
		// particular notice.
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Sorting before the base notify means notices added to the shared list appear in time
		// order on the next redraw.
		this.sortNotices(notices);
		super.notifyDataSetChanged();
	}
	
	
	
}
