/*
 * Handles taps in the emoji grid of the daily report editor. Tapping an emoji reads a static
 * String field of DailySmileUtils named by the adapter item, and inserts its smiley-rendered text
 * at the cursor. Tapping the delete item acts as a backspace that can remove a whole emoji code or
 * "@" mention in one step. Any exception is swallowed, so a failed field lookup leaves the text
 * unchanged.
 */
package com.wellavan.lightapp.dailyreport;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.im.adapter.EmojiListAdapter;

import java.lang.reflect.Field;

class SmileItemClickListener2 implements AdapterView.OnItemClickListener {
	SmileItemClickListener2(NewDailyReportActivity activity, EmojiListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	final NewDailyReportActivity activity;
	final EmojiListAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String data = adapter.getItem(position);
		
		try {
			if (data != "im_delete_expression") {
				// The field name comes from the adapter item, and field.get(null) reads it as a
				// static field. Its value is rendered by getSmiledText at a 0.6 scale.
				Class clazz = Class.forName("com.wellavan.lightapp.dailyreport.util.DailySmileUtils");
				Field field = clazz.getField(data);
				activity.contentEdit.getText().insert(
						activity.contentEdit.getSelectionStart(),
						DailySmileUtils.getSmiledText(activity,
								(String) field.get(null), 0.6f));
			} else {
				if (!TextUtils.isEmpty(activity.contentEdit.getText())) {
					int selectionStart = activity.contentEdit.getSelectionStart();
					// With the cursor at position 0 there is nothing before it to delete.
					if (selectionStart > 0) {
						String body = activity.contentEdit.getText().toString()
								.substring(0, selectionStart);
						// Only the text before the cursor is searched for the last "[", which is
						// where a possible emoji code starts.
						int tmpInt = body.lastIndexOf("[");
						if (tmpInt != -1) {
							CharSequence tmp = body.substring(tmpInt,
									selectionStart);
							// If the text from "[" up to the cursor is a known key, the whole code
							// goes. For example, body "hi[smile]" with the cursor at 9 gives
							// tmpInt 2, and "[smile]" is deleted if it is a key. Otherwise only
							// one character is removed.
							if (DailySmileUtils.containsKey(tmp.toString()))
								activity.contentEdit.getEditableText().delete(
										tmpInt,
										selectionStart);
							else
								activity.contentEdit.getEditableText().delete(
										selectionStart - 1, selectionStart);
						}
						else {
							// With no "[" before the cursor, text ending in a space is treated as
							// an "@" mention. The whole "@name " is deleted unless the name itself
							// holds a space, in which case only the last character goes. With no
							// "@", only the last character goes.
							if (body.endsWith(" ")) {
								tmpInt = body.lastIndexOf("@");
								if (tmpInt != -1) {
									String nickname = body.substring(tmpInt,
											selectionStart);
									// For example, body "hi @Tom " with the cursor at 8 gives
									// tmpInt 3 and nickname "@Tom ". The name has no inner space,
									// so all of "@Tom " is deleted.
									if (nickname.substring(0,
											nickname.length() - 1).contains(
											" "))
										activity.contentEdit
												.getEditableText()
												.delete(selectionStart - 1,
														selectionStart);
									else
										activity.contentEdit.getEditableText().delete(
												tmpInt, selectionStart);
								} else {
									activity.contentEdit.getEditableText().delete(
											selectionStart - 1, selectionStart);
								}
							} else {
								activity.contentEdit.getEditableText().delete(
										selectionStart - 1, selectionStart);
							}
						}

					}
				}

			}
		} catch(Exception e){}
	}

}
