/*
 * Runs as a dialog-styled activity that the caller sets up entirely through intent extras:
 * message, title, cancel button, edit box, preview image and layout type. onCreate reads the
 * extras and shows or hides views to match them. The caller gets its answer through setResult in
 * ok or download, with the position extra passed back unchanged so it can tell which item the
 * dialog concerned. The static isShowing flag is set in onCreate and cleared in onDestroy. Back
 * presses and touches that no child view takes close the dialog through finish(false).
 */
package com.wellavan.lightapp.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.im.utils.BitmapCache;

import java.io.File;

/**
 * 
 * 带按钮的对话框
 * 
 */
public class AlertDialog extends IMBaseActivity {
	/**
	 * Static, so it reflects whichever dialog was last created or destroyed, not any single
	 * instance.
	 */
	public static boolean isShowing = false;

	private TextView title;
	private TextView message;
	private ImageView image;
	private Button cancelButton;
	private Button okButton;
	private EditText editText;
	private Animation shakeAnimation;
	/** 是否可以取消 */
	private boolean cancelable = true;
	/** 是否显示取消按钮 */
	private boolean showCancelButton;
    /** 是否隐藏标题 */
    private boolean titleIsCancel;
	/** 对话框的ID */
	private int position;
	/** 是否显示编辑框 */
	private boolean editTextShow;
	private View divider;
	private RelativeLayout container;
	private LinearLayout buttonLayout;
	private View line;
	/** 是否是退出登录弹出框 */
	private boolean exitLogin = false;

	public void cancel(View v) {
		finish();
	}

	public void download(View v) {
		// Result code 5 is a fixed number the caller has to match, and it carries only the
		// position.
		setResult(5, new Intent().putExtra("position", this.position));
		finish();
	}

	public void ok(View v) {
		Intent data = new Intent();
		// 如果编辑框可见，把值回传
		if (editText.getVisibility() == View.VISIBLE) {
			// The text is trimmed first, so input made only of spaces counts as empty: the box
			// shakes and the dialog stays open.
			String edittext = editText.getText().toString().trim();
			// 如果内容不为空则返回，否则提示用户输入
			if (edittext.length() > 0) {
				data.putExtra("position", this.position);
				data.putExtra("edittext", edittext);
				setResult(RESULT_OK, data);
				// The default -1 is never written to CustomServiceChatActivity.confirmedPosition.
				if(this.position != -1){
					CustomServiceChatActivity.confirmedPosition = this.position;
				}
				finish();
			} else {
				editText.startAnimation(shakeAnimation);
			}
		} else {
			// A logout confirmation sets no result. It opens the login screen with
			// FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing login
			// instance in the task.
			if (exitLogin) {
				Intent xent = new Intent(getApplicationContext(), LoginMainActivity.class);
				xent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(xent);
				finish();
			} else {
				data.putExtra("position", this.position);
				setResult(RESULT_OK, data);
				if(this.position != -1){
					CustomServiceChatActivity.confirmedPosition = this.position;
				}
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish(false);
		//点击对话框的返回键取消对话框
		overridePendingTransition(0, R.anim.zoom_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_alert_dialog);
		isShowing = true;

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

		// The title view is looked up with an id from io.rong.imkit's resource class, not the
		// app's own R.
		title = (TextView) findViewById(io.rong.imkit.R.id.title);
		message = (TextView) findViewById(R.id.alert_message);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton = (Button) findViewById(R.id.id_dialog_Ok);
		image = (ImageView) findViewById(R.id.image);
		divider = findViewById(R.id.id_dialog_divider);
		line = findViewById(R.id.im_alert_line);

		editText = (EditText) findViewById(R.id.edit);
		container = (RelativeLayout) findViewById(R.id.im_alert_rl);
		buttonLayout = (LinearLayout) findViewById(R.id.im_alert_ll);
		LayoutInflater inflater = getLayoutInflater();


		// 获取传过来的参数
		String msg = this.getIntent().getStringExtra("msg");
		String titles = this.getIntent().getStringExtra("title");
		this.position = this.getIntent().getIntExtra("position", -1);
        this.titleIsCancel=this.getIntent().getBooleanExtra("titleIsCancel", false);
		this.showCancelButton = this.getIntent().getBooleanExtra("cancel",
				false);
		this.cancelable = this.getIntent().getBooleanExtra("isCancelable",
				true);
		this.exitLogin = this.getIntent().getBooleanExtra("exitLogin",
				false);
		this.editTextShow = this.getIntent().getBooleanExtra("editTextShow",
				false);
		String forwardIcon = this.getIntent().getStringExtra("forwardImage");
		// 获得类型，表情、视频、图片还是什么等，根据不同设置不同的布局
		int type = this.getIntent().getIntExtra("type", -1);

		if (msg != null) {
			message.setVisibility(View.VISIBLE);
			message.setText(msg);
		}
		if (titles != null) {
			title.setText(titles);
		}
        if(titleIsCancel){
            title.setVisibility(View.GONE);
        }
		// With no cancel button, the divider is hidden and the OK button takes the single-button
		// background.
		if (showCancelButton) {
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
			okButton.setBackgroundResource(R.drawable.alertdialog_btn_one);
		}
		if (forwardIcon != null) {
			// When the given path doesn't exist, only its file name is kept and a "th"-prefixed
			// name under PathUtil's image directory is used. For example, "/x/y/pic.jpg" becomes
			// imagePath + "/thpic.jpg".
			if (!new File(forwardIcon).exists()) {
				String fName = forwardIcon.substring(forwardIcon.lastIndexOf("/") + 1, forwardIcon.length());
				forwardIcon = PathUtil.getInstance().getImagePath() + "/th" + fName;
			}
			image.setVisibility(View.VISIBLE);
			TextView textView = (TextView) findViewById(R.id.alert_message);
			textView.setVisibility(View.GONE);
			
			// Bitmaps are cached by the final path, so the 150 x 150 scaled decode runs only when
			// the cache has no entry for that path.
			if (BitmapCache.getInstance().getBitmap(forwardIcon) != null) {
				image.setImageBitmap(BitmapCache.getInstance().getBitmap(forwardIcon));
			} else {
				Bitmap imageBitRmp = ImageUtils.decodeScaleImage(forwardIcon, 150, 150);
				image.setImageBitmap(imageBitRmp);
				BitmapCache.getInstance().putBitmap(forwardIcon, imageBitRmp);
			}
		}
		if (editTextShow) {
			editText.setVisibility(View.VISIBLE);
			if (this.getIntent().getStringExtra("editTextContent") != null) {
				String content = this.getIntent()
						.getStringExtra("editTextContent");
				editText.setText(content);
				// Places the cursor after the prefilled text.
				editText.setSelection(content.length());
			}

		}
		// The default type of -1 shows the button row. The image message type hides the buttons
		// and the line and adds an inflated image-save menu to a container padded by 2 dp on each
		// side. Any other type leaves the layout as inflated.
		if (type == -1) {
			buttonLayout.setVisibility(View.VISIBLE);
		} else if (type == EMMessage.Type.IMAGE.ordinal()) {
			buttonLayout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			View imageView = inflater.inflate(
					R.layout.im_context_menu_for_imagesave, null);
			container.setPadding(CommonUtils.dipToPx(this, 2.0f),
					CommonUtils.dipToPx(this, 2.0f),
					CommonUtils.dipToPx(this, 2.0f),
					CommonUtils.dipToPx(this, 2.0f));
			container.addView(imageView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isShowing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//点击对话框空白处取消对话框
		finish(false);
		overridePendingTransition(0, R.anim.zoom_out);
		// Returning true consumes the touch. Any touch that reaches the activity closes the dialog
		// with the zoom-out exit animation.
		return true;
	}
}
