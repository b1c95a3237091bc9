/*
 * Switches one view between two looks by rewriting the same icon, message, detail and reload
 * views. Every empty-state entry point ends in showMessage, which hides the detail and the reload
 * link, and every error entry point ends in showError(String, String, NetErrorCallback), which
 * decides whether the link shows. Many methods are plain aliases of these two. callbackSet records
 * whether the link's current listener came from showError, so a listener a screen set on
 * reloadView itself is left alone.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * Placeholder shown instead of a list or page: an empty result ("no data" look) or a failed
 * request ("net error" look, with a reload link).
 */
public class NoNetView extends LinearLayout {

	/**
	 * Error type for a page that could not be loaded at all.
	 */
	public static final int NET_ERROR = 1;

	/**
	 * Retry callback of the reload link.
	 */
	public interface NetErrorCallback {
		void netErrorOptClick();
	}

	private ImageView iconView;
	private TextView messageView;
	private TextView detailView;
	/**
	 * The reload link; screens that handle the retry themselves set their own click listener.
	 */
	public TextView reloadView;
	/**
	 * True while the reload link carries the listener set by showError, not the screen's own.
	 */
	private boolean callbackSet;

	public NoNetView(Context context) {
		this(context, null);
	}

	public NoNetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		View view = LayoutInflater.from(context).inflate(R.layout.no_net_view, this, true);
		iconView = (ImageView) view.findViewById(R.id.nnv_iv_icon);
		messageView = (TextView) view.findViewById(R.id.nnv_tv_message);
		detailView = (TextView) view.findViewById(R.id.nnv_tv_detail);
		reloadView = (TextView) view.findViewById(R.id.id_newkaoqin_tv_reloaddata);
	}

	/**
	 * Puts the view in its no-data look and hides it until a screen shows it.
	 */
	public void init() {
		showNoData();
		// init leaves the view hidden; the show methods change its contents but never make it
		// visible.
		setVisibility(View.GONE);
	}

	/**
	 * The no-data look (lists that show the view themselves).
	 */
	public void show() {
		showNoData();
	}

	/** Back to the empty state with the default text. */
	public void reset() {
		showNoData();
	}

	/** Shows message as the empty state's text. */
	public void setMessage(String message) {
		showMessage(message);
	}

	public void showNoData() {
		showMessage(getContext().getString(R.string.nnv_no_data));
	}

	/**
	 * No-data look with the given text (DMS record lists).
	 */
	public void showNoData(String message) {
		showEmpty(message);
	}

	/**
	 * No-data look with the given text and no reload link.
	 */
	public void showMessage(String message) {
		iconView.setImageResource(R.drawable.nnv_no_data);
		messageView.setText(message);
		detailView.setVisibility(View.GONE);
		// Only hidden; a listener on the link stays attached for a later showError.
		reloadView.setVisibility(View.GONE);
	}

	/**
	 * Net-error look for a request that failed with the given code; codes above 0 are shown.
	 */
	public void showError(int errorCode) {
		showError(errorCode, "", null);
	}

	/**
	 * Net-error look with the server's message; an empty message gets the generic text.
	 */
	public void showError(String message) {
		showError(message, "", null);
	}

	public void showErrorText(String message) {
		showError(message);
	}

	public void showNetError(int errorCode) {
		showError(errorCode);
	}

	/**
	 * Net-error look for an error code; an empty message gets the generic text followed by the
	 * code when it is above 0.
	 */
	public void showError(int errorCode, String message, NetErrorCallback callback) {
		if (TextUtils.isEmpty(message)) {
			// Example: code 404 with an empty message gives the generic text followed by "(404)",
			// code 0 or below adds nothing, and a non-empty message is used as is with the code
			// dropped.
			message = getContext().getString(R.string.nnv_net_error) + (errorCode > 0 ? "(" + errorCode + ")" : "");
		}
		showError(message, "", callback);
	}

	/**
	 * Net-error look with a message and an optional detail line. The reload link calls the
	 * callback; without one it only shows when the screen has its own click listener on it.
	 */
	public void showError(String message, String detail, NetErrorCallback callback) {
		iconView.setImageResource(R.drawable.nnv_net_error);
		// An empty message falls back to the generic error text here as well, so the one-argument
		// showError(String) needs no check of its own.
		messageView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.nnv_net_error) : message);
		if (TextUtils.isEmpty(detail)) {
			detailView.setVisibility(View.GONE);
		} else {
			detailView.setText(detail);
			detailView.setVisibility(View.VISIBLE);
		}
		// Three cases: a callback replaces any listener; no callback after an earlier one removes
		// that one; no callback while the screen's own listener is set leaves it in place.
		if (callback != null) {
			reloadView.setOnClickListener(new NetErrorClickListener(callback));
			callbackSet = true;
		} else if (callbackSet) {
			reloadView.setOnClickListener(null);
			callbackSet = false;
		}
		// Visibility follows whether any listener is attached, so a screen's own listener shows
		// the link even without a callback.
		reloadView.setVisibility(reloadView.hasOnClickListeners() ? View.VISIBLE : View.GONE);
	}

	public void showEmpty() {
		showNoData();
	}

	/**
	 * No-data look; a code above 0 is the failed request's code.
	 */
	public void showEmpty(int code) {
		showNoData();
	}

	/**
	 * No-data look with the server's message; an empty one gets the generic text.
	 */
	public void showEmpty(String message) {
		// Empty goes to showNoData so the default text shows; showNoData(String) relies on this.
		if (TextUtils.isEmpty(message)) {
			showNoData();
		} else {
			showMessage(message);
		}
	}
}
