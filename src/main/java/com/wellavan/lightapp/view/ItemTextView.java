/*
 * A row whose state lives both in fields and in its three text views: setRequired and setFinished
 * update the field and the matching view together. The click listener installed in the constructor
 * reads editable, item and itemClickListener at tap time, so changing them later takes effect on
 * the next tap.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * One step of a visit: its name, a star when the step is required and whether it is done. A tap
 * hands the step's item to the click listener while the row is editable.
 */
public class ItemTextView extends LinearLayout {

	public interface ItemClickListener {
		void onClick(Object item);
	}

	/**
	 * True once the step has been done in this visit.
	 */
	public boolean finished;
	private boolean required;
	/**
	 * Rows start editable; setEditable(false) only stops taps from reaching the listener, and the
	 * row looks the same.
	 */
	boolean editable = true;
	Object item;
	ItemClickListener itemClickListener;
	private final TextView titleView;
	private final TextView mustView;
	private final TextView statusView;

	public ItemTextView(Context context) {
		this(context, null);
	}

	public ItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.item_text_view, this, true);
		titleView = (TextView) view.findViewById(R.id.itv_tv_title);
		mustView = (TextView) view.findViewById(R.id.itv_tv_must);
		statusView = (TextView) view.findViewById(R.id.itv_tv_status);
		setOnClickListener(new ItemTextClickListener(this));
	}

	/**
	 * The step's item, handed to the click listener, and the name shown for it.
	 */
	public void setItem(Object item, String title) {
		this.item = item;
		titleView.setText(title);
	}

	public void setRequired(boolean required) {
		this.required = required;
		// GONE, so a row that is not required leaves no gap for the star.
		mustView.setVisibility(required ? View.VISIBLE : View.GONE);
	}

	public boolean isRequired() {
		return required;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
		// Writing the public finished field directly skips this, leaving the status text and color
		// unchanged.
		statusView.setText(finished ? R.string.itv_finished : R.string.itv_unfinished);
		statusView.setTextColor(finished ? 0xff4cd964 : 0xff999999);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}
}
