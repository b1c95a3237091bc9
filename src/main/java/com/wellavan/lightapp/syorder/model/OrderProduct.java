/*
 * Holds one order line: the catalogue fields from Product plus order quantity, prices, amounts,
 * discount text, storehouse, unit data and four option lists. fillFromJson lets the superclass
 * parse first, then overrides or falls back on what it left. The copy constructor and
 * copyOrderProduct copy the order fields one by one and replace list contents, so the list
 * elements are shared with the source. The default-unit step reads assistUnits and priceList only
 * after both have been rebuilt from the same JSON.
 */
package com.wellavan.lightapp.syorder.model;

import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderProduct extends Product implements Serializable  {

	public OrderProduct(){

	}

	/**
	 * Field initialisers run after super(product) returns, so the four lists already exist when
	 * they are cleared below. A null product leaves every field at its default.
	 */
	public OrderProduct(OrderProduct product){
		super(product);
		if(product!=null){
			this.baseAmount = product.baseAmount;
			this.baseDocId = product.baseDocId;
			this.invManId = product.invManId;
			this.measureId = product.measureId;
			this.unitName = product.unitName;
			this.orderPrice = product.orderPrice;
			this.orderCount = product.orderCount;
			this.orderAmount = product.orderAmount;
			this.actualAmount = product.actualAmount;
			this.remark = product.remark;
			this.discountRate = product.discountRate;
			this.discountAmount = product.discountAmount;
			this.orderUnitSourceCode = product.orderUnitSourceCode;
			this.storehouseSourceCode = product.storehouseSourceCode;
			this.storehouseName = product.storehouseName;

			// Only list contents are replaced: this object keeps its own list instances, while the
			// Selectable elements are shared with the source.
			this.priceList.clear();
			this.priceList.addAll(product.priceList);

			this.stockList.clear();
			this.stockList.addAll(product.stockList);

			this.assistUnits.clear();
			this.assistUnits.addAll(product.assistUnits);

			this.hsPriceList.clear();
			this.hsPriceList.addAll(product.hsPriceList);
		}

	}

	public double baseAmount;
	public String baseDocId;
	public String invManId;
	public String measureId;
	public String unitName;
	public double orderPrice;
	public double orderCount;
	public double orderAmount;
	public double actualAmount;
	public String remark;
	/**
	 * Kept as text; SalesOrder.getProductState parses discountAmount with 0 as the fallback.
	 */
	public String discountRate;
	public String discountAmount;
	/**
	 * Starts as "" rather than null, and fillFromJson also sets it to "" when the key is absent.
	 */
	public String orderUnitSourceCode = "";
	public String storehouseSourceCode;
	public String storehouseName;
	
	public String defaultUnitId;
	
	/**
	 * Set only when fillFromJson finds a non-blank defaultUnitId that matches an assistUnits key;
	 * otherwise it keeps its previous value.
	 */
	public String defaultUnitName;

	/**
	 * Entries pair a unit key with a price string, and the default-unit lookup matches these keys
	 * against assistUnits.
	 */
	public List<Selectable> priceList = new ArrayList<Selectable>(); // 混合单位价格列表
	public List<Selectable> hsPriceList = new ArrayList<Selectable>(); // 换算率单位价格列表
	public List<Selectable> stockList = new ArrayList<Selectable>(); // 库存列表
	public List<Selectable> assistUnits = new ArrayList<Selectable>(); // 计量单位列表

	/**
	 * Never returns null, so callers can put the remark straight into text.
	 */
	public String getRemark(){
		return remark==null?"":remark;
	}
	
	/**
	 * Makes the same copy as the constructor, but onto an existing object, so holders of this
	 * instance see the new values. A null product changes nothing, because copyFrom also returns
	 * on null.
	 */
	public void copyOrderProduct(OrderProduct product){
		super.copyFrom(product);
		if(product!=null){
			this.baseAmount = product.baseAmount;
			this.baseDocId = product.baseDocId;
			this.invManId = product.invManId;
			this.measureId = product.measureId;
			this.unitName = product.unitName;
			this.orderPrice = product.orderPrice;
			this.orderCount = product.orderCount;
			this.orderAmount = product.orderAmount;
			this.actualAmount = product.actualAmount;
			this.remark = product.remark;
			this.discountRate = product.discountRate;
			this.discountAmount = product.discountAmount;
			this.orderUnitSourceCode = product.orderUnitSourceCode;
			this.storehouseSourceCode = product.storehouseSourceCode;
			this.storehouseName = product.storehouseName;

			this.priceList.clear();
			this.priceList.addAll(product.priceList);

			this.hsPriceList.clear();
			this.hsPriceList.addAll(product.hsPriceList);


			this.stockList.clear();
			this.stockList.addAll(product.stockList);

			this.assistUnits.clear();
			this.assistUnits.addAll(product.assistUnits);
		}

	}
	
	@Override
	public void fillFromJson(JSONObject productJson) throws JSONException {
		// The superclass must run first, because the fallbacks below read disPrice,
		// productRemarks, barcode, code, name, spec, unit and storeCount as it left them.
		super.fillFromJson(productJson);

		// Each amount is parsed from its string form; a missing key or unparsable text such as
		// "abc" gives 0.
		if (productJson.has("orderCount")) {
			try {
				orderCount = Double.parseDouble(productJson.getString("orderCount"));
			}catch(Exception e){
				orderCount = 0;
			}
		}else {
			orderCount = 0;
		}

		if (productJson.has("actualAmount")) {
			try{
				actualAmount = Double.parseDouble(productJson.getString("actualAmount"));
			}catch(Exception e){
				actualAmount = 0;
			}
		}else{
			actualAmount = 0;
		}

		// Without a parsable orderPrice the line is priced at disPrice, which the superclass has
		// already defaulted to price.
		if(productJson.has("orderPrice")){
			try{
				orderPrice = Double.parseDouble(productJson.getString("orderPrice"));
			}catch(Exception e){
				orderPrice = disPrice;
			}
		}else {
			orderPrice = disPrice;
		}

		if (productJson.has("orderAmount")) {
			try{
				orderAmount = Double.parseDouble(productJson.getString("orderAmount"));
			}catch(Exception e){
				orderAmount = 0;
			}
		}else {
			orderAmount = 0;
		}

		remark = productRemarks;

		// These keys take priority over the superclass keys barcode, code, name, spec and unit.
		// When they are absent, the value parsed there is kept, with null turned into "".
		this.barcode = productJson.has("barCode")?productJson.getString("barCode"):(TextUtils.isEmpty(this.barcode)?"":this.barcode);
		this.code = productJson.has("invcode")?productJson.getString("invcode"):(TextUtils.isEmpty(this.code)?"":this.code);
		this.name = productJson.has("invname")?productJson.getString("invname"):(TextUtils.isEmpty(this.name)?"":this.name);

		this.spec =  productJson.has("invspec")?productJson.getString("invspec"):(TextUtils.isEmpty(this.spec)?"":this.spec);

		this.unit = productJson.has("orderUnit")?productJson.getString("orderUnit"):(TextUtils.isEmpty(this.unit)?"":this.unit);
		this.orderUnitSourceCode = productJson.has("orderUnitSourceCode")?productJson.getString("orderUnitSourceCode"):"";

		//this.price from father

		if(productJson.has("stockNum")){
			try{
				storeCount = Double.parseDouble(productJson.getString("stockNum"));
			}catch(Exception e){
				storeCount = 0;
			}
		}else {
			// Keeps the storeCount the superclass parsed; the conditional leaves that value as is.
			storeCount = storeCount == 0?0:storeCount;
		}

		discountRate = productJson.has("discountRate")?productJson.getString("discountRate"):"";
		discountAmount = productJson.has("discountAmount")?productJson.getString("discountAmount"):"";

		storehouseSourceCode = productJson.has("storehouseSourceCode")?productJson.getString("storehouseSourceCode"):"";
		storehouseName = productJson.has("storehouseName")?productJson.getString("storehouseName"):"";
		baseDocId = (productJson.has("pkInvbasdoc")?productJson.getString("pkInvbasdoc"):""); // invbasdocId
		// pkInvmandoc takes priority, sourceCode is used only when it is absent, and the result is
		// "" when neither key exists.
		if (productJson.has("pkInvmandoc")) {
			invManId = (productJson.has("pkInvmandoc")?productJson.getString("pkInvmandoc"):"");
		}else {
			invManId = (productJson.has("sourceCode")?productJson.getString("sourceCode"):"");
		}

		// 计量单位列表
		assistUnits.clear();
		// Each entry must carry id and name, otherwise getString throws JSONException, which
		// propagates out of this method.
		if(productJson.has("pkAssistunit")){
			JSONArray arr = productJson.getJSONArray("pkAssistunit");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject json = arr.getJSONObject(i);
				SelectableItem c = new SelectableItem(json.getString("id"), json.getString("name"));
				assistUnits.add(c);
			}
		}

		// 混合价格列表
		priceList.clear();
		if(productJson.has("maesPrice")){
			JSONArray arr = productJson.getJSONArray("maesPrice");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject json = arr.getJSONObject(i);
				SelectableItem c = new SelectableItem(json.getString("unit"), json.getString("price"));
				priceList.add(c);
			}
		}

		// 换算率价格列表
		hsPriceList.clear();
		if(productJson.has("maesHsPrice")){
			JSONArray arr = productJson.getJSONArray("maesHsPrice");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject json = arr.getJSONObject(i);
				SelectableItem c = new SelectableItem(json.getString("unit"), json.getString("price"));
				hsPriceList.add(c);
			}
		}

		// 默认单位
         this.measureId = productJson.has("pkMeasdoc")?productJson.getString("pkMeasdoc"):"";
         // Example: pkMeasdoc "u2", assistUnits [(u2, bottle)] and maesPrice [(u2, "3.5")] give
         // unitName "bottle", price 3.5 and unit "bottle". With no matching price only unitName
         // changes, and with no matching unit it stays "". orderPrice was fixed above and does not
         // take this price.
         this.unitName = ""; // 默认
         for (int i = 0; i < assistUnits.size(); i++) {
        	 SelectableItem u = (SelectableItem)assistUnits.get(i);
			if(this.measureId.equals(u.key)){
				this.unitName = u.label;
				
				for (int j = 0; j < priceList.size(); j++) {
					SelectableItem p = (SelectableItem)priceList.get(j);
					if(p.key.equals(u.key)){
						this.price = CommonUtils.parseDoubleOr(p.label, 0);
						this.unit = unitName;
						break;
					}
				}
				break;
			}
		}
         // 默认单位id 与列表取出的单位id相匹配
         this.defaultUnitId = productJson.has("defaultUnitId")?productJson.getString("defaultUnitId"):"";
         // A blank id skips the lookup, and an id with no match leaves defaultUnitName as it was,
         // possibly from an earlier fill.
         if(!CommonUtils.isBlank(this.defaultUnitId)){
        	 for (int i = 0; i < assistUnits.size(); i++) {
        		 SelectableItem u = (SelectableItem)assistUnits.get(i);
 				if(this.defaultUnitId.equals(u.key)){
 					this.defaultUnitName = u.label;
 					break;
 				}
 			}
         }

		// 库存列表
		stockList.clear();
		// Rebuilt like assistUnits from id/name pairs; the list is emptied even when the key is
		// absent.
		if(productJson.has("pkStockForCalbody")){
			JSONArray arr = productJson.getJSONArray("pkStockForCalbody");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject json = arr.getJSONObject(i);
				SelectableItem c = new SelectableItem(json.getString("id"), json.getString("name"));
				stockList.add(c);
			}
		}

	}
}
