/*
 * Shows the page for an expired enterprise service. onCreate lays out the hint, the manager line
 * and two buttons. It then starts a background GroupNoticeRequest built from the tenantId and
 * isAdmin intent extras, and the result goes to a LoginLeaseHandler that holds this activity. The
 * contact button dials the contact field, and any other click returns to the login home page.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.GroupNoticeRequest;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 企业服务到期提示：说明到期，给出联系方式；非管理员显示管理员信息
 */
public class LoginLeaseActivity extends WqBaseActivity implements View.OnClickListener {
    TextView hintText;
    TextView managerText;
    /**
     * Phone number for the contact button. It starts empty, and while it stays empty a tap on that
     * button does nothing.
     */
    String contact = "";
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_lease);
        hintText = (TextView) findViewById(R.id.login_lease_hint);
        managerText = (TextView) findViewById(R.id.login_lease_manager);
        findViewById(R.id.login_lease_contact).setOnClickListener(this);
        findViewById(R.id.login_lease_back).setOnClickListener(this);
        handler = new LoginLeaseHandler(this);
        // Missing extras reach the request as null. The request runs off the main thread and
        // reports through handler, so the views its result may fill are all found above first.
        new RequestThread(handler, new GroupNoticeRequest(getIntent().getStringExtra("tenantId"),
                getIntent().getStringExtra("isAdmin"))).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_lease_contact) {
            if (!TextUtils.isEmpty(contact)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact)));
            }
        } else {
            // Only the contact and back views get this listener, so every other click is the back
            // button.
            back();
        }
    }

    @Override
    public void back() {
        // 回到登录页，可换其他账号登录
        Intent intent = new Intent(this, LoginHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a login home page already in the task and drops the
        // activities above it, including this one, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
