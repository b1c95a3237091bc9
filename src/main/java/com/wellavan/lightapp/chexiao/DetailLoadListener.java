/*
 * Takes the sale detail activity through one data load. Loading shows a progress dialog, and the
 * finish status then decides whether the screen is left or built. On any status other than 2, it
 * looks up every view the activity fills later: the title bar, header text fields, four list
 * sections with their titles, counts and divider lines, plus the action views. It stores each one
 * in an activity field and routes its clicks to the activity. These fields stay unset until
 * onLoadFinish has run with a status other than 2.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.ListViewInScroller;

class DetailLoadListener implements DataLoader.DetailListener {

    final CXRecordsDetailXSActy activity;

    DetailLoadListener(CXRecordsDetailXSActy cxRecordsDetailXSActy) {
        activity = cxRecordsDetailXSActy;
    }

    @Override
    public void onLoadStart() {
        // The empty message shows the dialog with no text while the data loads.
        activity.showProgressDialog("");
    }

    @Override
    public void onLoadFinish(int i) {
        // status 2: the offline data update failed
        if (2 == i) {
            activity.showToast(activity.getString(R.string.update_offline_failure));
            // The activity finishes right after the toast, so none of the view binding below runs
            // when the update fails.
            activity.finish();
        } else {
            // Every status other than 2 reaches this branch, so the layout is bound for all of
            // them.
            activity.dismissLoading();
            activity.titleBar = (TitleBar) activity.findViewById(R.id.cxrxda_tb);
            activity.titleBar.titleText.setText(activity.getString(R.string.cx_record_detail));
            // The activity is the click handler for the back button, copy button, print preview
            // image, view-sk view, pay view and void layout, so a single onClick in the activity
            // receives all of them.
            activity.titleBar.leftButton.setOnClickListener(activity);
            // The icon buttons are hidden and the text-button area is shown.
            activity.titleBar.iconButtonLayout.setVisibility(View.GONE);
            activity.titleBar.buttonLayout.setVisibility(View.VISIBLE);
            // The copy button has no text; the drawable set next gives its look, and it is visible
            // only while copyEnabled is true.
            activity.titleBar.rightTextButton.setText("");
            activity.titleBar.rightTextButton.setBackgroundResource(R.drawable.cx_copy_click);
            activity.titleBar.rightTextButton.setOnClickListener(activity);
            activity.titleBar.rightTextButton.setVisibility((activity.copyEnabled ? View.VISIBLE : View.GONE));
            activity.titleBar.printPreviewImage.setOnClickListener(activity);
            // A listener is set, but the image is GONE, so it gets no taps until something makes
            // it visible.
            activity.titleBar.printPreviewImage.setVisibility(View.GONE);
            // Each cast below assumes the view found under that id is a TextView; a view of
            // another type would throw ClassCastException here.
            activity.customerView = (TextView) activity.findViewById(R.id.cxrxda_tv_customer);
            activity.codeView = (TextView) activity.findViewById(R.id.cxrxda_tv_code);
            activity.timeView = (TextView) activity.findViewById(R.id.cxrxda_tv_time);
            activity.carNoView = (TextView) activity.findViewById(R.id.cxrxda_tv_carno);
            activity.nameView = (TextView) activity.findViewById(R.id.cxrxda_tv_name);
            activity.remarkView = (TextView) activity.findViewById(R.id.cxrxda_tv_remark);
            activity.validityView = (TextView) activity.findViewById(R.id.cxrxda_tv_syq);
            activity.discountView = (TextView) activity.findViewById(R.id.cxrxda_tv_yh);
            activity.payableView = (TextView) activity.findViewById(R.id.cxrxda_tv_ys);
            activity.debtView = (TextView) activity.findViewById(R.id.tvQK);
            activity.receivableView = (TextView) activity.findViewById(R.id.tvYSK);
            // These two are kept as plain Views, since only a click listener is set on them.
            activity.viewSkView = activity.findViewById(R.id.tv_view_sk);
            activity.viewSkView.setOnClickListener(activity);
            activity.toPayView = activity.findViewById(R.id.toPay);
            activity.toPayView.setOnClickListener(activity);
            // The sale, return, change and huanhuo sections each bind a container layout, a title
            // and a count text, one group after another.
            activity.saleListLayout = (LinearLayout) activity.findViewById(R.id.cxrxda_ll_sale_list);
            activity.saleListTitle = (TextView) activity.findViewById(R.id.cxrxda_tv_sale_list);
            activity.saleListCountView = (TextView) activity.findViewById(R.id.cxrxda_tv_sale_list_count);
            activity.returnListLayout = (LinearLayout) activity.findViewById(R.id.cxrxda_ll_return_list);
            activity.returnListTitle = (TextView) activity.findViewById(R.id.cxrxda_tv_return_list);
            activity.returnListCountView = (TextView) activity.findViewById(R.id.cxrxda_tv_return_list_count);
            activity.changeListLayout = (LinearLayout) activity.findViewById(R.id.cxrxda_ll_change_list);
            activity.changeListTitle = (TextView) activity.findViewById(R.id.cxrxda_tv_change_list);
            activity.changeListCountView = (TextView) activity.findViewById(R.id.cxrxda_tv_change_list_count);
            activity.exchangeListLayout = (LinearLayout) activity.findViewById(R.id.cxrxda_ll_huanhuo_list);
            activity.exchangeListTitle = (TextView) activity.findViewById(R.id.cxrxda_tv_huanhuo_list);
            activity.exchangeListCountView = (TextView) activity.findViewById(R.id.cxrxda_tv_huanhuo_list_count);
            // The list views, one for each section, in the same order as the groups above.
            activity.saleListView = (ListViewInScroller) activity.findViewById(R.id.cxrxda_lvis_sale_list);
            activity.returnListView = (ListViewInScroller) activity.findViewById(R.id.cxrxda_lvis_return_list);
            activity.changeListView = (ListViewInScroller) activity.findViewById(R.id.cxrxda_lvis_change_list);
            activity.exchangeListView = (ListViewInScroller) activity.findViewById(R.id.cxrxda_lvis_huanhuo_list);
            // Divider lines are bound only above the return, change and huanhuo sections; none is
            // bound for the sale section.
            activity.returnLineTop = activity.findViewById(R.id.cxrxda_return_list_line_top);
            activity.changeLineTop = activity.findViewById(R.id.cxrxda_change_list_line_top);
            activity.exchangeLineTop = activity.findViewById(R.id.cxrxda_huanhuo_list_line_top);
            activity.voidLayout = (LinearLayout) activity.findViewById(R.id.zuofei);

            activity.voidLayout.setOnClickListener(activity);

            // The label and the value row are driven by the same CarSaleHelper check written in
            // opposite forms. Both end up VISIBLE when it returns true and GONE when it returns
            // false.
            activity.findViewById(R.id.lladyhLabel).setVisibility(CarSaleHelper.isCarSaleAllowDist() ? View.VISIBLE : View.GONE);
            activity.findViewById(R.id.lladyhValue).setVisibility(!CarSaleHelper.isCarSaleAllowDist() ? View.GONE : View.VISIBLE);
        }
    }
}
