/*
 * Decides what happens after a location fix for a sign action. A null fix goes to
 * onLocationFailed. Otherwise the fix is stored as currentLocation, and the customer's stored
 * "lat,lng" string picks one of three paths: ask to mark the customer, submit at once, or compare
 * distances and, when too far, show a three-button dialog. Each dialog listener receives this task
 * and reaches the activity through its holder.
 */
package com.wellavan.lightapp.dms.chepu;

import android.graphics.Color;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.visit.log.VisitHelper;

/**
 * 车谱车销 定位后的位置判断
 *
 */
class ChepuLocationCheckTask implements Runnable {
    /**
     * Holder for the host activity; every read and write below goes through holder.activity.
     */
    final ChepuProcessSelectActivity.ChepuActivityHolder activityHolder;
    final LocationInfo location;

    ChepuLocationCheckTask(ChepuProcessSelectActivity.ChepuActivityHolder activityHolder, LocationInfo location) {
        this.activityHolder = activityHolder;
        this.location = location;
    }

    @Override
    public void run() {
        if (location != null) {
            // 返回定位信息，进行下一步的检测
            activityHolder.activity.currentLocation = location;
            // 判断客户是否已标注
            if (TextUtils.isEmpty(activityHolder.activity.customerLocation)
                    && activityHolder.activity.checkDistance
                    && VisitHelper
                    .hasMarkFunction(activityHolder.activity.tradeType)) {
                // Reached only when the customer has no stored location, distance checking is on
                // and the trade type has a mark function; ChepuRelocateListener then decides
                // whether this fix becomes the customer's location.
                activityHolder.activity.confirmDialog = new ConfirmDialog(
                        activityHolder.activity, activityHolder.activity
                        .getString(R.string.res_msg_tip),
                        activityHolder.activity
                                .getString(R.string.customer)
                                + activityHolder.activity.customerName
                                + activityHolder.activity
                                .getString(R.string.mark_ask),
                        ConfirmDialog.STYLE_TWO_BUTTONS,
                        new ChepuRelocateListener(this));
                activityHolder.activity.confirmDialog.setPositiveText(activityHolder.activity
                        .getString(R.string.yes));
                activityHolder.activity.confirmDialog.setNegativeText(activityHolder.activity
                        .getString(R.string.no));
                activityHolder.activity.confirmDialog.show();
            } else if (TextUtils.isEmpty(activityHolder.activity.customerLocation)
                    || !activityHolder.activity.customerLocation.contains(",")) {
                // With no usable customer position, either missing or without a comma, the sign is
                // submitted unmarked with no distance check. This path also covers an empty
                // location when checkDistance is false.
                activityHolder.activity.submitSign(false);
            } else {
                // The stored string is read as latitude first and longitude second. Both parts
                // must parse as doubles, or parseDouble throws NumberFormatException.
                String[] customerLatAndLng = activityHolder.activity.customerLocation
                        .split(",");
                double clatitude = Double
                        .parseDouble(customerLatAndLng[0]);
                double clongitude = Double
                        .parseDouble(customerLatAndLng[1]);
                double distance = MapUtils.distanceBetween(
                        clatitude,
                        clongitude,
                        1,
                        activityHolder.activity.currentLocation.getLatitude(),
                        activityHolder.activity.currentLocation.getLongitude(), 1);
                // A distance over the limit counts only while checkDistance is on; otherwise the
                // sign is submitted directly.
                if (distance > activityHolder.activity.distanceLimit
                        && activityHolder.activity.checkDistance) {
                    String tip = "";
                    // The message is chosen by the integer part of distanceLimit/1000. A limit of
                    // 500 gives 0, so relocate_ask shows 500; a limit of 2500 gives 2, so
                    // relocate_ask_2 shows 2, and any fraction is dropped.
                    if ((int) (activityHolder.activity.distanceLimit / 1000.0) == 0) {
                        tip = String.format(
                                activityHolder.activity
                                        .getString(R.string.relocate_ask),
                                (int) activityHolder.activity.distanceLimit);
                    } else {
                        tip = String
                                .format(activityHolder.activity
                                                .getString(R.string.relocate_ask_2),
                                        (int) (activityHolder.activity.distanceLimit / 1000.0));
                    }
                    // Three labelled choices are set on this dialog: submit_directly as neutral,
                    // re_get_location as positive and cancel_check_in as negative.
                    // ChepuDialogClickListener receives this task to act on them.
                    activityHolder.activity.confirmDialog = new ConfirmDialog(
                            activityHolder.activity,
                            activityHolder.activity
                                    .getString(R.string.res_msg_tip),
                            tip, ConfirmDialog.STYLE_THREE_BUTTONS,
                            new ChepuDialogClickListener(this));
                    activityHolder.activity.confirmDialog
                            .setNeutralText(activityHolder.activity
                                    .getString(R.string.submit_directly));
                    activityHolder.activity.confirmDialog
                            .setPositiveText(activityHolder.activity
                                    .getString(R.string.re_get_location));
                    activityHolder.activity.confirmDialog.setNegativeText(activityHolder.activity
                            .getString(R.string.cancel_check_in));
                    activityHolder.activity.confirmDialog.setNegativeTextColor(Color.parseColor("#ff9008"));
                    activityHolder.activity.confirmDialog.setButtonTextColor(
                            Color.parseColor("#ff9008"), R.id.button1);
                    activityHolder.activity.confirmDialog.show();
                } else {
                    activityHolder.activity.submitSign(false);
                }
            }
        } else {
            // With no fix, currentLocation is left unchanged and the activity's failure handling
            // runs instead.
            activityHolder.activity.onLocationFailed();
        }
    }
}
