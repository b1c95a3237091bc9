/*
 * Shows visit records with the customer name (keyword highlighted), a coloured status label and a
 * collapsible action menu per row. handleRowTap decides what a tap does. On an unvisited planned
 * visit (visitType "3", status "0") it animates the menu open or closed and records the state in
 * expandedPositions. Any other visit opens the detail screen for a result. After the animation
 * delay, HideEndRunnable or ShowEndRunnable passes the visit's current index to collapseListener.
 * getView rebuilds each menu's height from allCollapsed and expandedPositions, and
 * notifyDataSetChanged clears both. Button taps go through onClick to the customer or visit
 * listener.
 */
package com.wellavan.lightapp.visit.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.animation.FadeAnimation;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.visit.SeniorVisitRecordDetailActivity;

import java.util.ArrayList;

public class SeniorVisitListAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context context;
    ArrayList<SeniorVisitInfo> items;
    /**
     * One animation object per direction is shared by all rows and re-targeted on each tap, so a
     * second tap during the delay takes over the same instance.
     */
    private FadeAnimation enterAnimation = new FadeAnimation(1.0f, 1.0f, 0f,
            1.0f);
    private FadeAnimation exitAnimation = new FadeAnimation(1.0f, 1.0f, 1.0f,
            0f);

    /**
     * Passed to highlightText for every customer name. The initial empty value is what getView
     * uses unless it is changed.
     */
    private String keyword = "";// 高亮关键字

    /**
     * 是否全部折叠的状态
     */
    private boolean allCollapsed = true;
    /**
     * 展开的条目的位置
     */
    private String expandedPositions = "";

    private OnItemActionListener customerClickListener;// 客户详情控件监听
    private OnItemActionListener visitClickListener;// 拜访控件监听

    /**
     * Package-private so HideEndRunnable and ShowEndRunnable can call it after an animation.
     */
    OnAnimationEndListener collapseListener;

    public SeniorVisitListAdapter(Context context,
            ArrayList<SeniorVisitInfo> items) {
        this.context = context;
        this.items = items;

        // 300 ms per animation. The delayed callbacks below wait this long plus 100 ms.
        enterAnimation.setDuration(300);
        exitAnimation.setDuration(300);
    }

    /**
     * The anchor must be a row root whose tag is a ListItemHolder. getView tags that holder's
     * menuLayout with the row's SeniorVisitInfo, which is how the visit is found here. If either
     * tag is missing or of another type, the tap is ignored.
     */
    public void handleRowTap(View anchor) {
        if (anchor.getTag() == null || !(anchor.getTag() instanceof ListItemHolder)) {
            return;
        }
        View operateView = ((ListItemHolder) anchor.getTag()).menuLayout;
        if (operateView.getTag() == null
                || !(operateView.getTag() instanceof SeniorVisitInfo)) {
            return;
        }

        SeniorVisitInfo visit = (SeniorVisitInfo) operateView
                .getTag();
        // Only unvisited planned visits toggle the menu. In getView they are also the only rows
        // that show the visit and customer detail buttons.
        if ("3".equals(visit.visitType) && "0".equals(visit.status)) {
            if (operateView.getVisibility() == View.VISIBLE) {
                // 如果状态为可见，则动画隐藏操作栏

                operateView.clearAnimation();
                exitAnimation.setTarget(operateView);
                // Collapses from the menu's current height down to 0.
                exitAnimation.setBottomFrom(operateView.getHeight());
                exitAnimation.setBottomTo(0);
                operateView.startAnimation(exitAnimation);

                operateView.setVisibility(View.INVISIBLE);

                Handler handler = new Handler();
                Runnable run = new HideEndRunnable(this, visit);
                // The callback runs 100 ms after the 300 ms animation should have finished. It
                // looks up the index only then, so list changes made during the delay are
                // reflected.
                handler.postDelayed(run, exitAnimation.getDuration() + 100);

                // Removes this row's marker. If the visit is no longer in the list, indexOf gives
                // -1 and "#-1#" matches nothing.
                expandedPositions = expandedPositions.replaceAll(("#" + items.indexOf(visit) + "#"), "");
            } else {
                // 如果状态为隐藏，则动画显示操作栏

                allCollapsed = false;

                operateView.setVisibility(View.VISIBLE);
                operateView.clearAnimation();
                enterAnimation.setTarget(operateView);
                enterAnimation.setBottomFrom(0);
                // Expands to 77 dp, the same height getView gives a menu listed in
                // expandedPositions.
                enterAnimation.setBottomTo(CommonUtils.dipToPxRounded(
                        context, 77));
                operateView.startAnimation(enterAnimation);

                Handler handler = new Handler();
                Runnable run = new ShowEndRunnable(this, visit);
                handler.postDelayed(run, enterAnimation.getDuration() + 100);

                expandedPositions += ("#" + items.indexOf(visit) + "#");
            }
        }
        else {
            Intent intent = new Intent(context, SeniorVisitRecordDetailActivity.class);
            // Records the tapped index so it is known when the detail screen returns. It stays -1
            // until a row that opens the detail screen is tapped.
            clickedPosition = items.indexOf(visit);
            intent.putExtra("seniorVisitInfo", visit);
            intent.putExtra("editable", true);
            intent.putExtra("canViewCM", true);
            ((Activity)context).startActivityForResult(intent, 205);
            ((Activity)context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    public void setVisitClickListener(OnItemActionListener visitClickListener) {
        this.visitClickListener = visitClickListener;
    }

    public void setCollapseListener(OnAnimationEndListener collapseListener) {
        this.collapseListener = collapseListener;
    }
    
    public void setItems(ArrayList<SeniorVisitInfo> items) {
    	this.items = items;
    }

    public void setCustomerClickListener(
            OnItemActionListener customerClickListener) {
        this.customerClickListener = customerClickListener;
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

    /**
     * When false, the first row hides its top line as well.
     */
    public boolean showTopLine = true;
    public int             clickedPosition = -1;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_senior_layout_visitmanager_listitem, null);
            holder = new ListItemHolder();
            // The tag is set before the holder's fields are filled. This works because the same
            // holder object is filled in the lines that follow.
            convertView.setTag(holder);      
            holder.topLine = convertView.findViewById(R.id.visit_senior_record_topline);
            holder.planLayout = (RelativeLayout) convertView.findViewById(R.id.visit_senior_plan_rel_item);
            holder.customerNameView = (TextView) convertView.findViewById(R.id.visit_senior_plan_lv_tv_customername);
            holder.typeView = (TextView) convertView.findViewById(R.id.visit_senior_plan_lv_tv_type);
            holder.contentView = (TextView) convertView.findViewById(R.id.visit_senior_plan_lv_tv_content);
            holder.divider = convertView.findViewById(R.id.divier);
            holder.menuLayout = convertView.findViewById(R.id.ll_menu);
            holder.customerDetailButton = convertView.findViewById(R.id.btnCusDetail);
            holder.visitButton = convertView.findViewById(R.id.btnVisit);
            holder.modifyButton = convertView.findViewById(R.id.btnModify);
            holder.deleteButton = convertView.findViewById(R.id.btnDelete);
            
            // planLayout carries the menu view as its tag. handleRowTap reads a ListItemHolder
            // from its anchor's tag, which the row root holds.
            holder.planLayout.setTag(holder.menuLayout);
            
            // The adapter handles clicks for all four buttons. onClick acts only on the customer
            // detail and visit buttons.
            holder.customerDetailButton.setOnClickListener(this);
            holder.visitButton.setOnClickListener(this);
            holder.modifyButton.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        
        SeniorVisitInfo senior = items.get(position);

        // 状态区分
        holder.deleteButton.setVisibility(View.GONE);
        // Rows are recycled, so every button is hidden first. Only the unvisited branch below
        // shows any of them again.
        holder.visitButton.setVisibility(View.GONE);
        holder.modifyButton.setVisibility(View.GONE);
        holder.customerDetailButton.setVisibility(View.GONE);
        
        holder.typeView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        String status;
        
        holder.contentView.setVisibility(View.GONE);
        
        // Status mapping for visitType "3". Status "1" with completeFlag "1" is visited, and
        // status "1" otherwise is visiting. Status "2" is lost, "0" is unvisited, and any other
        // status shows the visit plan label. Any other visitType shows the other-visit label.
        if ("3".equals(senior.visitType)) {
            if ("1".equals(senior.status)) {
                if("1".equals(senior.completeFlag)){
                    status = context.getString(R.string.visited);
                    holder.typeView
                            .setTextColor(Color.rgb(0x51, 0xbd, 0x89));
                }else{
                    status = context.getString(R.string.visiting);
                    holder.typeView
                            .setTextColor(Color.rgb(0x6b, 0xab, 2273));
                }
                
                
            } else if ("2".equals(senior.status)){
                status = context.getString(R.string.lost);
                holder.typeView
                        .setTextColor(Color.rgb(0xf5, 0x56, 0x4c));
                
            }else if ("0".equals(senior.status)){
                status = context.getString(R.string.unvisit);
                holder.typeView
                        .setTextColor(Color.rgb(255, 121, 10));
                
                holder.deleteButton.setVisibility(View.GONE);
                holder.visitButton.setVisibility(View.VISIBLE);
                holder.modifyButton.setVisibility(View.GONE);
                holder.customerDetailButton.setVisibility(View.VISIBLE);
            }
            else {
                status = context.getString(R.string.visit_str_visitplan);
                // 拜访计划
            }
        } else
            status = context.getString(R.string.other_visit);

        holder.typeView.setText(status);

        // These tags let handleRowTap and onClick recover the bound visit from a view, whichever
        // row the recycled view last showed.
        holder.menuLayout.setTag(items.get(position));
        holder.deleteButton.setTag(items.get(position));
        holder.customerDetailButton.setTag(items.get(position));
        holder.modifyButton.setTag(items.get(position));
        holder.visitButton.setTag(items.get(position));

        holder.customerNameView.setText(DailyReportUtil.highlightText(
                items.get(position).customerName, keyword, Color.parseColor("#ff9008")));

        ViewGroup.LayoutParams params = holder.divider.getLayoutParams();
        // The last row gets a flat 0.5 dp line. Every other row gets a 10 dp drawable gap.
        if (position == items.size() - 1) {
            holder.divider
                    .setBackgroundColor(Color.parseColor("#e0e0e0"));
            params.height = CommonUtils.dipToPxRounded(context, 0.5f);
        } else {
            holder.divider.setBackgroundResource(R.drawable.divider_e0e0e0);
            params.height = CommonUtils.dipToPxRounded(context, 10);
        }
        
        if(position == 0 && showTopLine)
            holder.topLine.setVisibility(View.VISIBLE);
        else
            holder.topLine.setVisibility(View.GONE);

        // The changed height takes effect only once the params are set back on the divider.
        holder.divider.setLayoutParams(params);

        // The menu height is set on each bind from the collapse state. An open menu is 77 dp and a
        // closed one has height 0 and is invisible.
        if (allCollapsed) {
            holder.menuLayout.getLayoutParams().height = 0;
            holder.menuLayout.setVisibility(View.INVISIBLE);
        } else {
            if (expandedPositions.contains("#" + position + "#")) {
                holder.menuLayout.getLayoutParams().height = CommonUtils
                        .dipToPxRounded(context, 77);
                holder.menuLayout.setVisibility(View.VISIBLE);
            } else {
                holder.menuLayout.getLayoutParams().height = 0;
                holder.menuLayout.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Any data refresh closes every menu and forgets the markers, because the stored indexes
        // may no longer match the rows.
        allCollapsed = true;
        expandedPositions = "";
        super.notifyDataSetChanged();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnCusDetail:
            // The visit comes from the tag set in getView. The listener call is skipped when none
            // is registered.
            SeniorVisitInfo visit = (SeniorVisitInfo) v
                    .getTag();
            if (customerClickListener != null)
                customerClickListener.onClick(visit);
            break;
        
        case R.id.btnVisit:
            SeniorVisitInfo m1 = (SeniorVisitInfo) v
                    .getTag();
            if (visitClickListener != null)
                visitClickListener.onClick(m1);
            break;

        default:
            break;
        }
    }

    class ListItemHolder {
        View topLine;
        RelativeLayout planLayout;
        TextView customerNameView;
        TextView typeView;
        TextView contentView;
        
        View divider;
        // 操作菜单
        View menuLayout;
        View customerDetailButton;
        View visitButton;
        View modifyButton;
        View deleteButton;
    }

    public interface OnItemActionListener {
        void onClick(SeniorVisitInfo model);
    }

    /**
     * Receives the visit's index at callback time. It is -1 if the visit was removed from the list
     * during the delay.
     */
    public interface OnAnimationEndListener {
        void onClick(int position);
    }

}
