/*
 * Shows cart records (JxcCacheRecord) as list rows and checks the cart before it is used. A record
 * whose getValid is true is a promotion entry, looked up with JxcCache.loadPromotion. Any other
 * record is a single product, looked up in ProductOfflineCache. getView, hasDuplicate,
 * hasInvalidItem and validateCart all branch on that flag, and a null flag counts as false. Row
 * taps go to CartDeleteClickListener and CartModifyClickListener, which read the bound record from
 * the delete icon's tag and call back into this adapter's listener and its overridable setting
 * methods. validateCart checks each item first, then the cart total and, if inventory is linked,
 * stock.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.order.settings.OrderSettings;
import com.wellavan.lightapp.product.ProductDetailActivityNew;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.util.List;

public class CartAdapter2 extends BaseAdapter {

	Context context;
	/**
	 * Customer whose cart is shown; used for the cart-wide sum and the stock reloads in
	 * validateCart, and for the cmId lookup in CartModifyClickListener.
	 */
	String customerId;
	/**
	 * Passed to PriceUtils.formatQuantity for single-product rows and forwarded as the isJT extra
	 * when a row is edited.
	 */
	boolean isJt;
	/**
	 * Kept by reference, so the caller's list backs getCount, every row and every check.
	 */
	private List<JxcCacheRecord> cartItems;
	/**
	 * Package-visible so CartDeleteClickListener can reach it; while it is null, delete taps do
	 * nothing.
	 */
	ResultCallback listener;

	public CartAdapter2(Context context,
			List<JxcCacheRecord> cartItems, boolean isJt, String customerId) {
		super();
		this.context = context;
		this.cartItems = cartItems;
		this.isJt = isJt;
		this.customerId = customerId;
	}

	@Override
	public int getCount() {
		return cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getCartItem(position);
	}
	
	public JxcCacheRecord getCartItem(int position) {
		return cartItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		CartViewHolder holder = null;
		// Views, the holder and both click listeners are created only when a row is inflated.
		// Recycled rows reuse them, and the listeners read the current record from the icon tag
		// when tapped.
		if (convertView == null) {
			view = View.inflate(context, R.layout.product_cart_listview_item_new, null);
			
			holder = new CartViewHolder();
			holder.priceView = (TextView) view.findViewById(R.id.tvDisPrice);
			holder.titleView = (TextView) view.findViewById(R.id.product_cart_title_tv);
			holder.totalView = (TextView) view.findViewById(R.id.tvJe);
			holder.propView = (TextView) view.findViewById(R.id.tvPropDetail);
			holder.deleteIcon = (ImageView) view.findViewById(R.id.ivDelete);
			holder.deleteView = (TextView) view.findViewById(R.id.product_cart_product_delete_tv);
			holder.modifyLayout = (LinearLayout) view.findViewById(R.id.llModify);
			
			holder.deleteIcon.setOnClickListener(new CartDeleteClickListener(this, holder));
			holder.modifyLayout.setOnClickListener(new CartModifyClickListener(this, holder));
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CartViewHolder) view.getTag();
		}
		
		JxcCacheRecord pdCacheRecord = cartItems.get(position);
		ProductInfo productInfo = null;
		ProductPromotion promotion = null;
		double totalValue = 0;
		double price = 0;
		// Set before any branch, including the early return for a missing product, so both
		// listeners always see the record bound last.
		holder.deleteIcon.setTag(pdCacheRecord);
		if(pdCacheRecord.getValid()==null?false:pdCacheRecord.getValid()) {
			holder.titleView.setTextColor(Color.parseColor("#1a1a1a"));
			holder.titleView.setMaxLines(1);
			// A null promotion leaves the title blank and shows the delete label below.
			promotion = JxcCache.getInstance(context).loadPromotion(pdCacheRecord.getCode());
			// Promotion rows use the record's stored price; unparseable text becomes 0.
			price = CommonUtils.toDoubleOr(pdCacheRecord.getPrice(), 0);
			holder.titleView.setText(promotion == null ? "" : promotion.getName());
			holder.propView.setVisibility(View.GONE);
			
			// The text is the promotion price label, the price at the price decimal scale, the
			// barcode as the unit, then the count at the quantity decimal scale.
			holder.priceView.setText(context.getString(R.string.cuxiaojia) + "：¥" + PriceUtils.formatScaleGrouped(price+"",PriceUtils.getPriceDecimalMaxLength(),true)
					+"/"+pdCacheRecord.getBarcode()+"       "+context.getString(R.string.order_product_count)+"："
					+ PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(pdCacheRecord.getQuantity(), 0.0) + "",PriceUtils.getNumDecimalMaxLength(),true)+pdCacheRecord.getBarcode());
			
			// The delete label appears when the promotion is gone or no longer effective.
			if (promotion == null || !promotion.isEffective()) {
				holder.deleteView.setVisibility(View.VISIBLE);
			} else {
				holder.deleteView.setVisibility(View.GONE);
			}
		} else {
			// The title turns red only when highlighting is on and the record occurs twice;
			// ReturnGoodsCartAdapter turns highlighting off.
			if(isHighlightRepeat() && hasDuplicate(pdCacheRecord)) {
				holder.titleView.setTextColor(Color.RED);
			} else {
				holder.titleView.setTextColor(Color.parseColor("#1a1a1a"));
			}
			holder.titleView.setMaxLines(2);
			productInfo = ProductOfflineCache.getInstance(
					context).getProductById(pdCacheRecord.getCode());
			
			// With no product data the row is blanked, including the total, and marked for
			// deletion.
			if(productInfo == null) {
				holder.titleView.setText("");
				holder.propView.setVisibility(View.GONE);
				holder.priceView.setText("");
				holder.totalView.setText("");
				holder.deleteView.setVisibility(View.VISIBLE);
				return view;
			}
			
			// Single-product rows take their price from PriceUtils.calcItemValue rather than the
			// stored price text.
			price = PriceUtils.calcItemValue(pdCacheRecord, productInfo);

			// getRemark is used as a unit id here. When the unit is found, its barcode is written
			// into the shared record, so the unit suffix below and later validateCart messages use
			// it.
			OfflineUnit productUnit = ProductOfflineCache.getInstance(context).getUnitById(pdCacheRecord.getRemark());
			if(productUnit!=null) {
				pdCacheRecord.setBarcode(productUnit.getBarcode());
			}
			
			// Any non-null getPrinted, true or false, builds the title from the record itself;
			// only null falls back to the product's tags.
			if(pdCacheRecord.getPrinted()!=null) {
				holder.titleView.setText(PriceUtils.buildItemSpannable(context, new ProductDetail(pdCacheRecord), true));
			} else {
				holder.titleView.setText(PriceUtils.buildSpannableWithTags(context, productInfo, true));
			}
			
			if(CommonUtils.isBlank(productInfo.className)) {
				holder.propView.setVisibility(View.GONE);
			} else {
				holder.propView.setVisibility(View.VISIBLE);
				holder.propView.setText(productInfo.className);
			}
			
			// The unit suffix is the record's barcode if it is set, else the product unit, else
			// nothing.
			holder.priceView.setText(getPriceLabel() + "：¥" + PriceUtils.formatScaleGrouped(price+"",PriceUtils.getPriceDecimalMaxLength(),true)
					+(TextUtils.isEmpty(pdCacheRecord.getBarcode())?(TextUtils.isEmpty(productInfo.getUnit())?"":"/"+productInfo.getUnit()):"/"+pdCacheRecord.getBarcode())
					+"       "+context.getString(R.string.order_product_count)+"："
					+ PriceUtils.formatQuantity(pdCacheRecord, isJt));
			
			// A status of "0" or a big-package unit of "0" marks the product as deleted.
			if ("0".equals(productInfo.status) || "0".equals(productInfo.getBigPkgUnit())) {
				holder.deleteView.setVisibility(View.VISIBLE);
			} else {
				holder.deleteView.setVisibility(View.GONE);
			}
		}
		
		// Total is the price times the quantity, where unparseable text counts as 0. For example,
		// price 12.5 and quantity "4" give 50.0, formatted with the amount decimal scale.
		totalValue = price * CommonUtils.toDoubleOr(pdCacheRecord.getQuantity(), 0.0);
        holder.totalView.setText("¥" + PriceUtils.formatScaleGrouped(totalValue+"",PriceUtils.getAmountDecimalMaxLength(),true));
		return view;
	}
	
	/**
	 * Screen opened for non-promotion rows; overridden by ReturnGoodsCartAdapter.
	 */
	public Class<? extends Activity> getDetailActivity() {
		return ProductDetailActivityNew.class;
	}
	
	/**
	 * Controls the minimum-number notice in validateCart.
	 */
	public boolean isStockCheckEnabled() {
		return OrderSettings.getInstance(ExmobiApp.getInstance()).canOrderNoVerifyCustomer();
	}
	
	/**
	 * When false, a zero quantity fails checkCart, but passes validateCart(true) for single
	 * products.
	 */
	public boolean isProductCountCanZero() {
		return false;
	}
	
	public boolean isProductModifyPriceCanZero() {
		return true;
	}
	
	public boolean isCanModifyPrice() {
		return OrderSettings.getInstance(ExmobiApp.getInstance()).isPriceModify();
	}
	
	public boolean isShowEnableStock() {
		return true;
	}
	
	public boolean isRelInventory() {
		return OrderSettings.getInstance(ExmobiApp.getInstance()).isRelInventory();
	}
	
	/**
	 * Modify type sent for normal rows; gift rows send "2" instead.
	 */
	public String getModifyType() {
		return "1";
	}
	
	public String getPriceLabel() {
		return ExmobiApp.getInstance().getString(R.string.label_pd_17);
	}
	
	public boolean isShowHistory() {
		return true;
	}
	
	public boolean isHighlightRepeat() {
		return true;
	}
	
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	static class CartViewHolder {
		TextView priceView;
		TextView titleView;
		TextView totalView;
		ImageView deleteIcon;
		TextView propView;
		LinearLayout modifyLayout;
		TextView deleteView;
	}

	/**
	 * True when a non-gift single-product record's code occurs at least twice among non-gift cart
	 * entries. Both standalone records with the same code (the record itself included) and open
	 * items of promotions in the cart count. Example: record P1 plus a promotion holding an open
	 * P1 item gives count 2, so true. Promotion and gift records always give false.
	 */
	public boolean hasDuplicate(JxcCacheRecord record) {
		if (!(record.getValid() == null ? false : record.getValid())
				&& !(record.getPrinted() == null ? false : record.getPrinted())) {
			int count = 0;
			ProductPromotion promotion;
			for (JxcCacheRecord costRecord : cartItems) {
				// Gift records (getPrinted true) are never counted.
				if (costRecord.getPrinted() != null && costRecord.getPrinted()){
					continue;
				}
				if (costRecord.getValid() == null ? false : costRecord.getValid()) {
					promotion = JxcCache.getInstance(context)
							.loadPromotion(costRecord.getCode());
					if (promotion != null) {
						for (ProductBrief brief : promotion.items) {
							// Closed promotion items are skipped. Codes are compared as strings
							// through + "", so a null code does not throw.
							if (!(brief.getClosed() == null ? false : brief
									.getClosed())
									&& (record.getCode() + "").equals(brief.getOrderNo() + "")) {
								count++;
								if (count == 2) {
									return true;
								}
							}
						}
					}
				} else {
					if((record.getCode() + "").equals(costRecord.getCode() + "")) {
						count++;
						if(count==2) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * The first duplicate with known product data yields repeat_tips with its name. Each later
	 * duplicate replaces it with repeat_tips_2 using that first name. A product entered twice
	 * flags both records, so it ends with repeat_tips_2. The result is empty when nothing repeats.
	 */
	public String getRepeatTips() {
		String productName = "";
		String tips = "";
		for (JxcCacheRecord record : cartItems) {
			if (hasDuplicate(record)) {
				if (CommonUtils.isBlank(tips)) {
					ProductInfo pdInfo = ProductOfflineCache.getInstance(
							context).getProductById(record.getCode());
					if (pdInfo != null) {
						productName = pdInfo.getName();
						tips = String.format(
								context.getString(R.string.repeat_tips),
								pdInfo.getName());
					}
				} else {
					tips = String.format(
							context.getString(R.string.repeat_tips_2),
							productName);
				}
			}
		}
		return tips;
	}

	/**
	 * Checks only single-product records and stops at the first one whose product is missing or
	 * has status "0".
	 */
	public boolean hasInvalidItem() {
		boolean result = false;
		for(int i = 0;i<cartItems.size();i++) {
			JxcCacheRecord cartItem = cartItems.get(i);
			if (!(cartItem.getValid() == null ? false : cartItem.getValid())) {
				ProductInfo productInfo = ProductOfflineCache.getInstance(context).getProductById(cartItem.getCode());
				if (productInfo == null || "0".equals(productInfo.status)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Non-submit check, so zero single-product quantities are rejected.
	 */
	public CartCheckResult checkCart() {
		return validateCart(false);
	}
	
	/**
	 * The item loop stops at the first problem, in this order: promotion validity, product
	 * presence, minimum number, maximum quantity, maximum price, negative quantity, zero quantity,
	 * negative price.
	 */
	public CartCheckResult validateCart(boolean isSubmmit) {
		
		CartCheckResult result = new CartCheckResult();
		for (int i = 0; i < cartItems.size(); i++) {
			JxcCacheRecord cartItem = cartItems.get(i);
			ProductInfo productInfo = null;
			ProductPromotion promtion = null;
			if (cartItem.getValid() == null ? false : cartItem.getValid()) {
				promtion = JxcCache.getInstance(context).loadPromotion(cartItem.getCode());
				if (promtion != null) {
					if (!promtion.isEffective()) {
						result.valid = false;
						result.message = String.format(context.getString(R.string.has_invaild_cxz_in_cart), promtion.getName());
						break;
					}
				} else {
					result.valid = false;
					result.message = String.format(context.getString(R.string.has_invaild_cxz_in_cart), "");
					break;
				}
			} else {
				productInfo = ProductOfflineCache.getInstance(context).getProductById(cartItems.get(i).getCode());
				if (productInfo == null || "0".equals(productInfo.status)) {
					result.valid = false;
					result.message = context.getString(R.string.has_delete_pd_in_cart);
					break;
				} else if (!(cartItem.getPrinted() == null ? false : cartItem.getPrinted()) && isStockCheckEnabled()
						&& PriceUtils.calcItemValue(cartItem, productInfo) < CommonUtils.toDoubleOr(productInfo.minNum, 0)) {
					result.valid = true;
					result.message = productInfo.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_19);
					break;
				}
			}
			// Every path that reaches this point has a non-null promotion or product, so the name
			// always has a source.
			String name = promtion != null ? promtion.getName() : productInfo.getName();
			if (CommonUtils.toDoubleOr(cartItem.getQuantity(), 0) > PriceUtils.getMaxAmount()) {
				result.valid = false;
				// The record's barcode is appended as the unit of the limit.
				result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_14) + PriceUtils.getMaxAmount() + cartItems.get(i).getBarcode();
				break;
			}
			if (CommonUtils.toDoubleOr(cartItem.getPrice(), 0) > PriceUtils.getMaxPrice()) {
				result.valid = false;
				result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_15) + PriceUtils.getMaxPrice();
				break;
			}
			if (CommonUtils.toDoubleOr(cartItem.getQuantity(), 0) < 0) {
				result.valid = false;
				result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_16) + cartItems.get(i).getBarcode();
				break;
			}
			// A zero quantity always fails a promotion record. A single product fails only when
			// zero is not allowed and this is not a submit.
			if (CommonUtils.toDoubleOr(cartItem.getQuantity(), 0) == 0) {
				if (cartItem.getValid() == null ? false : cartItem.getValid()) {
					result.valid = false;
					result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_17) + cartItems.get(i).getBarcode();
					break;
				} else if (!isProductCountCanZero() && !isSubmmit) {
					result.valid = false;
					result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_17) + cartItems.get(i).getBarcode();
					break;
				}
			}
			if (CommonUtils.toDoubleOr(cartItem.getPrice(), 0) < 0) {
				result.valid = false;
				result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_18);
				break;
			}
		}
		// showDialog is cleared only when no message was set.
		if(TextUtils.isEmpty(result.message)) {
			result.showDialog = false;
		}
		
		// The cart-wide checks also run after the minimum-number notice, because it leaves valid
		// true; a later message replaces it.
		if(result.valid) {
			if (PriceUtils.sumItemAmount(customerId) > PriceUtils.getMaxQuantity()) {
				result.valid = false;
				result.showDialog = true;
				result.message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_27),PriceUtils.getMaxQuantity()+"");
			} else {
				// Stock is checked against records reloaded from JxcCache for the customer, all of
				// them and the marked ones, not against cartItems.
				if (isRelInventory()) {
					List<JxcCacheRecord> activeCartItems = JxcCache.getInstance(context).loadMarkedPdCaches(customerId);
					List<JxcCacheRecord> totalCartItems = JxcCache.getInstance(context).loadPdCaches(customerId);
					for (JxcCacheRecord cacheRecord : totalCartItems) {
						if (cacheRecord.getValid() == null ? false : cacheRecord.getValid()) {
							// 优惠政策
							List<ProductBrief> products = JxcCache.getInstance(context)
									.loadPromotionPds(cacheRecord.getCode());
							// 判断优惠产品库存
							if (products != null) {
								// Demand for each promotion product is the sum of standalone
								// quantities with that code, plus amount × quantity for each
								// matching item of every marked record's promotion products.
								// Example: standalone qty 3 plus amount 2 × qty 4 gives 11, which
								// exceeds a store count of 10.
								for (ProductBrief product : products) {
									double total = 0;
									ProductInfo pd = ProductOfflineCache.getInstance(context).getProductById(product.getOrderNo());
									for (JxcCacheRecord cost2 : totalCartItems) {
										if (!(cost2.getValid() == null ? false : cost2.getValid()) && cost2.getCode().equals(product.getOrderNo())) {
											total += CommonUtils.toDoubleOr(cost2.getQuantity(), 0);
										}
									}
									for (JxcCacheRecord cost2 : activeCartItems) {
										List<ProductBrief> activeProducts = JxcCache.getInstance(context)
												.loadPromotionPds(cost2.getCode());
										if (activeProducts != null) {
											for (ProductBrief brief : activeProducts) {
												if (brief.getOrderNo().equals(product.getOrderNo())) {
													total += CommonUtils.toDoubleOr(brief.getAmount(), 0)
															* CommonUtils.toDoubleOr(cost2.getQuantity(), 0);
												}
											}
										}
									}
									// Returns at once with valid still true and the dialog on: a
									// stock notice, not a block.
									if (pd != null && total > CommonUtils.toDoubleOr(pd.getStoreCount(), 0)) {
										result.valid = true;
										result.showDialog = true;
										result.message = pd.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_20);
										return result;
									}
								}
							}
						} else {
							// Same demand calculation for a standalone product's own code; the
							// first shortage ends the loop.
							double total = 0;
							
							ProductInfo pd = ProductOfflineCache.getInstance(context).getProductById(cacheRecord.getCode());
							
							for (JxcCacheRecord cost2 : totalCartItems) {
								if (!(cost2.getValid() == null ? false : cost2.getValid()) && cost2.getCode().equals(cacheRecord.getCode())) {
									total += CommonUtils.toDoubleOr(cost2.getQuantity(), 0);
								}
							}
							
							for (JxcCacheRecord cost2 : activeCartItems) {
								List<ProductBrief> activeProducts = JxcCache
										.getInstance(context).loadPromotionPds(cost2.getCode());
								if (activeProducts != null) {
									for (ProductBrief brief : activeProducts) {
										if (brief.getOrderNo().equals(cacheRecord.getCode())) {
											total += CommonUtils.toDoubleOr(
													brief.getAmount(), 0)
													* CommonUtils.toDoubleOr(
															cost2.getQuantity(),
															0);
										}
									}
								}
							}
							if (total > CommonUtils.toDoubleOr(pd.getStoreCount(), 0)) {
								result.valid = true;
								result.showDialog = true;
								result.message = pd.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_20);
								break;
							}
						}
					}
				}
			}
		}
		return result;
	}
}
