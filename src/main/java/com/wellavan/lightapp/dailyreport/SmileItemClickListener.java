/*
 * Handles taps in the emoji grid for the text view the daily templet screen reports as current. An
 * ordinary entry names a static field of DailySmileUtils, read by reflection; that field's string
 * is converted to smiley text at 0.6 scale and inserted at the cursor. The delete entry acts as a
 * backspace that removes a whole smiley code or @mention before the cursor when it recognises one,
 * and otherwise a single character. Any exception is swallowed.
 */
package com.wellavan.lightapp.dailyreport;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.dailyreport.view.DailyMultilineTextView;
import com.wellavan.lightapp.im.adapter.EmojiListAdapter;

import java.lang.reflect.Field;

class SmileItemClickListener implements AdapterView.OnItemClickListener {
	final NewDailyTempletActivity activity;
	final EmojiListAdapter adapter;

	SmileItemClickListener(NewDailyTempletActivity activity, EmojiListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String entry = adapter.getItem(position);
		try {
			DailyMultilineTextView et = activity.getCurrentTextView();
			if (et != null) {
				if (entry != "im_delete_expression") {
					Class clazz = Class
							.forName("com.wellavan.lightapp.dailyreport.util.DailySmileUtils");
					// getField finds only public fields; any other name throws, and the empty
					// catch turns that tap into a no-op.
					Field field = clazz.getField(entry);
					et.getInputText()
							.insert(et.getInputSelectionStart(),
									DailySmileUtils.getSmiledText(
											activity,
											(String) field.get(null), 0.6f));
				} else {
					if (!TextUtils.isEmpty(et.getInputText())) {
						int selectionStart = et.getInputSelectionStart();
						// At cursor position 0 there is nothing before the cursor, so nothing is
						// deleted.
						if (selectionStart > 0) {
							String body = et.getInputText()
									.toString().substring(0, selectionStart);
							// For "hi[ab]" with the cursor at 6, the last "[" is at 2, so "[ab]"
							// is removed whole if it is a known key; otherwise only "]" is
							// removed.
							int tempSelectStartTemp = body.lastIndexOf("[");
							// Any earlier "[" selects this branch, even one far from the cursor; a
							// span that is not a key then loses only its last character.
							if (tempSelectStartTemp != -1) {
								CharSequence subSeq = body.substring(tempSelectStartTemp,
										selectionStart).toString();
								if (DailySmileUtils
										.containsKey((String) subSeq))
									et.getInputEditable().delete(tempSelectStartTemp,
											selectionStart);
								else
									et.getInputEditable().delete(selectionStart - 1,
											selectionStart);
							}else if (body.endsWith(" ")) {
								// For "x @ann " with the cursor at 7, the span from index 2 is
								// "@ann "; the part before its final space holds no space, so the
								// whole mention is deleted. If that part held a space, only the
								// trailing space would go.
								tempSelectStartTemp = body.lastIndexOf("@");
								if(tempSelectStartTemp != -1){
									String subSeq = body.substring(tempSelectStartTemp,
											selectionStart);
									if(subSeq.substring(0,subSeq.length()-1).contains(" ")){
										et.getInputEditable().delete(selectionStart - 1,
												selectionStart);
									}else{
										et.getInputEditable().delete(tempSelectStartTemp,
												selectionStart);
									}
								}else{
									et.getInputEditable().delete(selectionStart - 1,
											selectionStart);
								}
								
							}else{
								et.getInputEditable().delete(selectionStart - 1,
										selectionStart);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
