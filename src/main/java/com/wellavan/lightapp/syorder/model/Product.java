/*
 * Describes a catalogue product: identity, names, several prices, packaging, display tags,
 * quantity limits, status text, stock and weight. fillFromJson sets every field from a JSON
 * object, using "" or 0 for missing keys and unparsable numbers, and price for a missing disPrice,
 * so a refill keeps nothing from an earlier one. copyFrom copies all fields onto an existing
 * object. equals compares products by productId alone.
 */
package com.wellavan.lightapp.syorder.model;

import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Product implements Serializable  {

	public String productId = "";
	public String name = "";
	public String code = "";
	public String barcode = "";
	public String spec = "";
	public String classId = "";
	public String className = "";
	public String productPic = "";
	public double price;
	public double suggestPrice;
	public double disPrice;
	public double costPrice;
	public String bigPkgUnit = "";
	public double bigPkgNum;
	public String unit = "";
	public String brand = "";
	public boolean tagNew;
	public boolean tagHot;
	public boolean tagGift;
	public boolean tagSale;
	public double minNum;
	public double maxNum;
	public String productRemarks;
	public String status;
	public String saleStatus;
	public String validPeriod;
	public double storeCount;
	public String weight;

	public Product(){

	}

	/**
	 * Delegates to copyFrom, so a null argument leaves every field at its initialiser.
	 */
	public Product(Product p){
		copyFrom(p);
	}

	/**
	 * Treats null, "" and the literal text "null" alike: each gives "".
	 */
	public String nullToEmpty(String parm){
		return (TextUtils.isEmpty(parm) || "null".equals(parm))?"":parm;
	}

	/**
	 * Copies every field one by one; a null source leaves this object unchanged.
	 */
	public void copyFrom(Product product){
		if (product == null){
			return;
		}

		this.productId = product.productId;
		this.name = product.name;
		this.code = product.code;
		this.barcode = product.barcode;
		this.spec = product.spec;
		this.classId = product.classId;
		this.className = product.className;
		this.productPic = product.productPic;
		this.price = product.price;
		this.suggestPrice = product.suggestPrice;
		this.disPrice = product.disPrice;
		this.costPrice = product.costPrice;

		this.bigPkgUnit = product.bigPkgUnit;
		this.bigPkgNum = product.bigPkgNum;
		this.unit = product.unit;
		this.brand = product.brand;
		this.tagNew = product.tagNew;
		this.tagHot = product.tagHot;
		this.tagGift = product.tagGift;
		this.tagSale = product.tagSale;
		this.minNum = product.minNum;
		this.maxNum = product.maxNum;

		this.productRemarks = product.productRemarks;
		this.status = product.status;
		this.saleStatus = product.saleStatus;
		this.validPeriod = product.validPeriod;
		this.storeCount = product.storeCount;
		
		this.weight = product.weight;

	}
	
	public void fillFromJson(JSONObject productJson) throws JSONException{
		this.productId = productJson.has("id")?productJson.getString("id"):"";
		this.name = productJson.has("name")?productJson.getString("name"):"";
		this.code = productJson.has("code")?productJson.getString("code"):"";
		this.barcode = productJson.has("barcode")?productJson.getString("barcode"):"";
		this.spec =  productJson.has("spec")?productJson.getString("spec"):"";
		this.classId = productJson.has("classId")?productJson.getString("classId"):"";
		this.className = productJson.has("className")?productJson.getString("className"):"";
		this.productPic = productJson.has("productPic")?productJson.getString("productPic"):"";
		// price is parsed before disPrice because disPrice falls back to it; for example, price
		// "12" with no disPrice key gives disPrice 12.
		if(productJson.has("price")){
			this.price = CommonUtils.parseDoubleOr(productJson.getString("price"), 0);
		}else{
			price = 0;
		}
		if(productJson.has("suggestPrice")){
			this.suggestPrice = CommonUtils.parseDoubleOr(productJson.getString("suggestPrice"), 0);
		}else{
			this.suggestPrice = 0;
		}
		if(productJson.has("disPrice")){
			this.disPrice = CommonUtils.parseDoubleOr(productJson.getString("disPrice"), price);
		}else{
			this.disPrice = price;
		}
		if(productJson.has("costPrice")){
			this.costPrice = CommonUtils.parseDoubleOr(productJson.getString("costPrice"), 0);
		}else{
			this.costPrice = 0;
		}
		this.bigPkgUnit = productJson.has("bigPkgUnit")?productJson.getString("bigPkgUnit"):"";

		// Integer.parseInt accepts only whole numbers, so "2.5" or "" gives 0 even though the
		// field is a double.
		if (productJson.has("bigPkgNum")) {
			try {
				this.bigPkgNum = Integer.parseInt(productJson.getString("bigPkgNum"));
			}catch(Exception e){
				bigPkgNum = 0;
			}

		}else {
			bigPkgNum = 0;
		}

		this.unit = productJson.has("unit")?productJson.getString("unit"):"";
		this.brand = productJson.has("brand")?productJson.getString("brand"):"";
		// A tag is on whenever its key holds any non-empty text, so "0" also counts as on.
		this.tagNew = (productJson.has("tagNew") && !TextUtils.isEmpty(productJson.getString("tagNew")));
		this.tagHot = (productJson.has("tagHot") && !TextUtils.isEmpty(productJson.getString("tagHot")));
		this.tagGift = (productJson.has("tagGift") && !TextUtils.isEmpty(productJson.getString("tagGift")));
		this.tagSale = (productJson.has("tagSale") && !TextUtils.isEmpty(productJson.getString("tagSale")));
		// minNum falls back to the coalesce key and maxNum to coalesce1. A parse failure on the
		// chosen key gives 0 without trying the other key.
		if (productJson.has("minNum")) {
			try {
				this.minNum = Integer.parseInt(productJson.getString("minNum"));
			}catch(Exception e){
				minNum = 0;
			}
		}else if(productJson.has("coalesce")){
			try {
				this.minNum = Integer.parseInt(productJson.getString("coalesce"));
			}catch(Exception e){
				minNum = 0;
			}
		}else {
			minNum = 0;
		}

		if (productJson.has("maxNum")) {
			try {
				this.maxNum = Integer.parseInt(productJson.getString("maxNum"));
			}catch(Exception e){
				maxNum = 0;
			}
		}else if(productJson.has("coalesce1")){
			try {
				this.maxNum = Integer.parseInt(productJson.getString("coalesce1"));
			}catch(Exception e){
				maxNum = 0;
			}
		}else {
			maxNum = 0;
		}

		this.productRemarks = productJson.has("productRemarks")?productJson.getString("productRemarks"):"";
		this.status = productJson.has("status")?productJson.getString("status"):"";
		this.saleStatus = productJson.has("saleStatus")?productJson.getString("saleStatus"):"";
		this.validPeriod = productJson.has("validPeriod")?productJson.getString("validPeriod"):"";
		// storeCount also goes through Integer.parseInt, so a fractional count becomes 0.
		if (productJson.has("storeCount")) {
			try{
				this.storeCount = Integer.parseInt(productJson.getString("storeCount"));
			}catch(Exception e){
				storeCount = 0;
			}
		}else {
			storeCount = 0;
		}

		this.weight =  productJson.has("weight")?productJson.getString("weight"):"";

	}

	public String getName() {
		return nullToEmpty(name);
	}
	
	/**
	 * Two products are equal only when this productId is non-empty and matches the other's, so a
	 * product with an empty id is not equal even to itself.
	 */
	@Override
	public boolean equals(Object o) {
		Product other = (Product) o;
		return TextUtils.isEmpty(productId) ? false : productId.equals(other.productId);
	}

}
