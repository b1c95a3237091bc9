/*
 * A full-screen popup with a text field for editing a JxcCacheRecord's name. show fills the field
 * with the record's name and centres the window over the activity's decor view. dismiss clears the
 * record, hides the keyboard and runs the hide step after a short delay. The constructor loads
 * animations, then inflates the views, then binds listeners; binding must come last because it
 * uses the buttons found by initView. The context must be an Activity, since show casts it to one.
 */
package com.wellavan.lightapp.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;

public class ProductCountPopup {
	Context context;
	PopupWindow popupWindow; 
	
	private View closeIcon;
	private View confirmButton;
	private Animation showAnim;
	Animation hideAnim;
	View contentView;
	
	EditText editText;
	
	/**
	 * The record being edited; null after dismiss or when show was given none.
	 */
	JxcCacheRecord selectedItem;
	
	/**
	 * Supplied by the caller and kept for the confirm path.
	 */
	OnConfirmListener listener;
	
	public ProductCountPopup(Context context,OnConfirmListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		loadAnimations();
		initView();
		bindListeners();
	}


	private void initView() {
		View popContentView = View.inflate(context, R.layout.bz_pupupwindow_layout, null);
		
		// Match-parent size plus a background drawable make the popup cover the screen. Focusable
		// lets the text field take keyboard input, and the soft-input flags keep the keyboard
		// visible and resize the layout around it.
		popupWindow = new PopupWindow(popContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// Clicks on the root content view go to an ActionClickListener that holds this popup.
		popContentView.setOnClickListener(new ActionClickListener(this));
		
		confirmButton = popContentView.findViewById(R.id.button1);
		contentView = popContentView.findViewById(R.id.view);
		closeIcon = popContentView.findViewById(R.id.imageView1);
		editText = (EditText)popContentView.findViewById(R.id.editText1);
	}


	private void bindListeners() {
		// Both listeners receive this popup, so they work on its fields and window.
		confirmButton.setOnClickListener(new ProductInputConfirmListener(this));
		closeIcon.setOnClickListener(new ProductInputDismissListener(this));
	}
	
	
	private void loadAnimations() {
		showAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in);
		hideAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out);
	}
	
	
	/**
	 * Clears the selected record, hides the keyboard, then posts the hide step 100 ms later on a
	 * Handler tied to the calling thread's looper.
	 */
	public void dismiss() {
		this.selectedItem = null;
		CommonUtils.hideKeyboardView(editText);
		new Handler().postDelayed(new HideAnimationRunnable(this), 100);
	}
	
	public void show(JxcCacheRecord item) {
		// Calling show while the popup is already visible does nothing, and a null item leaves the
		// field empty.
		if (popupWindow != null && !popupWindow.isShowing()) {
			this.selectedItem = item;
			if (this.selectedItem != null) {
				editText.setText(this.selectedItem.getName());
			} else {
				editText.setText("");
			}
			// Puts the cursor after the prefilled text.
			editText.setSelection(editText.getText().length());
			
			popupWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
	
	
	/**
	 * Implemented by the caller to receive a record and the name entered for it.
	 */
	public interface OnConfirmListener {
		public void onConfirm(JxcCacheRecord item,String name);
	}
}
