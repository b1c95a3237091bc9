/*
 * Holder of an order's code, name and remark plus its JxcCacheRecord items, which start as an
 * empty list so they can be appended to at once.
 */
package com.wellavan.lightapp.chexiao.model;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {
	
	public String code;
	public String name;
	
	public String remark;
	public List<JxcCacheRecord> items = new ArrayList<JxcCacheRecord>();//明细数据
	
}
