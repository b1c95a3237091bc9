/*
 * Robolectric tests that drive the daily-report page of the logged-in home screen through its real
 * views and the fake server that AppTestRule holds. Each test logs in, switches to the daily tab
 * and polls with AppTestRule.waitFor until the pager has created the channel fragment it needs,
 * because lists load asynchronously. The static helpers rows and channelList locate a channel's
 * ListView by the pager's fragment tag and read its report rows. DailyWriteTest reuses both
 * helpers to check where a newly sent report lands.
 */
package com.wellavan.lightapp.dailyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.view.ColorTrackView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily-report page of the home: its channels, the reports the server gives (a row opens the report), the new-comment count and the comment channel. */
@RunWith(RobolectricTestRunner.class)
public class DailyHomeTest {
    /**
     * A new rule instance is built for every test method; its server field holds the seeded data
     * that aLinkBeforeAModuleKeepsTheModuleGray edits before logging in.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Reads every report row as "name:content", skipping header and footer views. It casts each
     * item to ReportItem, so it cannot be used on the comment channel, whose rows hold
     * CommentInfo.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // The adapter count includes header and footer views. With 1 header, 4 reports and 1
        // footer the count is 6 and i runs from 1 to 4.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            ReportItem row = (ReportItem) adapter.getItem(i);
            rows.add(row.promuName + ":" + row.content);
        }
        return rows;
    }

    @Test
    public void homeShowsChannelsReportsAndNewComments() {
        // The home activity that login returns is the one every later lookup and click goes
        // through.
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // the notice counts (1 reminder, 2 new comments) light the daily entry and show the comment bar
        AppTestRule.waitFor(() -> home.findViewById(R.id.login_main_daily_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_dayly_rl_comment_count).getVisibility());
        assertEquals("2条新评论", ((TextView) home.findViewById(R.id.id_daily_tv_comment_count)).getText().toString());

        home.findViewById(R.id.login_main_tab_daily).performClick();
        LinearLayout tabs = (LinearLayout) home.findViewById(R.id.id_daily_ll_content);
        List<String> names = new ArrayList<String>();
        // Each channel title is a ColorTrackView child of the tab strip, read in display order.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((ColorTrackView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals("[全部, 关注, ＠我的, 评论, 日报, 拜访]", names.toString());

        ViewPager pager = (ViewPager) home.findViewById(R.id.id_daily_mViewPager);
        // channelList returns null until the pager has created page 0 and its view, so the null
        // check has to come before rows is called.
        AppTestRule.waitFor(() -> channelList(home, pager, 0) != null && rows(channelList(home, pager, 0)).size() == 4);
        assertEquals("[李四:今日拜访客户5家，新开发终端2家。, 王五:拜访华联超市，陈列检查合格。, 李四:@张三 周五前把新品报价发我。, "
                + "张三:本周完成销售额12万元。]", rows(channelList(home, pager, 0)).toString());

        // a row opens that report with its comments
        ListView list = channelList(home, pager, 0);
        // One past the header count is the second report row, which the seed gives id 9002.
        int row = list.getHeaderViewsCount() + 1;
        // A real child view, position and id are passed so the list's click listener gets what a
        // tap would give it.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        // Picks up the activity that the click started, which must be of the given class.
        ReportWithCommentActivity detail = AppTestRule.next(home, ReportWithCommentActivity.class);
        assertEquals("9002", detail.reportId);
        AppTestRule.waitFor(() -> detail.hasLoaded);
        assertEquals("拜访华联超市，陈列检查合格。",
                ((TextView) detail.findViewById(R.id.darh_tv_content)).getText().toString());

        // the comment bar opens the comment channel
        home.findViewById(R.id.id_dayly_rl_comment_count).performClick();
        // A click on the comment bar both hides the bar and moves the pager to page 3.
        assertEquals(View.GONE, home.findViewById(R.id.id_dayly_rl_comment_count).getVisibility());
        assertEquals(3, pager.getCurrentItem());
        // others' comments on the user's reports, newest first; a row opens that report
        AppTestRule.waitFor(() -> channelList(home, pager, 3) != null && channelList(home, pager, 3).getAdapter().getCount()
                - channelList(home, pager, 3).getHeaderViewsCount() - channelList(home, pager, 3).getFooterViewsCount() == 2);
        ListView comments = channelList(home, pager, 3);
        // The first data row sits right after the header views.
        int first = comments.getHeaderViewsCount();
        assertEquals("向你学习", ((CommentInfo) comments.getAdapter().getItem(first)).content);
        comments.performItemClick(comments.getChildAt(first), first, comments.getItemIdAtPosition(first));
        ReportWithCommentActivity commented = AppTestRule.next(home, ReportWithCommentActivity.class);
        assertEquals("9004", commented.reportId);

        // "＠我的" lists only the report that mentions the user
        tabs.getChildAt(2).performClick();
        AppTestRule.waitFor(() -> channelList(home, pager, 2) != null && rows(channelList(home, pager, 2)).size() == 1);
        assertEquals("[李四:@张三 周五前把新品报价发我。]", rows(channelList(home, pager, 2)).toString());
        // A progress of 1f means the selected tab's colour track is filled all the way.
        assertTrue(((ColorTrackView) tabs.getChildAt(2)).getProgress() == 1f);
    }

    @Test
    public void aLinkBeforeAModuleKeepsTheModuleGray() {
        // The second seeded report is rewritten before login so the home list loads it: a plain
        // link tag comes first, then a module-key tag, then text.
        app.server.data().array("blogs").get(1).getAsJsonObject().addProperty("content",
                "<wqhref>http://www.example.com/a.html##查看附件##</wqhref>\n"
                + "<wqhref>http://modelkey##今日总结##</wqhref>拜访华联超市。");
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.findViewById(R.id.login_main_tab_daily).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.id_daily_mViewPager);
        AppTestRule.waitFor(() -> channelList(home, pager, 0) != null && rows(channelList(home, pager, 0)).size() == 4);

        ListView list = channelList(home, pager, 0);
        // Header count plus one is the row of the rewritten second report.
        TextView content = (TextView) list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.tvItemContent);
        String text = content.getText().toString();
        // Each tag is shown as its label alone, and the newline between the tags is kept.
        assertEquals("查看附件\n今日总结\n拜访华联超市。", text);
        Spanned shown = (Spanned) content.getText();
        ForegroundColorSpan[] gray = shown.getSpans(0, text.length(), ForegroundColorSpan.class);
        List<String> grayTexts = new ArrayList<String>();
        // Only spans in the gray of rgb(153, 153, 153) are collected. The result has just the
        // module label, so the link that comes before it does not take that colour.
        for (ForegroundColorSpan span : gray) {
            if (span.getForegroundColor() == Color.rgb(153, 153, 153)) {
                grayTexts.add(text.substring(shown.getSpanStart(span), shown.getSpanEnd(span)));
            }
        }
        assertEquals("[今日总结]", grayTexts.toString());
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
     * fragment is found without touching the adapter. The method returns null until the fragment
     * and its view both exist, which makes it safe to poll.
     */
    static ListView channelList(LoginMainActivity home, ViewPager pager, int index) {
        Fragment fragment = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        return fragment == null || fragment.getView() == null ? null
                : (ListView) fragment.getView().findViewById(R.id.daily_channel_list);
    }
}
