/*
 * Supplies the pages of a ViewPager listing visit plans, one page per visit. Each page shows the
 * 1-based index and customer name, a state label and a content line, plus visit, navi and detail
 * areas. Clicks go through VisitClickListener, NaviClickListener and DetailClickListener to the
 * public OnVisitActionListener as onEditClick, onDeleteClick and onDetailClick, and the visit and
 * navi areas carry the page position as a tag for those callbacks. Which areas show depends on
 * visit state, on whether the plan date is before today, and on canEdit.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的拜访/拜访计划列表PagerAdapter
 * 
 */
public class VisitPlanPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private ArrayList<SeniorVisitInfo> visits;
	public OnVisitActionListener listener;
	private Context context;
	/**
	 * Midnight at the start of the day the adapter was built. It is never refreshed, so a pager
	 * kept open past midnight still compares against the old day.
	 */
	private Date today;

	public VisitPlanPagerAdapter(Context context,
			ArrayList<SeniorVisitInfo> visits) {
		// 今天日期
		Calendar calendar = Calendar.getInstance();
		// Formatting and then parsing drops the time of day, so 2:30 pm becomes 00:00 of that day
		// and a plan dated the same day is not before it.
		String time = String.format("%04d-%02d-%02d", calendar
				.get(Calendar.YEAR), calendar
				.get(Calendar.MONTH) + 1, calendar.get(
				Calendar.DAY_OF_MONTH));

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		try {
			today = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		this.context = context;
		this.visits = visits;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListener(OnVisitActionListener listener) {
		this.listener = listener;
	}

	public void setVisits(ArrayList<SeniorVisitInfo> visits) {
		this.visits = visits;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return visits.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE rebuilds every page on notifyDataSetChanged, which reruns the overdue
		// check against today.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final SeniorVisitInfo info = visits.get(position);
		View view = inflater.inflate(R.layout.visit_senior_plan_mag_vp_item,
				container, false);
		TextView tv_customername = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_customername);// 客户名称
		TextView tv_type = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_type);// 拜访状态类型
		TextView tv_content = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_content);// 拜访内容
		// The tag is "content" plus the position, for example "content3" on the fourth page.
		tv_content.setTag("content" + position);
		RelativeLayout relay_visit = (RelativeLayout) view
				.findViewById(R.id.visit_senior_planmap_relay_visit);// 立即拜访
		// VisitClickListener reads this position tag back and passes it as pos to onEditClick.
		relay_visit.setTag(position);
		relay_visit.setOnClickListener(new VisitClickListener(this, info));
		RelativeLayout relay_navi = (RelativeLayout) view
				.findViewById(R.id.visit_senior_planmap_relay_navi);// 编辑
		// NaviClickListener reads this back and passes it as pos to onDeleteClick.
		relay_navi.setTag(position);
		TextView tv_navi = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_navi);
		relay_navi.setOnClickListener(new NaviClickListener(this, info));
		View view_rightline = view
				.findViewById(R.id.visit_senior_planmap_view_rightline);// 右边线
		View view_leftline = view
				.findViewById(R.id.visit_senior_planmap_view_leftline);// 左边线
		RelativeLayout relay_detail = (RelativeLayout) view
				.findViewById(R.id.visit_senior_planmap_relay_detail);// 详情
		TextView tv_detail = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_detail);// 详情

		relay_detail.setOnClickListener(new DetailClickListener(this, info));

		tv_customername.setText((position + 1) + "." + info.cmName);
		String type = "";
		// Only visitType "1" is styled; any other type keeps the layout's defaults and an empty
		// label.
		if ("1".equals(info.visitType)) {// 拜访计划
			if ("1".equals(info.visitStatus)) {// 1 执行状态0：未拜访，1：已拜访，2：已失落
				if ("1".equals(info.isFinished)) {// 0未完成 1已完成
					type = context.getString(R.string.visited);// 已拜访
					tv_type.setTextColor(Color.rgb(81, 189, 137));
				} else {// 正在拜访中，显示蓝色
					type = context.getString(R.string.visiting);// 正在拜访
					tv_type.setTextColor(Color.rgb(107, 171, 2273));
				}
				// 计划内容
				if (!TextUtils.isEmpty(info.planContent)) {
					tv_content.setText(context
							.getString(R.string.plan_content_2) + info.planContent);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					tv_content.setVisibility(View.INVISIBLE);
				}
				// Visited or in-progress plans hide the visit and navi areas and both divider
				// lines, leaving only the detail area.
				relay_visit.setVisibility(View.GONE);
				view_rightline.setVisibility(View.GONE);
				view_leftline.setVisibility(View.GONE);
				relay_navi.setVisibility(View.GONE);
			} else if ("2".equals(info.visitStatus)) { // 失落
				// 失落原因
				type = context.getString(R.string.lost);// 失落
				tv_type.setTextColor(Color.rgb(245, 86, 76));
				if (!TextUtils.isEmpty(info.lostReason)) {
					tv_content.setText(context.getString(R.string.lost_reason)
							+ "：" + info.lostReason);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					tv_content.setVisibility(View.INVISIBLE);
				}
				relay_visit.setVisibility(View.GONE);
				view_rightline.setVisibility(View.GONE);
				view_leftline.setVisibility(View.GONE);
				relay_navi.setVisibility(View.GONE);
			} else if ("0".equals(info.visitStatus)) { // 未拜访
				type = context.getString(R.string.unvisit);// 未拜访
				tv_type.setTextColor(Color.rgb(255, 121, 10));
				// 计划内容
				if (!TextUtils.isEmpty(info.planContent)) {
					tv_content.setText(context
							.getString(R.string.plan_content_2) + info.planContent);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					tv_content.setVisibility(View.INVISIBLE);
				}
				// A plan is overdue when its date is strictly before today's midnight; an empty or
				// unparsable date counts as not overdue.
				String planDate = info.planDate;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				boolean before = false;
				try {
					if (!TextUtils.isEmpty(planDate)) {
						before = simpleDateFormat.parse(planDate).before(today);// 是否过期
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A plan dated yesterday with canEdit "1" hides the buttons, and one dated today
				// with canEdit "1" shows them. Any canEdit other than "1", including null, hides
				// them.
				if (before || !"1".equals(info.canEdit)) {// 过期或无编辑权限时隐藏操作按钮
					relay_visit.setVisibility(View.GONE);
					view_rightline.setVisibility(View.GONE);
					view_leftline.setVisibility(View.GONE);
					relay_navi.setVisibility(View.GONE);
				} else {
					relay_visit.setVisibility(View.VISIBLE);
					view_rightline.setVisibility(View.VISIBLE);
					view_leftline.setVisibility(View.VISIBLE);
					relay_navi.setVisibility(View.VISIBLE);
				}
			} else {
				// An unknown visitStatus only sets the generic plan label.
				type = context.getString(R.string.visit_str_visitplan);
			}
		}

		tv_type.setText(type);
		// The inflated view is both added and returned, because isViewFromObject and destroyItem
		// rely on that same object.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * The only outlet for page actions; each callback fires only while a listener is set.
	 */
	public interface OnVisitActionListener {

		void onEditClick(SeniorVisitInfo info, int pos);

		void onDeleteClick(SeniorVisitInfo info, int pos);

		void onDetailClick(SeniorVisitInfo info);
	}

}
