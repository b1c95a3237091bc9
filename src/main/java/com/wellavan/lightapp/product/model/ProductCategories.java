/*
 * Builds the fixed set of product list categories, each with a key, a label read from the app's
 * string resources and an empty value. Favorites, recent orders, recently viewed and all start
 * selected. Every field initializer calls ExmobiApp.getInstance(), so creating an instance depends
 * on that app object being reachable at that moment.
 */
package com.wellavan.lightapp.product.model;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;

/**
 * 产品类型
 */
public class ProductCategories {

	public ProductCategory favorites = new ProductCategory("shoucang", 
			ExmobiApp.getInstance().getString(R.string.collect), "", true);
	public ProductCategory recentOrders = new ProductCategory("zuijindinghuo", 
			ExmobiApp.getInstance().getString(R.string.recent_order), "", true);
	public ProductCategory recentlyViewed = new ProductCategory("zuijin", 
			ExmobiApp.getInstance().getString(R.string.recent), "", true);
	public ProductCategory newProducts = new ProductCategory("xinpin", 
			ExmobiApp.getInstance().getString(R.string.label_pd_3), "");
	public ProductCategory hotProducts = new ProductCategory("zhongdianshangpin", 
			ExmobiApp.getInstance().getString(R.string.label_pd_4), "");
	public ProductCategory promotions = new ProductCategory("cuxiaoshangpin", 
			ExmobiApp.getInstance().getString(R.string.im_dbrw_cx), "");
	public ProductCategory gifts = new ProductCategory("zengpin",
			ExmobiApp.getInstance().getString(R.string.gift), "");

	// The home menu's product list names these.
	public ProductCategory common = favorites;
	public ProductCategory recent = recentlyViewed;
	/**
	 * The all category has an empty key, unlike the named categories.
	 */
	public ProductCategory all = new ProductCategory("",
			ExmobiApp.getInstance().getString(R.string.home_all), "", true);
}
