/*
 * Order field holding one CustomerAddress for a customer id. setCustomerId empties the field and
 * starts DataLoader with CustomerAddressViewLoadCallback. A tap calls showAddressSelect, which
 * registers the view on the EventBus and opens CustomerAddressSelectActivity. The picked address
 * returns through update, and every path that changes the address goes through setAddress, which
 * tells the listener.
 */
package com.wellavan.lightapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.CMCustomView;

import java.util.Observable;
import java.util.Observer;

/**
 * Delivery address field of an order. Once the customer is known it shows the customer's default
 * address, or the only one; a tap opens the list of the customer's addresses.
 */
public class CustomerAddressSelectView extends CMCustomView implements Observer {

	public interface AddressSelectListener {
		void onAddressSelected(CustomerAddress address);
	}

	String customerId;
	CustomerAddress address;
	AddressSelectListener selectListener;

	public CustomerAddressSelectView(Context context) {
		this(context, null);
	}

	public CustomerAddressSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.customer_address_select_view, this, true);
		bindCommonViews(view);
		setOnClickListener(new CustomerAddressViewClickListener(this));
	}

	/**
	 * Loads the customer's addresses and picks the default one, or the only one.
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
		// The listener is told null here, before the load for the new customer finishes.
		setAddress(null);
		DataLoader.loadDeliveryAddresses(getContext(), customerId, new CustomerAddressViewLoadCallback(this));
	}

	/**
	 * Shows the address and tells the listener; null clears the field.
	 */
	public void setAddress(CustomerAddress address) {
		this.address = address;
		contentView.setText(address == null ? "" : address.getFullAddress());
		// The listener is told on every change, including clearing and loads, not only on user
		// picks.
		if (selectListener != null) {
			selectListener.onAddressSelected(address);
		}
	}

	public CustomerAddress getAddress() {
		return address;
	}

	public void setAddressSelectListener(AddressSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Opens the customer's address list; the picked address comes back as a "has_data" event.
	 */
	void showAddressSelect() {
		if (!editable) {
			return;
		}
		// Registered before the list opens so its event is not missed. The view stays registered
		// until a matching event arrives or it is detached.
		EventBus.getInstance().addObserver(this);
		Intent intent = new Intent(getContext(), CustomerAddressSelectActivity.class);
		intent.putExtra("cmId", customerId);
		// The context must be an Activity, as the cast below requires.
		getContext().startActivity(intent);
		((Activity) getContext()).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public void update(Observable observable, Object data) {
		if (data instanceof EventBus.DataEvent) {
			EventBus.DataEvent event = (EventBus.DataEvent) data;
			// The class listed in targetClasses, not a per-view tag, selects the receiver, so
			// every registered field of this class takes the event. Deregistering first means one
			// event sets the address only once.
			if ("has_data".equals(event.event) && event.targetClasses.contains(CustomerAddressSelectView.class)) {
				EventBus.getInstance().deleteObserver(this);
				setAddress((CustomerAddress) event.data);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the registration if the view leaves the screen while the list is still open.
		EventBus.getInstance().deleteObserver(this);
	}
}
