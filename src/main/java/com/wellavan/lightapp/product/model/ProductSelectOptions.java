/*
 * A serializable set of query options that a product picker fills and ProductOfflineCache reads.
 * Id lists are comma-separated strings, and every flag has a default, so an object made with new
 * asks for no unavailable or inactive products and shows price, stock and unit. No option is
 * checked or combined here; the cache decides how they interact.
 */
package com.wellavan.lightapp.product.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品查询条件（离线商品库 ProductOfflineCache 按此过滤、排序、分页）
 */
public class ProductSelectOptions implements Serializable {

	/**
	 * 价格过滤方式：全部、销售价、换货价、退货价
	 */
	public enum ProductMode {
		ALL, PDXS, PDHH, PDTH
	}

	//商品类型id，逗号分隔
	public String typeIds;
	/** The product the options are for (van stock update). */
	public String productId;
	//排除的商品id，逗号分隔
	public String excludeIds;
	//商品id，逗号分隔
	public String prodIds;
	//可选范围内的商品id
	public String rangeIds;
	//另外限定的商品id
	public String extraIds;
	//商品编码
	public String goodsCode;
	//商品名称
	public String goodsName;
	//动态属性
	public String propFilter;
	//商品分类名称
	public List<String> classNames;
	//关键字
	public String keyword;
	//xinpin、zhongdianshangpin、cuxiaoshangpin、zengpin 之一
	public String specialType;
	//同上，可含多个
	public String specialTypes;
	//按价格过滤
	public boolean priceFilter = false;
	/**
	 * Defaults to ALL; PDXS, PDHH and PDTH follow the enum comment's order of sale, exchange and
	 * return price.
	 */
	public ProductMode mode = ProductMode.ALL;
	//显示全部（不按价格、可用状态过滤）
	public boolean showAll = false;
	//包含不可用商品
	public boolean includeUnavailable = false;
	//包含停用商品
	public boolean includeInactive = false;
	//新品排在前面
	public boolean newFirst = false;
	//必销品排在前面
	public boolean mustSaleFirst = false;
	/**
	 * Page index and size are kept as text and stay null until they are set; they are passed on
	 * without being parsed here.
	 */
	public String pageIndex;
	public String pageSize;
	//最近购买的商品id，逗号分隔（经销商选择界面）
	public String recentIds;
	//品牌id
	public String brandId;
	//只看有库存的（全选框）
	public boolean allChecked = false;
	public boolean descending = false;
	public boolean sortByName = false;
	public boolean grayButton = false;
	public boolean showPrice = true;
	public boolean showStock = true;
	public boolean showUnit = true;
	public boolean closeOnSelect = false;
	public boolean enabled = true;

	public boolean enableFilter = false;
	// 客户价格数据（价格同步后的更新时间）
	public String priceData = "";
	public String lastUpdateTime = "";
	public boolean needCmPrice = false;
	public String categoryId = "";
}
