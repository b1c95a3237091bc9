/*
 * Adapter for the visit-plan list: each row shows plan time, route name and a collapsible menu of
 * visit, modify, delete and detail buttons. getView picks the visible buttons from the digits in
 * the item's finishWorkRemark and tags the menu and each button with the item. One onClick handles
 * every click. Buttons pass the tagged item to their listeners, and delete first goes through a
 * ConfirmDialog. A row tap either opens details or animates the menu open or shut. Expanded rows
 * are kept as "#index#" tokens, which notifyDataSetChanged clears, and delayed tasks report the
 * item's index to positionListener after each animation.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.animation.FadeAnimation;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

import java.util.ArrayList;

public class VisitPlanAdapter2 extends BaseAdapter implements View.OnClickListener {

	/**
	 * Package-visible so the end-of-animation tasks can look up an item's current index.
	 */
	ArrayList<VisitInfo> items;
	PositionClickListener positionListener;

	/**
	 * The expand and collapse animations differ only in their last two constructor arguments,
	 * which are swapped. Their target and bottom range are set anew on each click.
	 */
	private FadeAnimation expandAnimation = new FadeAnimation(1.0f, 1.0f, 0.0f, 1.0f);
	private FadeAnimation collapseAnimation = new FadeAnimation(1.0f, 1.0f, 1.0f, 0.0f);
	private Context context;
	private String keyword = "";
	private boolean showTag = false;
	/**
	 * Stays true until a row is first expanded after the last data change; while true, getView
	 * collapses every menu whatever expandedPositions holds.
	 */
	private boolean allCollapsed = true;
	/**
	 * Each expanded index is wrapped in '#' so that "#1#" never matches inside "#11#". For
	 * example, expanding rows 2 then 5 gives "#2##5#".
	 */
	private String expandedPositions = "";

	/**
	 * Package-visible so DeleteConfirmListener2 can call it once the user confirms.
	 */
	ItemClickListener deleteListener;
	private ItemClickListener detailListener;
	private ItemClickListener visitListener;
	private ItemClickListener modifyListener;

	public void setDeleteListener(ItemClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setPositionListener(PositionClickListener positionListener) {
		this.positionListener = positionListener;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setShowTag(boolean showTag) {
		this.showTag = showTag;
	}

	public void setVisitListener(ItemClickListener visitListener) {
		this.visitListener = visitListener;
	}

	public void setDetailListener(ItemClickListener detailListener) {
		this.detailListener = detailListener;
	}

	public void setModifyListener(ItemClickListener modifyListener) {
		this.modifyListener = modifyListener;
	}

	public VisitPlanAdapter2(Context context, ArrayList<VisitInfo> items) {
		this.context = context;
		this.items = items;
		// Both animations run for 300 ms; the end tasks are posted 100 ms after that, at 400 ms.
		expandAnimation.setDuration(300);
		collapseAnimation.setDuration(300);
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
		VisitPlanHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.visit_layout_visitmanager_listitem, null);
			holder = new VisitPlanHolder();
			convertView.setTag(holder);

			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.visit_plan_rel_item);
			holder.customerName = (TextView) convertView.findViewById(R.id.visit_plan_lv_tv_customername);
			holder.content = (TextView) convertView.findViewById(R.id.visit_plan_lv_tv_content);
			holder.divider = convertView.findViewById(R.id.divier);
			holder.menuLayout = convertView.findViewById(R.id.ll_menu);
			holder.detailButton = convertView.findViewById(R.id.btnCusDetail);
			holder.visitButton = convertView.findViewById(R.id.btnVisit);
			holder.modifyButton = convertView.findViewById(R.id.btnModify);
			holder.deleteButton = convertView.findViewById(R.id.btnDelete);
			holder.tagImage = (ImageView) convertView.findViewById(R.id.ivTag);

			// The row layout carries the menu view as its tag, so a row tap reaches the menu and,
			// through the menu's own tag, the item.
			holder.itemLayout.setTag(holder.menuLayout);
			holder.itemLayout.setOnClickListener(this);
			holder.detailButton.setOnClickListener(this);
			holder.visitButton.setOnClickListener(this);
			holder.modifyButton.setOnClickListener(this);
			holder.deleteButton.setOnClickListener(this);
		} else {
			holder = (VisitPlanHolder) convertView.getTag();
		}

		// With tags shown, isFinish "0" selects the visited tag image; any other value, null
		// included, selects the unvisited one.
		if (!showTag) {
			holder.tagImage.setVisibility(View.GONE);
		} else {
			holder.tagImage.setVisibility(View.VISIBLE);
			if ("0".equals(items.get(position).isFinish)) {
				holder.tagImage.setImageResource(R.drawable.visit_visited_tag);
			} else {
				holder.tagImage.setImageResource(R.drawable.visit_unvisit_tag);
			}
		}

		String _ftTag = items.get(position).finishWorkRemark;
		// An empty remark shows only the detail button and writes "3" into the item. onClick
		// checks that value, so later row taps open details instead of the menu.
		if (TextUtils.isEmpty(_ftTag)) {
			//0拜访
			//1修改 
			//2删除
			//3详情
			holder.deleteButton.setVisibility(View.GONE);
			holder.visitButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);
			holder.detailButton.setVisibility(View.VISIBLE);
			//重置，避免进行其它操作
			items.get(position).finishWorkRemark = "3";
		} else {
			// Each digit found anywhere in the remark turns its button on. For example, "02" shows
			// visit and delete and hides modify and detail.
			if (_ftTag.contains("0")) {
				holder.visitButton.setVisibility(View.VISIBLE);
			} else {
				holder.visitButton.setVisibility(View.GONE);
			}
			if (_ftTag.contains("1")) {
				holder.modifyButton.setVisibility(View.VISIBLE);
			} else {
				holder.modifyButton.setVisibility(View.GONE);
			}
			if (_ftTag.contains("2")) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}
			if (_ftTag.contains("3")) {
				holder.detailButton.setVisibility(View.VISIBLE);
			} else {
				holder.detailButton.setVisibility(View.GONE);
			}
		}

		// Tags are set on every bind because a recycled row still carries the previous item's
		// tags.
		holder.menuLayout.setTag(items.get(position));
		holder.deleteButton.setTag(items.get(position));
		holder.detailButton.setTag(items.get(position));
		holder.modifyButton.setTag(items.get(position));
		holder.visitButton.setTag(items.get(position));

		// The name view shows planTime, with the current keyword passed for highlighting in
		// #ff9008.
		holder.customerName
				.setText(DailyReportUtil.highlightText(items.get(position).planTime, keyword, Color.parseColor("#ff9008")));

		if (TextUtils.isEmpty(items.get(position).routeName)) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(context.getString(R.string.plan_content_3) + items.get(position).routeName);
		}

		ViewGroup.LayoutParams params = holder.divider.getLayoutParams();
		// The last row gets a 0.5 dp solid line; every other row gets a 10 dp drawable gap.
		if (position == items.size() - 1) {
			holder.divider.setBackgroundColor(Color.parseColor("#e0e0e0"));
			params.height = CommonUtils.dipToPxRounded(context, 0.5f);
		} else {
			holder.divider.setBackgroundResource(R.drawable.divider_e0e0e0);
			params.height = CommonUtils.dipToPxRounded(context, 10);
		}
		holder.divider.setLayoutParams(params);

		// Menu height and visibility are rebuilt from adapter state rather than from the view,
		// because a recycled view may have been expanded for another row. The 77 dp height matches
		// the expand animation's end.
		if (allCollapsed) {
			holder.menuLayout.getLayoutParams().height = 0;
			holder.menuLayout.setVisibility(View.INVISIBLE);
		} else if (expandedPositions.contains("#" + position + "#")) {
			holder.menuLayout.getLayoutParams().height = CommonUtils.dipToPxRounded(context, 77);
			holder.menuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.menuLayout.getLayoutParams().height = 0;
			holder.menuLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Any data change collapses every menu, since the stored indexes may no longer point at the
	 * same items.
	 */
	@Override
	public void notifyDataSetChanged() {
		allCollapsed = true;
		expandedPositions = "";
		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDelete:
			VisitInfo item1 = (VisitInfo) v.getTag();
			// Delete is not forwarded directly: DeleteConfirmListener2 calls deleteListener only
			// when the confirm button, id button1, is pressed.
			ConfirmDialog dialog = new ConfirmDialog(context, "", context.getString(R.string.delete_visit_plan_ask),
					ConfirmDialog.DEFAULT_STYLE, new DeleteConfirmListener2(this, item1));
			dialog.addButton(context.getString(R.string.sales_detail_confirm), R.id.button1);
			dialog.addButton(context.getString(R.string.cancel), R.id.button2);
			dialog.show();
			break;
		case R.id.btnCusDetail:
			item1 = (VisitInfo) v.getTag();
			if (detailListener != null) {
				detailListener.onClick(item1);
			}
			break;
		case R.id.btnModify:
			item1 = (VisitInfo) v.getTag();
			if (modifyListener != null) {
				modifyListener.onClick(item1);
			}
			break;
		case R.id.btnVisit:
			item1 = (VisitInfo) v.getTag();
			if (visitListener != null) {
				visitListener.onClick(item1);
			}
			break;
		case R.id.visit_plan_rel_item:
			// Guards against a row whose tag is not the menu view, or whose menu has not yet been
			// tagged with an item.
			if (v.getTag() != null && v.getTag() instanceof View) {
				View layout = (View) v.getTag();
				if (layout.getTag() != null && layout.getTag() instanceof VisitInfo) {
					VisitInfo item = (VisitInfo) layout.getTag();
					// Appending "" turns a null remark into "null", so the trim and the "3" check
					// never throw on null.
					String finishWorkRemark = item.finishWorkRemark + "";
					finishWorkRemark = finishWorkRemark.trim();
					if ("3".equals(finishWorkRemark)) {
						if (detailListener != null) {
							detailListener.onClick(item);
						}
					} else {
						// The menu's current visibility, not expandedPositions, decides whether
						// this tap collapses or expands it.
						if (layout.getVisibility() == View.VISIBLE) {
							// 目前是展开的状态，现在要收缩
							layout.clearAnimation();
							collapseAnimation.setTarget(layout);
							collapseAnimation.setBottomFrom(layout.getHeight());
							collapseAnimation.setBottomTo(0);
							layout.startAnimation(collapseAnimation);
							// Visibility changes as soon as the animation starts, so a second tap
							// during the animation sees the new state.
							layout.setVisibility(View.INVISIBLE);
							// 延迟发起回调
							new Handler().postDelayed(new CollapseEndTask2(this, item), collapseAnimation.getDuration() + 100);
							// indexOf returns the first equal item, so if equal items repeat, the
							// first one's token is the one removed.
							expandedPositions = expandedPositions.replaceAll("#" + items.indexOf(item) + "#", "");
						} else {
							// 目前是收缩的状态，现在要展开
							allCollapsed = false;
							layout.setVisibility(View.VISIBLE);
							layout.clearAnimation();
							expandAnimation.setTarget(layout);
							expandAnimation.setBottomFrom(0);
							expandAnimation.setBottomTo(CommonUtils.dipToPxRounded(context, 77));
							layout.startAnimation(expandAnimation);
							// 延迟发起回调
							new Handler().postDelayed(new ExpandEndTask2(this, item), expandAnimation.getDuration() + 100);
							expandedPositions += "#" + items.indexOf(item) + "#";
						}
					}

				}
			}
			break;
		}
	}

	class VisitPlanHolder {
		RelativeLayout itemLayout;
		TextView customerName;
		TextView content;
		View divider;
		View menuLayout;
		View detailButton;
		View visitButton;
		View modifyButton;
		View deleteButton;
		ImageView tagImage;

	}

	/**
	 * Receives the VisitInfo tagged on the clicked button, or the tapped row's item for details.
	 */
	public interface ItemClickListener {
		public void onClick(VisitInfo item);
	}

	/**
	 * Receives the item's index after an expand or collapse animation, or -1 if the item has left
	 * the list by then.
	 */
	public interface PositionClickListener {
		public void onClick(int position);
	}

}
