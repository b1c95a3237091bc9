/*
 * Runs trial sign-in in two screens. The phone screen requests a verification code and checks it.
 * The industry screen lists trial versions and starts the trial with the one tapped. Every request
 * runs on a TrialRequestThread and returns through handler to onResult, which branches on
 * msg.what. The keyId from the code request goes into the check request, and the clueId from the
 * check goes into the start request, so the steps depend on that order. On success the session is
 * stored as login type 5, and LoginMainActivity opens on a cleared stack.
 */
package com.wellavan.base.triallogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.entity.LoginInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.base.triallogin.a.BusinessListAdapter;
import com.wellavan.base.triallogin.b.TrialRequestThread;
import com.wellavan.base.triallogin.b.TrialResult;
import com.wellavan.base.triallogin.b.a.BusinessListResult;
import com.wellavan.base.triallogin.b.a.CheckVerifyCodeRequest;
import com.wellavan.base.triallogin.b.a.KeyIdResult;
import com.wellavan.base.triallogin.b.a.StartExperienceRequest;
import com.wellavan.base.triallogin.b.a.VerifyCodeRequest;
import com.wellavan.base.triallogin.b.a.VersionOptionsRequest;
import com.wellavan.base.triallogin.model.TrialBusinessInfo;
import com.wellavan.base.triallogin.net.cmd.CheckVerifyCodeResult;
import com.wellavan.base.triallogin.net.cmd.StartExperienceResult;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.ToastHelper;

import java.util.ArrayList;

/**
 * 免费试用：验证手机号，选择行业后以试用账号登录。试用登录保存为登录方式 5，启动时再以试用身份登录。
 */
public class TrialLoginActivity extends WqBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View phoneLayout;
    private View industryLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button codeButton;
    private BusinessListAdapter adapter;
    /**
     * Empty until a code has been sent; a check made before that sends an empty key id.
     */
    private String keyId = "";
    /**
     * Set only when the code check returns "1", and passed to StartExperienceRequest.
     */
    private String clueId = "";
    private String industryId = "";
    /**
     * Created on the UI thread in onCreate, so onResult runs on the UI thread and can touch the
     * views.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.trial_login);
        phoneLayout = findViewById(R.id.trial_login_phone_layout);
        industryLayout = findViewById(R.id.trial_login_industry_layout);
        phoneEdit = (EditText) findViewById(R.id.trial_login_phone);
        codeEdit = (EditText) findViewById(R.id.trial_login_code);
        codeButton = (Button) findViewById(R.id.trial_login_get_code);
        codeButton.setOnClickListener(this);
        findViewById(R.id.trial_login_next).setOnClickListener(this);
        findViewById(R.id.trial_login_back).setOnClickListener(this);
        adapter = new BusinessListAdapter(this);
        ListView listView = (ListView) findViewById(R.id.trial_login_industry_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onResult(msg.what, (TrialResult) msg.obj);
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read on every click, though only the code and next buttons use it.
        String phone = phoneEdit.getText().toString().trim();
        if (id == R.id.trial_login_back) {
            back();
        } else if (id == R.id.trial_login_get_code) {
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.show(this, getString(R.string.login_empty_phone));
                return;
            }
            // Disabled so a second tap cannot start another request. onResult enables it again
            // after a failure, and it stays disabled once a code is sent.
            codeButton.setEnabled(false);
            new TrialRequestThread(handler, new VerifyCodeRequest(phone)).start();
        } else if (id == R.id.trial_login_next) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                ToastHelper.show(this, getString(R.string.login_empty_code));
                return;
            }
            // onResult dismisses this dialog first for every reply, including failures.
            showProgressDialog(getString(R.string.login_submitting));
            new TrialRequestThread(handler, new CheckVerifyCodeRequest(phone, code, keyId)).start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrialBusinessInfo info = (TrialBusinessInfo) adapter.getItem(position);
        // Kept in a field because the success branch stores it as trial_industry_id.
        industryId = info.versionId;
        showProgressDialog(getString(R.string.login_logging_in));
        new TrialRequestThread(handler, new StartExperienceRequest(industryId, clueId)).start();
    }

    private void onResult(int what, TrialResult result) {
        dismissProgressDialog();
        // A missing result or one that is not enabled stops here. The code button is enabled again
        // so the user can retry from any step.
        if (result == null || !result.isEnabled()) {
            codeButton.setEnabled(true);
            // With no result at all, the message for error code 1004 is shown; otherwise the
            // result's own errorCode is looked up.
            ToastHelper.show(this, LoginUtils.getErrorMessage(result == null ? 1004 : result.errorCode));
            return;
        }
        // Each case casts result to the class of one request. Case 2 is CheckVerifyCodeResult,
        // whose constructor passes 2 to TrialResult, and case 4 is StartExperienceResult, which
        // passes 4.
        switch (what) {
            case 3:
                KeyIdResult keyIdResult = (KeyIdResult) result;
                // Only code "1" counts as sent. Any other code shows the server's message and lets
                // the user ask again.
                if ("1".equals(keyIdResult.code)) {
                    keyId = keyIdResult.keyId;
                    ToastHelper.show(this, getString(R.string.code_has_send));
                } else {
                    codeButton.setEnabled(true);
                    ToastHelper.show(this, keyIdResult.message);
                }
                break;
            case 2:
                CheckVerifyCodeResult checkResult = (CheckVerifyCodeResult) result;
                if ("1".equals(checkResult.code)) {
                    clueId = checkResult.clueId;
                    // The layouts switch before the list arrives. The progress dialog, which has
                    // no text, stays up until case 5 dismisses it.
                    phoneLayout.setVisibility(View.GONE);
                    industryLayout.setVisibility(View.VISIBLE);
                    showProgressDialog("");
                    new TrialRequestThread(handler, new VersionOptionsRequest()).start();
                } else {
                    ToastHelper.show(this, checkResult.message);
                }
                break;
            case 5:
                BusinessListResult listResult = (BusinessListResult) result;
                // The adapter's list is replaced and redrawn; each tap then starts a trial with
                // that item's versionId.
                adapter.setBusinesses(listResult.businesses);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                StartExperienceResult startResult = (StartExperienceResult) result;
                // Here only code "0" counts as a refusal. Any other code, including an empty one,
                // goes on to log in.
                if ("0".equals(startResult.code)) {
                    ToastHelper.show(this, startResult.message);
                    return;
                }
                // 试用登录：不保存账号密码，登录方式为 5
                ArrayList<KeyValueItem> items = new ArrayList<KeyValueItem>();
                // The company, account and password are written as empty strings, so any stored
                // credentials are overwritten.
                items.add(new KeyValueItem("_loginCompany", ""));
                items.add(new KeyValueItem("_loginAccount", ""));
                items.add(new KeyValueItem("_loginPassword", ""));
                items.add(new KeyValueItem("_loginType", "5"));
                items.add(new KeyValueItem("trial_industry_id", industryId));
                items.add(new KeyValueItem("trial_clue_id", clueId));
                AppHelper.saveKeyValues(this, items);
                // The new LoginInfo carries only the user id read from LoginSettings; its other
                // fields keep their defaults.
                AppConfig.loginInfo = new LoginInfo();
                AppConfig.loginInfo.userId = LoginSettings.getInstance().getUserId(this);
                Intent intent = new Intent(this, LoginMainActivity.class);
                // CLEAR_TOP removes activities above an existing LoginMainActivity. finish closes
                // this screen, so back does not return to the trial steps.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
