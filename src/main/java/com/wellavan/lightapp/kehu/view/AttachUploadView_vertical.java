/*
 * An attachment field on the shared select layout whose orientation starts vertical and can be
 * switched at run time.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import android.content.Context;
import android.util.AttributeSet;

/**
 * An attachment field.
 */
public class AttachUploadView_vertical extends CMCustomView {

	public AttachUploadView_vertical(Context context) {
		this(context, null);
	}

	public AttachUploadView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}

	/**
	 * Label above the attachments (true) or beside them (false); used by the van-sale forms.
	 */
	public void setVerShow(boolean verShow) {
		// Only the orientation of this LinearLayout changes; the inflated label and content
		// children stay where they are and are laid out again in the new direction.
		setOrientation(verShow ? VERTICAL : HORIZONTAL);
	}
}
