package com.wellavan.lightapp.kaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.wellavan.lightapp.kaoqin.response.AttendanceSettingResponse;
import com.welmerex.shennongke.client.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The grading rules a punch rests on (time and place) and how a setting reply is read. */
@RunWith(RobolectricTestRunner.class)
public class KaoQinRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static String timeStatus(String rq, boolean in, String rg, String limit, String check) {
        HashMap<String, String> p = new HashMap<String, String>();
        new KaoQinSubmitter().putTimeStatus(p, rq, in, "2026-12-14 " + rg, limit, check);
        return p.get("time_status") + "/" + p.get("time_offset");
    }

    @Test
    public void timeIsGradedAgainstTheLimit() {
        assertEquals("0/0", timeStatus("09:00:00", true, "09:00:30", "30", "1"));
        assertEquals("1/20", timeStatus("09:00:00", true, "09:20:00", "30", "1"));
        assertEquals("2/45", timeStatus("09:00:00", true, "09:45:00", "30", "1"));
        assertEquals("0/45", timeStatus("09:00:00", true, "09:45:00", "30", "0"));
        assertEquals("0/5", timeStatus("18:00:00", false, "18:05:00", "30", "1"));
        assertEquals("1/-20", timeStatus("18:00:00", false, "17:40:00", "30", "1"));
        assertEquals("2/-60", timeStatus("18:00:00", false, "17:00:00", "30", "1"));
        // a full date-time as the required time
        assertEquals("1/15", timeStatus("2026-12-14 14:00:00", true, "14:15:00", "30", "1"));
        // a punch type with no required time sends no time grade
        assertEquals("null/null", timeStatus("", true, "09:20:00", "30", "1"));
    }

    @Test
    public void placeIsGradedAgainstTheRangeDeviation() {
        AttendanceRange office = new AttendanceRange();
        office.location = "39.9087,116.4605";
        office.distanceLimit = "300";
        LocationInfo near = new LocationInfo();
        near.latitude = 39.9090;
        near.longitude = 116.4608;
        LocationInfo far = new LocationInfo();
        far.latitude = 39.9300;
        far.longitude = 116.4605;
        HashMap<String, String> p = new HashMap<String, String>();
        new KaoQinSubmitter().putRangeResult(p, office, near);
        assertEquals("0", p.get("lc_status"));
        new KaoQinSubmitter().putRangeResult(p, office, far);
        assertEquals("1", p.get("lc_status"));
        new KaoQinSubmitter().putRangeResult(p, null, far);
        assertEquals("-1", p.get("lc_offset"));
        assertEquals("0", p.get("lc_status"));
    }

    @Test
    public void settingReplyWithoutRequiredKeysIsRefused() {
        AttendanceSettingResponse ok = new AttendanceSettingResponse();
        String parm = "\"rg_parm\":{\"lc_info\":[{\"lc_id\":\"1\",\"lc_name\":\"a\",\"address\":\"b\",\"lc_type\":\"1\","
                + "\"location\":\"39.9,116.4\",\"deviation\":\"100\"}],\"isphoto\":\"0\",\"max_photo\":\"1\",\"max_width\":\"1\","
                + "\"is_can_select_photo\":\"0\",\"url\":\"\",\"tenantId\":\"t\",\"uploadHandler\":\"\",\"uploadDir\":\"d\","
                + "\"on_absenteeism_offset\":\"30\",\"off_absenteeism_offset\":\"30\",\"first_on_time\":\"09:00:00\","
                + "\"first_off_time\":\"18:00:00\"}";
        assertEquals(true, ok.parseResponse("{\"code\":\"1\"," + parm + ",\"rg_info\":{\"rg_id\":\"1\"}}"));
        assertEquals(1, ok.getConfig().ranges.size());
        assertEquals(1, ok.getConfig().timeItems.size());
        assertEquals("1", ok.getConfig().isWorkDay);

        AttendanceSettingResponse noRecord = new AttendanceSettingResponse();
        assertFalse(noRecord.parseResponse("{\"code\":\"1\"," + parm + ",\"rg_info\":{}}"));
        assertNull(new AttendanceSettingResponse().getConfig());
    }
}
