/*
 * Shows a filter panel that slides in from the right inside a PopupWindow, collects the values of
 * its filter widgets into a parameter map and reports them through FilterCallback. The constructor
 * loads both slide animations, then inflates and sets up the widgets. show() places the window and
 * slides rootLayout in. Every close through the window goes to FilterPopupWindow.dismiss(), which
 * plays the slide-out on rootLayout and leaves the real close to a runnable posted for later. OK
 * builds a new map from every filled widget, calls onFilterChanged with type 1 and then closes;
 * Reset only clears the widgets and leaves the panel open.
 */
package com.wellavan.lightapp.kehu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.SelectableItem;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.CustomerareapickerMultiModeView_vertical;
import com.wellavan.lightapp.kehu.view.CustomertypepickerMultiModeView_vertical;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;
import com.wellavan.lightapp.view.SingleSelectViewNew_vertical;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerFilterPopup implements View.OnClickListener {
    private View contentView;
    private FilterPopupWindow popupWindow;
    /**
     * Built again on each submit: tradeType plus one entry per filled widget. It stays null until
     * the first submit.
     */
    private HashMap<String, String> filterParams;
    /**
     * Package-private so FilterShowRunnable can reach it; both slide animations run on this view.
     */
    LinearLayout rootLayout;
    private Animation showAnim;
    private Animation hideAnim;
    private Context context;
    /**
     * May be null, in which case submitFilter builds the map but reports nothing.
     */
    FilterCallback callback;

    /**
     * True only if at least one widget, not counting tradeType, added a value in the last submit.
     */
    private boolean hasFilter = false;
    private String tradeType;
    private LinearLayout filterContainer;

    /**
     * onDismiss has a default body that just forwards to onPopupDismissed, so implementers only
     * need to write the two abstract methods.
     */
    public interface FilterCallback {
        public void onPopupDismissed();

        public void onFilterChanged(boolean hasFilter,
                                    HashMap<String, String> filterParams, int type);

        default void onDismiss() {
            onPopupDismissed();
        }
    }

    /**
     * context must be an Activity, because show() casts it to one to reach the decor view;
     * tradeType goes to the type picker and into every filter map.
     */
    public CustomerFilterPopup(Context context, String tradeType) {
        this.context = context;
        this.tradeType = tradeType;

        // Loaded once and reused for every show and close.
        showAnim = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.customer_approval_screening, null);
        initFilterViews();
        popupWindow = new FilterPopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // ADJUST_RESIZE lets the window shrink while the keyboard is up, for example while typing
        // a customer name.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // Style 0 turns off the window's own animation, so only the view slide animations play.
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
        popupWindow.setOutsideTouchable(true);
    }

    private void initFilterViews() {
        View closeView = contentView.findViewById(R.id.customer_id_main_leftview);
        // FilterCloseListener calls dismiss(), so the left close view also gets the slide-out.
        closeView.setOnClickListener(new FilterCloseListener(this));
        rootLayout = (LinearLayout) contentView.findViewById(R.id.root);
        // Root gets this listener only so that it is clickable; its id falls to the default branch
        // and does nothing.
        rootLayout.setOnClickListener(this);
        SingleTextView_vertical singleTextView_vertical = (SingleTextView_vertical) contentView
                .findViewById(R.id.cm_name);
        singleTextView_vertical.setLabel(context.getString(R.string.customer_name));

        TextView title = (TextView) contentView.findViewById(R.id.plt_topbar_tv_right);
        title.setOnClickListener(this);
        // The right topbar button is hidden, so OK normally comes from cs_btn_ok; the shared case
        // in onClick still covers it if it is shown.
        title.setVisibility(View.GONE);
        contentView.findViewById(R.id.plt_topbar_tv_left).setOnClickListener(this);

        contentView.findViewById(R.id.cs_btn_reset).setOnClickListener(this);
        contentView.findViewById(R.id.cs_btn_ok).setOnClickListener(this);

        CustomertypepickerMultiModeView_vertical customertypepickerMultiModeView_vertical = (CustomertypepickerMultiModeView_vertical) contentView
                .findViewById(R.id.cmtype);
        customertypepickerMultiModeView_vertical.setLabel(context.getString(R.string.customerType));
        customertypepickerMultiModeView_vertical.setHint(context.getString(R.string.no_limit));
        customertypepickerMultiModeView_vertical.setLeafNodeOnly("0");
        customertypepickerMultiModeView_vertical.setWindowMode(true);

        customertypepickerMultiModeView_vertical.setTradeType(tradeType);
        EmployeeSelectView_Vertical employeeSelectView_Vertical = (EmployeeSelectView_Vertical) contentView
                .findViewById(R.id.cmmanager);
        employeeSelectView_Vertical.setLabel(context.getString(R.string.submitter));
        employeeSelectView_Vertical.setHint(context.getString(R.string.select_cm_submiter));
        employeeSelectView_Vertical.setWindowMode(true);
        CustomerareapickerMultiModeView_vertical customerareapickerMultiModeView_vertical = (CustomerareapickerMultiModeView_vertical) contentView
                .findViewById(R.id.cmarea);
        customerareapickerMultiModeView_vertical.setLabel(context.getString(R.string.marketing_area));
        customerareapickerMultiModeView_vertical.setHint(context.getString(R.string.no_limit));
        customerareapickerMultiModeView_vertical.setLeafNodeOnly("0");
        customerareapickerMultiModeView_vertical.setWindowMode(true);

        SingleSelectViewNew_vertical cm_typeSpinView = (SingleSelectViewNew_vertical) contentView
                .findViewById(R.id.cmapprovaltype);
        cm_typeSpinView.setLabel(context.getString(R.string.cm_approval_type));
        cm_typeSpinView.setBottomLineStatus(false);
        // Two fixed choices with ids "1" and "2"; in submitFilter this view's getValue() is sent
        // as verifyType.
        ArrayList<SelectableItem> cm_type_item = new ArrayList<SelectableItem>();
        SelectableItem cm_item = new SelectableItem();
        cm_item.name = context.getString(R.string.cm_approval_add_status);
        cm_item.id = "1";
        cm_type_item.add(cm_item);
        cm_item = new SelectableItem();
        cm_item.name = context.getString(R.string.cm_approval_modify_status);
        cm_item.id = "2";
        cm_type_item.add(cm_item);
        cm_typeSpinView.setValueItems(cm_type_item);
        cm_typeSpinView.setSeparate("#");
        cm_typeSpinView.setShowClear(true);
        cm_typeSpinView.setWindowMode(true);

        filterContainer = (LinearLayout) contentView.findViewById(R.id.cm_filter_container);
        View view = null;
        // 最后一个筛选控件不显示底部分隔线
        for (int i = filterContainer.getChildCount() - 1; i > -1; i--) {
            view = filterContainer.getChildAt(i);
            // Walks from the last child backwards and stops at the first CMCustomView. For
            // children [name, type, divider], the divider is skipped and type loses its line.
            if (view instanceof CMCustomView) {
                ((CMCustomView) view).setBottomLineStatus(false);
                break;
            }
        }
    }

    /**
     * Each child is tested against every widget class, so its key depends only on its class, and
     * if two children share a class the later one overwrites the key. Example: only the name "abc"
     * filled gives {tradeType, cusName=abc} and hasFilter true; nothing filled gives {tradeType}
     * and hasFilter false.
     */
    private void submitFilter() {
        // Reset first so that a submit with every widget empty reports false.
        hasFilter = false;
        if (filterContainer != null) {
            filterParams = new HashMap<String, String>();

            // Added every time, so the map is never empty and callers must read hasFilter to know
            // whether a filter is set.
            filterParams.put("tradeType", tradeType);
            View view = null;
            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                view = filterContainer.getChildAt(i);
                if (view instanceof SingleTextView_vertical) {
                    String name = ((SingleTextView_vertical) view).getValue().toString();
                    if (!TextUtils.isEmpty(name)) {
                        filterParams.put("cusName", name);
                        hasFilter = true;
                    }
                }
                if (view instanceof CustomertypepickerMultiModeView_vertical) {
                    String typeid = ((CustomertypepickerMultiModeView_vertical) view).getValue()
                            .toString();
                    if (!TextUtils.isEmpty(typeid)) {
                        filterParams.put("typeId", typeid);
                        hasFilter = true;
                    }
                }

                if (view instanceof EmployeeSelectView_Vertical) {
                    String creatorId = ((EmployeeSelectView_Vertical) view).getValue();
                    // Unlike the other values, this one is trimmed, so an id made only of spaces
                    // counts as empty.
                    if (creatorId != null && creatorId.trim().length() > 0) {
                        filterParams.put("creatorId", creatorId);
                        hasFilter = true;
                    }
                }
                if (view instanceof CustomerareapickerMultiModeView_vertical) {
                    String areaId = ((CustomerareapickerMultiModeView_vertical) view).getValue()
                            .toString();
                    if (!TextUtils.isEmpty(areaId)) {
                        filterParams.put("districtId", areaId);
                        hasFilter = true;
                    }
                }
                if (view instanceof SingleSelectViewNew_vertical) {
                    String verifyType = ((SingleSelectViewNew_vertical) view).getValue().toString();
                    if (!TextUtils.isEmpty(verifyType)) {
                        filterParams.put("verifyType", verifyType);
                        hasFilter = true;
                    }
                }

            }
        }

        // 筛选数据
        if (callback != null) {
            // If filterContainer is null, the map passed here is the previous one, or null before
            // any submit.
            callback.onFilterChanged(hasFilter, filterParams, 1);
        }
    }

    /**
     * Clears only the widgets and hasFilter; filterParams stays as it is and no callback fires, so
     * listeners learn of the cleared state only after OK.
     */
    private void resetFilter() {
        hasFilter = false;

        if (filterContainer != null) {
            View view = null;
            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                view = filterContainer.getChildAt(i);
                // Every CMCustomView child is cleared, whatever its concrete class.
                if (view instanceof CMCustomView) {
                    ((CMCustomView) view).clearValue();
                }
            }
        }
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Stays true while the hide animation plays, because FilterPopupWindow.dismiss() only starts
     * the animation.
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Anchored on the Activity's decor view at the right edge with a 20 px x offset.
     * FilterShowRunnable sets the root visible again 100 ms after the animation length, e.g. at
     * 400 ms for a 300 ms animation.
     */
    public void show() {
        popupWindow
                .showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.RIGHT, 20, 0);

        rootLayout.setVisibility(View.VISIBLE);
        // Clearing first stops a hide animation that is still running from fighting the new
        // slide-in.
        rootLayout.clearAnimation();
        rootLayout.startAnimation(showAnim);

        new Handler().postDelayed(new FilterShowRunnable(this), showAnim.getDuration() + 100);
    }

    /**
     * popupWindow.dismiss() is the overridden one, so closing is animated; a window that is not
     * showing is left alone.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // OK submits before closing, so the callback runs while the panel is still up.
        switch (v.getId()) {
            case R.id.cs_btn_ok:
            case R.id.plt_topbar_tv_right:
                submitFilter();
                dismiss();
                break;
            case R.id.cs_btn_reset:
                resetFilter();
                break;

            case R.id.plt_topbar_tv_left:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Overrides dismiss() so that any close through this window animates first; dismissDirect()
     * reaches PopupWindow's own dismiss for an immediate close.
     */
    class FilterPopupWindow extends PopupWindow {
        FilterPopupWindow self = this;
        final CustomerFilterPopup popup = CustomerFilterPopup.this;

        public FilterPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        final void dismissDirect() {
            super.dismiss();
        }

        // 先播放收起动画，动画结束后再真正关闭
        @Override
        public void dismiss() {
            // Reads the outer popupWindow field, which is this same window once initView has
            // assigned it.
            if (popupWindow != null && popupWindow.isShowing()) {
                if (hideAnim != null && rootLayout != null) {
                    rootLayout.clearAnimation();
                    rootLayout.startAnimation(hideAnim);

                    // HideViewRunnable is posted for exactly the hide animation's length, so it
                    // runs when the slide-out ends.
                    new Handler().postDelayed(new HideViewRunnable(this), hideAnim.getDuration());
                }
            }
        }
    }

}
