/*
 * Text watcher for a single-line input. It records the text and cursor before each edit,
 * optionally strips disallowed characters, toggles the clear button and forwards changes to the
 * owner's listener. It also rolls back inserted chunks that contain emoji. The owner's resetting
 * flag marks a rollback in progress, so the change caused by that rollback skips both the snapshot
 * and the emoji check.
 */
package com.wellavan.lightapp.kehu.view;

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
    final SingleTextView owner;
    final Context context;

    SingleTextWatcher(SingleTextView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // The snapshot is skipped during a rollback, so beforeText keeps the text from before the
        // emoji was inserted.
        if (!owner.resetting) {
            owner.cursorPos = owner.editText.getSelectionEnd();
            owner.beforeText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String temp = owner.editText.getText().toString();
        String text;
        if (owner.filterEnabled) {
            text = DataLoader.filterInput(temp);
        } else {
            text = temp;
        }
        // Text is written back only when filtering changed it, which avoids setting the text again
        // on every edit; the cursor then moves to the end.
        if (!temp.equals(text)) {
            owner.editText.setText(text);
            owner.editText.setSelection(text.length());
        }
        if (text.length() > 0) {
            if (owner.showClear) {
                owner.clearButton.setVisibility(View.VISIBLE);
            } else {
                owner.clearButton.setVisibility(View.GONE);
            }
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
        if (owner.textChangeListener != null) {
            owner.textChangeListener.onTextChanged(s, start, before, count);
        }

        // 过滤特殊字符
        if (!owner.resetting && owner.emojiCheckEnabled) {
            // Only inserts of two or more characters are checked, and only when the inserted range
            // lies within s; e.g. cursorPos 3 and count 2 examine the characters from index 3 up
            // to 5.
            if (count >= 2 && s.length() >= owner.cursorPos
                    + count) {
                CharSequence newTitleCharSequence = s.subSequence(owner.cursorPos,
                        owner.cursorPos + count);
                String newTitleString = newTitleCharSequence.toString();
                if (SingleTextView.containsEmoji(newTitleString)) {
                    // The flag is set before setText, so the re-entrant callback that setText
                    // triggers skips the check; that callback's else branch then clears the flag.
                    owner.resetting = true;
                    CustomerToast
                            .showToastWithDuration(context,
                                    owner.getContext()
                                            .getString(
                                                    R.string.not_support_emoji),
                                    Toast.LENGTH_SHORT);
                    owner.editText.setText(owner.beforeText);
                    CharSequence t = owner.editText.getText();
                    if (t instanceof Spannable) {
                        Spannable spanText = (Spannable) t;
                        // Places the cursor at the end of the restored text.
                        Selection.setSelection(spanText, t.length());
                    }
                }
            }
        } else {
            owner.resetting = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
