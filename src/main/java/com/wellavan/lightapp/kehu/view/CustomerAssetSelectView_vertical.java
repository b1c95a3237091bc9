/*
 * A vertical field on the shared select layout that declares two listener interfaces, both handing
 * over the picked asset as a KeyValue.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import com.wellavan.lightapp.kehu.adapter.KeyValue;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A field picking customer assets.
 */
public class CustomerAssetSelectView_vertical extends CMCustomView {

	public CustomerAssetSelectView_vertical(Context context) {
		this(context, null);
	}

	public CustomerAssetSelectView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	/**
	 * Both interfaces have the same single method, so one lambda can be written for either of
	 * them.
	 */
	public interface OnAssetSelectListener {
		void onAssetSelected(KeyValue asset);
	}


	public interface AssetSelectedListener {
		void onAssetSelected(KeyValue asset);
	}

}
