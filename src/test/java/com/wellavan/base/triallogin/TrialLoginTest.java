/*
 * Drives trial signup end to end through the trial activity and the server held by the rule.
 * pickFirstIndustry fills the trial form, waits for the server to record a code and for the app's
 * toast, submits the code, then picks the first of three industries. The first test checks that
 * the stored login type survives a fresh splash start, which calls the trial start endpoint a
 * second time and never the regular login endpoint. The second marks the trial company's lease as
 * expired before signup and expects a refusal toast with no login type stored.
 */
package com.wellavan.base.triallogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginHomeActivity;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.LoginSplashActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Trial signup by phone and industry; the next start logs in as the trial again. */
@RunWith(RobolectricTestRunner.class)
public class TrialLoginTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own rule and server.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /** From the login form: phone, code, then the first industry. */
    private TrialLoginActivity pickFirstIndustry() {
        LoginHomeActivity form = LoginFlows.openForm();
        form.findViewById(R.id.login_home_trial).performClick();
        // next expects the click to have started TrialLoginActivity and hands back that instance,
        // which every later step works on.
        TrialLoginActivity trial = AppTestRule.next(form, TrialLoginActivity.class);
        ((EditText) trial.findViewById(R.id.trial_login_phone)).setText("13900000001");
        trial.findViewById(R.id.trial_login_get_code).performClick();
        // The code is read back from the server's data, so the test waits until the server has
        // recorded one for this phone.
        AppTestRule.waitFor(() -> app.server.data().lastCode("13900000001") != null);
        AppTestRule.waitFor(() -> ShadowToast.getLatestToast() != null); // 「验证码已发送」：应用已收到回复
        ((EditText) trial.findViewById(R.id.trial_login_code)).setText(app.server.data().lastCode("13900000001"));
        trial.findViewById(R.id.trial_login_next).performClick();
        ListView industries = (ListView) trial.findViewById(R.id.trial_login_industry_list);
        // The industry list fills only after next is pressed; clicking before the adapter holds
        // all three entries would hit an empty list.
        AppTestRule.waitFor(() -> industries.getAdapter().getCount() == 3);
        // Choosing an industry is what completes signup; callers then look for the activity it
        // starts.
        industries.performItemClick(null, 0, 0);
        return trial;
    }

    @Test
    public void trialSignupOpensHomeAndStaysATrial() {
        TrialLoginActivity trial = pickFirstIndustry();
        // Signup counts as done only once the main activity starts.
        AppTestRule.next(trial, LoginMainActivity.class);
        // A trial signup must store "5"; the lapsed-company test expects the empty default
        // instead.
        assertEquals("5", AppHelper.getString2(trial, "_loginType", ""));

        // 再次启动：仍以试用身份登录，不走企业账号登录
        LoginSplashActivity splash = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        AppTestRule.next(splash, LoginMainActivity.class);
        // The server's call log spans both runs, so two start calls are expected, one from signup
        // and one from the new splash, and the second must repeat the industry id.
        List<String> starts = app.server.data().calls().stream()
                .filter(c -> c.startsWith("/client/startExperienceVersion.action")).collect(Collectors.toList());
        assertEquals(2, starts.size());
        assertTrue(starts.get(1).contains("params.industryId=9001"));
        assertTrue(app.server.data().calls().stream().noneMatch(c -> c.startsWith("/client/v1/login.action")));
    }

    @Test
    public void aLapsedTrialCompanyIsRefusedAtTrialStart() {
        // Set before signup so the trial start reply reports the lease as over.
        app.server.data().company("trial").addProperty("leaseExpired", true);
        TrialLoginActivity trial = pickFirstIndustry();
        // The app's toast uses a custom view, so the message is read from its ctv_tv TextView.
        AppTestRule.waitFor(() -> ShadowToast.getLatestToast() != null && "企业服务已到期".equals(((TextView)
                ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString()));
        // A refused start must leave the login type at the empty default.
        assertEquals("", AppHelper.getString2(trial, "_loginType", ""));
    }
}
