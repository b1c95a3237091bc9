/*
 * Full-screen PopupWindow holding four fixed option rows and a cancel row, each wired to a
 * BottomMenuClickListener that carries its index. setOptions fills and shows as many rows as names
 * are given and installs the listener that the click handler reads. The per-option setters enable
 * or grey out single rows independently of setOptions.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * Bottom menu of up to four options above a cancel button. Options without a name stay hidden; a
 * disabled option is greyed and ignores taps.
 */
public class BottomMenuDialog extends PopupWindow {

	public interface OptionListener {
		void onFirstOption();

		void onSecondOption();

		void onThirdOption();

		void onFourthOption();
	}

	/**
	 * The array index equals the index given to the row's click listener and the order of the
	 * OptionListener methods.
	 */
	final TextView[] optionViews = new TextView[4];
	OptionListener listener;

	public BottomMenuDialog(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.bottom_menu_dialog, null);
		optionViews[0] = (TextView) view.findViewById(R.id.bmd_tv_first);
		optionViews[1] = (TextView) view.findViewById(R.id.bmd_tv_second);
		optionViews[2] = (TextView) view.findViewById(R.id.bmd_tv_third);
		optionViews[3] = (TextView) view.findViewById(R.id.bmd_tv_fourth);
		for (int i = 0; i < optionViews.length; i++) {
			optionViews[i].setOnClickListener(new BottomMenuClickListener(this, i));
		}
		view.findViewById(R.id.bmd_tv_cancel).setOnClickListener(new BottomMenuClickListener(this, -1));
		// The root covers the whole screen, so a tap outside the rows reaches it and closes the
		// menu just like cancel.
		view.setOnClickListener(new BottomMenuClickListener(this, -1));
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A focusable popup takes key events, so the back key closes it as well.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
	}

	public void setOptions(String[] names, OptionListener listener) {
		this.listener = listener;
		for (int i = 0; i < optionViews.length; i++) {
			// Names past the fourth are ignored; with two names, rows three and four are hidden.
			if (i < names.length) {
				optionViews[i].setText(names[i]);
				optionViews[i].setVisibility(View.VISIBLE);
			} else {
				optionViews[i].setVisibility(View.GONE);
			}
		}
	}

	public void setFirstOptionEnabled(boolean enabled) {
		setOptionEnabled(0, enabled);
	}

	public void setSecondOptionEnabled(boolean enabled) {
		setOptionEnabled(1, enabled);
	}

	public void setThirdOptionEnabled(boolean enabled) {
		setOptionEnabled(2, enabled);
	}

	public void setFourthOptionEnabled(boolean enabled) {
		setOptionEnabled(3, enabled);
	}

	private void setOptionEnabled(int index, boolean enabled) {
		// A disabled view does not deliver clicks, so the row ignores taps. setOptions does not
		// reset this state.
		optionViews[index].setEnabled(enabled);
		optionViews[index].setTextColor(Color.parseColor(enabled ? "#1a1a1a" : "#cccccc"));
	}
}
