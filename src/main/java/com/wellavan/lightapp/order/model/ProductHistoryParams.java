/*
 * Mutable query holder that ProductHistoryRequest.toParams turns into form parameters; direction
 * defaults to after.
 */
package com.wellavan.lightapp.order.model;

/**
 * 商品历史订单的查询条件：客户、商品、游标与方向（after 取更新的，before 取更早的）。
 */
public class ProductHistoryParams {
	public String cmId = "";
	public String prodId = "";
	public String cursor = "";
	public String direction = "after";
}
