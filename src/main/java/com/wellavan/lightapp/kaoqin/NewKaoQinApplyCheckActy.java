/*
 * Sends one approval decision for the request whose id arrives as data_id. onCreate reads the id
 * and the agree flag, titles the screen from the flag and adds a "continue" choice at the top of
 * the form that is shown only when approving. Submit collects the id, the result, the comment and
 * the continue flag, shows a progress dialog and starts a RequestTask whose reply goes to the
 * ApplyCheckHandler held in handler.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.network.response.ApplyRequest;
import com.wellavan.lightapp.kehu.view.RadioTextView_vertical;

import java.util.HashMap;

/**
 * 审批: approves (extra agree true) or rejects the request data_id with a comment; "continue"
 * passes an approved request on to a next approver. The result OK tells the request screen to
 * reload.
 */
public class NewKaoQinApplyCheckActy extends WqBaseActivity implements View.OnClickListener {

	RadioTextView_vertical continueRadioView;
	View continueView;
	EditText commentEdit;
	Button submitButton;
	/**
	 * Starts as "" so the data.id parameter is never null, even when the extra is missing.
	 */
	String dataId = "";
	boolean agree = true;
	Handler handler = new ApplyCheckHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_apply_check);
		// A missing data_id extra becomes "" instead of null.
		dataId = getIntent().getStringExtra("data_id") == null ? "" : getIntent().getStringExtra("data_id");
		// A missing extra defaults to true, so the screen opens as an approval form.
		agree = getIntent().getBooleanExtra("agree", true);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title))
				.setText(agree ? R.string.kaoqin_check_agree : R.string.kaoqin_check_reject);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		commentEdit = (EditText) findViewById(R.id.id_newkaoqin_et_explain);
		continueView = findViewById(R.id.wq_newkaoqin_continue_layout);
		// Built in code rather than inflated, so its label and visibility have to be set here
		// before it is added.
		continueRadioView = new ContinueRadioTextView(this, this, null);
		continueRadioView.setLabel(getString(R.string.continue_str));
		continueRadioView.setVisibility(agree ? View.VISIBLE : View.GONE);
		((LinearLayout) findViewById(R.id.wq_newkaoqin_form)).addView(continueRadioView, 0);
		continueRadioView.refreshBottomLine();
		submitButton = (Button) findViewById(R.id.wq_newkaoqin_btn_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (v.getId() == R.id.wq_newkaoqin_btn_submit) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("data.id", dataId);
			// "1" means approve and "2" means reject, both taken from the agree extra.
			params.put("data.result", agree ? "1" : "2");
			params.put("data.comment", commentEdit.getText().toString());
			params.put("data.continue", getString(R.string.continue_str).equals(continueRadioView.getSelectedText()) ? "1" : "0");
			showProgressDialog("");
			// The request runs off the UI thread and reports to handler; the progress dialog shown
			// just before it stays up until then.
			new RequestTask(handler, new ApplyRequest(ApplyRequest.APPROVE, LoginSettings.getInstance().getToken(this),
					params)).start();
		}
	}
}
