/*
 * Binds a mixed list of daily reports (DailyTweet) and standalone comments (DailyComment) to list
 * rows. It draws on offline employee data and on support, comment and like maps keyed by report
 * id. getView fills one recycled row layout in one of two ways by item type, resets views a reused
 * row may carry, and nests support and comment lines under each report. Scores arrive through
 * updateScore or the ReplyCallback wired to the comment dialog. Both store the score in the model
 * and the report cache, reveal the row's tagged RatingBar through listView, and tell the hosting
 * activity that commenting ended.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.mainview.UserSession;
import com.wellavan.lightapp.dailyreport.NewPersonInfoActivity;
import com.wellavan.lightapp.dailyreport.SearchDailyReportActivity;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.model.DailyComment;
import com.wellavan.lightapp.dailyreport.model.DailySupport;
import com.wellavan.lightapp.dailyreport.model.DailyTweet;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.view.CustomGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DailyReportAdapter extends BaseAdapter {
	Context context;
	/**
	 * Holds DailyTweet and DailyComment entries; getView ignores any other type and returns the
	 * row without binding it.
	 */
	ArrayList<Object> items;
	/**
	 * Keyed by report id; getView reads these lists to build the nested comment lines under each
	 * report.
	 */
	HashMap<String, ArrayList<DailyComment>> comments;
	HashMap<String, ArrayList<DailySupport>> supports;
	/**
	 * Only key presence is read: a report id present here gets the filled support icon.
	 */
	HashMap<String, String> likes;
	Handler handler;
	/**
	 * Must be set before updateScore or a score callback runs, because both look up the score
	 * RatingBar by tag inside it.
	 */
	public CustomListview listView;
	PopupWindow copyPopup;
	CommentDialogFragment commentSubmitter;
	/**
	 * Index into items of the tweet that ReplyCallback.onPositionSelected scores; this class reads
	 * it but never assigns it.
	 */
	int position;
	int pendingCount;
	com.wellavan.compons.view.ConfirmDialog popupDialog;
	static long lastClickTime;
	private LinearLayout copyLayout;
	private TextView copyText;
	private SimpleDateFormat dateFormat; 
	
	public DailyReportAdapter(Context context, ArrayList<Object> items) {
		initAdapter(context,items);
	}

	/**
	 * 弹窗口显示日志 内容，复制
	 * @param context
	 * @param commTextView 弹窗口要显示的日志文本内容
	 */
	void showCopyPopup(Context context,View commTextView ) {
		if (copyPopup == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.daily_popup_copy,null);
			copyLayout = (LinearLayout) view.findViewById(R.id.id_daily_ll_copy);
			copyText =  (TextView) view.findViewById(R.id.id_daily_tv_copy);
			copyPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		copyPopup.setFocusable(true);
		copyPopup.setOutsideTouchable(true);
		copyPopup.setBackgroundDrawable(new BitmapDrawable());
		copyPopup.showAtLocation(commTextView, Gravity.CENTER, 0, 0);
		copyLayout.setOnClickListener(new DismissClickListener(this));
		copyText.setOnClickListener(new CopyTextClickListener2(this, commTextView, context));
	}

	private void initAdapter(Context context, ArrayList<Object> items) {
		this.context = context;
		// The reply callback is wired to the comment dialog here, so every score or removal
		// reported by that dialog is routed back through this adapter.
		ReplyCallback replyCallback = new ReplyCallback();
		this.items = items;
		commentSubmitter = new CommentDialogFragment();
		commentSubmitter.setCallback(replyCallback);
		comments = new HashMap<String, ArrayList<DailyComment>>();
		supports = new HashMap<String, ArrayList<DailySupport>>();
		likes = new HashMap<String, String>();
		// This pattern's length, 19 characters, is also the minimum length getView requires of a
		// createTime before it tries to parse it.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		initHandler();
	}

	private void initHandler() {
		handler = new DataHandler(this);
	}

	/**
	 * Does nothing to the model when rate is 0 or below or the item is not a tweet, but still
	 * notifies the hosting activity. The RatingBar is found by the tag getView sets on unrated
	 * bars. For example, tweet id "88" at position 4 gives the tag "scoreRatbar884". A row that is
	 * not on screen has no matching view, so only the model and cache change.
	 */
	public void updateScore(int rate, int position) {
		if (rate > 0 && items.get(position) instanceof DailyTweet) {
			DailyTweet tweet = (DailyTweet) items.get(position);
			tweet.score = String.valueOf(rate);
			// 评分草稿
			ReportCache.getInstance(context).updateScore(tweet.id, String.valueOf(rate));
		
			RatingBar ratingBar = (RatingBar) listView.findViewWithTag("scoreRatbar" + tweet.id + position);
			if (ratingBar != null) {
				ratingBar.setVisibility(View.VISIBLE);
				ratingBar.setRating(rate);
			}
		}
		// Only these three activity types are told that commenting ended; any other context gets
		// no notice.
		if(context instanceof NewPersonInfoActivity){
			((NewPersonInfoActivity) context).dailyCommentEnd();
		}else if(context instanceof SearchDailyReportActivity){
			((SearchDailyReportActivity) context).dailyCommentEnd();
		}else if(context instanceof LoginMainActivity){
			((LoginMainActivity)context).dailyCommentEnd();
		}
	}
	
	public void submitComment(String reply_xml) {
		commentSubmitter.appendText(reply_xml);
	}

	/**
	 * Unlike the map setters below, this one redraws the list at once.
	 */
	public void setItems(ArrayList<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setComments(HashMap<String, ArrayList<DailyComment>> comments) {
		// No redraw is triggered here; the new map shows on the next getView pass, for example
		// after setItems.
		this.comments = comments;
	}
	
	public void setSupports(HashMap<String, ArrayList<DailySupport>> supports) {
		this.supports = supports;
	}
	public void setLikes(HashMap<String, String> likes) {
		this.likes = likes;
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
		// Item ids are simply positions, so they are not stable across list changes.
		return position;
	}

	/**
	 * Caches one row's child views so a recycled convertView skips repeated findViewById lookups.
	 */
	class ViewHolder {
		View divider;
		ImageView avatar;
		TextView nameText;
		TextView deptText; //名称或部门
		TextView contentText; //日志内容
		TextView redirectText;// 转发
		TextView subContentText;//子日志
		TextView dateText;//日志时间
		TextView formText;// 来自iphone、andriod等
		TextView deleteText;// 删除按钮
	    RatingBar scoreBar;//评分
		LinearLayout bizAreaLayout ;
		ImageView commentIcon;
		LinearLayout commentListLayout;
		CustomGridView imageGrid;
		ImageView supportIcon;
		RelativeLayout locationLayout;
		TextView locationText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.daily_listview_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.divider = convertView.findViewById(R.id.id_view_divider);
			holder.avatar = (ImageView) convertView.findViewById(R.id.imageView_item);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvItemName);
			holder.deptText = (TextView) convertView.findViewById(R.id.tvItemDept);
			holder.redirectText = (TextView) convertView.findViewById(R.id.tweet_redirect);
			holder.scoreBar = (RatingBar) convertView.findViewById(R.id.score_ratingBar);
			holder.contentText = (TextView) convertView.findViewById(R.id.tvItemContent);
			holder.subContentText = (TextView) convertView.findViewById(R.id.tvItemSubContent);
			holder.bizAreaLayout = (LinearLayout) convertView.findViewById(R.id.ll_bizArea);
			holder.imageGrid = (CustomGridView) convertView.findViewById(R.id.gridview_main_weibo_image);
			holder.dateText = (TextView) convertView.findViewById(R.id.tvItemDate);
			holder.formText = (TextView) convertView.findViewById(R.id.tweet_form);
			holder.deleteText = (TextView) convertView.findViewById(R.id.tvItemDel);
			holder.supportIcon = (ImageView) convertView.findViewById(R.id.id_img_support);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.id_img_comment);
			// The comment icon is made visible once per inflated row and never hidden again by
			// either branch.
			holder.commentIcon.setVisibility(View.VISIBLE);
			holder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.ll_location);
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_location_text);
			holder.commentListLayout = (LinearLayout) convertView.findViewById(R.id.ll_commentlist);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first row has no divider above it.
		if (position == 0) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		Object item = items.get(position);
	    
		if (item instanceof DailyComment) {
			final DailyComment comment = (DailyComment) item;
			
			// A recycled row may come from a tweet, so every tweet-only view is hidden and the
			// name's click listener is cleared before the comment is bound.
			holder.subContentText.setVisibility(View.VISIBLE);
			holder.deptText.setVisibility(View.GONE);
			holder.redirectText.setVisibility(View.GONE);
			holder.scoreBar.setVisibility(View.GONE);
			holder.imageGrid.setVisibility(View.GONE);
			holder.formText.setVisibility(View.GONE);
			holder.deleteText.setVisibility(View.GONE);
			holder.locationLayout.setVisibility(View.GONE);
			holder.supportIcon.setVisibility(View.GONE);
			holder.commentListLayout.setVisibility(View.GONE);
			holder.bizAreaLayout.removeAllViews();
			holder.nameText.setOnClickListener(null);
			
			
			
			String id = comment.staffId;
			ContactInfo contact = OfflineDataQuery.getInstance(context).findEmployee(id);
		
			// Builds the avatar from the face server when the employee exists offline, as server
			// URL + "/" + id + "/face/" + id + "_small.jpg?timestamp=" + faceTimestamp. The
			// timestamp makes the URL change whenever the stored face changes. Otherwise the
			// comment's own faceUrl is used.
			if (contact != null && contact.id != null) {
				String icon_url = UserSession.getInstance().getFaceServerUrl(context)+ "/" + id + "/face" + "/" + id + "_small.jpg?timestamp=" + contact.faceTimestamp;
				CommonUtils.loadImage(context, holder.avatar,icon_url);
			} else {
				CommonUtils.loadImage(context, holder.avatar,comment.faceUrl);
			}
			
			holder.avatar.setOnClickListener(new PersonInfoClickListener(this,comment));
			
			holder.commentIcon.setOnClickListener(new ShowDialogClickListener2(this,comment));
			
			String impartName = comment.staffName;
			String impartDate = comment.replyStaffName;
			String dailyContent = comment.summary;
			String commentInfo = comment.content; // 评论内容
			
			// The name line formats staffName, replyStaffName and summary into either the comment
			// or the like template. The second colored range starts after staffName plus the text
			// length of a connector string resource. For example, staffName "Wang" (4), a
			// connector of length 3 and replyStaffName "Li" (2) give colored ranges [0,4) and
			// [7,9). This relies on the template placing the two names in that layout.
			String normalString = String.format(context.getString(R.string.comment_info), impartName, impartDate, dailyContent);
			SpannableStringBuilder builder = new SpannableStringBuilder(normalString);
			if("[赞]".equals(commentInfo)){
				String zanInfo = String.format(context.getString(R.string.zan_on), impartName, impartDate, dailyContent);
				builder = new SpannableStringBuilder(zanInfo);
				ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.parseColor("#4A6792"));
				ForegroundColorSpan fcsBlue2 = new ForegroundColorSpan(Color.parseColor("#4A6792"));
				
				builder.setSpan(fcsBlue, 0, impartName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				builder.setSpan(fcsBlue2, (impartName.length()+context.getString(R.string.zan_for_length).length()) , (impartName.length()+context.getString(R.string.zan_for_length).length()+impartDate.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}else{
				ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.parseColor("#4A6792"));
				ForegroundColorSpan fcsBlue2 = new ForegroundColorSpan(Color.parseColor("#4A6792"));
				
				builder.setSpan(fcsBlue, 0, impartName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				builder.setSpan(fcsBlue2, (impartName.length()+context.getString(R.string.comment_for_length).length()) , (impartName.length()+context.getString(R.string.comment_for_length).length()+impartDate.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			
			holder.nameText.setText(builder);//设置赞和评论等
			
			String dateStr2 = comment.createTime;
			
			dateStr2 = dateStr2.trim();
			
			// Only strings at least as long as the date pattern are parsed. A parse failure leaves
			// an empty date, and a shorter string leaves dateText unchanged.
			if(dateStr2!=null&&dateStr2.length()>="yyyy-MM-dd HH:mm:ss".length()){
				String yearmouthdate = "";
				try {
					Date date = dateFormat.parse(dateStr2);
					
					Calendar now = Calendar.getInstance();
					Calendar target = Calendar.getInstance();
					target.setTime(date);
					
					yearmouthdate = DailyReportUtil.getRelativeTime(now, target);
					
				} catch (Exception e) {
				}
				
				holder.dateText.setText(yearmouthdate);
			}
			
			String strNotNull = commentInfo;
			
			// Web links are auto-linked only when the text holds an obvious URL marker; otherwise
			// the mask is cleared, because a recycled view may still carry it.
			if (!TextUtils.isEmpty(strNotNull)
					&& (strNotNull.contains("http://")
							|| strNotNull.contains("https://")
							|| strNotNull.contains("www.")
							|| strNotNull.contains("<a "))) {
				holder.contentText.setAutoLinkMask(Linkify.WEB_URLS);
			} else {
				holder.contentText.setAutoLinkMask(0);
			}
			
			// A comment whose content is exactly "[赞]" is a like, so its body text is hidden.
			if("[赞]".equals(commentInfo)){
				holder.contentText.setVisibility(View.GONE);
			}else{
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(DailySmileUtils.getSmiledText(context, commentInfo, 0.6f));
			}
			
			// The quoted report is shown as replyStaffName + ":" + report content, with mentions
			// resolved and linked to reportId.
			String subContent = impartDate+":"+comment.reportContent;
			DailyReportUtil.showContent(context, holder.subContentText, DailyReportUtil.buildContent(subContent, comment.mentionNames, comment.mentionIds), null, true, comment.reportId, position);
			
			
			//使用代码设置shape以及状态
			GradientDrawable bgShape = new GradientDrawable();
			 //设置shape形状
			bgShape.setShape(GradientDrawable.RECTANGLE);
			 //设置边框大小和颜色
			bgShape.setStroke(1, Color.parseColor("#e0e0e0"));
			//设置shape中间颜色
			bgShape.setColor(Color.parseColor("#f5f5f5"));

			 //应用shape背景
			holder.subContentText.setBackgroundDrawable(bgShape);

		}else if (item instanceof DailyTweet) {
			
			final DailyTweet tweet = (DailyTweet) item;
			
			String tweet_id = tweet.id;
			String dateStr = tweet.createTime.trim();
		
			// Department text and sub-content start hidden, so a recycled comment row does not
			// leak them; dept is shown again only when a name is found.
			holder.deptText.setVisibility(View.GONE);
			holder.redirectText.setVisibility(View.VISIBLE);
			holder.subContentText.setVisibility(View.GONE);
			holder.supportIcon.setVisibility(View.VISIBLE);
			holder.formText.setVisibility(View.VISIBLE);
			
			String id = tweet.staffId;
			ContactInfo contact = OfflineDataQuery.getInstance(context).findEmployee(id);
		
			if (contact != null && contact.id != null) {
				String dept_name = OfflineDataQuery.getInstance(context).getDeptName(contact.deptId);
				
				if(!TextUtils.isEmpty(dept_name)){
					holder.deptText.setVisibility(View.VISIBLE);
					holder.deptText.setText(dept_name);
				}
				String icon_url = UserSession.getInstance().getFaceServerUrl(context)+ "/" + id + "/face" + "/" + id + "_small.jpg?timestamp=" + contact.faceTimestamp;
				CommonUtils.loadImage(context, holder.avatar,icon_url);
			} else {
				CommonUtils.loadImage(context, holder.avatar, tweet.faceUrl);
			}
			
			holder.avatar.setOnClickListener(new ContactCardClickListener(this,tweet));
			
			holder.nameText.setOnClickListener(new ContactInfoClickListener(this,tweet));
			
			holder.nameText.setText(DailyReportUtil.formatName(tweet.staffName, null));
			
			// An unparseable or missing score counts as 0, meaning unrated.
			int score = CommonUtils.parseInt(tweet.score, 0);
			
			// Types "2", "3" and "100" never show a score. Other types show a read-only bar when
			// rated. Otherwise the bar stays hidden and gets the tag updateScore searches for, so
			// a later score can reveal it in place.
			if ("2".equals(tweet.type) || "3".equals(tweet.type) || "100".equals(tweet.type)) {
				holder.scoreBar.setVisibility(View.GONE);
			}else{
				if (score > 0) {
					holder.scoreBar.setVisibility(View.VISIBLE);
					holder.scoreBar.setIsIndicator(true);
					holder.scoreBar.setRating(score);
				} else {
					holder.scoreBar.setVisibility(View.GONE);
					holder.scoreBar.setTag("scoreRatbar" + tweet.id + position);
				}
			}

			holder.redirectText.setText(tweet.redirectInfo);//添加转发
			
			DailyReportUtil.showBizArea(context, holder.bizAreaLayout, tweet.bizArea, 24, 3);
			
			DailyReportUtil.showContent(context, holder.contentText, DailyReportUtil.buildContent(tweet.content, tweet.mentionNames,tweet.mentionIds), null,false,tweet.id,position);
		
			// 长按复制功能
			holder.contentText.setOnLongClickListener(new ItemLongPressListener(this));

			// Same rule as for comments: parse only strings of at least 19 characters, fall back
			// to empty text on failure, and leave dateText unchanged for shorter strings.
			if(dateStr!=null&&dateStr.length()>="yyyy-MM-dd HH:mm:ss".length()){
				String yearmouthdate = "";
				try {
					Date date = dateFormat.parse(dateStr);
					
					Calendar now = Calendar.getInstance();
					Calendar target = Calendar.getInstance();
					target.setTime(date);
					
					yearmouthdate = DailyReportUtil.getRelativeTime(now, target);
					
				} catch (Exception e) {
				}
				
				holder.dateText.setText(yearmouthdate);
			}

			// Source code 1, 2 or 3 picks the iPhone, Android or web label; any other value,
			// including an unparseable one, clears the label.
			int from = CommonUtils.parseInt(tweet.source, 0);
			if (from == 1) {
				holder.formText.setText(context.getText(R.string.come_iphone));
			} else if (from == 2) {
				holder.formText.setText(context.getText(R.string.come_android));
			} else if (from == 3) {
				holder.formText.setText(context.getText(R.string.come_web));
			} else {
				holder.formText.setText("");
			}

			holder.supportIcon.setOnClickListener(new LikeClickListener(this,position,tweet));
			
			if (likes.containsKey(tweet_id)) {//点赞实心
				holder.supportIcon.setImageResource(R.drawable.daily_img_support_p);
			} else {
				holder.supportIcon.setImageResource(R.drawable.daily_img_support_n);
			}
			
			holder.commentIcon.setOnClickListener(new SelectDialogClickListener(this,position,tweet));

			String location = tweet.location;
			
			if(!TextUtils.isEmpty(location)){
				holder.locationLayout.setVisibility(View.VISIBLE);
				holder.locationText.setText(location);
			}else{
				holder.locationLayout.setVisibility(View.GONE);
			}

			// A new grid adapter is built on every bind, so the grid always shows the current
			// tweet's images.
			if (tweet.images.size() > 0) {
				holder.imageGrid.setVisibility(View.VISIBLE);
				ImageGridAdapter adapter = new ImageGridAdapter(context, tweet);
				holder.imageGrid.setAdapter(adapter);
			} else {
				holder.imageGrid.setVisibility(View.GONE);
			}
			// Recycled rows keep their old support and comment children, so the container is
			// emptied before it is rebuilt.
			holder.commentListLayout.removeAllViews();

			ArrayList<DailySupport> tweet_supports = supports.get(tweet_id);

			if (tweet_supports == null) {
				tweet_supports = new ArrayList<DailySupport>();
			}
			ArrayList<DailyComment> tweet_comments = comments.get(tweet_id);
			String curUserId = UserSession.getInstance().getStaffId(context);
			// Delete is offered only when the tweet is unscored, written by the current user, has
			// no supports and no comments, and has type 1, 5, 6 or 2. In every other case the
			// listener is also removed, so a reused row cannot delete the wrong tweet.
			if (holder.scoreBar.getVisibility() != View.VISIBLE
					&& curUserId.equals(tweet.staffId)
					&& tweet_supports.size() == 0
					&& (tweet_comments == null || tweet_comments.size() <= 0)
					&& ("1".equals(tweet.type) || "5".equals(tweet.type)
							|| "6".equals(tweet.type) || "2".equals(tweet.type))) {
				holder.deleteText.setVisibility(View.VISIBLE);
				holder.deleteText.setOnClickListener(new DeleteConfirmClickListener2(this,tweet));
			} else {
				holder.deleteText.setVisibility(View.GONE);
				holder.deleteText.setOnClickListener(null);
			}
			
			// The support line goes first. Its separator and 8dp bottom padding appear only when
			// comment lines follow below it.
			if (tweet_supports.size() > 0) {
				View supportItem = LayoutInflater.from(context).inflate(R.layout.daily_listview_item_support, null);
				TextView supportname = (TextView)supportItem.findViewById(R.id.id_tv_supportname);

				DailyReportUtil.showSupportNames(context, supportname, tweet_supports);
				
				holder.commentListLayout.addView(supportItem);

				if(tweet_comments!=null&&tweet_comments.size()>0){
					
					supportItem.findViewById(R.id.id_view_supportline).setVisibility(View.VISIBLE);
					supportItem.setPadding(0, 0, 0, CommonUtils.dip2px(context, 8.0f));
					
				}else{
					supportItem.findViewById(R.id.id_view_supportline).setVisibility(View.GONE);
					supportItem.setPadding(0, 0, 0, 0);
				}
			}

			if (tweet_comments != null && tweet_comments.size() > 0) {
				// Each comment becomes a TextView. Every line after the first gets a 3dp top
				// margin.
				for (int i = 0; i < tweet_comments.size(); i++) {
					TextView commentTV = new TextView(context);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					if (i != 0) {
						lp.setMargins(0, CommonUtils.dip2px(context, 3.0f), 0, 0);
					}
					commentTV.setLayoutParams(lp);
					DailyComment tweet_comment = tweet_comments.get(i);
					String textStr = "";
					String commentInfo = tweet_comment.content;
					String impartName = tweet_comment.staffName;
					String impartDate = tweet_comment.replyStaffName;
					SpannableStringBuilder builder;
					// Type "3" comments are replies naming two people. Each name is made a
					// tappable link to that person (staffId, then replyStaffId) and colored. The
					// second link's range is offset by staffName length plus the length of the
					// connector resource, as in the name line above.
					if ("3".equals(tweet_comment.type)) {
						String info = String.format(context.getString(R.string.comment_two_say), impartName, impartDate);
						if("[赞]".equals(commentInfo)){
							String jsStr = String.format(context.getString(R.string.zan), impartName, impartDate);
							textStr = jsStr.concat(commentInfo);
							
							builder = new SpannableStringBuilder(textStr);
							
							CommentLinkSpan span = new CommentLinkSpan(context, "toDaily_info", "",tweet_comment.staffId, 0);
							builder.setSpan(span, 0, impartName.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							ForegroundColorSpan fcsRed2 = new ForegroundColorSpan(Color.parseColor("#4A6792"));
							builder.setSpan(fcsRed2, 0, impartName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							
							CommentLinkSpan span2 = new CommentLinkSpan(context, "toDaily_info", "",tweet_comment.replyStaffId, 0);
							builder.setSpan(span2, (impartName.length()+context.getString(R.string.zan_for_length).length()) , (impartName.length()+context.getString(R.string.zan_for_length).length()+impartDate.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#4A6792"));
							builder.setSpan(fcsRed, (impartName.length()+2), (impartName.length()+context.getString(R.string.zan_for_length).length()+impartDate.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}else{
							textStr = info.concat(commentInfo);
							
							builder = new SpannableStringBuilder(textStr);
							
							CommentLinkSpan span = new CommentLinkSpan(context, "toDaily_info", "",tweet_comment.staffId, 0);
							builder.setSpan(span, 0, impartName.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							ForegroundColorSpan fcsRed2 = new ForegroundColorSpan(Color.parseColor("#4A6792"));
							builder.setSpan(fcsRed2, 0, impartName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							
							CommentLinkSpan span2 = new CommentLinkSpan(context, "toDaily_info", "",tweet_comment.replyStaffId, 0);
							builder.setSpan(span2, (impartName.length()+context.getString(R.string.comment_for_length).length()) , (impartName.length()+context.getString(R.string.comment_for_length).length()+impartDate.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#4A6792"));
							builder.setSpan(fcsRed, (impartName.length()+2), (impartName.length()+context.getString(R.string.comment_for_length).length()+impartDate.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						
					} else {
						
						// Other types name only the author, whose name becomes the sole link.
						textStr = String.format(context.getString(R.string.comment_one_say), impartName).concat(commentInfo);
						
						builder = new SpannableStringBuilder(textStr);
						CommentLinkSpan span = new CommentLinkSpan(context, "toDaily_info", "",tweet_comment.staffId, 0);
						builder.setSpan(span, 0, impartName.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#4A6792"));
						builder.setSpan(fcsRed, 0, impartName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					
					
					String strNotNull = textStr;
					if (!TextUtils.isEmpty(strNotNull)
							&& (strNotNull.contains("http://")
									|| strNotNull.contains("https://")
									|| strNotNull.contains("www.")
									|| strNotNull.contains("<a "))) {
						commentTV.setAutoLinkMask(Linkify.WEB_URLS);
					} else {
						commentTV.setAutoLinkMask(0);
					}

					// Smileys are applied to the builder after the spans, and the link movement
					// method lets spans inside the text receive taps.
					DailySmileUtils.addSmiles(context, builder, 0.6f);
					
					commentTV.setMovementMethod(LinkMovementMethod.getInstance());
					commentTV.setText(builder);
					commentTV.setTextColor(Color.parseColor("#333333"));
					commentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
							.getResources().getDimension(
									R.dimen.dailyreport_home_adapter_comment));
					commentTV.setOnTouchListener(new CommentTouchListener(this,commentTV));
					commentTV.setOnClickListener(new ReportMenuClickListener(this,tweet_comment));
					commentTV.setOnLongClickListener(new ItemLongClickListener2(this));
					// A type "3" line is skipped only when its whole composed text equals "[赞]";
					// every other line is added to the container.
					if ("3".equals(tweet_comment.type)) {
						if("[赞]".equals(textStr)){
							continue;
						}else{
							holder.commentListLayout.addView(commentTV);
						}
					} else {
						holder.commentListLayout.addView(commentTV);	
					}
				}
			}

			// The comment area is shown only when it received at least one support or comment
			// line.
			if (holder.commentListLayout != null
					&& holder.commentListLayout.getChildCount() > 0) {
				holder.commentListLayout.setVisibility(View.VISIBLE);
			} else {
				holder.commentListLayout.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Receives events from the comment dialog. Both handlers notify the hosting activity, and for
	 * NewPersonInfoActivity they also set reportsChanged so it knows the reports were modified.
	 */
	class ReplyCallback implements ChannelActionListener {

		@Override
		public void onRemoveSelected() {
			if(context instanceof NewPersonInfoActivity){
				((NewPersonInfoActivity) context).dailyCommentEnd();
				
				((NewPersonInfoActivity) context).reportsChanged = true;
			}else if(context instanceof SearchDailyReportActivity){
				((SearchDailyReportActivity) context).dailyCommentEnd();
			}else if(context instanceof LoginMainActivity){
				((LoginMainActivity)context).dailyCommentEnd();
			}
		}

		@Override
		public void onPositionSelected(int rate) {
			try {
				if (rate > 0 && items.get(position) instanceof DailyTweet) {
					DailyTweet tweet = (DailyTweet) items.get(position);
					tweet.score = String.valueOf(rate);

					// 评分草稿
					ReportCache.getInstance(context).updateScore(tweet.id, String.valueOf(rate));
				
					RatingBar ratingBar = (RatingBar) listView.findViewWithTag("scoreRatbar" + tweet.id + position);
					if (ratingBar != null) {
						ratingBar.setVisibility(View.VISIBLE);
						ratingBar.setRating(rate);
					}
				}
				
				if(context instanceof NewPersonInfoActivity){
					((NewPersonInfoActivity) context).dailyCommentEnd();
					
					((NewPersonInfoActivity) context).reportsChanged = true;
				}else if(context instanceof SearchDailyReportActivity){
					((SearchDailyReportActivity) context).dailyCommentEnd();
				}else if(context instanceof LoginMainActivity){
					((LoginMainActivity)context).dailyCommentEnd();
				}
			} catch (Exception e) {
			}
		}
	}
}
