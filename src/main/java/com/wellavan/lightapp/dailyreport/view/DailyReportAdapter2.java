/*
 * Binds a list of CommentInfo records to list rows, one row per comment. Each row shows an avatar,
 * a colored header naming the commenter and the replied user, a relative time, the content with
 * emoticons and links, and the quoted replied text. The avatar and comment-button listeners hold
 * this adapter and the row position, and they read context, comments and the shared commentDialog.
 * The dialog is built once in the constructor. Its callback tells a LoginMainActivity context that
 * commenting ended.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.welmerex.gaea.client.printer.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyReportAdapter2 extends BaseAdapter {

	/**
	 * Caches a row's subviews, found once at inflation. It is stored as the row's tag and reused
	 * when convertView is recycled.
	 */
	class ViewHolder {
		CircleImageView avatarView;// 头像
		ImageView commentButton;// 评论
		TextView nameView;// 昵称
		TextView dateView;// 时间
		TextView contentView;// 评论内容
		TextView subContentView;// 被评论内容
		TextView tweetFormView;
		TextView deleteView;
		RelativeLayout locationLayout;
		ImageView supportView;

	}

	Context context;
	/**
	 * Indexed by row position in getView and in both click listeners. setComments replaces the
	 * reference and refreshes the list.
	 */
	ArrayList<CommentInfo> comments;

	/**
	 * Appends to whatever text the shared dialog already holds.
	 */
	public void setDialogText(String value) {
		commentDialog.appendText(value);
	}

	/**
	 * Its pattern is 19 characters long, which matches the minimum length getView checks before
	 * parsing.
	 */
	private SimpleDateFormat dateFormat;
	public CustomListview listView;

	CommentDialogFragment commentDialog;

	/**
	 * onRemoveSelected does nothing. onPositionSelected ignores the position and only acts when
	 * the context is a LoginMainActivity.
	 */
	class DailyCommentCallback implements ChannelActionListener {

		@Override
		public void onRemoveSelected() {
		}

		@Override
		public void onPositionSelected(int position) {
			if (context instanceof LoginMainActivity) {
				((LoginMainActivity) context).dailyCommentEnd();
			}
		}

	}

	/**
	 * The context must be an Activity, because the row click listeners cast it to one.
	 */
	public DailyReportAdapter2(Context c, ArrayList<CommentInfo> l) {
		context = c;
		comments = l;
		DailyCommentCallback cb = new DailyCommentCallback();
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		commentDialog = new CommentDialogFragment();
		commentDialog.setCallback(cb);
	}

	public List<CommentInfo> getComments() {
		return comments;
	}

	public void setComments(ArrayList<CommentInfo> l) {
		comments = l;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.daily_listview_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.imageView_item);
			holder.commentButton = (ImageView) convertView.findViewById(R.id.id_img_comment);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvItemName);
			holder.dateView = (TextView) convertView.findViewById(R.id.tvItemDate);
			holder.contentView = (TextView) convertView.findViewById(R.id.tvItemContent);
			holder.subContentView =  (TextView) convertView.findViewById(R.id.tvItemSubContent);
			holder.tweetFormView = (TextView) convertView.findViewById(R.id.tweet_form);
			holder.deleteView = (TextView) convertView.findViewById(R.id.tvItemDel);
			holder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.ll_location);
			holder.supportView = (ImageView) convertView.findViewById(R.id.id_img_support);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every bind sets these to fixed values, so a recycled row never shows state left from an
		// earlier row.
		holder.subContentView.setVisibility(View.VISIBLE);
		holder.tweetFormView.setVisibility(View.GONE);
		holder.deleteView.setVisibility(View.GONE);
		holder.locationLayout.setVisibility(View.GONE);
		holder.supportView.setVisibility(View.GONE);
		
		// The divider is hidden on the first row, so it only appears between rows.
		if(position == 0){
			convertView.findViewById(R.id.id_view_divider).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.id_view_divider).setVisibility(View.VISIBLE);
		}
		//巡访新头像
		String userid = comments.get(position).userId;
		String url = "";
		// When the offline employee lookup finds a record with an id, the avatar URL is built from
		// the view base URL. For userid "u1" it is base + "/u1/face/u1_small.jpg?timestamp=" +
		// faceTimestamp, so a new timestamp yields a new URL. Otherwise the comment's own
		// smallPath is used.
		ContactInfo contactInfo = OfflineDataQuery.getInstance(context).findEmployee(userid);
		String smallPath;
		if(contactInfo != null && contactInfo.id != null){
			url = LoginSettings.getInstance().getViewUrl(context);
			smallPath = url + "/" + userid + "/face/" + userid + "_small.jpg?timestamp=" 
					+ contactInfo.faceTimestamp;
		}else{
			smallPath = comments.get(position).smallPath;
		}
		CommonUtils.loadImage(context, holder.avatarView, smallPath);
		// The listeners are replaced on each bind, so a recycled view acts on its current
		// position.
		holder.avatarView.setOnClickListener(new AvatarClickListener(this, position));
		holder.commentButton.setOnClickListener(new CommentClickListener(this,position));

		String orign_name = comments.get(position).userName;
		String now_name = comments.get(position).replyUserName;
		String old_comment = comments.get(position).oldComment;
		String neirong = comments.get(position).content;
		
		// The header comes from a format resource filled with the commenter, the replied user and
		// the old comment. Spans then color the two names.
		String comment_info = String.format(context
				.getString(R.string.comment_info), orign_name, now_name, old_comment);
		SpannableStringBuilder sb = new SpannableStringBuilder(comment_info);
		// Content equal to "[赞]" marks a like, which uses the zan_on template instead.
		if ("[赞]".equals(neirong)) {
			// “XX赞了XXX的评论：”
			String old5 = String.format(context.getString(R.string.zan_on), orign_name,now_name,old_comment);
			 sb = new SpannableStringBuilder(old5);
			// This span covers the commenter's name from index 0, so the template must start with
			// that name.
			sb.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6792")), 0,
					orign_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            
			ForegroundColorSpan foreSpanForName1 = new ForegroundColorSpan(
					Color.parseColor("#4A6792"));
			// The second name starts after the commenter's name plus the length of the
			// zan_for_length text. For names "Li" and "Wang" with a 3-character connector, the
			// span is 2+3=5 to 5+4=9.
			sb.setSpan(foreSpanForName1, orign_name.length()+ context
					.getString(R.string.zan_for_length).length(),
					orign_name.length() + context.getString(R.string.zan_for_length).length()+now_name.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        
		} else {
			sb.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6792")), 0,
					orign_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            
			ForegroundColorSpan foreSpanForName2 = new ForegroundColorSpan(
					Color.parseColor("#4A6792"));
			// This uses the same arithmetic as the like case, with comment_for_length as the text
			// between the two names.
			sb.setSpan(foreSpanForName2, orign_name.length()+  context
					.getString(R.string.comment_for_length).length(),
					orign_name.length() + context.getString(R.string.comment_for_length).length()+now_name.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);		
		}
		
		holder.nameView.setText(sb);

		String createTime = comments.get(position).createTime;
		// The time is trimmed before the length check, so surrounding spaces do not count toward
		// the 19 characters.
		if (createTime != null) {
			createTime = createTime.trim();
		}

		// A null or shorter time leaves the date view's text unchanged.
		if (createTime != null && createTime.length() >= 19)
		
		{
			String relativeTime = "";
			Date createDate = null;
			try {
				createDate = dateFormat.parse(createTime);
				Calendar nowCalendar = Calendar.getInstance();// 今天
				Calendar createCalendar = Calendar.getInstance();
				createCalendar.setTime(createDate);
				
				
				relativeTime = DailyReportUtil
						.formatRelativeTime(nowCalendar, createCalendar);
			} catch (Exception e) {
				relativeTime = "";
			}

			holder.dateView.setText(relativeTime);
		}

		// Web auto-linking is turned on only when the content holds a URL-like marker. Otherwise
		// the mask is reset to 0, since the view may be recycled.
		if(!TextUtils.isEmpty(neirong) && (neirong.contains("http://") || neirong.contains("https://") || neirong.contains("www.") || neirong.contains("<a "))){
			holder.contentView.setAutoLinkMask(Linkify.WEB_URLS);
		}else{
			holder.contentView.setAutoLinkMask(0);
		}
		// Likes have no body, so the content view is hidden.
		if ("[赞]".equals(neirong)) {
			//不显示评论内容
			holder.contentView.setVisibility(View.GONE);
		} else {
			holder.contentView.setVisibility(View.VISIBLE);
			// 加载表情
			holder.contentView.setText(DailySmileUtils.getSmiledText(context, neirong, 0.6F));
		}

		// The quoted line is the replied user's name, a colon, then the replied content.
		// buildSpecialLink applies linkText and linkData, but only its plain text reaches
		// setRichText.
		String content = now_name+  ":" + comments.get(position).repliedContent;
		CharSequence displayCommentString = DailyReportUtil.buildSpecialLink(content, comments.get(position).linkText, comments.get(position).linkData);
		DailyReportUtil.setRichText(context, holder.subContentView, displayCommentString.toString(), null, true, comments.get(position).reportId, position);
		
		// A new rectangle with a 1-pixel light-gray border and a light fill is made on every bind.
		GradientDrawable gd = new GradientDrawable();//创建drawable
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(1, Color.parseColor("#e0e0e0"));
		gd.setColor(Color.parseColor("#f5f5f5")); 
		
		holder.subContentView.setBackgroundDrawable(gd);
		
		return convertView;
	}
}
