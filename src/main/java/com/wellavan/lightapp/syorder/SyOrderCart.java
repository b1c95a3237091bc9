/*
 * Holds cart state for building an order in one lazily created static instance that listeners and
 * screens share. It keeps the selected customer and a product list that addItem merges by
 * productId, plus public lists for cart, gift, promotion and return items, categories and order
 * fields. The total is summed from each product's actualAmount. The picture-mode flag lives in
 * SearchHistory, not in the cart.
 */
package com.wellavan.lightapp.syorder;

import android.content.Context;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.model.ProductCategoryNode;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.util.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class SyOrderCart {
	private static SyOrderCart instance;
	private CustomerInfo selectedCustomer;
	private List<OrderProduct> items = new ArrayList<OrderProduct>();
	
	public List<SelectableItem> cartItems=new ArrayList<SelectableItem>();
	public List<SelectableItem> giftItems=new ArrayList<SelectableItem>();
	public List<SelectableItem> promotionItems=new ArrayList<SelectableItem>();
	public List<SelectableItem> returnItems=new ArrayList<SelectableItem>();
	
	public List<ProductCategoryNode> productList = new ArrayList<ProductCategoryNode>();
	
	public String orderNo;
	
	public String remark;
	public Boolean allowEdit;
	
	public  Boolean isAbnormal = null;
	
	public  String customerId;
	
	/**
	 * 购物车订单创建类型
	 */
	public enum OrderEntryType {
		GJBF, MENU
	}

	/**
	 * Created on the first call and never reassigned here, so its data stays until one of the
	 * clear methods runs.
	 */
	public static SyOrderCart getInstance() {
		if (instance == null) {
			instance = new SyOrderCart();
		}
		return instance;
	}
	
	/**
	 * Stores the flag as SearchHistory's picture mode; checkCartFlag reads it back.
	 */
	public void setCartFlag(Context context,boolean isGJBF){
		SearchHistory history= SearchHistory.getInstance(context);
		history.setPicMode(isGJBF);
	}
	
	public void setCustomer(CustomerInfo customer) {
		this.selectedCustomer = customer;
	}

	public void addItem(OrderProduct item) {
		// contains relies on OrderProduct's equals. When it matches, each entry with the same
		// productId is updated in place by copyOrderProduct instead of a second entry being added.
		if (items.contains(item)) {
			for (int i = 0; i < items.size(); i++) {
				OrderProduct temp = items.get(i);
				if (temp.productId.equals(item.productId)) {
					items.get(i).copyOrderProduct(item);
				}
			}
		} else {
			items.add(item);
		}
	}
	
	public void removeItem(String productId){
		for (int i = 0; i < items.size(); i++) {
			OrderProduct item = items.get(i);
			if (item.productId.equals(productId)) {
				items.remove(i);
			}
		}
	}

	public void addItems(List<OrderProduct> list) {
		for (int i = 0; i < list.size(); i++) {
			addItem(list.get(i));
		}
	}
	public boolean checkCartFlag(Context context){
		SearchHistory history= SearchHistory.getInstance(context);
		return history.isPicMode();
	}
	
	/**
	 * Sums actualAmount as a double. An empty cart gives 0, and items of 12.5 and 7.5 give 20.0.
	 */
	public double getTotalAmount() {
		double total = 0;
		for (OrderProduct item : items) {
			total += item.actualAmount;
		}
		return total;
	}

	public CustomerInfo getCustomer() {
		return selectedCustomer;
	}

	public List<OrderProduct> getItems() {
		return items;
	}

	/**
	 * Called when leaving the cart. clearItems, below, empties only the items and keeps the
	 * customer.
	 */
	public void clearCustomerAndItems() {
		items.clear();
		selectedCustomer = null;
	}

	public void clearItems() {
		items.clear();
	}
}
