/*
 * A title bar that inflates its layout into itself on a primary-colour background and exposes its
 * parts as public fields. Pages change the title, the back button and the right-hand icon or text
 * buttons directly through those fields. Only setTitleText is a helper. Because the fields are
 * assigned in the two-argument constructor, they are usable once the bar is constructed from code
 * or XML.
 */
package com.wellavan.base.login.mainview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * 通用标题栏：左侧返回、居中标题、右侧图标按钮区和文字按钮区
 */
public class TitleBar extends RelativeLayout {
	/**
	 * Public so pages can set visibility and listeners directly. A null means the layout lacks
	 * that ID.
	 */
	public RelativeLayout leftLayout;
	public ImageButton leftButton;
	public TextView titleText;
	/** 右侧图标按钮区（打印预览等） */
	public LinearLayout iconButtonLayout;
	public ImageView printPreviewImage;
	/** 右侧按钮区 */
	public LinearLayout buttonLayout;
	public LinearLayout rightButtonLayout;
	public ImageButton rightButton;
	public Button rightTextButton;

	public TitleBar(Context context) {
		// Code-created bars go through the same inflation as XML-created ones.
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.login_primary);
		// Attaches the layout to this bar, so the findViewById calls below search inside it.
		LayoutInflater.from(context).inflate(R.layout.login_title_bar, this, true);
		leftLayout = (RelativeLayout) findViewById(R.id.btb_rl_left);
		leftButton = (ImageButton) findViewById(R.id.btb_ib_left);
		titleText = (TextView) findViewById(R.id.btb_tv_title);
		iconButtonLayout = (LinearLayout) findViewById(R.id.btb_ll_icon);
		printPreviewImage = (ImageView) findViewById(R.id.btb_iv_print);
		buttonLayout = (LinearLayout) findViewById(R.id.btb_ll_button);
		rightButtonLayout = (LinearLayout) findViewById(R.id.btb_ll_right);
		rightButton = (ImageButton) findViewById(R.id.btb_ib_right);
		rightTextButton = (Button) findViewById(R.id.btb_bt_right);
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}
}
