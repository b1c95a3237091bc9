/*
 * Watches a single-text view's input. beforeTextChanged records the cursor end and the old text
 * unless a restore is under way. onTextChanged optionally normalizes the text, toggles the clear
 * button, forwards the change to an extra watcher, and rejects inserted emoji by putting back the
 * recorded text. The view's restoring flag links the two callbacks, so the change caused by a
 * restore is not checked again.
 */
package com.wellavan.lightapp.syorder.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.view.CustomerToast;

class SingleTextWatcher implements TextWatcher {

	final SySingleTextView view;
	final Context context;

	SingleTextWatcher(SySingleTextView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (!this.view.restoring) {
			this.view.cursorBefore = this.view.editText.getSelectionEnd();
			this.view.textBefore = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		CharSequence t = (CharSequence) this.view.editText.getText()
				.toString();
		if (this.view.normalizeInput) {
			t = DataLoader.normalize(t.toString());
		}
		// Only a changed result is written back, and the cursor then moves to the end.
		if (!this.view.editText.getText().toString().equals(t)) {
			this.view.editText.setText(t);
			this.view.editText.setSelection(t.length());
		}
		if (t.length() > 0 && this.view.showClear
				) {
			this.view.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.view.clearButton.setVisibility(View.GONE);
		}

		if (this.view.extraWatcher != null) {
			this.view.extraWatcher.onTextChanged(s, start, before, count);
		}

		// Reject inserted emoji and restore the previous text
		if (!this.view.restoring && this.view.checkEmoji) {
			// The emoji check needs at least two inserted characters. For example, with old text
			// "ab", the cursor at 2 and a two-character insert, it checks s.subSequence(2, 4).
			if (count >= 2
					&& s.length() >= this.view.cursorBefore + count
					&& SySingleTextView.containsEmoji(s
							.subSequence(this.view.cursorBefore,
									this.view.cursorBefore + count).toString())) {
				this.view.restoring = true;
				CustomerToast.showToastWithDuration(this.context, this.view
						.getContext().getString(R.string.not_support_emoji),
						Toast.LENGTH_SHORT);
				this.view.editText.setText(this.view.textBefore);
				CharSequence text = this.view.editText.getText();
				if (text instanceof Spannable) {
					Selection.setSelection((Spannable) text, text.length());
				}
			}
		} else {
			// The restore's own nested text change lands here and resets restoring, so the next
			// edit is checked again.
			this.view.restoring = false;
		}
	}
}
