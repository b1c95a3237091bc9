/*
 * Checks the report tab on the home screen. The tab is visible for the test user and moves the
 * pager to page 5. Its web view loads the department report and then, after the sub-tab click, the
 * user's own report. The report page names common css and js files under /x/common_mobile, and the
 * web view client answers those from the app's assets through shouldInterceptRequest.
 */
package com.wellavan.lightapp.report.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Report tab on the home screen (ReportHomeView): department and my reports, common css/js from the assets. */
@RunWith(RobolectricTestRunner.class)
public class ReportHomeTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Copies the stream in 4096-byte chunks until read returns no more bytes (-1 at the end), then
     * decodes the whole buffer as UTF-8.
     */
    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void reportTabShowsDepartmentThenMyReports() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        View tab = home.findViewById(R.id.login_main_tab_report);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        ReportHomeView report = home.reportHomeView;
        // Selecting the report tab moves the home pager to page 5.
        assertEquals(5, ((android.support.v4.view.ViewPager) home.findViewById(R.id.login_main_pager)).getCurrentItem());
        // The page holding the sub-tabs is two levels above the web container, so the labels are
        // found from there.
        View page = (View) report.webContainer.getParent().getParent();
        assertEquals("部门报表", ((android.widget.TextView) page.findViewById(R.id.home_report_department_report)).getText().toString());
        // The view creates either a dynamic web view or uses the one in its layout. The test reads
        // whichever exists, preferring the dynamic one.
        WebView web = report.dynamicWebView != null ? report.dynamicWebView : report.layoutWebView;
        String dept = shadowOf(web).getLastLoadedUrl();
        // The department URL carries a time parameter and a language parameter. The URL is the
        // assertion message, so a failure prints what was loaded.
        assertTrue(dept, dept.startsWith("http://127.0.0.1:18765/h5/report/dept.html?time=") && dept.contains("&language="));

        // The my-report sub-tab loads my.html in the same web view.
        page.findViewById(R.id.home_report_my_report).performClick();
        String my = shadowOf(web).getLastLoadedUrl();
        assertTrue(my, my.startsWith("http://127.0.0.1:18765/h5/report/my.html?time="));

        // the page (from the server) names the common css/js, which the web view takes from the assets
        String html = read(new URL("http://127.0.0.1:18765/h5/report/dept.html").openStream());
        assertTrue(html, html.contains("销售一部") && html.contains("/x/common_mobile/css/report.css"));
        // Asking the client about the css path returns a text/css response from the assets
        // containing ".report-row". The js path gives text/javascript.
        WebResourceResponse css = shadowOf(web).getWebViewClient()
                .shouldInterceptRequest(web, "http://127.0.0.1:18765/x/common_mobile/css/report.css");
        assertEquals("text/css", css.getMimeType());
        assertTrue(read(css.getData()).contains(".report-row"));
        WebResourceResponse js = shadowOf(web).getWebViewClient()
                .shouldInterceptRequest(web, "http://127.0.0.1:18765/x/common_mobile/js/report.js");
        assertEquals("text/javascript", js.getMimeType());
    }
}
