/*
 * Supplies the pages of a ViewPager shown over a map, one page per visit in the list. Each page
 * shows the 1-based index and customer name, plus a state label and content line chosen by
 * visitType, visitStatus and isFinished. Up to three action areas send their clicks to
 * PlanMapItemClickListener, PlanMapNaviClickListener and PlanMapDetailClickListener, which read
 * the package-private context, naviListener, selectListener, selected and canRevoke fields. Pages
 * are built from scratch on each instantiate, and getItemPosition forces a rebuild on every
 * notifyDataSetChanged.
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

import java.util.ArrayList;

/**
 * 我的拜访/地图浮动框ViewPager
 * 
 */
public class VisitPlanMapPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference. setVisits swaps it without notifying, so callers must call
	 * notifyDataSetChanged afterwards for the pager to see the change.
	 */
	private ArrayList<SeniorVisitInfo> visits;
	Context context;
	OnItemClickListener naviListener;
	public OnItemClickListener selectListener;
	/**
	 * The last visit passed through the start-visit branch of PlanMapItemClickListener; this class
	 * never clears it.
	 */
	public SeniorVisitInfo selected;
    /**
     * Sent as the "ischexiao" extra to both screens opened from the visit button.
     */
    public boolean canRevoke;
	public VisitPlanMapPagerAdapter(Context context,
			ArrayList<SeniorVisitInfo> visits, boolean canRevoke) {
		this.context = context;
		this.visits = visits;
        this.canRevoke = canRevoke;
		// context must be an Activity, because the click listeners cast it to Activity.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setNaviListener(OnItemClickListener naviListener) {
		this.naviListener = naviListener;
	}

	public void setVisits(ArrayList<SeniorVisitInfo> visits) {
		this.visits = visits;
	}

	public void setSelectListener(OnItemClickListener selectListener) {
		this.selectListener = selectListener;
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
		// POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
		// so the labels and buttons follow the current list.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final SeniorVisitInfo info = visits.get(position);
		View view = inflater.inflate(R.layout.visit_senior_planmap_viewpager_item, container,
				false);
		TextView tv_customername = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_customername);// 客户名称
		TextView tv_type = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_type);// 拜访状态类型
		TextView tv_content = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_content);// 拜访内容
		// Each tag is "content" or "distance" plus the position, for example "distance2" on the
		// third page, so these views can be looked up by tag.
		tv_content.setTag("content" + position);
		TextView tv_distance = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_distance);// 距离当前位置多远
		tv_distance.setTag("distance" + position);
		// The distance line starts hidden, and nothing in this class shows it again.
		tv_distance.setVisibility(View.GONE);
		RelativeLayout relay_visit = (RelativeLayout) view
				.findViewById(R.id.visit_senior_planmap_relay_visit);// 立即拜访
		TextView tv_visit = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_visit);
		relay_visit
				.setOnClickListener(new PlanMapItemClickListener(this, info));
		RelativeLayout relay_navi = (RelativeLayout) view
				.findViewById(R.id.visit_senior_planmap_relay_navi);// 导航
		TextView tv_navi = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_navi);
		relay_navi.setOnClickListener(new PlanMapNaviClickListener(this, info));
		View view_rightline = view
				.findViewById(R.id.visit_senior_planmap_view_rightline);// 右边线
		RelativeLayout relay_detail = (RelativeLayout) view
				.findViewById(R.id.visit_senior_planmap_relay_detail);// 详情
		TextView tv_detail = (TextView) view
				.findViewById(R.id.visit_senior_planmap_tv_detail);// 详情
		relay_detail.setOnClickListener(new PlanMapDetailClickListener(this,info));

		// The position is shown 1-based, so page 0 of a customer named A reads "1.A".
		tv_customername.setText((position + 1) + "." + info.cmName);

		String type = "";
		// visitType "1" and "3" branch the same way on visitStatus. "1" shows visited or in
		// progress by isFinished, with visitContent. "2" shows the lost reason. "0" shows
		// planContent and is the only state that makes the detail area visible. Any other status
		// only sets a generic label.
		if ("1".equals(info.visitType)) {// 拜访计划
			if ("1".equals(info.visitStatus)) {// 1 执行状态0：未到访，1：已拜访，2：已失落
				if ("1".equals(info.isFinished)) {// 0未完成 1已完成
					type = context.getString(R.string.plan_visited);
					tv_type.setTextColor(Color.rgb(81, 189, 137));
				} else {// 正在拜访中，显示蓝色
					type = context.getString(R.string.plan_visiting);
					tv_type.setTextColor(Color.rgb(107, 171, 2273));
				}
				// 计划内容
				if (!TextUtils.isEmpty(info.visitContent)) {
					tv_content.setText(context
							.getString(R.string.label_visit_14) + "：" + info.visitContent);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the content line's space when there is no
					// text.
					tv_content.setVisibility(View.INVISIBLE);
				}
				// The button text changes with the state, but PlanMapItemClickListener opens the
				// record detail screen in every state except "0".
				tv_visit.setText(context.getString(R.string.visit_desc));

				view_rightline.setVisibility(View.GONE);
				tv_detail.setVisibility(View.GONE);
				relay_detail.setVisibility(View.GONE);
			} else if ("2".equals(info.visitStatus)) { // 失落
				// 失落原因
				type = context.getString(R.string.plan_lost);
				tv_type.setTextColor(Color.rgb(245, 86, 76));
				if (!TextUtils.isEmpty(info.lostReason)) {
					tv_content.setText(context.getString(R.string.lost_reason)
							+ "：" + info.lostReason);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					tv_content.setVisibility(View.INVISIBLE);
				}
				tv_visit.setText(context.getString(R.string.lost_desc));
				view_rightline.setVisibility(View.GONE);
				tv_detail.setVisibility(View.GONE);
				relay_detail.setVisibility(View.GONE);
			} else if ("0".equals(info.visitStatus)) { // 0:未到访
				type = context.getString(R.string.plan_unvisit);// 未拜访
				tv_type.setTextColor(Color.rgb(255, 121, 10));
				// 计划内容
				if (!TextUtils.isEmpty(info.planContent)) {
					tv_content.setText(context
							.getString(R.string.plan_content_2) + info.planContent);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					tv_content.setVisibility(View.INVISIBLE);
				}
				tv_visit.setText(context.getString(R.string.visit));
				view_rightline.setVisibility(View.VISIBLE);
				tv_detail.setVisibility(View.VISIBLE);
				relay_detail.setVisibility(View.VISIBLE);
			} else {
				// For an unknown visitStatus only the label is set; the content line and action
				// areas keep the inflated layout's settings.
				type = context.getString(R.string.visit_str_visitplan);
			}
		} else if ("2".equals(info.visitType)) {// 自由拜访
			if ("1".equals(info.isFinished)) {// 0未完成 1已完成
				type = context.getString(R.string.temp_visited);
				tv_type.setTextColor(Color.rgb(81, 189, 137));
			} else {// 正在拜访中，显示蓝色
				type = context.getString(R.string.temp_visiting);
				tv_type.setTextColor(Color.rgb(107, 171, 2273));
			}
			// 计划内容
			if (!TextUtils.isEmpty(info.visitContent)) {
				tv_content.setText(context
						.getString(R.string.label_visit_14) + "：" + info.visitContent);
				tv_content.setVisibility(View.VISIBLE);
			} else {
				tv_content.setVisibility(View.INVISIBLE);
			}
			tv_visit.setText(context.getString(R.string.visit_desc));

			view_rightline.setVisibility(View.GONE);
			tv_detail.setVisibility(View.GONE);
			relay_detail.setVisibility(View.GONE);
		} else if ("3".equals(info.visitType)) {// 路线拜访
			if ("1".equals(info.visitStatus)) {// 1 执行状态0：未拜访，1：已拜访，2：已失落
				if ("1".equals(info.isFinished)) {// 0未完成 1已完成
					type = context.getString(R.string.route_visited);
					tv_type.setTextColor(Color.rgb(81, 189, 137));
				} else {// 正在拜访中，显示蓝色
					type = context.getString(R.string.route_visiting);
					tv_type.setTextColor(Color.rgb(107, 171, 2273));
				}
				// 计划内容
				if (!TextUtils.isEmpty(info.visitContent)) {
					tv_content.setText(context
							.getString(R.string.label_visit_14) + "：" + info.visitContent);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					tv_content.setVisibility(View.INVISIBLE);
				}
				tv_visit.setText(context.getString(R.string.visit_desc));

				view_rightline.setVisibility(View.GONE);
				tv_detail.setVisibility(View.GONE);
				relay_detail.setVisibility(View.GONE);
			} else if ("2".equals(info.visitStatus)) { // 失落
				// 失落原因
				type = context.getString(R.string.route_lost);
				tv_type.setTextColor(Color.rgb(245, 86, 76));
				if (!TextUtils.isEmpty(info.lostReason)) {
					tv_content.setText(context.getString(R.string.lost_reason)
							+ "：" + info.lostReason);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					tv_content.setVisibility(View.INVISIBLE);
				}
				tv_visit.setText(context.getString(R.string.lost_desc));
				view_rightline.setVisibility(View.GONE);
				tv_detail.setVisibility(View.GONE);
				relay_detail.setVisibility(View.GONE);
			} else if ("0".equals(info.visitStatus)) {// 0:未到访
				type = context.getString(R.string.route_unvisit);// 未拜访
				tv_type.setTextColor(Color.rgb(255, 121, 10));
				// 计划内容
				if (!TextUtils.isEmpty(info.planContent)) {
					tv_content.setText(context
							.getString(R.string.plan_content_2) + info.planContent);
					tv_content.setVisibility(View.VISIBLE);
				} else {
					tv_content.setVisibility(View.INVISIBLE);
				}
				tv_visit.setText(context.getString(R.string.visit));
				view_rightline.setVisibility(View.VISIBLE);
				tv_detail.setVisibility(View.VISIBLE);
				relay_detail.setVisibility(View.VISIBLE);
			} else {
				type = context.getString(R.string.visit_str_routeplan);
			}
		} else {
			// Any other visitType, including null, only sets the other_visit label.
			type = context.getString(R.string.other_visit);
		}

		tv_type.setText(type);
		// The page must be added here and the same view returned, because isViewFromObject
		// compares by equality and destroyItem removes that object.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	public interface OnItemClickListener {
		void onClick(SeniorVisitInfo info);
	}

}
