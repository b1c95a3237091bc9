package com.wellavan.lightapp.chexiao.model;

import com.wellavan.lightapp.product.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class DetailForm {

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
	
	public List<ProductItem> gifts = new ArrayList<ProductItem>();
	public List<ProductItem> returns = new ArrayList<ProductItem>();
	public List<ProductItem> exchanges = new ArrayList<ProductItem>();
	public List<ProductItem> discounts = new ArrayList<ProductItem>();
	
	public List<ProductItem> attachments = new ArrayList<ProductItem>();
	
	public List<ProductItem> extras = new ArrayList<ProductItem>();//额外的字段
}
