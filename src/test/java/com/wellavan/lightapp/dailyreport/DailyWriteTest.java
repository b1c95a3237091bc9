package com.wellavan.lightapp.dailyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.queue.UploadQueue;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.camera.CameraAlbumActivity;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Writing a report: from a template and plain, with photo, draft and the send. */
@RunWith(RobolectricTestRunner.class)
public class DailyWriteTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private JsonObject lastBlog() {
        int n = app.server.data().array("blogs").size();
        return app.server.data().array("blogs").get(n - 1).getAsJsonObject();
    }

    private static String lastToast() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString();
    }

    private static NewDailyReportActivity openPlain(Activity home, String type) {
        // as AddReportsTypeListActivity opens a report type without a template
        Intent intent = new Intent(home, NewDailyReportActivity.class);
        intent.putExtra("newtype", type);
        intent.putExtra("visible_range", "");
        return Robolectric.buildActivity(NewDailyReportActivity.class, intent).setup().get();
    }

    private static void confirm(ConfirmDialogHolder holder) {
        holder.get().findViewById(R.id.button1).performClick();
    }

    private interface ConfirmDialogHolder {
        android.app.Dialog get();
    }

    @Test
    public void writeFromTemplateAndSend() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // 日报页标题栏的“写日报”
        home.findViewById(R.id.login_main_tab_daily).performClick();
        home.findViewById(R.id.login_main_daily_write).performClick();
        Intent typesIntent = shadowOf(home).peekNextStartedActivityForResult().intent;
        AddReportsTypeListActivity types = AppTestRule.next(home, AddReportsTypeListActivity.class);
        AppTestRule.waitFor(() -> {
            for (int i = 0; i < types.reportTypes.size(); i++) {
                if ("801".equals(types.reportTypes.get(i).modelId)) {
                    return true;
                }
            }
            return false;
        });
        int row = 0;
        while (!"801".equals(types.reportTypes.get(row).modelId)) {
            row++;
        }
        ListView list = (ListView) types.findViewById(R.id.daal_lv_day_report);
        list.performItemClick(null, row, 0);
        Intent templetIntent = shadowOf(types).peekNextStartedActivityForResult().intent;
        NewDailyTempletActivity templet = AppTestRule.next(types, NewDailyTempletActivity.class);
        assertEquals(2, templet.fieldViews.size());
        assertEquals("今日完成", templet.fieldViews.get(0).getLabel().toString());
        // the summary of what the user sent
        AppTestRule.waitFor(() -> templet.summaryLayout.getChildCount() > 0);

        templet.fieldViews.get(0).getEditText().setText("拜访客户3家");
        templet.fieldViews.get(1).getEditText().setText("回访华联");
        // the text is kept as a draft while typing
        assertEquals("拜访客户3家", ReportCache.getInstance(templet).queryFormatValue("801", "done"));

        // 抄送：选人列表中没有写日报的本人
        templet.findViewById(R.id.dnr_tv_copy).performClick();
        SimpleSelectMultActivity picker = AppTestRule.next(templet, SimpleSelectMultActivity.class);
        ListView people = (ListView) picker.findViewById(R.id.dssm_lv_list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            names.add(((Selectable) people.getAdapter().getItem(i)).getTitle());
        }
        assertTrue(names.toString(), names.contains("李四") && !names.contains("张三"));
        picker.finish();

        templet.findViewById(R.id.dnr_bt_submit).performClick();
        confirm(() -> templet.confirmDialog);
        AppTestRule.waitFor(() -> templet.isSubmitted);

        JsonObject blog = lastBlog();
        assertEquals("今日完成：拜访客户3家\n明日计划：回访华联", blog.get("content").getAsString());
        assertEquals("801", blog.get("model_id").getAsString());
        assertEquals("工作日报", blog.get("blog_type_name").getAsString());
        assertTrue(blog.get("format_values").getAsString().contains("\"value\":\"回访华联\""));
        assertEquals(30, shadowOf(templet).getResultCode());
        ReportItem sent = (ReportItem) shadowOf(templet).getResultIntent().getSerializableExtra("newinfo");
        assertEquals(blog.get("id").getAsString(), sent.id);
        assertEquals("日报发布成功", lastToast());
        // the draft is gone
        assertEquals("", ReportCache.getInstance(templet).queryFormatValue("801", "done"));
        assertTrue(templet.isFinishing());

        // 写好的日报回到日报页，列在当前频道（全部）的最前
        shadowOf(types).receiveResult(templetIntent, 30, shadowOf(templet).getResultIntent());
        assertTrue(types.isFinishing());
        shadowOf(home).receiveResult(typesIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ListView channel = DailyHomeTest.channelList(home, (ViewPager) home.findViewById(R.id.id_daily_mViewPager), 0);
        assertEquals("张三:今日完成：拜访客户3家\n明日计划：回访华联", DailyHomeTest.rows(channel).get(0));
    }

    @Test
    public void writePlainReportWithPhotoAndSend() throws Exception {
        Activity home = LoginFlows.login("zhangsan", "123456");
        NewDailyReportActivity report = openPlain(home, "5");
        report.contentEdit.setText("本周新开终端5家");
        LoginFlows.locateAt(39.98, 116.31);
        AppTestRule.waitFor(() -> report.location != null);
        assertTrue(report.locationText.getText().toString().contains("中关村大街"));

        // a photo from the album
        File photo = new File(report.getCacheDir(), "week.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        report.findViewById(R.id.dnr_iv_add_photo).performClick();
        Intent album = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(CameraAlbumActivity.class.getName(), album.getComponent().getClassName());
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo.getPath());
        picked.putStringArrayListExtra("selectedList", paths);
        shadowOf(report).receiveResult(album, Activity.RESULT_OK, picked);
        assertEquals(1, report.photos.size());

        report.findViewById(R.id.dnr_bt_submit).performClick();
        confirm(() -> report.confirmDialog);
        AppTestRule.waitFor(() -> report.isSubmitted);

        JsonObject blog = lastBlog();
        assertEquals("本周新开终端5家", blog.get("content").getAsString());
        assertEquals("5", blog.get("blog_type").getAsString());
        assertEquals("周报", blog.get("blog_type_name").getAsString());
        assertTrue(blog.get("location_a").getAsString().contains("中关村大街"));
        String picName = blog.getAsJsonArray("pictures").get(0).getAsJsonObject().get("pic").getAsString();
        // the photo waits in the upload queue under the name the server was told
        assertEquals(picName, UploadQueue.getInstance(report).getTasks().get(0).fileName);
        assertEquals(photo.getPath(), UploadQueue.getInstance(report).getTasks().get(0).filePath);
        assertEquals("周报发布成功", lastToast());
        assertEquals(30, shadowOf(report).getResultCode());
    }

    @Test
    public void draftAndEmptyText() {
        Activity home = LoginFlows.login("zhangsan", "123456");
        NewDailyReportActivity report = openPlain(home, "1");
        // empty: a notice, nothing sent
        int before = app.server.data().array("blogs").size();
        report.findViewById(R.id.dnr_bt_submit).performClick();
        assertEquals("请填写日报内容", ((android.widget.TextView) report.confirmDialog
                .findViewById(R.id.confirm_dialog_message)).getText().toString());
        report.confirmDialog.findViewById(R.id.button3).performClick();
        assertTrue(report.submitButton.isEnabled());

        // the typed text is a draft that the next screen of the same type restores
        report.contentEdit.setText("未写完的日报");
        report.finish();
        NewDailyReportActivity again = openPlain(home, "1");
        assertEquals("未写完的日报", again.contentEdit.getText().toString());
        // a weekly report has its own draft
        assertEquals("", openPlain(home, "5").contentEdit.getText().toString());

        // cancelling the confirm keeps the screen and enables the button again
        again.findViewById(R.id.dnr_bt_submit).performClick();
        again.confirmDialog.findViewById(R.id.button2).performClick();
        assertTrue(again.submitButton.isEnabled());

        assertEquals(before, app.server.data().array("blogs").size());
    }

    @Test
    public void voiceTextAndEmojiGoIntoTheFocusedField() {
        Activity home = LoginFlows.login("zhangsan", "123456");
        NewDailyReportActivity report = openPlain(home, "1");
        report.contentEdit.setText("今天");
        Intent result = new Intent("com.example.wqvoiceplugin.parser_result");
        result.putExtra("result", "拜访了三家客户");
        report.sendBroadcast(result);
        AppTestRule.idle();
        assertEquals("今天拜访了三家客户", report.contentEdit.getText().toString());
        assertTrue(report.recordButton.isClickable());

        // an emoji, then the delete key removes it whole
        report.findViewById(R.id.dnr_ib_emoji).performClick();
        android.widget.GridView emoji = (android.widget.GridView) report.findViewById(R.id.dnr_gv_emoji);
        emoji.performItemClick(null, 0, 0);
        assertEquals("今天拜访了三家客户[微笑]", report.contentEdit.getText().toString());
        emoji.performItemClick(null, emoji.getCount() - 1, 0);
        assertEquals("今天拜访了三家客户", report.contentEdit.getText().toString());

        // on a template the voice text goes into the field being typed in
        com.wellavan.lightapp.dailyreport.model.ReportType type = new com.wellavan.lightapp.dailyreport.model.ReportType();
        type.modelId = "801";
        type.modelName = "工作日报";
        type.blogType = "1";
        type.modelFormat = "[{\"id\":\"done\",\"label\":\"今日完成\"},{\"id\":\"plan\",\"label\":\"明日计划\"}]";
        Intent intent = new Intent(home, NewDailyTempletActivity.class);
        intent.putExtra("dailyItemInfo", type);
        NewDailyTempletActivity templet = Robolectric.buildActivity(NewDailyTempletActivity.class, intent).setup().get();
        // a result while no field has focus is dropped, but the record button works again
        templet.sendBroadcast(new Intent("com.example.wqvoiceplugin.end_of_speech"));
        templet.sendBroadcast(result);
        AppTestRule.idle();
        assertTrue(templet.recordButton.isClickable());
        templet.fieldViews.get(1).getEditText().requestFocus();
        templet.sendBroadcast(result);
        AppTestRule.idle();
        assertEquals("", templet.fieldViews.get(0).getContent().toString());
        assertEquals("拜访了三家客户", templet.fieldViews.get(1).getContent().toString());
    }
}
