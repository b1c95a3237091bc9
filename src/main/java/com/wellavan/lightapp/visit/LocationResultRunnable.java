/*
 * Acts on a location fix for a check-in on the visit process page. A null fix goes to the
 * handler's failure callback. Otherwise the fix is stored on the activity and the first matching
 * case wins: refresh the distance in an open check-in panel, ask to mark the customer when no
 * position is saved and marking applies, check the distance against the customer's saved point, or
 * submit directly.
 */
package com.wellavan.lightapp.visit;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.visit.log.VisitHelper;

class LocationResultRunnable implements Runnable {
    final SeniorVisitProcessSelectActivity.LocationHandler holder;
    final LocationInfo location;

    LocationResultRunnable(SeniorVisitProcessSelectActivity.LocationHandler holder, LocationInfo location) {
        this.holder = holder;
        this.location = location;
    }

    @Override
    public void run() {
        if (location != null) {
            // The fix is stored first because every branch below, and the mark dialog's listener,
            // read it from the activity.
            holder.activity.location = location;
            // With the check-in panel already open, only the distance is refreshed.
            // customerLocation must then be "lat,lon"; a part that is not a number counts as 0.
            if (holder.activity.checkInPanel.getVisibility() == View.VISIBLE) {
                String[] cm_loc = holder.activity.customerLocation.split(",");
                holder.activity.currentDistance = MapUtils.distanceBetween(CommonUtils.parseDoubleOr(cm_loc[0], 0), CommonUtils.parseDoubleOr(cm_loc[1], 0), 1, holder.activity.location.getLatitude(), holder.activity.location.getLongitude(), 1);
                holder.activity.showCheckInPanel(holder.activity.currentDistance);
            } else if (TextUtils.isEmpty(holder.activity.customerLocation) && holder.activity.isNeedPosition && VisitHelper.hasMarkFunction(holder.activity.tradeType)) {
                // 缺少CM点位置信息，且需要打卡
                holder.activity.confirmDialog = new ConfirmDialog(holder.activity, holder.activity.getString(R.string.res_msg_tip),
                        holder.activity.getString(R.string.customer) + holder.activity.customerName
                                + holder.activity.getString(R.string.mark_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new MarkAskDialogListener(this));
                // Answers go to MarkAskDialogListener, which submits either with or without
                // marking the current position.
                holder.activity.confirmDialog.setPositiveText(holder.activity.getString(R.string.yes));
                holder.activity.confirmDialog.setNegativeText(holder.activity.getString(R.string.no));
                holder.activity.confirmDialog.show();
            } else if (!TextUtils.isEmpty(holder.activity.customerLocation) && holder.activity.customerLocation.contains(",")) {
                String[] cm_loc = holder.activity.customerLocation.split(",");
                // A part that fails to parse becomes 0, which later keeps the marker from being
                // drawn.
                double cmLat = CommonUtils.parseDoubleOr(cm_loc[0], 0);
                double cmLon = CommonUtils.parseDoubleOr(cm_loc[1], 0);
                holder.activity.currentDistance = MapUtils.distanceBetween(cmLat,
                        cmLon, 1, holder.activity.location.getLatitude(),
                        holder.activity.location.getLongitude(), 1);
                // Being out of range only counts when position is required; for example, with
                // limit 500, distance 800 and isNeedPosition false, control falls through and the
                // check-in is submitted directly.
                if (holder.activity.currentDistance > holder.activity.distanceLimit && holder.activity.isNeedPosition) {
                    // Free modes "1" and "2" skip the map and go to the remark form; any other
                    // value draws the customer's point and range on the map and shows the check-in
                    // panel with the distance.
                    if (!"1".equals(holder.activity.distanceFreeMode)
                            && !"2".equals(holder.activity.distanceFreeMode)) {
                        double[] pointPair = MapUtils.convertCoord(cmLat, cmLon, LocationInfo.TYPE_BAIDU);
                        // Markers are drawn only for positive coordinates, so a point that parsed
                        // to 0, or one lying west or south, shows no marker; the panel still
                        // opens.
                        if (cmLat > 0 && cmLon > 0) {
                            LatLng mPoint = new LatLng(pointPair[0],
                                    pointPair[1]);
                            BitmapDescriptor customMarker1 = BitmapDescriptorFactory.
                                    fromResource(R.drawable.senior_visit_cmpoint);
                            LatLng cmPoint = new LatLng(pointPair[0],
                                    pointPair[1]);
                            MarkerOptions markerOption1 = new MarkerOptions().position(cmPoint)
                                    .icon(customMarker1);
                            holder.activity.baiduMap.addOverlay(markerOption1);
                            // The range circle takes distanceLimit, truncated to int, as its
                            // radius and is skipped when the limit is 0 or less.
                            if (holder.activity.distanceLimit > 0) {
                                CircleOptions circleOption = new CircleOptions()
                                        .fillColor(637552383)
                                        .center(mPoint)
                                        .stroke(new Stroke(3, 1718647776))
                                        .radius((int) holder.activity.distanceLimit);

                                holder.activity.baiduMap.addOverlay(circleOption);
                            }
                        }
                        holder.activity.showCheckInPanel(holder.activity.currentDistance);
                    } else {
                        holder.activity.dismissProgressDialog();
                        holder.activity.openRemarkSubmit();
                    }
                } else if (holder.activity.isNeedPosition && "2".equals(holder.activity.distanceFreeMode)) {
                    holder.activity.dismissProgressDialog();
                    holder.activity.openRemarkSubmit();
                } else {
                    holder.activity.submitCheckIn(false);
                }
            } else {
                // With no saved point, no comma, or no marking prompt, the check-in is submitted
                // without a distance check.
                holder.activity.submitCheckIn(false);
            }
        } else {
            holder.onLocationFailed();
        }
    }
}
