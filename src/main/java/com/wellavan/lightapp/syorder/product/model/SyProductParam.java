/*
 * Serializable argument for the product select screen, passed as the "param" intent extra. It
 * defaults to multi-select with an empty selection, and the select screen reads multiSelect,
 * selectedList, searchText and customer from it.
 */
package com.wellavan.lightapp.syorder.product.model;

import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.product.param.SyProductSelectCustomer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 速颜商品选择的参数：菜单“购进活动”只浏览（不可多选、不可编辑），购物车加商品时带上客户、已选商品和搜索词。
 */
public class SyProductParam implements Serializable {
	public boolean multiSelect = true;
	public boolean editable = true;
	public String userId;
	public boolean hideProductTab = false;
	public boolean hideComboTab = false;
	public String searchText = "";
	public boolean ignoreCache = false;
	public List<OrderProduct> selectedList = new ArrayList<OrderProduct>();
	public SyProductSelectCustomer customer;
}
