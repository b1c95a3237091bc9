/*
 * Shows the sign-off form for one receipt and posts it through LoadThread as a SignRequest.
 * onCreate wires the views and starts the rating at five stars. submit checks the comment, builds
 * the request and shows a progress dialog. SubmitHandler then closes the dialog on the main thread
 * and either finishes the screen or shows the server's message.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.RatingBar;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigouruku.network.LoadThread;
import com.wellavan.lightapp.dms.caigouruku.network.bean.BaseResponse;
import com.wellavan.lightapp.dms.caigouruku.network.bean.SignRequest;

/**
 * 签收评价: signs a receipt (opened with "orderId") with a star rating of at least one star, a
 * comment and a remark.
 */
public class DMSCGRKAddQianShouPingJiaActivity extends WqBaseActivity {

	RatingBar ratingBar;
	EditText contentEdit;
	EditText remarkEdit;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cgrk_add_pingjia);
		ratingBar = (RatingBar) findViewById(R.id.dcp_rb_score);
		contentEdit = (EditText) findViewById(R.id.dcp_et_content);
		remarkEdit = (EditText) findViewById(R.id.dcp_et_remark);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		ratingBar.setRating(5.0f);
		findViewById(R.id.dcp_tv_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.dcp_tv_submit).setOnClickListener(new SubmitClickListener(this));
		handler = new SubmitHandler();
	}

	void submit() {
		// A blank comment stops the submit before anything is sent.
		if (CommonUtils.isBlank(contentEdit.getText().toString())) {
			showToast(getString(R.string.dms_pingjia_need_content));
			return;
		}
		SignRequest request = new SignRequest(auth_code);
		request.orderId = getIntent().getStringExtra("orderId");
		// The star value is cut to a whole number, so 3.5 stars is sent as "3".
		request.score = String.valueOf((int) ratingBar.getRating());
		request.content = contentEdit.getText().toString();
		request.remark = remarkEdit.getText().toString();
		// The dialog stays until SubmitHandler gets the reply, which LoadThread always sends, even
		// on failure.
		showProgressDialog(getString(R.string.dms_submitting));
		new LoadThread(handler, request).start();
	}

	class SubmitHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			BaseResponse response = (BaseResponse) msg.obj;
			// The reply must both have been read and carry code "1"; a parsed reply with any other
			// code shows its message instead.
			if (response.isSuccess() && "1".equals(response.code)) {
				showToast(getString(R.string.dms_pingjia_done));
				finish();
			} else {
				// An empty message, as after a failed post, falls back to the timeout text.
				showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
			}
		}
	}
}
