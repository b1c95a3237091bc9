/*
 * Represents a promotion as a cached item record, with its product lines in items. Inherited item
 * fields carry the promotion data: code holds the id, name the title, spec the start date, unit
 * the end date and price the promotion price. isEffective parses the start and end dates as
 * yyyy-MM-dd and checks that today falls between them, both ends included.
 */
package com.wellavan.lightapp.product.model;

import com.wellavan.base.db.jxccache.JxcCacheItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProductPromotion extends JxcCacheItem {

	public List<ProductBrief> items = new ArrayList<ProductBrief>();
	
	public ProductPromotion() {
	}

	public ProductPromotion(JxcCacheItem dbItem) {
		// A null record leaves every field at its default, and items is still an empty list.
		if (dbItem == null) return;
		
		setCode(dbItem.getCode());
		setName(dbItem.getName());
		setPrice(dbItem.getPrice());
		setSpec(dbItem.getSpec());
		setUnit(dbItem.getUnit());
		setBatchNo(dbItem.getBatchNo());
		setBarcode(dbItem.getBarcode());
		setRemark(dbItem.getRemark());
	}

	public Double amount;
	
	// 今天是否落在起止日期（yyyy-MM-dd）之内
	public boolean isEffective() {
		boolean bEffective = false;
		// Only the end date is checked for null here. A null or malformed start date, or a
		// malformed end date, throws inside the try and ends as false.
		if (getUnit() != null) {
			try {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		       	Calendar endC = Calendar.getInstance();
		       	endC.setTime(sf.parse(getUnit()));
		       	Calendar startC = Calendar.getInstance();
		       	startC.setTime(sf.parse(getSpec()));
				Calendar nowC = Calendar.getInstance();
		       	// Formatting today and parsing it back drops the time of day, so today compares as
		       	// midnight like the two parsed dates, and a promotion ending today still counts as
		       	// effective.
		       	nowC.setTime(sf.parse(sf.format(nowC.getTime())));
		       	
		       	if (startC.getTimeInMillis() <= nowC.getTimeInMillis() && 
		       			endC.getTimeInMillis() >= nowC.getTimeInMillis()) {
		       		bEffective = true;
		       	} else {
		       		bEffective = false;
		       	}
		       	
			} catch (Exception e) {
				bEffective = false;
			}
		}
		return bEffective;
	}

	// The order and dealer screens read a promotion by these names: id and title are the code and
	// name, start and end times the spec and unit isEffective reads, prods the items.
	public final List<ProductBrief> prods = items;
	public Double promotionNum;

	public String getId() { return getCode(); }
	public void setId(String id) { setCode(id); }
	public String getPromotionId() { return getCode(); }
	public void setPromotionId(String id) { setCode(id); }
	public void setTitle(String title) { setName(title); }
	public void setStartTime(String start) { setSpec(start); }
	public void setEndTime(String end) { setUnit(end); }
	public void setPromotionPrice(Double price) { setPrice(price); }
}
