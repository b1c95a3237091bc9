/*
 * Drives a right-side filter panel for customer queries. Construction inflates the layout, wires
 * the click handlers, builds the PopupWindow and asynchronously requests the field list;
 * FilterHandler turns the response into filter views inside filterContainer. show() slides the
 * panel in. The OK button walks every child view, collects non-empty values into a map keyed
 * "query." plus the view code, and hands it to the FilterSubmitListener, while dismiss plays a
 * slide-out before the window really closes. The add button opens CMFilterEditActivity and
 * observes EventCenter; the SelectionEvent carrying this instanceId is diffed against the current
 * fields to add or remove views, and updateLineStatus must run after every change to the child
 * list.
 */
package com.wellavan.lightapp.kehu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.FilterField;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.api.QueryFieldRequest;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.CMTimeRangePickerView_vertical;
import com.wellavan.lightapp.kehu.view.CustomerApprovalStatusView_vertical;
import com.wellavan.lightapp.kehu.view.CustomerCoopreateStatusView_vertical;
import com.wellavan.lightapp.kehu.view.CustomerMarkStatusView_vertical;
import com.wellavan.lightapp.kehu.view.CustomerRouteSelectView_vertical;
import com.wellavan.lightapp.kehu.view.DistrictSelectView_vertical;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;
import com.wellavan.lightapp.view.EmployeeSelectMult_vertical;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightapp.visit.model.RouteModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

// 客户管理筛选控制器
public class CustomerFilterPopup2 implements OnClickListener, Observer {
    //
    private static final int NORMAL_SUBMIT = 1;// 点确定查询的类型，正常点查询
    //
    public final String instanceId = UUID.randomUUID().toString();
    /**
     * Subclass whose dismiss animates rootLayout out first and leaves the real close to
     * HideRunnable.
     */
    private FilterPopupWindow popupWindow;
    private View contentView;
    /**
     * Read by FilterHandler, and cast to Activity in show(), so show() needs an Activity context.
     */
    Context context;
    private Handler handler;
    /**
     * Sent with every field request and put into every query map as "tradeType"; setTradeType
     * replaces it and rebuilds the views.
     */
    String tradeType;
    //
    private boolean hasCondition = false;// 是否有查询条件
    /**
     * When true the route view is told it comes from "cm_select", otherwise it gets an empty
     * string.
     */
    private boolean fromSelect = true;// 是否客户选择调用的
    /**
     * Selects request type "2" instead of "1" for the field list and makes the add-field button
     * visible.
     */
    private boolean tradeQuery = false;// 是否用于交易查询
    /** 查询参数构造 */
    private HashMap<String, String> queryParams;

    /**
     * Route picker from the layout; it is visible only while a resultListener is set, and
     * updateLineStatus removes it from filterContainer when none is set.
     */
    private CustomerRouteSelectView_vertical routeView;
    private View bottomContainer;

    /** 筛选结果接口 */
    public interface FilterResultListener {
        // 选线
        public void onResult(boolean close, RouteModel route);

    }

    /** 提交筛选字段 */
    public interface FilterSubmitListener {
        /**
         * hasCondition is false when no control held a value; the map then holds only "tradeType".
         * submitCheckType is NORMAL_SUBMIT from the OK button.
         */
        public void onQueryChanged(boolean hasCondition,
                                   HashMap<String, String> queryParams, int submitCheckType);

        /**
         * Called from HideRunnable after the slide-out has finished and the window is really
         * closed, not when dismiss starts.
         */
        public void onDismissed();
    }

    /** 选线回调 */
    public FilterResultListener resultListener;

    /** 选线回调 */
    public void setResultListener(FilterResultListener resultListener) {
        // routeView is bound during construction, so this only toggles visibility. Removal from
        // the container happens on the next updateLineStatus, and only when the listener is null.
        if (resultListener != null) {
            routeView.setVisibility(View.VISIBLE);
        } else {
            routeView.setVisibility(View.GONE);
        }
        this.resultListener = resultListener;
    }

    /**
     * Uses the field defaults: fromSelect true, tradeQuery false, editable false.
     */
    public CustomerFilterPopup2(Context context, String tradeType) {
        this.context = context;
        this.tradeType = tradeType;
        initHandler();
        initPopup();
    }

    /**
     * Passed to DataLoader.buildFilterViews both for the first field list and for fields added
     * later.
     */
    boolean editable = false;

    public CustomerFilterPopup2(Context context, String tradeType,
                                boolean fromSelect, boolean tradeQuery, boolean editable) {
        // Flags are assigned before initPopup because bindViews reads fromSelect and tradeQuery,
        // and requestFields reads tradeQuery and tradeType.
        this.editable = editable;
        this.context = context;
        this.fromSelect = fromSelect;
        this.tradeType = tradeType;
        this.tradeQuery = tradeQuery;
        initHandler();
        initPopup();
    }

    private void initHandler() {
        // Must come before initPopup, whose last step posts the request that reports back through
        // this handler. A no-argument Handler binds to the constructing thread's Looper, so
        // construction belongs on a thread with one.
        this.handler = new FilterHandler(this);
    }

    /**
     * The animations are loaded first because show and dismiss need them. Views are bound before
     * the window wraps contentView. bottomContainer is found before requestFields, because the
     * response path runs updateLineStatus, which reads it.
     */
    private void initPopup() {
        // 动画效果
        inAnimation = AnimationUtils
                .loadAnimation(context, R.anim.slide_right_in);
        outAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_right_out);

        // Inflated with a null parent, so the PopupWindow alone supplies the layout size.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.customer_screening_dynamic, null);

        bindViews();

        // Full width and content height; the panel is placed on the right by show().
        popupWindow = new FilterPopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The window resizes when the soft keyboard opens, so text inputs in the filter views stay
        // reachable.
        popupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A focusable window with a background drawable and outside touch enabled closes on an
        // outside tap through the overridden dismiss, so that tap is animated too.
        popupWindow.setFocusable(true);
        // Style 0 turns off the window's own animation, so only the rootLayout slide animations
        // play.
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#4d000000")));
        popupWindow.setOutsideTouchable(true);

        bottomContainer = contentView.findViewById(R.id.cm_filter_container_bottom);

        requestFields();
    }

    // 请求动态字段，用于筛选客户
    private void requestFields() {
        // The token comes from the login settings; the request type is "2" for trade queries and
        // "1" otherwise.
        String token = LoginSettings.getInstance().getToken(context);
        String tradeQueryType = tradeQuery ? "2" : "1";
        QueryFieldRequest req = new QueryFieldRequest(token, tradeType,
                tradeQueryType);
        // The task receives the handler, and FilterHandler picks up its FilterFieldsResponse under
        // message code 18.
        CustomerRequestTask task = new CustomerRequestTask(handler, req);
        task.start();
    }

    /**
     * Null until the first response arrives. It is the baseline for the diff in onFieldsSelected
     * and is passed to the edit activity.
     */
    ArrayList<FilterField> filterFields;

    private Animation inAnimation;
    // 动画
    private Animation outAnimation;

    /**
     * The panel that slides in and out; HideRunnable sets it GONE and show() makes it visible
     * again.
     */
    LinearLayout rootLayout;


    /**
     * Diffs by key. Example: old [a, b, approval_status] and new [b, c] give removed [a] and added
     * [c]. approval_status survives because any non-empty new list matches it, but an empty or
     * null new list leaves the inner loop unrun, so every old field, approval_status included, is
     * removed.
     */
    private void onFieldsSelected(Intent data) {
        // 获取选择的fields
        ArrayList<FilterField> mAcceptFields = (ArrayList<FilterField>) data
                .getSerializableExtra("selectedItems");

        // 与原来的fields的差异
        // 找出原来有，现在没选的
        ArrayList<FilterField> disSelectItems = new ArrayList<FilterField>();
        // The null check inside the loop condition lets a missing old list produce nothing to
        // remove.
        for (int i = 0; filterFields != null && i < filterFields.size(); i++) {
            FilterField filterField = filterFields.get(i);
            boolean unSelect = true;
            for (int j = 0; mAcceptFields != null && j < mAcceptFields.size(); j++) {
                FilterField f = mAcceptFields.get(j);
                // 相同或者是提交状态需要消失，
                if (filterField.key.equals(f.key) || "approval_status".equals(filterField.key)) {
                    unSelect = false;
                    break;
                }
            }
            if (unSelect) {
                disSelectItems.add(filterField);
            }
        }
        // 找出原来没有，现在才选的
        ArrayList<FilterField> selectItems = new ArrayList<FilterField>();
        // With a null old list every accepted field counts as new.
        for (int i = 0; mAcceptFields != null && i < mAcceptFields.size(); i++) {
            FilterField field = mAcceptFields.get(i);
            boolean select = true;
            for (int j = 0; filterFields != null && j < filterFields.size(); j++) {
                FilterField f = filterFields.get(j);
                if (f.key.equals(field.key)) {
                    select = false;
                    break;
                }
            }
            if (select) {
                selectItems.add(field);
            }
        }

        // 取消选择的删掉
        for (int i = 0; disSelectItems != null && i < disSelectItems.size(); i++) {
            FilterField field = disSelectItems.get(i);
            // Scans from the end and removes only the first CMCustomView whose code equals the
            // key, then stops for that field.
            for (int j = filterContainer.getChildCount() - 1; j >= 0; j--) {
                View child = filterContainer.getChildAt(j);
                if (child instanceof CMCustomView) {
                    String key = ((CMCustomView) child).getCode();
                    if (key != null && key.equals(field.key)) {
                        filterContainer.removeViewAt(j);
                        break;
                    }
                }
            }
        }

        // 新选择的填进去
        DataLoader.buildFilterViews(context, filterContainer, selectItems, tradeType,editable);

        // Assigned after the views change, so the next diff and the next add-field launch both use
        // this list.
        filterFields = mAcceptFields;

        // Separators depend on neighbours, so they are recomputed after every removal and
        // addition.
        updateLineStatus();
    }

    @SuppressWarnings("deprecation")
    public void show() {
        // Anchored at the Activity's decor view with right gravity and an x offset of 20.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.RIGHT, 20, 0);

        // Needed because the last close left rootLayout GONE through HideRunnable.
        rootLayout.setVisibility(View.VISIBLE);
        // 动画
        rootLayout.clearAnimation();
        // clearAnimation stops any slide-out still running before the slide-in starts.
        // ShowRunnable then re-asserts visibility 100 ms after the slide-in duration.
        rootLayout.startAnimation(inAnimation);
        // 动画结束后再次确保根布局可见
        new Handler().postDelayed(new ShowRunnable(this), inAnimation.getDuration() + 100);

    }

    /**
     * Holds the dynamic filter views. submitQuery, resetQuery and updateLineStatus walk its
     * children by index.
     */
    LinearLayout filterContainer;

    /**
     * rootLayout gets this object as its listener, but its id matches no case in onClick, so
     * clicks on it do nothing.
     */
    private void bindViews() {
        contentView.findViewById(R.id.customer_id_main_leftview)
                .setOnClickListener(new CloseClickListener(this));

        rootLayout = (LinearLayout) contentView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        TextView title = (TextView) contentView
                .findViewById(R.id.plt_topbar_tv_right);
        // The right title is hidden, but its id still triggers a submit in onClick.
        title.setOnClickListener(this);
        title.setVisibility(View.GONE);

        contentView.findViewById(R.id.plt_topbar_tv_left).setOnClickListener(
                this);

        // 选择路线
        routeView = (CustomerRouteSelectView_vertical) contentView
                .findViewById(R.id.cmroute);
        routeView.setLabel(context.getString(R.string.select_line));
        routeView.setWindowMode(true);
        routeView.setHint(context
                .getString(R.string.no_limit));

        // Tells the route view which caller it serves.
        routeView.setFrom(fromSelect ? "cm_select" : "");
        // RouteValueListener passes picks to resultListener and dismisses the popup when fetchData
        // is true.
        routeView
                .setOnRouteValueListener(new RouteValueListener(this));

        // 属性值 reset

        contentView.findViewById(R.id.cs_btn_reset).setOnClickListener(this);
        contentView.findViewById(R.id.cs_btn_ok).setOnClickListener(this);

        // The add-field button appears only for trade queries.
        TextView add = (TextView) contentView.findViewById(R.id.cm_filter_add);
        add.setOnClickListener(this);
        if (tradeQuery) {
            add.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.GONE);
        }

        filterContainer = (LinearLayout) contentView
                .findViewById(R.id.cm_filter_container);
    }

    // 找出标签，组装数据格式
    private void submitQuery() {
        // A fresh map is built on every submit, so a map already handed to the listener is not
        // changed by later submits.
        hasCondition = false;
        changed = false;
        if (filterContainer != null) {
            queryParams = new HashMap<String, String>();
            queryParams.put("tradeType", tradeType);
            // The generic CMCustomView branch comes last, so it only sees children that none of
            // the specific view checks matched.
            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                View childView = filterContainer.getChildAt(i);
                // Route picks reach the caller through resultListener, not through the query map.
                if (childView instanceof CustomerRouteSelectView_vertical) {
                    continue;
                }
                if (childView instanceof CustomerMarkStatusView_vertical) {
                    CustomerMarkStatusView_vertical view = (CustomerMarkStatusView_vertical) childView;
                    // Blank values and "-1" are skipped. Example: code "level" with value "2"
                    // yields "query.level"="2".
                    String value = view.getValue().toString();
                    if (value != null && value.trim().length() > 0
                            && !"-1".equals(value)) {
                        queryParams.put("query." + view.getCode(), value);
                        hasCondition = true;
                    }
                } else if (childView instanceof EmployeeSelectMult_vertical) {
                    EmployeeSelectMult_vertical view = (EmployeeSelectMult_vertical) childView;
                    // The selected ids are sent as one string under "query." plus the view code.
                    String value = view.getSelectedIds();
                    if (value != null && value.trim().length() > 0) {
                        queryParams.put("query." + view.getCode(), value);
                        hasCondition = true;
                    }
                } else if (childView instanceof CustomerCoopreateStatusView_vertical) {
                    // 合作状态视图不参与查询
                } else if (childView instanceof CustomerApprovalStatusView_vertical) {
                    // 普通交易checkBox组
                    CustomerApprovalStatusView_vertical view = (CustomerApprovalStatusView_vertical) childView;

                    // This view always writes under "query.approval_status", whatever its own code
                    // is.
                    String value = view.getValue().toString();
                    if (value != null && value.trim().length() > 0
                            && !"-1".equals(value)) {
                        queryParams.put("query.approval_status", value);
                        hasCondition = true;
                    }

                } else if (childView instanceof CMTimeRangePickerView_vertical) {
                    CMTimeRangePickerView_vertical view = (CMTimeRangePickerView_vertical) childView;

                    // Each end is optional. Only a start value yields just "query._from_" plus the
                    // code; only an end value yields just "query._to_" plus the code.
                    String fromValue = view.getFromValue().toString();
                    String toValue = view.getToValue().toString();

                    if (!TextUtils.isEmpty(fromValue)) {
                        queryParams.put("query._from_" + view.getCode(),
                                fromValue);
                        hasCondition = true;
                    }
                    if (!TextUtils.isEmpty(toValue)) {
                        queryParams.put("query._to_" + view.getCode(),
                                toValue);
                        hasCondition = true;
                    }
                } else if (childView instanceof DistrictSelectView_vertical) {
                    DistrictSelectView_vertical view = (DistrictSelectView_vertical) childView;
                    // The district string is sent as it is under "query." plus the view code.
                    String value = view.getDistrictValue();
                    if (!TextUtils.isEmpty(value)) {
                        queryParams.put("query." + view.getCode(), value);
                        hasCondition = true;
                    }
                } else if (childView instanceof CMCustomView) {
                    CMCustomView view = (CMCustomView) childView;
                    String value = view.getValue().toString();
                    // For cooperate_status the displayed value is only tested for emptiness; the
                    // selected id is what gets sent, and the view is cast to
                    // BaseSelectViewNew_vertical to read it.
                    if ("cooperate_status".equals(view.getCode())
                            && !TextUtils.isEmpty(value)) {
                        value = ((BaseSelectViewNew_vertical) view).getSelectedId();
                        queryParams.put("query.cooperate_status",
                                value);
                        hasCondition = true;
                    } else if (!TextUtils.isEmpty(value)) {
                        queryParams.put("query." + view.getCode(), value);
                        hasCondition = true;
                    }
                }

            }
        }
        // The listener is called even when filterContainer is null; it then receives the previous
        // map, or null on a first submit.
        if (submitListener != null) {
            submitListener.onQueryChanged(hasCondition, queryParams,
                    NORMAL_SUBMIT);
        }

    }

    /**
     * Clears only the CMCustomView children. It neither calls the submit listener nor touches
     * queryParams, so the caller sees the cleared filters only after the next OK.
     */
    private void resetQuery() {
        hasCondition = false;
        if (filterContainer != null) {

            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                View childView = filterContainer.getChildAt(i);
                if (childView instanceof CMCustomView) {
                    CMCustomView view = (CMCustomView) childView;
                    // 清空数据
                    view.clearValue();
                }

            }
        }
    }

    /**
     * Every non-range child gets a bottom line except the last. A time-range view also has
     * firstLine and secondLine, which are hidden where two range views touch. Example [range,
     * select, range]: child 0 hides its top line; the select gets a bottom line, which child 2,
     * being last, then turns off; child 2 shows its top and first line, hides its second line and
     * bottom, and bottomContainer goes GONE. Every child that is not a range view is cast to
     * CMCustomView.
     */
    final void updateLineStatus() {
        // 底部分隔先显示
        bottomContainer.setVisibility(View.VISIBLE);
        // This only removes the route view; it is never added back here.
        if (resultListener == null && routeView.getParent() == filterContainer) {
            filterContainer.removeView(routeView);
        }
        // bottomContainer is made visible first and hidden again only when a range view is the
        // sole child or the last child.
        for (int i = 0; filterContainer != null && i < filterContainer.getChildCount(); i++) {
            View childView = filterContainer.getChildAt(i);
            // 第一个
            if (i == 0
                    && childView instanceof CMTimeRangePickerView_vertical) {
                // 第一个的第一根去掉
                ((CMTimeRangePickerView_vertical) childView).secondLine.setVisibility(View.VISIBLE);
                ((CMTimeRangePickerView_vertical) childView).setTopLineStatus(false);
                // 第二个
                if (i + 1 < filterContainer.getChildCount()) {
                    // Two leading range views share one divider: the first hides its secondLine
                    // and the second hides its firstLine.
                    View next = filterContainer.getChildAt(i + 1);
                    if (next instanceof CMTimeRangePickerView_vertical) {
                        // 第一个的第二根去掉
                        ((CMTimeRangePickerView_vertical) childView).secondLine.setVisibility(View.GONE);
                        // 第二个的第一根去掉
                        ((CMTimeRangePickerView_vertical) next).firstLine.setVisibility(View.GONE);
                    }
                } else {// 只有一个
                    ((CMTimeRangePickerView_vertical) childView).secondLine.setVisibility(View.GONE);
                    // and bottom
                    bottomContainer.setVisibility(View.GONE);
                }
            }  else if (i == filterContainer.getChildCount() - 1
                    && childView instanceof CMTimeRangePickerView_vertical) {
                // 最后一个
                // 它的第一根短线先可见
                ((CMTimeRangePickerView_vertical) childView).firstLine.setVisibility(View.VISIBLE);
                ((CMTimeRangePickerView_vertical) childView)
                        .setTopLineStatus(true);
                // 它的长线消失
                ((CMTimeRangePickerView_vertical) childView).secondLine.setVisibility(View.GONE);

                // 它前一个的长线消失
                View pre = filterContainer.getChildAt(i - 1);
                ((CMCustomView) pre).setBottomLineStatus(false);
                // 若前一个是RangeView，第一根短线消失
                if (pre instanceof CMTimeRangePickerView_vertical) {
                    ((CMTimeRangePickerView_vertical) childView).firstLine.setVisibility(View.GONE);
                }
                ((CMTimeRangePickerView_vertical) childView)
                        .setBottomLineStatus(false);
                // hide bottom line
                bottomContainer.setVisibility(View.GONE);
            } else if (childView instanceof CMTimeRangePickerView_vertical) {
                // 它的两根短线都变可见
                ((CMTimeRangePickerView_vertical) childView).firstLine.setVisibility(View.VISIBLE);
                ((CMTimeRangePickerView_vertical) childView)
                        .setTopLineStatus(true);
                ((CMTimeRangePickerView_vertical) childView).secondLine.setVisibility(View.VISIBLE);
                // 它前一个的长线消失
                View pre = filterContainer.getChildAt(i - 1);
                ((CMCustomView) pre).setBottomLineStatus(false);
                // 若前一个是RangeView，第一根短线消失
                if (pre instanceof CMTimeRangePickerView_vertical) {
                    ((CMTimeRangePickerView_vertical) childView).firstLine.setVisibility(View.GONE);
                }
                // 若后一个是RangeView，第二根短线消失
                if (i + 1 < filterContainer.getChildCount()) {
                    // The same sharing rule applies to a range view in the middle and a range view
                    // right after it.
                    View next = filterContainer.getChildAt(i + 1);
                    if (next instanceof CMTimeRangePickerView_vertical) {
                        // 第一个的第二根去掉
                        ((CMTimeRangePickerView_vertical) childView).secondLine.setVisibility(View.GONE);
                        // 第二个的第一根去掉
                        ((CMTimeRangePickerView_vertical) next).firstLine.setVisibility(View.GONE);
                    }
                }
            } else if (i == filterContainer.getChildCount() - 1) {
                ((CMCustomView) childView).setBottomLineStatus(false);
            } else {
                ((CMCustomView) childView).setBottomLineStatus(true);
            }
        }
    }

    /**
     * Overrides dismiss so every close path, including an outside tap, animates first. outer lets
     * HideRunnable reach the controller's rootLayout and submitListener.
     */
    class FilterPopupWindow extends PopupWindow {
        FilterPopupWindow self = this;
        // 外部控制器，供关闭动画结束后的回调使用
        final CustomerFilterPopup2 outer = CustomerFilterPopup2.this;

        public FilterPopupWindow(View v, int width, int height) {
            super(v, width, height);
        }

        /**
         * The real PopupWindow close, called by HideRunnable once the slide-out has finished.
         */
        final void dismissDirectly() {
            super.dismiss();
        }

        @Override
        public void dismiss() {
            // Does nothing if the window is not showing. isShowing stays true during the
            // slide-out, so a second call in that time restarts the animation and posts another
            // HideRunnable.
            if (popupWindow != null && popupWindow.isShowing()
                    && outAnimation != null && rootLayout != null) {
                rootLayout.clearAnimation();
                rootLayout.startAnimation(outAnimation);
                // The delay equals the slide-out duration, so the window closes as the animation
                // ends.
                new Handler().postDelayed(new HideRunnable(this),
                        outAnimation.getDuration());

            }
        }
    }

    /**
     * 提交字段选择
     */
    FilterSubmitListener submitListener;

    /**
     * 提交字段选择
     */
    public void setSubmitListener(FilterSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * removeAllViews also takes out the route view if it sits in the container. filterFields keeps
     * the old list until the new response replaces it.
     */
    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;

        if (filterContainer != null) {
            filterContainer.removeAllViews();
        }
        requestFields();

    }


    /**
     * Goes through the animated FilterPopupWindow.dismiss.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Still true during the slide-out, until HideRunnable really closes the window.
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cm_filter_add:
                // Observable ignores an observer it already holds, so repeated taps register once.
                // update removes the registration only when a matching result arrives.
                EventCenter.getInstance().addObserver(this);

                Intent intent = new Intent(context,
                         CMFilterEditActivity.class);
                intent.putExtra("returnTo", instanceId);
                intent.putExtra("tradeType", tradeType);
                // May be null if the field response has not arrived yet.
                intent.putExtra("fields", filterFields);

                context.startActivity(intent);
                break;
            // Tells the route caller with close false and no route, submits the query, then starts
            // the animated dismiss.
            case R.id.cs_btn_ok:
            case R.id.plt_topbar_tv_right:
                // query
                if (resultListener != null)
                    resultListener.onResult(false, null);
                submitQuery();
                dismiss();
                break;
            // Also notifies the route caller, but only clears the values without submitting or
            // closing.
            case R.id.cs_btn_reset:
                if (resultListener != null)
                    resultListener.onResult(false, null);
                resetQuery();
                break;
            case R.id.plt_topbar_tv_left:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * submitQuery sets it back to false.
     */
    public boolean changed = false;

    @Override
    public void update(Observable observable, Object data) {
        // Only a SelectionEvent addressed to this instanceId and carrying an Intent is accepted;
        // any other event is ignored and this object stays registered.
        if (data != null && data instanceof SelectionEvent
                && instanceId.equals(((SelectionEvent) data).returnTo)
                && ((SelectionEvent) data).data != null
                && ((SelectionEvent) data).data instanceof Intent) {
            // remove, edit item
            Intent result = (Intent) ((SelectionEvent) data).data;
            // Deregisters before applying the result, so one registration handles exactly one
            // returned selection.
            EventCenter.getInstance().deleteObserver(this);
            onFieldsSelected(result);
        }

    }

}
