/*
 * Records that a planned visit did not take place. onCreate reads the customer and visit ids from
 * the intent and sets up the reason picker, the remark box and a picture view of up to three
 * images. It also wires a one-button alert whose dismissal goes to VisitMissedDismissListener.
 * loadFeedbackList asks for the reasons and submit posts the record; both reply through
 * VisitMissedHandler on a RequestThread. submit fills recordId and uploadData before posting;
 * these are the values the picture upload works under.
 */
package com.wellavan.lightapp.visit;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.view.SelectView_vertical;
import com.wellavan.lightapp.view.ImagePreview_Vertical;
import com.wellavan.lightapp.view.ItemTextView;
import com.wellavan.lightapp.visit.model.VisitFeedback;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 失访: the visit of customer "cmId" ("cutomer_name", "tradeType") did not take place. The reason is
 * picked from the server's list (709), a remark and pictures may be added; submitting saves the
 * missed visit (708), queues the pictures for upload and answers "isModify".
 */
public class SeniorVisitMissedActivity extends WqBaseActivity {

	String customerId;
	String customerName;
	String tradeType;
	String visitId;
	String routeId;
	String flowSetId;
	boolean isManager;
	/** Id of the missed-visit record; the pictures are uploaded under it. */
	String recordId = "";
	/** The record as posted (JSON), handed to the upload. */
	String uploadData = "";
	boolean showAfterLoad;
	ArrayList<VisitFeedback> feedbackList = new ArrayList<VisitFeedback>();
	ItemTextView customerView;
	SelectView_vertical feedbackSelectView;
	EditText remarkEdit;
	ImagePreview_Vertical photoView;
	TextView submitButton;
	ConfirmDialog alertDialog;
	MissedUploadManager uploadManager;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_missed);
		customerId = getIntent().getStringExtra("cmId");
		customerName = getIntent().getStringExtra("cutomer_name");
		tradeType = getIntent().getStringExtra("tradeType");
		visitId = getIntent().getStringExtra("visitId");
		routeId = getIntent().getStringExtra("routeId");
		flowSetId = getIntent().getStringExtra("flowSetId");
		isManager = getIntent().getBooleanExtra("isManager", false);
		// Created before any listener or request is set up, since both requests post their replies
		// to it.
		handler = new VisitMissedHandler(this);
		// One listener instance is shared by the back icon and the submit text, so a single class
		// handles both top-bar actions.
		VisitMissedTopbarListener topbarListener = new VisitMissedTopbarListener(this);
		findViewById(R.id.visit_topbar_img_left).setOnClickListener(topbarListener);
		((TextView) findViewById(R.id.visit_topbar_tv_center)).setText(R.string.vm_title);
		submitButton = (TextView) findViewById(R.id.visit_topbar_tv_right);
		submitButton.setText(R.string.svp_submit);
		submitButton.setOnClickListener(topbarListener);
		customerView = (ItemTextView) findViewById(R.id.vm_customer);
		// The customer name may be absent from the intent; an empty label is shown in that case.
		customerView.setItem(customerId, customerName == null ? "" : customerName);
		customerView.setItemClickListener(new VisitMissedDetailListener(this));
		feedbackSelectView = (SelectView_vertical) findViewById(R.id.vm_reason);
		feedbackSelectView.setLabel(getString(R.string.lost_reason));
		// "1" marks the reason as required in the view; submit still checks for it itself.
		feedbackSelectView.setMustinput("1");
		feedbackSelectView.setHint(getString(R.string.vm_reason_hint));
		feedbackSelectView.setSelectViewListener(new VisitMissedSelectListener(this));
		remarkEdit = (EditText) findViewById(R.id.vm_remark);
		photoView = (ImagePreview_Vertical) findViewById(R.id.vm_photo);
		photoView.setMaxPic(3);
		// The upload manager is tied to this same picture view, so photoView must be set up first.
		uploadManager = new MissedUploadManager(photoView);
		alertDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.STYLE_ONE_BUTTON,
				new VisitMissedButtonListener(this));
		// Set once here; every alert that submit shows ends through this dismiss listener.
		alertDialog.setOnDismissListener(new VisitMissedDismissListener(this));
	}

	/**
	 * Asks for the missed-visit reasons (709).
	 */
	void loadFeedbackList() {
		showProgressDialog("");
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing customer id is sent as an empty string, never as null.
		params.put("cmId", customerId == null ? "" : customerId);
		new RequestThread(handler, new VisitRequest(709, "/app/customer_visit/client/v1/getLostReasons.action",
				auth_code, params)).start();
	}

	/**
	 * Saves the missed visit (708); a reason must be picked first.
	 */
	void submit() {
		// Disabled first, so repeated taps cannot start a second save while one is pending.
		submitButton.setEnabled(false);
		String reason = feedbackSelectView.getValue();
		// With no reason picked, the alert explains the problem and nothing is posted.
		if (TextUtils.isEmpty(reason)) {
			alertDialog.setMessage(getString(R.string.vm_reason_need));
			alertDialog.show();
			return;
		}
		// A fresh id on every submit: the 36 characters of a random UUID minus its 4 hyphens leave
		// 32 hex digits.
		recordId = UUID.randomUUID().toString().replace("-", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recordId", recordId);
		params.put("visitId", visitId == null ? "" : visitId);
		params.put("cmId", customerId == null ? "" : customerId);
		params.put("routeId", routeId == null ? "" : routeId);
		params.put("flowSetId", flowSetId == null ? "" : flowSetId);
		params.put("reason", reason);
		params.put("remark", remarkEdit.getText().toString().trim());
		// The picture view's value is sent with the record itself.
		params.put("pictures", photoView.getValue());
		// Serialized from the same map before the request starts, so uploadData matches exactly
		// what is posted.
		uploadData = new JSONObject(params).toString();
		showProgressDialog("");
		new RequestThread(handler, new VisitRequest(708, "/app/customer_visit/client/v1/saveVisitLost.action",
				auth_code, params)).start();
	}
}
