/*
 * Holds display switches much like ProductSearchConfig, with different defaults: images shown,
 * search hidden, auto refresh on and totals shown. It adds a flag for using the customer price
 * cache. It has no cacheable flag, no copy method, and names its sort setting sortType.
 */
package com.wellavan.lightapp.product.model;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductSelectManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索配置项
 */
public class ProductSearchOptions implements Serializable {

	//单选 or 多选模式
	public boolean multiSelect = false;
	//是否显示商品单价
	public boolean showPrice = true;
	//显示商品库存
	public boolean showStock = true;
	//显示商品图片
	public boolean showImage = true;
	//编辑商品信息
	public boolean editable = false;
	//是否可点击 
	public boolean clickable = false;
	//显示购买数量
	public boolean showCount = false;
	public boolean checkable = false;
	//显示Label 
	public String label = "";
	
	public List<Class<?>> classes = new ArrayList<Class<?>>();
	public boolean showSearch = false;
	//显示条件筛选
	public boolean showFilter = false;
	//是否自动刷新
	public boolean autoRefresh = true;
	//是否支持翻页
	public boolean pageable = true;
	//是否显示汇总
	public boolean showSummary = false;
	public List<JxcCacheRecord> jsonCache = new ArrayList<JxcCacheRecord>();
	
	public ProductSelectManager.SceneType filterType;
	public Class<?> entityClass;
	/**
	 * sortType, filterType and entityClass start as null until callers set them.
	 */
	public ProductSelectOptions sortType;
	
	public boolean showTotal = true;
	//只读方式显示
	public boolean readOnly = false;
	//可打印
	public boolean printable = false;
	public String extraKey = "";
	//使用客户价格缓存
	public boolean usePriceCache = false;
}
