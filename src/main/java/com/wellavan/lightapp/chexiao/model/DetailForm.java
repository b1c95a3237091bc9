/*
 * Mutable data holder for one detail record, made of plain string fields and ProductItem lists. It
 * has no methods, so callers fill and read the fields directly.
 */
package com.wellavan.lightapp.chexiao.model;

import com.wellavan.lightapp.product.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class DetailForm {

	/**
	 * The fields from code through note have no initializer and stay null until something sets
	 * them.
	 */
	public String code;
	public String status;

	public String barcode;

	public String name;
	public String remark;
	public String batch;

	public String amount;
	public String price;
	public String quantity;

	public String date;
	public String unit;

	public String type;
	public String brand;
	public String origin;
	public String model;
	public String spec;
	public String note;
	
	/**
	 * Every list is created empty up front, so callers can add to or iterate any of them without a
	 * null check unless they reassign it.
	 */
	public List<ProductItem> gifts = new ArrayList<ProductItem>();
	public List<ProductItem> returns = new ArrayList<ProductItem>();
	public List<ProductItem> exchanges = new ArrayList<ProductItem>();
	public List<ProductItem> discounts = new ArrayList<ProductItem>();
	
	public List<ProductItem> attachments = new ArrayList<ProductItem>();
	
	public List<ProductItem> extras = new ArrayList<ProductItem>();//额外的字段

	/**
	 * The fields from carNo onward start as empty strings rather than null.
	 */
	public String carNo = "";
	public String remarks = "";
	public String empName = "";
	public String submitTime = "";
	public String confirmEmpName = "";
	public String confirmTime = "";
	public String curDateTime = "";
	public String modifyTime = "";
	public String prodNum = "";
	public String changeProdNum = "";
	public String returnProdNum = "";
	public String inventoryId = "";
	public String submitEmp = "";
	public String submitDate = "";
	/**
	 * Each product list has a diff-prefixed companion: prods with diffProds, changeProds with
	 * diffChangeProds, and returnProds with diffReturnProds.
	 */
	public List<ProductItem> prods = new ArrayList<ProductItem>();
	public List<ProductItem> diffProds = new ArrayList<ProductItem>();
	public List<ProductItem> changeProds = new ArrayList<ProductItem>();
	public List<ProductItem> diffChangeProds = new ArrayList<ProductItem>();
	public List<ProductItem> returnProds = new ArrayList<ProductItem>();
	public List<ProductItem> diffReturnProds = new ArrayList<ProductItem>();
}
