/*
 * Wraps an offline unit record as a selectable row. The constructor copies the unit's id, product
 * id, name, base-unit flag, ratio, unit code and sort number. Selection is held in a private flag
 * here, the key is the unit id, the level is always 0 and every row is selectable. toString shows
 * the plain name, or for non-base units adds the conversion ratio and remark.
 */
package com.wellavan.lightapp.product.model;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.product.handler.PriceUtils;

public class ProductOrderLine extends OfflineUnit implements Selectable {

	private boolean selected;
	private String remark;
	
	public ProductOrderLine(OfflineUnit offLine) {
	    // A null source leaves every copied field unset.
	    if(offLine != null) {
    		setId(offLine.getId());
    		setProductId(offLine.getProductId());
    		setName(offLine.getName());
    		setBaseUnit(offLine.isBaseUnit());
    		setRatio(offLine.getRatio());
    		setUnitCode(offLine.getUnitCode());
    		setSortNo(offLine.getSortNo());
	    }
	}
	
	@Override
	public void setChecked(boolean selected) {
		this.selected = selected;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	@Override
	public int getLevel() {
		return 0;
	}
	
	@Override
	public boolean isSelectable() {
		return true;
	}
	
	@Override
	public String getKey() {
		return getId();
	}

	@Override
	public boolean isChecked() {
		return this.selected;
	}
	
	// 非基本单位时显示为 "名称(=换算数量+remark)"
	@Override
	public String toString() {
	    // All three conditions must hold: the row is not a base unit, the remark is not blank, and
	    // the ratio is not zero, with a null ratio treated as 0.0. For example, name Box with
	    // remark bottles gives Box(=, then the ratio formatted to at most 8 decimal places, then
	    // bottles).
	    if (!isBaseUnit() && !CommonUtils.isBlank(remark) && 
	    		CommonUtils.toDoubleOr(getRatio(), 0.0) != 0.0) {
	        return getName() + "(=" + 
	        		PriceUtils.formatScaleTrimmed("" + getRatio().doubleValue(), 8, false) + remark + ")";
	    }
	    return getName();
	}
}
