/*
 * Binds a list of daily reports to row views, and handles the actions a reader can take from each
 * row. getView fills each recycled row from the ReportItem at its index and from three maps keyed
 * by report id: comments, likers, and the current user's likes. It also attaches listener objects
 * that call back into this adapter. When hosted by NewPersonInfoActivity the adapter switches to a
 * personal-timeline layout that groups rows under day and month labels instead of avatars. Score
 * changes come back through CommentCallback or onScoreChanged. These update the report list and
 * the score cache, and then ask whichever host activity owns the context to refresh.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.NewPersonInfoActivity;
import com.wellavan.lightapp.dailyreport.SearchDailyReportActivity;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.view.CustomGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Row adapter whose shown state comes from the reports list plus the comment, liker and liked
 * maps. Replacing a map does not redraw the list by itself; only setData calls
 * notifyDataSetChanged.
 */
public class DailyReportAdapter3 extends BaseAdapter {

	/**
	 * Backing list; getCount, getItem and every bind index straight into it, so positions are
	 * indexes into this list.
	 */
	ArrayList<ReportItem> reports;
	Handler handler;
	/**
	 * Static, so the value is shared by every adapter instance rather than held per list.
	 */
	static long lastClickTime;
	CommentDialogFragment commentManager;
	HashMap<String, ArrayList<CommentInfo>> commentsMap;
	int selectedIndex;
	private TextView copyText;
	private LinearLayout copyLayout;
	PopupWindow popup;
	
	/**
	 * Overwritten on every getView call with the comments of the row being bound, so it only
	 * reflects the most recently bound row.
	 */
	private ArrayList<CommentInfo> currentComments;
	public CustomListview listView;	// 日报列表
	/**
	 * Index read by CommentCallback.onPositionSelected to find which report a score applies to; it
	 * must be set before that callback fires.
	 */
	int position;
	/**
	 * 点赞人信息，key为报告ID，value为点赞人数组
	 */
	HashMap<String, ArrayList<ReportLiker>> supportsMap;
	
	/**
	 * 是否本人已点赞
	 */
	HashMap<String, String> likedMap;
	Context context;
	ConfirmDialog loadingDialog;
	
	private List<HashMap<String, Object>> extraList;
	
	// 个人日报mode
	private LinearLayout.LayoutParams listParams;
	/**
	 * Chosen once in initData from the context type and never changed afterwards.
	 */
	private boolean personInfoMode = false;
	
	private CommentCallback callback;//浮层点击回调
	private SimpleDateFormat dateFormat;
	
	public DailyReportAdapter3(Context context, ArrayList<ReportItem> reports) {
		initData(context, reports, null);
	}
	
	public DailyReportAdapter3(Context context, ArrayList<ReportItem> reports, List<HashMap<String, Object>> extraList) {
		initData(context, reports, extraList);
	}
	
	/**
	 * Builds the full-screen copy popup only on the first call and reuses it afterwards. The click
	 * listeners are re-attached on each show so they act on the view passed this time.
	 */
	void showCopyPopup(Context context, View view) {
		if(popup == null) {
			View popupview = ((LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.daily_popup_copy, null);
			copyLayout = (LinearLayout) popupview.findViewById(R.id.id_daily_ll_copy);
			copyText = (TextView) popupview.findViewById(R.id.id_daily_tv_copy);
			popup = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		//默认能够被聚集
		popup.setFocusable(true);
		//点击屏幕之外的时候能被处理
		popup.setOutsideTouchable(true);
		//设置一个透明的背景
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);
		copyLayout.setOnClickListener(new PopupDismissListener(this));
		copyText.setOnClickListener(new CopyTextClickListener(this, view, context));
	}
	
	/**
	 * Shared by both constructors. It must run before any binding because getView reads likedMap,
	 * supportsMap, commentsMap and dateFormat without null checks.
	 */
	private void initData(Context context, ArrayList<ReportItem> reports, List<HashMap<String, Object>> extraList) {
		this.context = context;
		this.extraList = extraList;
		callback = new CommentCallback();
		if(this.context instanceof NewPersonInfoActivity) {
			personInfoMode = true;
			// listParams is created only in personal mode, and getView touches it only in that
			// mode's branch. In the other mode it stays null.
			listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		} else {
			personInfoMode = false;
		}
		this.reports = reports;
		// One dialog fragment serves every row. Its callback is this adapter's CommentCallback, so
		// dialog results flow back through onRemoveSelected and onPositionSelected.
		commentManager = new CommentDialogFragment();
		commentManager.setCallback(callback);
		commentsMap = new HashMap<String, ArrayList<CommentInfo>>();
		supportsMap = new HashMap<String, ArrayList<ReportLiker>>();
		likedMap = new HashMap<String, String>();
		// Pattern matches the 19-character createTime strings that getView checks before parsing.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		initHandler();
	}
	
	private void initHandler() {
		handler = new RefreshHandler(this);
	}
	
	class CommentCallback implements OperateCallback {

		@Override
		public void onRemoveSelected() {
			// The host is picked by runtime type; a context matching none of the three classes
			// gets no refresh.
			if(context instanceof NewPersonInfoActivity) {
				((NewPersonInfoActivity)context).refreshList();
				((NewPersonInfoActivity)context).needRefresh = true;
			}else if(context instanceof SearchDailyReportActivity){
				((SearchDailyReportActivity)context).refreshList();
			}else if(context instanceof LoginMainActivity) {
				((LoginMainActivity)context).dailyCommentEnd();
			}
		}

		@Override
		public void onPositionSelected(int position) {
			try{
				if(position > 0){					
					// The new score is written to the in-memory item, then to the cache, then onto
					// the row's bar if that row is currently laid out.
					reports.get(DailyReportAdapter3.this.position).score = String.valueOf(position);
					ReportCache.getInstance(context).updateScore(reports.get(DailyReportAdapter3.this.position).id, String.valueOf(position));
					// The tag is the text scoreRatbar, then the report id, then the index, with no
					// separator. For id "r7" at index 3 it becomes "scoreRatbarr73", matching the
					// tag getView sets on an unscored bar.
					RatingBar bar = (RatingBar)listView.findViewWithTag("scoreRatbar" + reports.get(DailyReportAdapter3.this.position).id+ DailyReportAdapter3.this.position);
					if(bar != null) {
						bar.setVisibility(View.VISIBLE);
						bar.setRating(position);
					}
				}							
				if(context instanceof NewPersonInfoActivity){
					((NewPersonInfoActivity)context).refreshList();
					((NewPersonInfoActivity)context).needRefresh = true;
				}else if(context instanceof SearchDailyReportActivity){
					((SearchDailyReportActivity)context).refreshList();
				}else if(context instanceof LoginMainActivity) {
					((LoginMainActivity)context).dailyCommentEnd();
				}			
			}catch (Exception e) {
				
			}
		}
		
	}
	
	/**
	 * Same update path as onPositionSelected, but the index comes from the caller instead of the
	 * position field. A score of zero or less skips the update and only refreshes the host.
	 */
	public void onScoreChanged(int score, int selectedIndex){
		if(score > 0){					
			reports.get(selectedIndex).score = String.valueOf(score);
			ReportCache.getInstance(context).updateScore(reports.get(selectedIndex).id, String.valueOf(score));
			// Only bars bound with no score carry this tag, so a row that already showed a score
			// is not found here and keeps its old rating until rebound.
			RatingBar bar = (RatingBar)listView.findViewWithTag("scoreRatbar" + reports.get(selectedIndex).id + selectedIndex);
			if(bar != null) {
				bar.setVisibility(View.VISIBLE);
				bar.setRating(score);
			}
		}							
		if(context instanceof NewPersonInfoActivity){
			((NewPersonInfoActivity)context).refreshList();
		}else if(context instanceof SearchDailyReportActivity){
			((SearchDailyReportActivity)context).refreshList();
		}else if(context instanceof LoginMainActivity) {
			((LoginMainActivity)context).dailyCommentEnd();
		}			
	}
	
	/** 
	 * @Description:向评论输入框追加文本
	 */
	public void setKeyword(String keyword){
		commentManager.appendText(keyword);
	}
	
	/**
	 * The only setter that redraws the list; the map setters below rely on a later refresh to
	 * become visible.
	 */
	public void setData(ArrayList<ReportItem> reports){
		this.reports = reports;
		
		this.notifyDataSetChanged();
	}

	public void setCommentMap(HashMap<String, ArrayList<CommentInfo>> commentsMap){
		this.commentsMap = commentsMap;
	}
	
	// 处理点赞信息
	public void setSupportMap(HashMap<String, ArrayList<ReportLiker>> supportsMap){
		
		this.supportsMap = supportsMap;
	}
	
	public void setLikedMap(HashMap<String, String> likedMap){
		this.likedMap = likedMap;
	}
	
	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain indexes, so they change whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered. The holder caches every
		// child lookup, and later binds reuse it through the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.daily_listview_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.divider = convertView.findViewById(R.id.id_view_divider);
			holder.avatar = (ImageView)convertView.findViewById(R.id.imageView_item);//头像
			holder.dayText = (TextView)convertView.findViewById(R.id.tv_item_day);//天
			holder.monthText = (TextView)convertView.findViewById(R.id.tv_item_month);//月份
			holder.nameText = (TextView) convertView.findViewById(R.id.tvItemName);//名字
			holder.deptText = (TextView) convertView.findViewById(R.id.tvItemDept);//部门
			
			holder.redirectText = (TextView)convertView.findViewById(R.id.tweet_redirect);//转发标记
			holder.scoreBar = (RatingBar)convertView.findViewById(R.id.score_ratingBar);//日报评分
			holder.contentText = (TextView)convertView.findViewById(R.id.tvItemContent);//日报内容
			holder.bizAreaLayout = (LinearLayout) convertView.findViewById(R.id.ll_bizArea);//业务区域
			holder.imageGrid = (CustomGridView)convertView.findViewById(R.id.gridview_main_weibo_image);//图片显示
			holder.dateText = (TextView)convertView.findViewById(R.id.tvItemDate);//日期
			holder.formText = (TextView)convertView.findViewById(R.id.tweet_form);//数据来自
			holder.deleteText = (TextView)convertView.findViewById(R.id.tvItemDel);//删除按钮
			holder.supportIcon = (ImageView)convertView.findViewById(R.id.id_img_support);//点赞
			holder.commentIcon = (ImageView)convertView.findViewById(R.id.id_img_comment);//评论
			// Forced visible once when the row is inflated; no later bind hides it.
			holder.commentIcon.setVisibility(View.VISIBLE);
			holder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.ll_location);//位置
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_location_text);//位置文本
			holder.commentListLayout = (LinearLayout)convertView.findViewById(R.id.ll_commentlist);//评论列表
			holder.controlLayout = (LinearLayout)convertView.findViewById(R.id.ll_controlArea);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final String rId = reports.get(position).id;
		String rTime = reports.get(position).createTime.trim();
		// Hidden on every bind because recycled rows may still show a previous department. It is
		// shown again below only when a non-empty name is found.
		holder.deptText.setVisibility(View.GONE);
		// 非个人日报情况
		if(!personInfoMode ) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.avatar.setVisibility(View.VISIBLE);//头像
			holder.dayText.setVisibility(View.GONE);//天
			holder.monthText.setVisibility(View.GONE);//月份
			holder.formText.setVisibility(View.VISIBLE);//数据来自
			holder.controlLayout.setPadding(CommonUtils.dipToPx(context, 12.0f), 0, 0, 0);
			final String modelId = reports.get(position).userId;
			final String avatarUrl;
			// The offline employee record decides the avatar source. Found: the URL is built from
			// the view base URL, the user id twice and the face timestamp. Not found: the report's
			// own faceUrl is used.
			ContactInfo contact= OfflineDataQuery.getInstance(context).findEmployee(modelId);
			if(contact != null && contact.id != null) {
				String deptname = OfflineDataQuery.getInstance(context).getDeptName(contact.deptId);
				if(!TextUtils.isEmpty(deptname)){
					holder.deptText.setVisibility(View.VISIBLE);
					holder.deptText.setText(deptname);
				}
				avatarUrl = LoginSettings.getInstance().getViewUrl(context)
						+ "/" + modelId + "/face/"
						+ modelId + "_small.jpg?timestamp=" + contact.faceTimestamp;
			} else {
				avatarUrl =  reports.get(position).faceUrl;
			}
			//头像及点击事件
			CommonUtils.loadImage(context,holder.avatar, avatarUrl);//头像
			holder.avatar.setOnClickListener(new OpenPersonInfoListener(this, position));
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setOnClickListener(new OpenPersonDetailListener(this, position));
			holder.nameText.setText(DailyReportUtil.highlightMarks(reports.get(position).userName, extraList));//名字
		} else {
			//个人日报隐藏头像
			holder.divider.setVisibility(View.VISIBLE);
			holder.avatar.setVisibility(View.GONE);//头像
			holder.formText.setVisibility(View.GONE);
			holder.controlLayout.setPadding(CommonUtils.dipToPx(context, 85.0f), 0, 0, 0);
			// Day and month labels need the full yyyy-MM-dd HH:mm:ss shape. Characters 0–9 are the
			// date, 5–6 the month and 8–9 the day.
			if(rTime!=null && rTime.length() >=19){
				if(position>0){
					String nTime = reports.get(position -1).createTime.trim();
					if(nTime !=null && nTime.length() >=19){
						// Same calendar date as the previous row: the labels go INVISIBLE so they
						// keep their space, and the divider is indented, making the rows read as
						// one day's group.
						if(rTime.substring(0, 10).equals(nTime.substring(0, 10))){
							holder.dayText.setVisibility(View.INVISIBLE);//天
							holder.monthText.setVisibility(View.INVISIBLE);//月份
							listParams.setMargins(CommonUtils.scaleX(85), 0, 0, 0);
							holder.divider.setLayoutParams(listParams);
							holder.dayText.setText("20");//天
							holder.monthText.setText("11月");//月份
						}else{
							holder.dayText.setVisibility(View.VISIBLE);//天
							holder.monthText.setVisibility(View.VISIBLE);//月份
							listParams.setMargins(0, 0, 0, 0);
							holder.divider.setLayoutParams(listParams);
							holder.dayText.setText(rTime.substring(8, 10));//天
							holder.monthText.setText(rTime.substring(5, 7).concat("月"));//月份
						}
					}else{
						holder.dayText.setVisibility(View.INVISIBLE);//天
						holder.monthText.setVisibility(View.INVISIBLE);
                        listParams.setMargins(0, 0, 0, 0);
                        holder.divider.setLayoutParams(listParams);                            
                        holder.dayText.setText("20");//天
                        holder.monthText.setText("11月");
					}
				}else{
					holder.dayText.setVisibility(View.VISIBLE);//天
					holder.monthText.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					holder.dayText.setText(rTime.substring(8, 10));//天
					holder.monthText.setText(rTime.substring(5, 7).concat("月"));
				}
			}else{
				holder.dayText.setVisibility(View.INVISIBLE);
				holder.monthText.setVisibility(View.INVISIBLE);
				listParams.setMargins(0, 0, 0, 0);
				holder.divider.setLayoutParams(listParams);
				holder.dayText.setText("20");//天
				holder.monthText.setText("11月");
			}
			holder.nameText.setVisibility(View.INVISIBLE);
		}
		// Applied after both mode branches, so the first row never shows a divider whatever those
		// branches set.
		if(position == 0){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		// 评分处理
		if("2".equals(reports.get(position).type)
				|| "3".equals(reports.get(position).type) 
				|| "100".equals(reports.get(position).type)) {
			holder.scoreBar.setVisibility(View.GONE);//评分
		} else {
			// A score that is missing or not a number parses to 0 and counts as unscored.
			int score = CommonUtils.parseIntOr(reports.get(position).score, 0);
			if(score > 0) {
				holder.scoreBar.setVisibility(View.VISIBLE);
				holder.scoreBar.setIsIndicator(true);
				holder.scoreBar.setRating(score);
			} else {
				holder.scoreBar.setVisibility(View.GONE);
				// Only unscored rows are tagged, so the score callbacks can locate this bar later
				// by report id and index.
				holder.scoreBar.setTag("scoreRatbar" + reports.get(position).id+position);
			}
		}
		
		holder.redirectText.setText(reports.get(position).forwardName);//转发人名字
		// The summary area gets different numeric arguments in the two modes; everything else in
		// the call is the same.
		if(!personInfoMode) {
			DailyReportUtil.showSummaryItems(context, holder.bizAreaLayout, reports.get(position).summary, 24, 3);
		}else{
			DailyReportUtil.showSummaryItems(context, holder.bizAreaLayout, reports.get(position).summary, 64, 3);
		}
		// The content is passed through highlightText using the report's highlight range, then
		// shown as rich text alongside extraList.
		DailyReportUtil.setRichText(context, holder.contentText, 
				DailyReportUtil.highlightText(reports.get(position).content, 
						reports.get(position).highlightStart, reports.get(position).highlightEnd).toString(), extraList, false,reports.get(position).id,position);
		holder.contentText.setOnLongClickListener(new ItemLongClickListener(this));
		String nextTime = "";
		if(rTime!=null && rTime.length() >=19){
			if(position+1<reports.size()){
				nextTime = reports.get(position+1).createTime.trim();
			}
			String showTime = "";
			// The top row shows the just-now string when its createTime equals the next row's.
			// Otherwise the time is formatted relative to the current clock.
			if(position == 0 && rTime.equals(nextTime)){
				showTime = context.getString(R.string.just_now);
			}else{
				try {
					Date postTime = dateFormat.parse(rTime);
					Calendar currentCalendar = Calendar.getInstance();
					Calendar reportCalendar = Calendar.getInstance();
					reportCalendar.setTime(postTime);
					showTime = DailyReportUtil.formatRelativeTime(currentCalendar, reportCalendar);
				}catch (Exception e) {
				}
			}
			holder.dateText.setText(showTime);//时间 
		}
		// The source code maps 1 to iPhone, 2 to Android and 3 to web. Anything else, including a
		// value that is not a number (which parses to 0), clears the text.
		int come = CommonUtils.parseIntOr(reports.get(position).source, 0);
		if(come == 1){
			holder.formText.setText(context.getText(R.string.come_iphone));//来自
		}else if(come == 2){
			holder.formText.setText(context.getText(R.string.come_android));
		}else if(come == 3){
			holder.formText.setText(context.getText(R.string.come_web));
		}else{
			holder.formText.setText("");
		}
		
		// 显示点赞
		//点赞点击事件
		holder.supportIcon.setOnClickListener(new ToggleStatusClickListener(this, position));
		// Only the presence of the report id as a key matters; the stored value is not read.
		if(likedMap.containsKey(rId)){
			holder.supportIcon.setImageResource(R.drawable.daily_img_support_p);
		}else{
			holder.supportIcon.setImageResource(R.drawable.daily_img_support_n);
		}
		//弹出评论框
		holder.commentIcon.setOnClickListener(new ShowDialogClickListener(this, position));
		
		//显示地点 
		String location = reports.get(position).location;
		if(!TextUtils.isEmpty(location)){
			holder.locationLayout.setVisibility(View.VISIBLE);
			holder.locationText.setText(location);
		} else {
			holder.locationLayout.setVisibility(View.GONE);
		}
		//显示图片
	    if(reports.get(position).images.size()>0){
			holder.imageGrid.setVisibility(View.VISIBLE);
			// A fresh ImageGridAdapter is built on every bind, so the grid always reflects this
			// row's report.
			ImageGridAdapter imageAdapter = new ImageGridAdapter(context, reports.get(position));
			holder.imageGrid.setAdapter(imageAdapter);
		}else{
			holder.imageGrid.setVisibility(View.GONE);
		}
		//显示评论
		holder.commentListLayout.removeAllViews();
				ArrayList<ReportLiker> supps = null;
				supps = supportsMap.get(rId);
				// A missing liker entry becomes an empty list, so the size checks below need no
				// null test.
				if(supps == null){
					supps = new ArrayList<ReportLiker>();
				}
				currentComments = commentsMap.get(rId);
				
				//删除日报按钮
				final String myUserId = LoginSettings.getInstance().getUserId(context);
				// Delete is offered only when every condition holds. The score bar must be hidden
				// (no score, or type 2, 3 or 100). The report must be the current user's. It must
				// have no likers and no comments. Its type must be 1, 5, 6 or 2.
				if(holder.scoreBar.getVisibility() != View.VISIBLE 
						&& myUserId.equals(reports.get(position).userId) 
						&& supps.size()==0 
						&& (currentComments == null || currentComments.size() <= 0)
						&& ("1".equals(reports.get(position).type) 
								|| "5".equals(reports.get(position).type)
								|| "6".equals(reports.get(position).type)
								|| "2".equals(reports.get(position).type))) {
					holder.deleteText.setVisibility(View.VISIBLE);
					holder.deleteText.setOnClickListener(new DeleteConfirmClickListener(this, position));

				} else {
					holder.deleteText.setVisibility(View.GONE);					
					// Clearing the listener stops a recycled row from keeping a delete action
					// meant for another report.
					holder.deleteText.setOnClickListener(null);					
				}
				
				if(supps.size() > 0) {
					View supportView = LayoutInflater.from(context).inflate(R.layout.daily_listview_item_support, null);
					TextView supportNameView = (TextView)supportView.findViewById(R.id.id_tv_supportname);
					DailyReportUtil.setClickableNames(context, supportNameView, supps);
					holder.commentListLayout.addView(supportView);
					// When comments follow the likers, a separator line and 8dp of bottom padding
					// keep the two blocks apart; otherwise both are removed.
					if(currentComments != null && currentComments.size() > 0) {
						supportView.findViewById(R.id.id_view_supportline).setVisibility(View.VISIBLE);
						supportView.setPadding(0, 0, 0, CommonUtils.dipToPx(context, 8.0f));
					} else {
						supportView.findViewById(R.id.id_view_supportline).setVisibility(View.GONE);
						supportView.setPadding(0, 0, 0, 0);
					}
				}
				
				if(currentComments != null && currentComments.size() > 0){
						for(int i = 0; i < currentComments.size(); i++){
							TextView row = new TextView(context);
							LinearLayout.LayoutParams commentlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							
							// Every comment except the first gets a 3dp top margin, spacing the
							// rows out without a gap above the first one.
							if(i != 0){
								commentlayoutParams.setMargins(0, CommonUtils.dipToPx(context, 3.0f), 0, 0);
							}
							
							row.setLayoutParams(commentlayoutParams);
							CommentInfo comment = currentComments.get(i);
							String weiboContent = comment.content;
							String auditName = comment.userName;
							// Despite its name, this holds the name of the user being replied to.
							String auditDate = comment.replyUserName;
							String text = "";
							SpannableStringBuilder spancom;

							// Type 3 is a reply naming two users. Both names become link spans.
							// The second name starts after the first name plus the length of the
							// zan_for_length or comment_for_length string: with a 2-character
							// first name and a 3-character string, it starts at 5.
							if ("3".equals(comment.type)) {
								text = String.format(context.getString(R.string.comment_two_say), auditName, auditDate);
								// A reply whose content is exactly the like marker uses the zan
								// format string instead of the comment format.
								if("[赞]".equals(weiboContent)){
									text = String.format(context.getString(R.string.zan), auditName, auditDate).concat(weiboContent);
									spancom = new SpannableStringBuilder(text);
									spancom.setSpan(new CommentLinkSpan(context, "toDaily_info", "", comment.userId, 0), 0, auditName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spancom.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6792")), 0, auditName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
									spancom.setSpan(new CommentLinkSpan(context, "toDaily_info", "", comment.replyUserId, 0), auditName.length() + context.getString(R.string.zan_for_length).length(), auditName.length() + context.getString(R.string.zan_for_length).length() + auditDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spancom.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6792")), auditName.length() + 2, auditName.length() + context.getString(R.string.zan_for_length).length() + auditDate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}else{
									text = text.concat(weiboContent);
									spancom = new SpannableStringBuilder(text);
									spancom.setSpan(new CommentLinkSpan(context, "toDaily_info", "", comment.userId, 0), 0, auditName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spancom.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6792")), 0, auditName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
									spancom.setSpan(new CommentLinkSpan(context, "toDaily_info", "", comment.replyUserId, 0), auditName.length() + context.getString(R.string.comment_for_length).length(), auditName.length() + context.getString(R.string.comment_for_length).length() + auditDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spancom.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6792")), auditName.length() + 2, auditName.length() + context.getString(R.string.comment_for_length).length() + auditDate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}

							} else {
								// Any other type names only its author, who gets a link span and
								// colour over the first auditName.length() characters.
								text = String.format(context.getString(R.string.comment_one_say), auditName);
								text = text.concat(weiboContent);
								spancom = new SpannableStringBuilder(text);
								spancom.setSpan(new CommentLinkSpan(context, "toDaily_info", "", comment.userId, 0), 0, auditName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								spancom.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6792")), 0, auditName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							
							// The auto-link mask is chosen before setText is called, because
							// TextView applies auto-linking when the text is set.
							if (!TextUtils.isEmpty(text) 
									&& (text.contains("http://") 
											|| text.contains("https://") 
											|| text.contains("www.") 
											|| text.contains("<a "))) {
								row.setAutoLinkMask(android.text.util.Linkify.WEB_URLS);
							} else {
								row.setAutoLinkMask(0);
							}
							
							// Smiley images are inserted into the same builder, so they sit
							// alongside the name link spans already set on it.
							DailySmileUtils.addSmiles(context, spancom, 0.6f);
							row.setMovementMethod(LinkMovementMethod.getInstance());
							row.setText(spancom);
							row.setTextColor(Color.parseColor("#333333"));
							row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dailyreport_home_adapter_comment));
							
							// Touch, click and long-click listeners are all attached to the row,
							// and each gets its own comment object rather than the shared
							// currentComments field.
							row.setOnTouchListener(new TouchHighlightListener(this, row));
							
							row.setOnClickListener(new MoreMenuClickListener(this, comment));
							
							row.setOnLongClickListener(new ItemLongClickListener(this));
							
								// A row is skipped only when its type is 3 and the whole built
								// text equals the like marker.
								if(!("3".equals(comment.type) && "[赞]".equals(text))){
									holder.commentListLayout.addView(row);
								}
						}
				}
			// The list area is shown only if likers or comments actually added children, so a row
			// with neither takes no space.
			if(holder.commentListLayout != null && holder.commentListLayout.getChildCount() > 0) {
				holder.commentListLayout.setVisibility(View.VISIBLE);
			} else {
				holder.commentListLayout.setVisibility(View.GONE);
			}
		return convertView;
	}
	
	/**
	 * Holds the child views found once at inflation. Every field is overwritten or reset on each
	 * bind, so no value carries over between reports.
	 */
	class ViewHolder {
		View divider;
		ImageView avatar;//头像
		TextView dayText;//天
		TextView monthText;//月份
		TextView nameText;//名字
		TextView deptText;//部门
		TextView redirectText;//转发标记
		RatingBar scoreBar;//评分
		TextView contentText;//日报内容
		
		LinearLayout bizAreaLayout;//业务区域
		CustomGridView imageGrid;//图片显示
		TextView dateText;//日期
		TextView formText;//数据来自
		TextView deleteText;//删除按钮
		
		ImageView supportIcon;//点赞
		ImageView commentIcon;//评论
		RelativeLayout locationLayout;//位置
		TextView locationText;//位置文本
		LinearLayout commentListLayout;//评论
		LinearLayout controlLayout;
	}

}
