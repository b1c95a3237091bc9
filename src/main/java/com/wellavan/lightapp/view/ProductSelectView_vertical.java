/*
 * Holds one ProductInfo, shows its name in contentView and returns its id from getValue. The
 * product comes from setValue, which looks the id up in ProductOfflineCache, or from the picker:
 * selectProduct registers with EventCenter and starts ProductSelectActivityNew tagged with
 * returnTo, and update takes the matching SelectionEvent, unregisters, stores the product and
 * tells selectListener. Changes to the product go through setProduct so the shown name follows it.
 */
package com.wellavan.lightapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Product field, label above the product's name. A tap opens the product picker for one product.
 */
public class ProductSelectView_vertical extends CMCustomView implements Observer {

	public interface SelectListener {
		void onProductSelected(ProductInfo productInfo);
	}

	/**
	 * Tag made per instance so a screen with several product fields routes each pick back to the
	 * field that asked.
	 */
	final String returnTo = UUID.randomUUID().toString();
	ProductInfo product;
	SelectListener selectListener;

	public ProductSelectView_vertical(Context context) {
		this(context, null);
	}

	public ProductSelectView_vertical(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.product_select_view_vertical);
	}

	protected ProductSelectView_vertical(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(layoutId, this, true);
		bindCommonViews(view);
		// The listener sits on the whole view, so any tap on the field opens the picker while
		// editable.
		setOnClickListener(new ProductClickListener(this));
	}

	/**
	 * Shows the offline product with the given id; an empty or unknown id clears the field.
	 */
	@Override
	public void setValue(String productId) {
		setProduct(TextUtils.isEmpty(productId) ? null : ProductOfflineCache.getInstance(getContext()).getProductById(productId));
	}

	/**
	 * The picked product's id, or "".
	 */
	@Override
	public String getValue() {
		return product == null ? "" : product.getId();
	}

	public ProductInfo getSelectedProduct() {
		return product;
	}

	/**
	 * Shows a text in place of the product's name.
	 */
	public void setDisplayValue(String text) {
		// Only the text changes; the held product, and so getValue, stay as they were.
		contentView.setText(text);
	}

	@Override
	public void clearValue() {
		setProduct(null);
	}

	public void setSelectListener(SelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Opens the product picker for one product; the pick comes back through EventCenter.
	 */
	void selectProduct() {
		// Registered before the picker starts; update or detaching removes it.
		EventCenter.getInstance().addObserver(this);
		Intent intent = new Intent(getContext(), ProductSelectActivityNew.class);
		intent.putExtra("returnTo", returnTo);
		// The context must be an Activity, as the transition call after the start casts it.
		getContext().startActivity(intent);
		((Activity) getContext()).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public void update(Observable observable, Object data) {
		if (data instanceof SelectionEvent && returnTo.equals(((SelectionEvent) data).returnTo)) {
			EventCenter.getInstance().deleteObserver(this);
			// The event's data must be a ProductInfo or null; null clears the field, and the
			// listener is still told, with null.
			setProduct((ProductInfo) ((SelectionEvent) data).data);
			if (selectListener != null) {
				selectListener.onProductSelected(product);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventCenter.getInstance().deleteObserver(this);
	}

	void setProduct(ProductInfo product) {
		this.product = product;
		contentView.setText(product == null ? "" : product.getName());
	}
}
