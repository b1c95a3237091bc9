/*
 * Builds the search box from R.layout.search_view and wires three helper listeners to it. Each
 * helper holds this view and reads its package-visible fields. Text changes go through
 * SearchTextWatcher to textListener, and the search key goes through SearchActionListener to
 * submitListener. The clear button goes through SearchClearClickListener to clear() and
 * clearListener. Listeners may be set at any time, and each callback is skipped while its listener
 * is null.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * Search box: a text field with a clear button. Reports every text change, the keyboard's search
 * action and the clear button to the screen.
 */
public class SearchView extends LinearLayout {

	public interface SearchTextListener {
		void onTextChanged(Editable text);
	}

	public interface OnSubmitListener {
		void onSubmit(String text);
	}

	public interface OnClearListener {
		void onClear();
	}

	/**
	 * Package-visible so the helper listeners can reach the field and its clear button directly.
	 */
	EditText inputView;
	TextView clearView;
	/**
	 * Null until a setter runs; the helper listeners check each listener before calling it.
	 */
	SearchTextListener textListener;
	OnSubmitListener submitListener;
	OnClearListener clearListener;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching with true makes the layout's views children of this LinearLayout, so the ids
		// below are found under it.
		View view = LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
		inputView = (EditText) view.findViewById(R.id.sv_et_input);
		clearView = (TextView) view.findViewById(R.id.sv_tv_clear);
		inputView.addTextChangedListener(new SearchTextWatcher(this));
		inputView.setOnEditorActionListener(new SearchActionListener(this));
		clearView.setOnClickListener(new SearchClearClickListener(this));
	}

	public void setHint(String hint) {
		inputView.setHint(hint);
	}

	public String getText() {
		return inputView.getText().toString();
	}

	/** The name the product search uses for getText. */
	public String getContent() {
		return getText();
	}

	public void setContent(String text) {
		inputView.setText(text);
		// Moves the cursor to the end, so typing carries on after the text that was set.
		inputView.setSelection(inputView.getText().length());
	}

	public void setOnSearchKeyChangedListener(SearchTextListener listener) {
		textListener = listener;
	}

	public void setSearchListener(OnSubmitListener listener) {
		submitListener = listener;
	}

	public void setOnClearListener(OnClearListener listener) {
		clearListener = listener;
	}

	/**
	 * Empties the field and tells the clear listener.
	 */
	void clear() {
		// Setting the text runs SearchTextWatcher first, so textListener hears the emptied text
		// before clearListener is called.
		inputView.setText("");
		if (clearListener != null) {
			clearListener.onClear();
		}
	}
}
