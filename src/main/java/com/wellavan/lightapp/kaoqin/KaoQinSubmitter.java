/*
 * Builds and sends attendance punch requests and classifies location fixes against a schedule.
 * Each submit method fills a string map with user, schedule, location, cell, device and SIM data.
 * It grades the record time against the required time through putTimeStatus and the distance
 * against the attendance range through putRangeResult. It then starts a RequestTask carrying the
 * caller's Handler. checkStatus and findNearestRange work on a location fix and a config without
 * sending anything, and submitCheckInRecord also keeps its range in the attendanceRule field.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.location.CellInfo;
import com.wellavan.compons.location.CellLocator;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.model.AttendanceConfig;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.wellavan.lightapp.kaoqin.api.response.UrlParamsRequest;
import com.wellavan.lightapp.kaoqin.response.CheckInRequest;
import com.wellavan.lightapp.kaoqin.response.CheckOutRequest;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class KaoQinSubmitter {
    /**
     * Range passed to the most recent submitCheckInRecord call; it may be null.
     */
    private AttendanceRange attendanceRule;

    /**
     * Maps punch types 1 to 6 onto schedule items: odd types take startTime and even types take
     * endTime of item (type-1)/2, so type 4 gives items[1].endTime. Other types leave rq_time
     * unchanged, and the config must hold at least (type+1)/2 items.
     */
    private void fillRequestTime(HashMap<String, String> rqParams, int gtype, AttendanceConfig schedual) {
        switch (gtype) {
            case 1:
                rqParams.put("rq_time", schedual.items.get(0).startTime);
                break;
            case 2:
                rqParams.put("rq_time", schedual.items.get(0).endTime);
                break;
            case 3:
                rqParams.put("rq_time", schedual.items.get(1).startTime);
                break;
            case 4:
                rqParams.put("rq_time", schedual.items.get(1).endTime);
                break;
            case 5:
                rqParams.put("rq_time", schedual.items.get(2).startTime);
                break;
            case 6:
                rqParams.put("rq_time", schedual.items.get(2).endTime);
                break;
        }
    }

    /**
     * Returns the index of the closest range whose location parses as "lat,lng", or -1 if there is
     * none, and writes the smallest distance into distan[0] (-1.0 when nothing qualified). Ranges
     * whose distance comes back negative are skipped. On a tie the earlier range wins, because
     * only a strictly smaller distance replaces the current best.
     */
    protected int findNearestRange(double lat, double lng, int locType, ArrayList<AttendanceRange> ranges, double[] distan) {
        int index = -1;
        double minDistance = -1.0d;
        for (int i = 0; i < ranges.size(); i++) {
            AttendanceRange range = ranges.get(i);
            // A length over 2 and a comma are the only format checks; both halves must still parse
            // as doubles.
            if (range.location != null && range.location.length() > 2 && range.location.contains(",")) {
                String[] arg = range.location.split(",");
                double lat2 = Double.parseDouble(arg[0]);
                double lng2 = Double.parseDouble(arg[1]);
                // The radius value passed to MapUtils.distanceBetween defaults to 3 when coordType
                // is empty. A non-numeric coordType throws NumberFormatException.
                int radius = 3;
                if (range.coordType != null && range.coordType.length() > 0) {
                    radius = Integer.valueOf(range.coordType).intValue();
                }
                double distance = MapUtils.distanceBetween(lat, lng, locType, lat2, lng2, radius);
                LogWriter.logError("距离偏差是：" + distance);
                if (distance >= 0.0d) {
                    if (minDistance < 0.0d) {
                        minDistance = distance;
                        index = i;
                    } else if (distance < minDistance) {
                        minDistance = distance;
                        index = i;
                    }
                }
            }
        }
        distan[0] = minDistance;
        return index;
    }

    /**
     * Same as submitCheckInWithPhoto with empty picture, remarks and photo path. Without a
     * location fix, rg_time therefore becomes empty and no time status is written.
     */
    void submitCheckIn(Context context, AttendanceRange rangeTimeId, int type, LocationInfo locationInfo, Handler handler, String token, String accountName, AttendanceItem schedual, AttendanceConfig config) {
        submitCheckInWithPhoto(context, rangeTimeId, type, locationInfo, handler, "", "", "", token, accountName, schedual, config);
    }

    /**
     * Submits one schedule item. Type 1 is check-in using startTime and type 2 is check-out using
     * endTime. Other types leave rq_time empty and go the check-in way, with no time graded.
     */
    void submitCheckInWithPhoto(Context context, AttendanceRange rangeTimeId, int type, LocationInfo locationInfo, Handler handler, String fileName, String remarks, String photoFilePath, String token, String accountName, AttendanceItem schedual, AttendanceConfig config) {
        String userToken = LoginSettings.getInstance().getToken(context);
        String userId = LoginSettings.getInstance().getUserId(context);
        HashMap<String, String> params = new HashMap<>();
        boolean iscomein = true;
        params.put("rg_type", "" + type);
        params.put("rg_id", accountName);
        params.put("user_id", "" + userId);
        // Only the part of the item id before the first underscore is sent, so "12_3" becomes
        // "12".
        params.put("schedule_id", schedual.id.split("_")[0]);
        params.put("schedule_name", schedual.name);
        String rq_time = "";
        switch (type) {
            case 1:
                rq_time = schedual.startTime;
                params.put("rq_time", rq_time);
                iscomein = true;
                break;
            case 2:
                rq_time = schedual.endTime;
                params.put("rq_time", rq_time);
                iscomein = false;
                break;
        }
        String rg_time = "";
        if (locationInfo != null) {
            rg_time = locationInfo.getLocTime();
            params.put("location_c", String.format("%s,%s", new Object[]{Double.valueOf(locationInfo.getLatitude()), Double.valueOf(locationInfo.getLongitude())}));
            params.put("location_a", locationInfo.getAddress());
            params.put("locate_type", "1");
        } else {
            params.put("location_c", "");
            params.put("location_a", "");
            params.put("locate_type", "");
            // Without a location fix, the photoFilePath argument becomes rg_time. putTimeStatus
            // grades it only if it is longer than 8 characters.
            rg_time = photoFilePath;
        }
        params.put("rg_time", rg_time);
        params.put("is_end_nextday", schedual.isEndNextday);
        // Check-ins are graded against lateLimit and check-outs against earlyLimit. Both pass
        // timeCheckFlag, which must be "1" for any late or early status to be written.
        if (iscomein) {
            putTimeStatus(params, rq_time, iscomein, rg_time, config.lateLimit, config.timeCheckFlag);
        } else {
            putTimeStatus(params, rq_time, iscomein, rg_time, config.earlyLimit, config.timeCheckFlag);
        }
        if (rangeTimeId != null) {
            params.put("lc_id", rangeTimeId.id);
        } else {
            params.put("lc_id", "");
        }
        params.put("locate_lie", LocationUtils.getLocationMode(context));
        // putRangeResult reads locationInfo's coordinates only when the range has a usable
        // location, so the caller must supply a fix whenever it does.
        putRangeResult(params, rangeTimeId, locationInfo);
        params.put("picture", fileName);
        params.put("remarks", remarks);
        params.put("uploadDir", config.uploadDir);
        CellInfo cellInfo = CellLocator.getInstance().getCellInfo(context);
        // A cell with a negative cellId adds no cell keys at all, while a missing cell adds them
        // all as empty strings.
        if (cellInfo != null) {
            if (cellInfo.cellId >= 0) {
                params.put("cellid", "" + cellInfo.cellId);
                params.put("mcc", cellInfo.countryCode);
                params.put("mnc", cellInfo.networkCode);
                params.put("lac", "" + cellInfo.areaCode);
                params.put("radioType", cellInfo.radioType);
            }
        } else {
            params.put("cellid", "");
            params.put("mcc", "");
            params.put("mnc", "");
            params.put("lac", "");
            params.put("radioType", "");
        }
        params.put("os", "Android " + Build.VERSION.RELEASE);
        params.put("phoneModel", AppConfig.getInstance().getDeviceModel());
        if (locationInfo != null) {
            params.put("province", locationInfo.province);
            params.put("city", locationInfo.city);
            params.put("area", locationInfo.district);
            params.put("street", locationInfo.street);
            params.put("city_code", locationInfo.cityCode);
        } else {
            params.put("province", "");
            params.put("city", "");
            params.put("area", "");
            params.put("street", "");
            params.put("city_code", "");
        }
        String simSerialNumber = LoginUtils.getSimSerialNumber(context);
        params.put("imsi", simSerialNumber == null ? "" : simSerialNumber);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // Logs which action is being submitted, check-in or check-out, using localized strings.
        LogWriter.logError(String.format(context.getResources().getString(R.string.kaoqin_submit_data), new Object[]{iscomein ? context.getResources().getString(R.string.wq_newkaoqin_opt_qiandao) : context.getResources().getString(R.string.wq_newkaoqin_opt_qiantui)}));
        // The request carries the login token from LoginSettings, and the caller's handler is
        // passed to RequestTask.
        new RequestTask(handler, new UrlParamsRequest(userToken, params)).start();
    }

    /**
     * Submits punch types 1 to 6 against the whole config: odd types are check-ins and even types
     * check-outs, each using the start or end time of item (type-1)/2. Unlike
     * submitCheckInWithPhoto, it sends no schedule id, schedule name or is_end_nextday. It also
     * picks the request class by fromSumitCheckin rather than by type.
     */
    void submitCheckInRecord(Context context, AttendanceRange rangeTime, int type, AttendanceConfig config, LocationInfo locationInfo, Handler handler, String fileName, String remarks, String photoFilePath, boolean fromSumitCheckin, String token, String accountName) {
        this.attendanceRule = rangeTime;
        boolean iscomein = true;
        String rq_time = "";
        // Any other type keeps iscomein true and rq_time empty, so putTimeStatus writes neither
        // time_offset nor time_status.
        switch (type) {
            case 1:
                iscomein = true;
                rq_time = config.items.get(0).startTime;
                break;
            case 2:
                iscomein = false;
                rq_time = config.items.get(0).endTime;
                break;
            case 3:
                iscomein = true;
                rq_time = config.items.get(1).startTime;
                break;
            case 4:
                iscomein = false;
                rq_time = config.items.get(1).endTime;
                break;
            case 5:
                iscomein = true;
                rq_time = config.items.get(2).startTime;
                break;
            case 6:
                iscomein = false;
                rq_time = config.items.get(2).endTime;
                break;
        }
        String userToken = LoginSettings.getInstance().getToken(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("rg_type", "" + type);
        params.put("rg_id", accountName);
        params.put("user_id", "" + LoginSettings.getInstance().getUserId(context));
        params.put("picture", fileName);
        params.put("remarks", remarks);
        params.put("uploadDir", config.uploadDir);
        CellInfo cellInfo = CellLocator.getInstance().getCellInfo(context);
        if (cellInfo != null) {
            if (cellInfo.cellId >= 0) {
                params.put("cellid", "" + cellInfo.cellId);
                params.put("mcc", cellInfo.countryCode);
                params.put("mnc", cellInfo.networkCode);
                params.put("lac", "" + cellInfo.areaCode);
                params.put("radioType", cellInfo.radioType);
            }
        } else {
            params.put("cellid", "");
            params.put("mcc", "");
            params.put("mnc", "");
            params.put("lac", "");
            params.put("radioType", "");
        }
        if (locationInfo != null) {
            params.put("province", locationInfo.province);
            params.put("city", locationInfo.city);
            params.put("area", locationInfo.district);
            params.put("street", locationInfo.street);
            params.put("city_code", locationInfo.cityCode);
        } else {
            params.put("province", "");
            params.put("city", "");
            params.put("area", "");
            params.put("street", "");
            params.put("city_code", "");
        }
        params.put("os", "Android " + Build.VERSION.RELEASE);
        params.put("phoneModel", AppConfig.getInstance().getDeviceModel());
        String rg_time = "";
        if (locationInfo != null) {
            rg_time = locationInfo.getLocTime();
            params.put("location_c", String.format("%s,%s", new Object[]{Double.valueOf(locationInfo.getLatitude()), Double.valueOf(locationInfo.getLongitude())}));
            params.put("location_a", locationInfo.getAddress());
            params.put("locate_type", "1");
        } else {
            params.put("location_c", "");
            params.put("location_a", "");
            params.put("locate_type", "");
            rg_time = photoFilePath;
        }
        params.put("rg_time", rg_time);
        params.put("locate_lie", LocationUtils.getLocationMode(context));
        if (iscomein) {
            putTimeStatus(params, rq_time, iscomein, rg_time, config.lateLimit, config.timeCheckFlag);
        } else {
            putTimeStatus(params, rq_time, iscomein, rg_time, config.earlyLimit, config.timeCheckFlag);
        }
        // A null range sends an empty lc_id, and putRangeResult then writes offset "-1" with
        // status "0".
        if (rangeTime != null) {
            params.put("lc_id", rangeTime.id);
        } else {
            params.put("lc_id", "");
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        putRangeResult(params, rangeTime, locationInfo);
        // rq_time is added to the request only here, taken from the same item and field the switch
        // above picked.
        fillRequestTime(params, type, config);
        String simSerialNumber = LoginUtils.getSimSerialNumber(context);
        params.put("imsi", simSerialNumber == null ? "" : simSerialNumber);
        // A true fromSumitCheckin sends a CheckInRequest and returns. Otherwise a CheckOutRequest
        // is sent whatever the type, and no log line is written.
        if (fromSumitCheckin) {
            LogWriter.logError(String.format(context.getResources().getString(R.string.kaoqin_submit_data), new Object[]{iscomein ? context.getResources().getString(R.string.wq_newkaoqin_opt_qiandao) : context.getResources().getString(R.string.wq_newkaoqin_opt_qiantui)}));
            new RequestTask(handler, new CheckInRequest(userToken, params)).start();
            return;
        }
        new RequestTask(handler, new CheckOutRequest(userToken, params)).start();
    }

    /**
     * Convenience form of submitCheckInRecord with empty picture, remarks and photo path.
     */
    void submitCheckInRecordSimple(Context context, AttendanceRange rangeTime, int type, AttendanceConfig config, LocationInfo locationInfo, Handler handler, boolean fromSumitCheckin, String token, String accountName) {
        submitCheckInRecord(context, rangeTime, type, config, locationInfo, handler, "", "", "", fromSumitCheckin, token, accountName);
    }

    /**
     * lc_status is "1" only when the distance exceeds distanceLimit; it is "0" when inside or when
     * the distance is unknown. lc_offset is "-1" when there is no usable range location or the
     * distance is negative. An empty distanceLimit turns off the distance check; otherwise it must
     * parse as an integer.
     */
    protected void putRangeResult(HashMap<String, String> params, AttendanceRange rangeTime, LocationInfo locationInfo) {
        if (rangeTime == null || rangeTime.location == null || rangeTime.location.length() <= 2 || !rangeTime.location.contains(",")) {
            params.put("lc_offset", "-1");
            params.put("lc_status", "0");
            return;
        }
        String[] arg = rangeTime.location.split(",");
        double lat2 = Double.parseDouble(arg[0]);
        double lng2 = Double.parseDouble(arg[1]);
        int radius = 3;
        if (rangeTime.coordType != null && rangeTime.coordType.length() > 0) {
            // Uses the same coordType default of 3 as findNearestRange, so both compute distance
            // the same way.
            radius = Integer.valueOf(rangeTime.coordType).intValue();
        }
        double distance = MapUtils.distanceBetween(locationInfo.getLatitude(), locationInfo.getLongitude(), locationInfo.getLocType(), lat2, lng2, radius);
        if (distance < 0.0d) {
            params.put("lc_offset", "-1");
            params.put("lc_status", "0");
        } else if (!TextUtils.isEmpty(rangeTime.distanceLimit) && distance > ((double) Integer.valueOf(rangeTime.distanceLimit).intValue())) {
            params.put("lc_offset", "" + distance);
            params.put("lc_status", "1");
        } else {
            params.put("lc_offset", "" + distance);
            params.put("lc_status", "0");
        }
    }

    /**
     * Writes time_offset in minutes as record time minus required time, and time_status. Nothing
     * is written unless rg_time is longer than 8 characters and rq_time is not empty. A short
     * rq_time compares clock times only; a longer one is parsed as a full date-time.
     */
    protected void putTimeStatus(HashMap<String, String> params, String rq_time, boolean iscomein, String rg_time, String postive, String rangeTimeVaidFlag) {
        // postive is the margin in minutes that time_offset is compared with below, parsed with 0
        // as the fallback value.
        int offset = CommonUtils.parseIntOr(postive, 0);
        int time_offset = 0;
        if (rg_time != null && rg_time.length() > 8 && !TextUtils.isEmpty(rq_time)) {
            if (rq_time.length() <= 8) {
                String str;
                long sTime;
                long rTime;
                int rsec;
                int rmin;
                int rhour;
                int qsec;
                int qmin;
                String rgtime = rg_time.trim();
                int length = rgtime.length();
                if (length > 8) {
                    // Only the last 8 characters of rg_time, the HH:mm:ss clock, are kept, so a
                    // date followed by 09:05:30 yields "09:05:30".
                    str = rgtime.substring(length - 8);
                } else {
                    str = rgtime;
                }
                // Removing the colons turns HH:mm:ss into a number such as 90530, which the % and
                // / steps split back into hour 9, minute 5 and second 30. rq_time must have the
                // same shape, or Integer.valueOf throws.
                sTime = (long) Integer.valueOf(str.trim().replace(":", "")).intValue();
                rTime = (long) Integer.valueOf(rq_time.trim().replace(":", "")).intValue();
                rsec = (int) (sTime % 100);
                rmin = (int) ((sTime / 100) % 100);
                rhour = (int) (sTime / 10000);
                qsec = (int) (rTime % 100);
                qmin = (int) ((rTime / 100) % 100);
                int seq = (int) (rTime / 10000);
                int qmin2 = (qmin * 60) + qsec;
                StringBuilder sb = new StringBuilder();
                // offset in minutes between the record time and the required time
                int i = ((rhour * 60 * 60) + (rmin * 60) - ((seq * 60 * 60) + qmin2)) / 60;
                // Record seconds are dropped while required seconds count. A record at 09:05:30
                // against 09:00:00 gives (32700-32400)/60 = 5. Integer division truncates toward
                // zero, so 09:00:50 against 09:00:30 gives -30/60 = 0.
                time_offset = i;
                params.put("time_offset", sb.append(i).append("").toString());
            } else {
                String qtime = rq_time;
                Date st = DateUtil.parse(rg_time, "yyyy-MM-dd HH:mm:ss");
                Date et = DateUtil.parse(qtime, "yyyy-MM-dd HH:mm:ss");
                // Full date-times give the difference in seconds, then minutes rounded toward
                // negative infinity: -90 s becomes -1 and then -2, while 90 s stays 1.
                time_offset = (int) ((st.getTime() / 1000) - (et.getTime() / 1000));
                int otime = time_offset / 60;
                if (time_offset % 60 < 0) {
                    otime--;
                }
                params.put("time_offset", otime + "");
                time_offset = otime;
            }
            // Grading happens only when rangeTimeVaidFlag is "1"; any other flag writes status "0"
            // whatever the offset.
            if ("1".equals(rangeTimeVaidFlag)) {
                if (iscomein) {
                    // For a check-in, an offset under 1 minute gives "0", up to the margin gives
                    // "1", and beyond it gives "2". With a margin of 10, an offset of 7 gives "1"
                    // and 12 gives "2".
                    if (time_offset < 1) {
                        params.put("time_status", "0");
                        return;
                    } else if (time_offset <= offset) {
                        params.put("time_status", "1");
                        return;
                    } else {
                        params.put("time_status", "2");
                        return;
                    }
                } else if (time_offset >= 0) {
                    params.put("time_status", "0");
                    return;
                } else if ((time_offset * -1) <= offset) {
                    params.put("time_status", "1");
                    return;
                } else {
                    params.put("time_status", "2");
                    return;
                }
            } else {
                params.put("time_status", "0");
            }
        }
    }

    // [0]: status code, [1]: index of the nearest range, [2]: distance to that range
    int[] checkStatus(LocationInfo locationInfo, String rq_time, boolean iscomein, AttendanceConfig schedual) {
        locationInfo.getAddress();
        String rg_time = locationInfo.getLocTime();
        double lat = locationInfo.getLatitude();
        double lng = locationInfo.getLongitude();
        int locType = locationInfo.getLocType();
        // Slots 1 and 2 stay -1 unless a nearest range is found.
        int[] workSateType = new int[]{-1, -1, -1};
        // Status codes set here: 2 when either coordinate is at most 1.0, 1 with no schedule or no
        // usable range, 3 outside the nearest range's distanceLimit, 4 when the time difference is
        // positive, and 6 otherwise.
        if (!(lat > 1.0d && lng > 1.0d)) {
            workSateType[0] = 2;
        } else if (schedual == null) {
            workSateType[0] = 1;
        } else if (schedual.ranges == null || schedual.ranges.size() <= 0) {
            long iloc;
            long qtime;
            long idv;
            if (rq_time.length() <= 8) {
                String rgtime = rg_time.trim();
                // rg_time must be at least 8 characters here, since its last 8 are taken without a
                // length check.
                long sTime = Integer.valueOf(rgtime.substring(rgtime.length() - 8).trim().replace(":", "")).intValue();
                String rqtime = rq_time.trim();
                long rTime = Integer.valueOf((rqtime.length() > 8 ? rqtime.substring(rqtime.length() - 8) : rqtime).trim().replace(":", "")).intValue();
                int rsec = (int) sTime % 100;
                int rmin = (int) sTime / 100 % 100;
                int rhour = (int) sTime / 10000;
                int qsec = (int) rTime % 100;
                int qmin = (int) rTime / 100 % 100;
                int qhour = (int) rTime / 10000;
                // Record seconds are dropped here too. A check-in at 09:00:45 against 09:00:00
                // gives idv 0 and status 6, while 09:01:10 gives 60 and status 4.
                iloc = rmin * 60 + rhour * 3600;
                qtime = qhour * 3600 + (qmin * 60 + qsec);
            } else {
                Date itime = DateUtil.parse(rg_time, "yyyy-MM-dd HH:mm:ss");
                Date ctime = DateUtil.parse(rq_time, "yyyy-MM-dd HH:mm:ss");
                iloc = itime.getTime() / 1000;
                qtime = ctime.getTime() / 1000;
                // With full date-times a check-in gets 59 seconds of grace, so a record 59 s after
                // the required time still gives idv 0 and status 6.
                if (iscomein) {
                    qtime += 59;
                }
            }
            if (iscomein) {
                idv = iloc - qtime;
            } else {
                // For a check-out the sign flips, so leaving before the required time makes idv
                // positive and gives 4.
                idv = qtime - iloc;
            }
            if (idv > 0) {
                workSateType[0] = 4;
            } else {
                workSateType[0] = 6;
            }
        } else {
            double[] temp = new double[2];
            // temp[0] receives the nearest distance, which is cast to int when stored in slot 2,
            // dropping the fraction.
            int index = findNearestRange(lat, lng, locType, schedual.ranges, temp);
            if (index < 0) {
                workSateType[0] = 1;
            } else {
                AttendanceRange range = schedual.ranges.get(index);
                workSateType[1] = index;
                workSateType[2] = (int) temp[0];
                int recordRangeTime;
                // An empty distanceLimit becomes -1, which skips the distance test and goes
                // straight to the time comparison. A non-numeric value throws
                // NumberFormatException.
                if (range.distanceLimit != null && range.distanceLimit.length() != 0) {
                    recordRangeTime = Integer.valueOf(range.distanceLimit);
                } else {
                    recordRangeTime = -1;
                }
                LogWriter.logError("考勤范围是：" + recordRangeTime + ";当前偏差是：" + temp[0]);
                // The limit must be strictly less than the distance, so a limit of 100 with a
                // distance of 100.4 gives 3, while exactly 100.0 falls through to the time check.
                if (recordRangeTime != -1 && recordRangeTime < temp[0]) {
                    workSateType[0] = 3;
                } else {
                    long iloc;
                    long qtime;
                    long idv;
                    // Same time comparison as the no-range branch, applied once the fix is inside
                    // the nearest range.
                    if (rq_time.length() <= 8) {
                        String rgtime = rg_time.trim();
                        long sTime = Integer.valueOf(rgtime.substring(rgtime.length() - 8).trim().replace(":", "")).intValue();
                        long rTime = Integer.valueOf(rq_time.trim().replace(":", "")).intValue();
                        int rsec = (int) sTime % 100;
                        int rmin = (int) sTime / 100 % 100;
                        int rhour = (int) sTime / 10000;
                        int qsec = (int) rTime % 100;
                        int qmin = (int) rTime / 100 % 100;
                        int qhour = (int) rTime / 10000;
                        iloc = rhour * 3600 + rmin * 60;
                        qtime = qmin * 60 + qsec + qhour * 3600;
                    } else {
                        Date itime = DateUtil.parse(rg_time, "yyyy-MM-dd HH:mm:ss");
                        Date ctime = DateUtil.parse(rq_time, "yyyy-MM-dd HH:mm:ss");
                        iloc = itime.getTime() / 1000;
                        qtime = ctime.getTime() / 1000;
                        if (iscomein) {
                            qtime += 59;
                        }
                    }
                    if (iscomein) {
                        idv = iloc - qtime;
                    } else {
                        idv = qtime - iloc;
                    }
                    if (idv > 0) {
                        workSateType[0] = 4;
                    } else {
                        workSateType[0] = 6;
                    }
                }
            }
        }
        return workSateType;
    }
}
