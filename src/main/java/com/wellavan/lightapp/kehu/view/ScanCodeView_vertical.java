/*
 * A code field whose value is typed or scanned. startScan registers this view with EventCenter and
 * opens OrderCaptureActivity with a per-view returnTo key. update later receives the
 * SelectionEvent, checks the key, unregisters and writes the scanned text into the input. The
 * setters switch whether typing is allowed and whether the label row, the scan button and the
 * clear button are visible.
 */
package com.wellavan.lightapp.kehu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.qr.OrderCaptureActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Code field, label above the input: the code is typed or scanned. A scan opens the capture
 * screen; the scanned code comes back through EventCenter and fills the input.
 */
public class ScanCodeView_vertical extends CMCustomView implements Observer {

	/**
	 * A random key made once per view; update ignores events carrying any other returnTo, so two
	 * scan fields on one screen never receive each other's results.
	 */
	final String returnTo = UUID.randomUUID().toString();
	final View titleLayout;
	final EditText inputEdit;
	final ImageView clearButton;
	final TextView scanButton;

	public ScanCodeView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.scan_code_view_vertical, this, true);
		bindCommonViews(view);
		titleLayout = view.findViewById(R.id.lv_ll_title);
		// contentView is set by the inherited bindCommonViews, so this cast must come after that
		// call, and the layout's content view must be an EditText.
		inputEdit = (EditText) contentView;
		clearButton = (ImageView) view.findViewById(R.id.scv_iv_clear);
		scanButton = (TextView) view.findViewById(R.id.scv_tv_scan);
		clearButton.setOnClickListener(new ScanCodeClearListener(this));
		scanButton.setOnClickListener(new ScanCodeSearchListener(this));
		setOnClickListener(new ScanCodeClickListener(this));
	}

	/**
	 * True lets the code be typed; false leaves it to a scan, which a tap on the field starts.
	 */
	public void setCanInput(boolean canInput) {
		inputEdit.setFocusable(canInput);
		inputEdit.setFocusableInTouchMode(canInput);
		inputEdit.setClickable(canInput);
		clearButton.setVisibility(canInput ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the label row above the input.
	 */
	public void setVerShow(boolean show) {
		titleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the scan button.
	 */
	public void setScanShow(boolean show) {
		scanButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public String getInputValue() {
		// Surrounding whitespace is dropped, so "  AB12 " reads as "AB12" and an input of only
		// spaces reads as empty.
		return inputEdit.getText().toString().trim();
	}

	/**
	 * Opens the capture screen; the scanned code comes back in update.
	 */
	public void startScan() {
		// Registered before the capture screen opens so the result is not missed; Observable
		// ignores a second add of the same observer, so repeated scans do not register twice.
		EventCenter.getInstance().addObserver(this);
		Intent intent = new Intent(getContext(), OrderCaptureActivity.class);
		// getContext must be an Activity for the cast that follows. The returnTo extra is the key
		// the result event must carry for update to accept it.
		intent.putExtra("returnTo", returnTo);
		((Activity) getContext()).startActivity(intent);
	}

	@Override
	public void update(Observable observable, Object data) {
		// update runs for every event EventCenter notifies to its observers, so both the type and
		// the returnTo key are checked before the data is used.
		if (data instanceof SelectionEvent && returnTo.equals(((SelectionEvent) data).returnTo)) {
			// Unregistering on the first match means each scan needs a new startScan to be heard.
			EventCenter.getInstance().deleteObserver(this);
			// The event data must be an Intent carrying a qrResult bundle that holds a result
			// string; without the bundle this line throws.
			Bundle bundle = ((Intent) ((SelectionEvent) data).data).getBundleExtra("qrResult");
			inputEdit.setText(bundle.getString("result"));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the observer when the view leaves the window, so EventCenter does not keep the
		// view while a scan is still pending; removing an absent observer has no effect.
		EventCenter.getInstance().deleteObserver(this);
	}

	android.widget.EditText codeEdit;
}
