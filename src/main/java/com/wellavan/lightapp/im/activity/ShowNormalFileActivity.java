/*
 * Shows the name and formatted size of a file message body passed as the "msgbody" parcelable
 * extra. Open launches the file from its local path when that file exists, and shows a
 * not-downloaded toast otherwise. The open button is also kept in actionButton, a field of
 * IMBaseActivity.
 */
package com.wellavan.lightapp.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.FileUtils;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

import java.io.File;

/**
 * A file of a customer-service message ("msgbody") that is not on the device: its name and size;
 * open works once the file is there.
 */
public class ShowNormalFileActivity extends IMBaseActivity implements View.OnClickListener {
	private EMNormalFileMessageBody body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_show_normal_file);
		ImageView back = (ImageView) findViewById(R.id.im_topbar_iv_left);
		back.setOnClickListener(this);
		// Null when the extra is missing; name and size then keep the layout's text, and open
		// always shows the toast.
		body = getIntent().getParcelableExtra("msgbody");
		TextView name = (TextView) findViewById(R.id.im_show_file_tv_name);
		TextView size = (TextView) findViewById(R.id.im_show_file_tv_size);
		Button open = (Button) findViewById(R.id.im_show_file_btn_open);
		actionButton = open;
		open.setOnClickListener(this);
		((TextView) findViewById(R.id.im_topbar_tv_center)).setText(getString(R.string.im_digest_file));
		if (body != null) {
			name.setText(body.getFileName());
			// The byte count is turned into a readable size, e.g. 1048576 bytes shows as about 1
			// MB.
			size.setText(android.text.format.Formatter.formatFileSize(this, body.getFileSize()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_topbar_iv_left) {
			back();
		} else if (v.getId() == R.id.im_show_file_btn_open) {
			String path = body == null ? null : body.getLocalUrl();
			// An empty local url and a path whose file isn't there yet both lead to the toast.
			if (!TextUtils.isEmpty(path) && new File(path).exists()) {
				FileUtils.openFile(new File(path), this);
			} else {
				CustomerToast.showToast(this, getString(R.string.im_file_not_downloaded));
			}
		}
	}
}
