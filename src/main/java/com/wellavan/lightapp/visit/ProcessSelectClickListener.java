/*
 * Routes every click on the visit process page to the shared activity. This covers navigation to
 * the memo, missed-visit and location-detail pages, the arrive and leave check-ins, the map's zoom
 * buttons, the check-in and help panels, and the system settings shortcuts. Arrive and leave each
 * disable their button and then request location; checkAction records which step is under way, so
 * a cancel re-enables the right button. Leave first checks the required items and picks one of
 * three dialogs, whose listeners reach the activity through this object.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.welmerex.shennongke.client.R;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.ItemTextView;
import com.wellavan.lightapp.visit.model.VisitLineItem;

class ProcessSelectClickListener implements View.OnClickListener {
    final SeniorVisitProcessSelectActivity activity;

    ProcessSelectClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visit_topbar_img_left:
                activity.back();
                break;
            case R.id.visit_topbar_tv_right_second:
                // Records an analytics event before opening the memo list for this customer.
                MobclickAgent.onEvent(activity.mContext, "seniorvisit_memo");
                Intent intent_memo = new Intent(
                        activity, VisitMemoListActy.class);
                intent_memo.putExtra("customerId",
                        activity.customerId);
                activity.startActivity(intent_memo);
                break;
            case R.id.visit_topbar_tv_right:
                Intent intent = new Intent(activity,
                        SeniorVisitMissedActivity.class);
                intent.putExtra("cmId", activity.customerId);
                // routeId and flowSetId are added only when present, so those extras are absent
                // rather than empty.
                if (!TextUtils.isEmpty(activity.routeId)) {
                    intent.putExtra("routeId", activity.routeId);
                }
                // Extra keys are read by name on the receiving side, so they must stay spelled
                // exactly as written here.
                intent.putExtra("isNeedPosition", activity.isNeedPosition);
                intent.putExtra("cutomer_name", activity.customerName);
                intent.putExtra("cutomer_code", activity.customerCode);
                intent.putExtra("tradeType", activity.tradeType);
                intent.putExtra("visitId", activity.visitId);
                intent.putExtra("cm", activity.customer);
                intent.putExtra("ischexiao", activity.isChexiao);
                if (activity.flowSet != null) {
                    intent.putExtra("flowSetId",
                            activity.flowSet.id);
                }
                // The missed-visit page reports back under request code 208.
                activity.startActivityForResult(intent, 208);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.visit_mission_arrive:
                // The button is disabled at once so repeated taps cannot start several check-ins;
                // cancel in the check-in panel re-enables it.
                activity.arriveButton.setEnabled(false);
                activity.showProgressDialog("");
                activity.startLocation();

                // checkAction tells the panel's cancel button which button to turn back on.
                activity.checkAction = "arrive";
                break;
            case R.id.visit_mission_arrive_time:
            case R.id.visit_mission_leaved_time:
                Intent timeIntent = new Intent(activity,
                        SeniorVisitExecuteLocActivity.class);
                // Both the arrive and leave details are copied whichever time was tapped;
                // clickLeave tells the location page which one was chosen.
                VisitLineItem.VisitMapInfo mapInfo = new VisitLineItem.VisitMapInfo();
                mapInfo.arriveTime = activity.arriveTime;
                mapInfo.arriveAddress = activity.arriveAddress;
                mapInfo.arriveDistance = activity.arriveDistance;
                mapInfo.arriveAccuracy = activity.arriveAccuracy;
                mapInfo.arriveRemark = activity.arriveRemark;
                mapInfo.leaveTime = activity.leaveTime;
                mapInfo.arriveLocation = activity.arriveLocation;
                mapInfo.leaveLocation = activity.leaveLocation;
                mapInfo.leaveAddress = activity.leaveAddress;
                mapInfo.leaveDistance = activity.leaveDistance;
                mapInfo.leaveAccuracy = activity.leaveAccuracy;
                mapInfo.leaveRemark = activity.leaveRemark;
                timeIntent.putExtra("mapinfo", mapInfo);
                timeIntent.putExtra("clickLeave", v.getId() == R.id.visit_mission_leaved_time);
                timeIntent.putExtra("cm_llc", activity.customerLocation);
                timeIntent.putExtra("cm_lla", activity.customerAddress);
                // The limit is truncated and sent as text; for example, 150.8 becomes "150".
                timeIntent.putExtra("distanceLimit", String.valueOf((int) activity.distanceLimit));
                activity.startActivity(timeIntent);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.id_newkaoqin_loc_refresh_new:
                // The refresh button stays disabled while a new fix is requested; the status text
                // shows that location is being fetched and the old address is cleared.
                activity.refreshButton.setEnabled(false);
                activity.locationInfoText.setText(activity.getString(R.string.kaoqin_getting_location_info));
                activity.locationAddressText.setText("");

                // Stopping first restarts the request instead of leaving a running one in place.
                activity.stopLocation();
                activity.startLocation();
                break;
            case R.id.id_newkaoqin_loc_helper:
                // The help panel takes the check-in panel's place, and the help panel's OK button
                // swaps them back.
                activity.checkInPanel.setVisibility(View.GONE);
                activity.locationHelpPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.id_newkaoqin_zoomout:
                // Zooms out one step only while above the minimum level, and re-enables zoom in;
                // at the minimum it disables zoom out and tells the user.
                if (activity.baiduMap.getMapStatus().zoom > activity.baiduMap
                        .getMinZoomLevel()) {
                    activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
                    activity.zoomInButton.setEnabled(true);
                } else {
                    activity.zoomOutButton.setEnabled(false);
                    CustomerToast.showToastWithDuration(
                            activity,
                            activity.getString(R.string.has_zoom_to_min),
                            Toast.LENGTH_SHORT);
                }
                break;
            case R.id.id_newkaoqin_zoomin:
                // Mirrors zoom out: one step in while below the maximum; otherwise a toast is
                // shown and zoom in is disabled.
                if (activity.baiduMap.getMapStatus().zoom < activity.baiduMap
                        .getMaxZoomLevel()) {
                    activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
                    activity.zoomOutButton.setEnabled(true);
                } else {
                    CustomerToast.showToastWithDuration(
                            activity,
                            activity.getString(R.string.has_zoom_to_max),
                            Toast.LENGTH_SHORT);
                    activity.zoomInButton.setEnabled(false);
                }
                break;
            case R.id.id_newkaoqin_daka_submit:
                // Submit hides the panel and checks in without marking the position.
                activity.checkInPanel.setVisibility(View.GONE);
                activity.submitCheckIn(false);
                break;
            case R.id.id_newkaoqin_daka_cancel:
                activity.checkInPanel.setVisibility(View.GONE);
                // Any other checkAction value re-enables neither button.
                if ("arrive".equals(activity.checkAction)) {
                    activity.arriveButton.setEnabled(true);
                } else if ("leave".equals(activity.checkAction)) {
                    activity.leaveButton.setEnabled(true);
                }
                // Location updates stop because the check-in was abandoned.
                activity.stopLocation();
                break;
            case R.id.id_newkaoqin_daka_addsubmit:
                activity.openRemarkSubmit();
                activity.checkInPanel.setVisibility(View.GONE);
                break;
            case R.id.id_newkaoqin_hint_gpsopt:
                try {
                    // Opens the system location settings under request code 213; if it cannot be
                    // started, the exception is caught and a toast is shown instead.
                    activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 213);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } catch (Exception e) {
                    CustomerToast.showToastWithDuration(activity, activity.getString(R.string.kaoqin_open_setting_fail_open_from_sys), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.id_newkaoqin_hint_netopt:
                // Above API level 10 the general settings screen opens, otherwise the wireless
                // settings; for example, on level 9 the wireless screen shows. Both return with
                // request code 214.
                if (Build.VERSION.SDK_INT > 10) {
                    activity.startActivityForResult(
                            new Intent(Settings.ACTION_SETTINGS), 214);
                } else {
                    activity.startActivityForResult(
                            new Intent(Settings.ACTION_WIRELESS_SETTINGS), 214);

                }
                activity.overridePendingTransition(
                        R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.wnlh_tv_ok:
                activity.checkInPanel.setVisibility(View.VISIBLE);
                activity.locationHelpPanel.setVisibility(View.GONE);
                break;
            case R.id.visit_mission_leave:
                // Disabled first; each dialog listener below re-enables it when the leave is not
                // carried out.
                activity.leaveButton.setEnabled(false);
                boolean leaveAble = true;
                int childCount = activity.itemContainer.getChildCount();
                // Every child must be an ItemTextView or the cast throws; the scan stops at the
                // first required item not yet finished.
                for (int i = 0; i < childCount; i++) {
                    ItemTextView child = (ItemTextView) activity.itemContainer.getChildAt(i);
                    if (child != null) {
                        if (child.isRequired() && !child.finished) {
                            leaveAble = false;
                            break;
                        }
                    }
                }

                // All required items are done, so the plain leave confirmation is shown.
                if (leaveAble) {
                    activity.confirmDialog = new ConfirmDialog(activity,
                            activity.getString(R.string.res_msg_tip),
                            activity.getString(R.string.visit_str_leavehint),
                            ConfirmDialog.TYPE_TWO_BUTTONS,
                            new LeaveConfirmListener(this));
                    activity.confirmDialog.show();
                } else {
                    // With unfinished items, leaving is either warned about, with the customer
                    // name in the message, or refused with a one-button dialog.
                    if (activity.allowLeaveUnfinished) {
                        String msg = String.format(activity.getString(R.string.left_tips), activity.customerName);
                        activity.confirmDialog = new ConfirmDialog(activity,
                                activity.getString(R.string.res_msg_tip),
                                msg,
                                ConfirmDialog.TYPE_TWO_BUTTONS,
                                new LeaveWarningListener(this));
                        activity.confirmDialog.show();
                    } else {
                        String msg = activity.getString(R.string.left_check_in_tips);
                        activity.confirmDialog = new ConfirmDialog(activity,
                                activity.getString(R.string.res_msg_tip),
                                msg,
                                ConfirmDialog.TYPE_ONE_BUTTON,
                                new LeaveCancelListener(this));
                        activity.confirmDialog.show();
                    }
                }
                break;
            case R.id.visit_mission_arrivedexplain:
                // The flag is true for the arrive explanation and false for the leave one.
                activity.showExplain(v, true);
                break;
            case R.id.visit_mission_leavedexplain:
                activity.showExplain(v, false);
                break;
        }

    }
}
