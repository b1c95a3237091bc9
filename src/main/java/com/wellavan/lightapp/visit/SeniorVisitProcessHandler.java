/*
 * Turns network replies for the visit screen into updates of the activity's fields and views,
 * chosen by message code. Code 22 fills the customer's address and visit-status line. Code 705
 * sets up visit lines after initialisation and may upload unsynced records, and code 708 records
 * the arrive or leave location and time after a save. Code 715 stores a saved remark, and code 716
 * offers a retry dialog when forms fail to load. State flows both ways: listeners and request
 * threads read activity fields that this code writes, such as visitId, selectedVisitLine and
 * remarkText.
 */
package com.wellavan.lightapp.visit;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerListResponse2;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.request.SaveVisitResponse;
import com.wellavan.lightapp.visit.request.VisitDataReleaseResponse;
import com.wellavan.lightapp.visit.request.VisitDeleteResponse;
import com.wellavan.lightapp.visit.request.VisitResponse;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 统一的回调处理
 */
class SeniorVisitProcessHandler extends Handler {

    final SeniorVisitProcessSelectActivity activity;

    SeniorVisitProcessHandler(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 22: { // 客户信息
                // msg.obj is cast without a type check, so each code must be posted only with its
                // matching response class.
                CustomerListResponse2 res = (CustomerListResponse2) msg.obj;
                if (res != null && "1".equals(res.code)) {
                    ArrayList<CustomerInfo> cis = res.customers;
                    if (cis != null && cis.size() > 0) {
                        // Only the first customer in the returned list is used.
                        CustomerInfo ci = cis.get(0);
                        if (ci != null) {
                            activity.customer = ci;
                        }
                        // When unvisitedDays is "0" the text is visited-today. Any other non-empty
                        // value, such as "5", is formatted into no_visit, and a null or empty
                        // value gives never_visit.
                        String circleStatus = "";
                        if (!TextUtils.isEmpty(activity.customer.unvisitedDays) && "0".equals(activity.customer.unvisitedDays)) {
                            circleStatus = activity.getString(R.string.visited_today);// 今日已拜访
                        } else if (!TextUtils.isEmpty(activity.customer.unvisitedDays)) {
                            circleStatus = String.format(activity.getString(R.string.no_visit), activity.customer.unvisitedDays);
                        } else {
                            circleStatus = activity.getString(R.string.never_visit);// 从未拜访
                        }

                        if (!TextUtils.isEmpty(ci.address))
                            activity.addressView.setText(ci.address);
                        else
                            activity.addressView.setText(activity.getString(R.string.no_address));// 地址：暂无
                        // The status line is the need label, the demand and a comma, followed by
                        // the circle status. With no demand, it is the circle status alone.
                        String statusTxt = "";
                        if (!TextUtils.isEmpty(ci.demand)) {
                            statusTxt = activity.getString(R.string.need) + ci.demand + ",";// 需求：
                        }
                        statusTxt += circleStatus;
                        activity.statusView.setText(statusTxt);
                    } else {
                        // An empty customer list and a missing or non-"1" reply both show the same
                        // no-data toast.
                        CustomerToast.showToast(activity, activity.getString(R.string.no_search_data));// 没有搜索到客户信息
                    }
                } else {
                    CustomerToast.showToast(activity, activity.getString(R.string.no_search_data));// 没有搜索到客户信息
                }
            }
            break;
            case 705: { // 拜访初始化
                // The progress dialog closes first, so it never stays up whichever branch follows.
                activity.dismissProgressDialog();
                VisitResponse res = (VisitResponse) msg.obj;
                // A null or blank server message is replaced by the connect-timeout text, which
                // the error dialog then shows.
                String msgStr = res.message;
                if (msgStr == null || msgStr.trim().length() == 0)
                    msgStr = activity.getString(R.string.connect_timeout);
                if (res.isSuccess()) {
                    if ("1".equals(res.responseCode)) {
                        if (res.getVisitLineItems() != null) {
                            activity.visitLines = res.getVisitLineItems();
                            // With zero lines the screen exits through noVisitLineDialog. One line
                            // is selected at once with no picker. Two or more fill the adapter and
                            // show the list, so the user picks one through VisitItemClickListener.
                            if (activity.visitLines.size() == 0) {
                                activity.noVisitLineDialog.show();
                            } else if (activity.visitLines.size() == 1) {
                                // 隐藏选择提案
                                activity.needSelectVisitLine = false;
                                activity.selectedVisitLine = activity.visitLines.get(0);
                                activity.selectVisitLine(activity.visitLines.get(0));
                            } else {
                                activity.needSelectVisitLine = true;
                                activity.visitLineAdapter.setItems(activity.visitLines);
                                activity.visitLineAdapter.notifyDataSetChanged();
                                activity.showVisitLineList();
                            }
                        } else {
                            activity.needSelectVisitLine = false;
                        }
                        // A visit id already on the activity is kept, and the server's id only
                        // fills an empty one.
                        if (TextUtils.isEmpty(activity.visitId)) {
                            activity.visitId = res.visitId;
                        }
                        // Records are uploaded only when a line is already selected and
                        // loadFormsOnInit is set. With several lines, selectedVisitLine may still
                        // be null here until the user picks one.
                        if (activity.selectedVisitLine != null && activity.loadFormsOnInit) {
                            VisitHelper.uploadUnsyncedRecords(activity, activity.requestContext, activity.handler, activity.selectedVisitLine,
                                    activity.customerId, activity.visitId);
                        }
                    } else {
                        activity.errorDialog.setMessage(msgStr);
                        activity.errorDialog.show();
                    }
                } else {
                    activity.errorDialog.setMessage(msgStr);
                    activity.errorDialog.show();
                }
            }
            break;
            case 708: { // 到达/离开提交
                activity.dismissProgressDialog();
                SaveVisitResponse res = (SaveVisitResponse) msg.obj;
                String msgStr = res.message;
                if (msgStr == null || msgStr.trim().length() == 0)
                    msgStr = activity.getString(R.string.connect_timeout);
                if (res.isSuccess()) {
                    if ("1".equals(res.code)) {
                        // The shown address becomes the located one only when the
                        // visitData.syncCustLocation config is "1" and the location carries a
                        // non-empty address.
                        if ("1".equals(activity.configMap.get("visitData.syncCustLocation")) && activity.location != null
                                && !TextUtils.isEmpty(activity.location.getAddress())) {
                            activity.addressView.setText(activity.location.getAddress());
                        }
                        // 生成新的requestId
                        activity.requestId = UUID.randomUUID().toString();
                        // 到达
                        if (activity.location != null) {
                            // The location is cached as "longitude,latitude", for example
                            // "116.3,39.9", along with the address and locateTime. The remark and
                            // photos for that stage are reset to empty strings.
                            if ("arrive".equals(activity.actionType)) {
                                // 到达本地缓存
                                activity.arriveLocation = activity.location.getLongitude() + "," + activity.location.getLatitude();
                                // 地址
                                activity.arriveAddress = activity.location.getAddress();
                                // 时间
                                activity.arriveTime = String.valueOf(activity.locateTime);
                                // 备注
                                // 照片
                                activity.arriveRemark = activity.arrivePhotos = "";
                            }
                            // 离开
                            else if ("leave".equals(activity.actionType)) {
                                activity.leaveLocation = activity.location.getLongitude() + "," + activity.location.getLatitude();
                                activity.leaveAddress = activity.location.getAddress();
                                activity.leaveTime = String.valueOf(activity.locateTime);
                                activity.leaveRemark = activity.leavePhotos = "";
                            }
                        }

                        // Called only after the local arrive or leave fields are updated, and
                        // given the reply's data and visit id.
                        activity.onVisitSaved(res.data, res.visitId);
                    } else {
                        // On failure the button for the pending action is enabled again so the
                        // user can retry. This happens only if that stage is present, according to
                        // hasArrive or hasLeave.
                        if (activity.hasArrive && "arrive".equals(activity.actionType)) {
                            activity.arriveButton.setEnabled(true);
                        } else if (activity.hasLeave && "leave".equals(activity.actionType)) {
                            activity.leaveButton.setEnabled(true);
                        }
                        activity.errorDialog.setMessage(msgStr);
                        activity.errorDialog.show();
                    }
                } else {
                    if (activity.hasArrive && "arrive".equals(activity.actionType)) {
                        activity.arriveButton.setEnabled(true);
                    } else if (activity.hasLeave && "leave".equals(activity.actionType)) {
                        activity.leaveButton.setEnabled(true);
                    }
                    activity.errorDialog.setMessage(msgStr);
                    activity.errorDialog.show();
                }
                // actionType is cleared on every outcome, so the next save starts with no pending
                // action.
                activity.actionType = "";
            }
            break;
            case 715: { // 保存备注
                activity.dismissProgressDialog();
                // The remark reply is read as VisitDeleteResponse, and its isArrive flag decides
                // whether the arrive or leave remark is updated.
                VisitDeleteResponse res = (VisitDeleteResponse) msg.obj;
                String msgStr = res.message;
                if (TextUtils.isEmpty(msgStr))
                    msgStr = activity.getString(R.string.connect_timeout);
                // On code "1" the remarkText captured by SaveRemarkClickListener becomes the
                // stored remark and the matching remark view is hidden. Any other code toasts the
                // server message or the timeout text.
                if ("1".equals(res.code)) {
                    if (res.isArrive) {
                        activity.arriveRemark = activity.remarkText;
                        activity.arriveRemarkView.setVisibility(View.GONE);
                    }
                    else {
                        activity.leaveRemark = activity.remarkText;
                        activity.leaveRemarkView.setVisibility(View.GONE);
                    }
                    // 提示保存成功
                    CustomerToast.showToastWithDuration(activity, activity.getString(R.string.save_success), Toast.LENGTH_SHORT);
                } else {
                    CustomerToast.showToastWithDuration(activity, msgStr, Toast.LENGTH_SHORT);
                }
            }
            break;
            case 716: { // 获取表单
                activity.dismissProgressDialog();
                VisitDataReleaseResponse res = (VisitDataReleaseResponse) msg.obj;
                // Only a non-"1" code reacts here. A successful forms reply just closes the
                // progress dialog.
                if (!"1".equals(res.code)) {
                    // A new retry dialog is built on each failure, and it receives this handler so
                    // its listener can reach the activity.
                    activity.retryDialog = new ConfirmDialog(activity, activity.mContext.getString(R.string.res_msg_tip), activity.mContext.getString(R.string.visit_str_getformerror),
                            ConfirmDialog.TYPE_TWO_BUTTONS, new RetryDialogClickListener(this));
                    activity.retryDialog.setConfirmText(activity.mContext.getString(R.string.try_again));
                    activity.retryDialog.show();
                }
            }
            break;
            default:
                break;
        }
    }
}
