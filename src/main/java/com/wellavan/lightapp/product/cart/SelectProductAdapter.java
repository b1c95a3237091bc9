/*
 * Binds the order product-selection list in one of two modes and links each row to its cart
 * records. When extraList has entries and cuXiaoZuMode is off, rows are promotion groups from
 * extraList; otherwise they are products, each with a sale record and a gift record found by
 * product id. getView stores those records and the product on row views as tags and installs
 * per-row listeners. Those listeners edit the records and call back into this adapter for cart
 * lookups, price text and the shared activeTextWatchers list. Every notifyDataSetChanged reports
 * the count of non-printed cart items to the presenter before redrawing.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.order.settings.OrderSettings;
import com.wellavan.lightapp.product.CuXiaoZuDetailActivity;
import com.wellavan.lightapp.product.ProductDetailActivityNew;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

public class SelectProductAdapter extends ProductCartBase {

	/**
	 * While null, isModifyPriceCanZero reads the order settings on every call instead of using a
	 * stored answer.
	 */
	private Boolean quantityEditableCache;
	
	/**
	 * 当前处于激活状态的文本框监听集合
	 */
	List<TextWatcher> activeTextWatchers = new ArrayList<TextWatcher>();

	public SelectProductAdapter(Context context, List<ProductInfo> products) {
		super(context, products);
	}
	
	
	/**
	 * When true, the product list is shown even if extraList has entries; getCount, getItem,
	 * getLayoutId, getDetailClass and getView all test this same condition.
	 */
	boolean cuXiaoZuMode;
	
	public String getGiftLabel() {
		return getContext().getString(R.string.zengsong);
	}

	public boolean isCheckable() {
		return true;
	}

	public boolean isGiftEnabled() {
		return true;
	}

	/**
	 * Returns the cached flag if one is stored, otherwise the current price-modify order setting.
	 */
	@Override
	public boolean isModifyPriceCanZero() {
		if (quantityEditableCache == null) {
			OrderSettings settings = OrderSettings.getInstance(ExmobiApp.getInstance());
			return settings.isPriceModify();
		} else {
			return quantityEditableCache;
		}
	}

	public String getOrderLabel() {
		return ExmobiApp.getInstance().getString(R.string.order_pd);
	}


	
	/**
	 * Must use the same mode test as getItem and getView, or positions would index a list of a
	 * different length.
	 */
	@Override
	public int getCount() {
		return extraList != null && extraList.size() > 0 && !cuXiaoZuMode ? extraList.size() : products.size();
	}

	@Override
	public Object getItem(int position) {
		return extraList != null && extraList.size() > 0 && !cuXiaoZuMode ? extraList.get(position) : products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getLayoutId() {
		// Each mode's layout must provide the view ids that its getView branch looks up.
		return extraList != null && extraList.size() > 0 && !cuXiaoZuMode ? R.layout.select_pd_item_cuxiaozu : R.layout.select_pd_item_order;
	}
	
	/**
	 * Empty here; together with isStockVisible returning false, this keeps the stock line hidden
	 * unless a subclass overrides both.
	 */
	public String getStockText(ProductInfo model) {
		return "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
		
		// Promotion-group mode: each row is one group, and its cart record is the first cart item
		// whose code equals the group's code.
		if (extraList != null && extraList.size() > 0 && !cuXiaoZuMode) {

			final ProductPromotion model = extraList.get(position);
			
			final JxcCacheRecord record = findFirstCartItem(model.getCode());
			
			final ImageView img_state_icon = (ImageView) holder.findChildView(convertView, R.id.ivCart);
			
			final RelativeLayout rl_select = (RelativeLayout) holder.findChildView(convertView, R.id.rlCart);
			
			final ImageView iv_product_image = (ImageView) holder.findChildView(convertView, R.id.ivProductImage);
			final TextView tv_time = (TextView) holder.findChildView(convertView, R.id.tvTime);
			final TextView tv_name = (TextView) holder.findChildView(convertView, R.id.tvName);
			final TextView tv_price = (TextView) holder.findChildView(convertView, R.id.tvPrice);
			
			final View ll_count = holder.findChildView(convertView, R.id.llCount);
			final TextView tv_label = (TextView) holder.findChildView(convertView, R.id.tvLabel);
			final CountView countView = (CountView) holder.findChildView(convertView, R.id.countView);
			
			final View ll_count_jt = holder.findChildView(convertView, R.id.llCountJT);
			final LinearLayout llCountJT = (LinearLayout) holder.findChildView(convertView, R.id.llCountViewJT);
			final TextView tvLabelJT = (TextView) holder.findChildView(convertView, R.id.tvLabelJT);
			
			
			final CheckBox cb = (CheckBox)holder.findChildView(convertView, R.id.checkBox);
			cb.setTag(model);
			
			// Untagged here, unlike product rows, which use keyed sale and gift tags.
			rl_select.setTag(record);
			// CartClickListener2 adds or removes the group; a click elsewhere on the row goes to
			// ProductViewClickListener.
			rl_select.setOnClickListener(new CartClickListener2(this, cb, model));
			
			convertView.setOnClickListener(new ProductViewClickListener(this, cb));
			
			ll_count.setVisibility(View.VISIBLE);
			ll_count_jt.setVisibility(View.GONE);
			countView.setUnitLabelVisible(true);
			countView.setUnitButtonShown(false);
			tv_label.setText(getSaleLabel());
			tvLabelJT.setText(getSaleLabel());
			
			tv_name.setText(model.getName());
			// The date line shows the group's unit field after the end-date label, and the price
			// line shows the group price per group unit.
			tv_time.setText(getContext().getString(R.string.end_date)+"："+model.getUnit());
			tv_price.setText(getContext().getString(R.string.cuxiaojia)+ "："+ "¥"+model.getPrice()+"/"+getContext().getString(R.string.unit_zu));
			img_state_icon.setVisibility(View.VISIBLE);
			// A group in the cart gets a fixed unit of ratio 1, named after the group unit, plus
			// its stored quantity; a null quantity shows an empty field.
			if (record != null) {
				
				img_state_icon.setImageResource(R.drawable.daily_checkbox_checked);
				ll_count_jt.setVisibility(View.GONE);
				ll_count.setVisibility(View.VISIBLE);
				
				OfflineUnit unit = new OfflineUnit();
				unit.setName(getContext().getString(R.string.unit_zu));
				unit.setUnitCode(getContext().getString(R.string.unit_zu));
				unit.setRatio(1D);
				countView.clearCount();
				countView.setUnit(unit);
				if (record.getQuantity() == null) {
					countView.setCount("");
				} else {
					countView.setCount(record.getQuantity().doubleValue()+"");
				}

			} else {
				img_state_icon.setImageResource(R.drawable.daily_checkbox_unchecked);
				ll_count.setVisibility(View.GONE);
				ll_count_jt.setVisibility(View.GONE);
			}
			
			
			if (editable) {
				
				iv_product_image.setVisibility(View.VISIBLE);
				if(model.getRemark()==null||"".equals(model.getRemark())){
					iv_product_image.setImageResource(R.drawable.order_product_no_pic);
				}else{
					// Only the first comma-separated URL is used. "_small" goes before the file
					// extension, or at the end when the last dot is not after the last slash.
					// Example: "p/a.jpg" becomes "p/a_small.jpg", and "v1.2/a" becomes
					// "v1.2/a_small".
					String[] img_urls = model.getRemark().split(",");
					if (img_urls.length > 0) {
						String url = img_urls[0];
						int index = url.lastIndexOf('.');
						StringBuffer buffer = new StringBuffer(url);
						buffer.insert(index <= url.lastIndexOf('/') ? buffer.length() : index,"_small");
						String urls = LoginSettings.getInstance().resolveUrl(getContext(),buffer.toString());
						ImageLoader.with(getContext()).load(urls).into(iv_product_image);
					}
				}
			} else {
				iv_product_image.setVisibility(View.GONE);
			}
			
			iv_product_image.setVisibility(View.GONE);
			
			// ItemCountListener gets the cart-area layout, whose tag is this group's record.
			countView.setDataListener(new ItemCountListener(this, rl_select));
		} else {

			// Product mode: the sale record is the first cart item for the product id, and the
			// gift record comes from findCartItem with the gift flag set.
			final ProductInfo model = products.get(position);
			
			final JxcCacheRecord record = findFirstCartItem(model.getId());
			final JxcCacheRecord giftRecord = findCartItem(model.getId(), true);
			
			final ImageView img_state_icon = (ImageView) holder.findChildView(convertView, R.id.ivCart);
			
			final RelativeLayout rl_select = (RelativeLayout) holder.findChildView(convertView, R.id.rlCart);
			
			final ImageView iv_product_image = (ImageView) holder.findChildView(convertView, R.id.ivProductImage);
			final TextView tv_Product_Code = (TextView) holder.findChildView(convertView, R.id.tvProductCode);
			final TextView tv_Product_Name = (TextView) holder.findChildView(convertView, R.id.tvProductName);

			final TextView tv_cuxiao = (TextView) holder.findChildView(convertView, R.id.tvCuXiao);
			
			final View ll_image = holder.findChildView(convertView, R.id.rlProductImage);
			final TextView tv_price = (TextView) holder.findChildView(convertView, R.id.tvPrice);
			final TextView tv_stock_count = (TextView) holder.findChildView(convertView, R.id.tvStoreCount);
			
			final View ll_count = holder.findChildView(convertView, R.id.llCount);
			final TextView tv_label = (TextView) holder.findChildView(convertView, R.id.tvLabel);
			final CountView countView = (CountView) holder.findChildView(convertView, R.id.countView);
			
			final View ll_count_jt = holder.findChildView(convertView, R.id.llCountJT);
			final LinearLayout llCountJT = (LinearLayout) holder.findChildView(convertView, R.id.llCountViewJT);
			final TextView tvLabelJT = (TextView) holder.findChildView(convertView, R.id.tvLabelJT);
			
			
			final View ll_gift = holder.findChildView(convertView, R.id.llGift);
			

			
			final View ll_count_gift = holder.findChildView(convertView, R.id.llCountGift);
			final TextView tv_label_gift = (TextView) holder.findChildView(convertView, R.id.tvLabelGift);
			final CountView countViewGift = (CountView) holder.findChildView(convertView, R.id.countViewGift);
			
			final View ll_count_jt_gift = holder.findChildView(convertView, R.id.llCountJTGift);
			final LinearLayout llCountJTGift = (LinearLayout) holder.findChildView(convertView, R.id.llCountViewJTGift);
			final TextView tvLabelJTGift = (TextView) holder.findChildView(convertView, R.id.tvLabelJTGift);
			
			// The gift section appears only in inventory-related mode.
			if (inventoryRelated) {
				ll_gift.setVisibility(View.VISIBLE);
			} else {
				ll_gift.setVisibility(View.GONE);
			}

			// The product is kept on the check box so every row listener can read it back with
			// getTag.
			final CheckBox cb = (CheckBox)holder.findChildView(convertView, R.id.checkBox);
			cb.setTag(model);
			
			// Keyed tags let the row's listeners find this row's sale and gift records;
			// SaleCountListener2, for one, reads tag_key_sale.
			rl_select.setTag(R.id.tag_key_sale, record);
			rl_select.setTag(R.id.tag_key_gift, giftRecord);

			rl_select.setOnClickListener(new AddToCartClickListener(this, cb));
			// A row click goes to editing, the image to product details, and the cart area to
			// AddToCartClickListener.
			convertView.setOnClickListener(new ProductEditClickListener2(this, cb));
			iv_product_image.setOnClickListener(new ProductDetailClickListener(this, cb));
			
			// Unit list for the product; its size picks the single-field controls below and, when
			// modifyAllowed, sets the number of generated per-unit fields.
			List<OfflineUnit> items = ProductOfflineCache.getInstance(getContext()).listUnits(model.getId());
			// With modifyAllowed, quantities are entered per unit in generated fields. Otherwise
			// one count view is used: no units shows neither unit label nor switch button, one
			// unit shows the label only, and several show both.
			if (modifyAllowed) {
				ll_count.setVisibility(View.GONE);
				ll_count_jt.setVisibility(View.VISIBLE);
				ll_count_gift.setVisibility(View.GONE);
				ll_count_jt_gift.setVisibility(View.VISIBLE);
			} else {
				
				ll_count.setVisibility(View.VISIBLE);
				ll_count_jt.setVisibility(View.GONE);
				ll_count_gift.setVisibility(View.VISIBLE);
				ll_count_jt_gift.setVisibility(View.GONE);
				
				if (items == null || items.size() == 0) {
					countView.setUnitLabelVisible(false);
					countView.setUnitButtonShown(false);
					countViewGift.setUnitLabelVisible(false);
					countViewGift.setUnitButtonShown(false);
				} else if (items.size() == 1) {
					countView.setUnitLabelVisible(true);
					countView.setUnitButtonShown(false);
					countViewGift.setUnitLabelVisible(true);
					countViewGift.setUnitButtonShown(false);
				} else {
					countView.setUnitLabelVisible(true);
					countView.setUnitButtonShown(true);
					countViewGift.setUnitLabelVisible(true);
					countViewGift.setUnitButtonShown(true);
				}
				
			}
			
			
			tv_label.setText(getSaleLabel());
			tvLabelJT.setText(getSaleLabel());
			tv_label_gift.setText(getGiftLabel());
			tvLabelJTGift.setText(getGiftLabel());
			
			
			// Shown only when there is stock text, stock display is on, and the product has a sale
			// or gift record.
			if (!CommonUtils.isBlank(getStockText(model)) && isStockVisible() && (record != null || giftRecord != null)) {
				tv_stock_count.setVisibility(View.VISIBLE);
				tv_stock_count.setText(getStockText(model));
			} else {
				tv_stock_count.setVisibility(View.GONE);
			}
			
			tv_Product_Name.setText(PriceUtils.buildSpannable(this.getContext(), model));
			String className = model.className;
			// A blank class name hides the code line rather than showing an empty one.
			if (CommonUtils.isBlank(className)){
				tv_Product_Code.setVisibility(View.GONE);
			} else {
				tv_Product_Code.setVisibility(View.VISIBLE);
				tv_Product_Code.setText(className);
			}
			
			
			
			// record may be null here; getPriceText passes it to PriceUtils as it is.
			tv_price.setText(getPriceText(model, record));
			img_state_icon.setVisibility(View.VISIBLE);
			// Rows with neither record are unchecked and hide every count area, overriding the
			// visibility set above.
			if (record == null && giftRecord == null) {
				img_state_icon.setImageResource(R.drawable.daily_checkbox_unchecked);
				
				ll_count.setVisibility(View.GONE);
				ll_count_jt.setVisibility(View.GONE);
				ll_count_gift.setVisibility(View.GONE);
				ll_count_jt_gift.setVisibility(View.GONE);
			} else {
				img_state_icon.setImageResource(R.drawable.daily_checkbox_checked);
				
				if (record != null) {
					if (modifyAllowed) {
						ll_count_jt.setVisibility(View.VISIBLE);
						ll_count.setVisibility(View.GONE);
						
						// Cleared on each bind so a reused row view does not collect per-unit
						// fields across binds.
						llCountJT.removeAllViews();
						
						// A null quantity is split as 0, which leaves every generated field empty.
						double quantity = record.getQuantity() == null ? 0D : record.getQuantity().doubleValue();
						
						// The stored quantity is split across units in list order: each unit
						// except the last takes the whole number of its ratio that fits, and the
						// last takes the rest. Example: ratios 12 then 1 with quantity 30 give 2
						// and 6.0, since 30/12 truncates to 2 and 30 - 24 leaves 6.
						if (items != null && items.size() > 0) {
							for (int i = 0; i < items.size(); i++) {
								
								OfflineUnit u = items.get(i);
								CountView newCountView = new CountView(getContext());
								newCountView.setUnitButtonShown(false);
								newCountView.setUnitLabelVisible(true);
								newCountView.setUnit(u);
								
								if (items.size() - 1 == i) {
									newCountView.setCount(quantity > 0 ? quantity + "" : "");
								} else {
									int up = (int) (quantity / u.getRatio());
									// A unit that fits zero times leaves its field unset.
									if (up > 0) {
										quantity = quantity - up * u.getRatio();
										newCountView.setCount(up + "");
									}
								}
								
								// Each generated field reports to SaleTotalListener with the whole
								// container, and SaleFocusListener3 handles its focus.
								newCountView.setDataListener(new SaleTotalListener(this, rl_select, llCountJT));
								newCountView.setOnFocusChangeListener(new SaleFocusListener3(this, newCountView, cb));
								// Every field after the first gets a 6dp top margin; all fields
								// get a 6dp right margin.
								if (i != 0) {
									android.widget.LinearLayout.LayoutParams cur_lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									cur_lp.setMargins(0, CommonUtils.dipToPx(getContext(), 6.0F), CommonUtils.dipToPx(getContext(), 6.0F), 0);
									llCountJT.addView(newCountView, cur_lp);
								} else {
									android.widget.LinearLayout.LayoutParams cur_lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									cur_lp.setMargins(0, 0, CommonUtils.dipToPx(getContext(), 6.0F), 0);
									llCountJT.addView(newCountView, cur_lp);
								}
							}
						}
						
					} else {
						ll_count_jt.setVisibility(View.GONE);
						ll_count.setVisibility(View.VISIBLE);
						// The record's remark holds its unit id; when no unit has that id, the
						// product's default unit, looked up by the record code, is used.
						OfflineUnit unit = ProductOfflineCache.getInstance(getContext()).getUnitById(record.getRemark());
						if (unit == null) {
							unit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(record.getCode());
						}
						// The count is cleared before the unit and quantity are applied; a null
						// quantity shows an empty field.
						countView.clearCount();
						countView.setUnit(unit);
						if (record.getQuantity() == null) {
							countView.setCount("");
						} else {
							countView.setCount(record.getQuantity().doubleValue()+"");
						}
					}
					
				} else {
					// No sale record: the single field and any generated fields are emptied.
					countView.clearCount();
					llCountJT.removeAllViews();
				}
				
				// Gift quantities follow the same two layouts as sale ones. Here, though,
				// generated fields report to GiftTotalListener and use SaleFocusListener2, whose
				// watcher adds the price check.
				if (giftRecord != null) {
					if (modifyAllowed) {
						ll_count_jt_gift.setVisibility(View.VISIBLE);
						ll_count_gift.setVisibility(View.GONE);
						
						llCountJTGift.removeAllViews();
						
						double quantity = giftRecord.getQuantity() == null ? 0D : giftRecord.getQuantity().doubleValue();
						
						if (items != null && items.size() > 0) {
							for (int i = 0; i < items.size(); i++) {
								
								OfflineUnit u = items.get(i);
								
								CountView newCountView = new CountView(getContext());
								newCountView.setUnitButtonShown(false);
								newCountView.setUnitLabelVisible(true);
								newCountView.setUnit(u);
								
								if (items.size() - 1 == i) {
									newCountView.setCount(quantity > 0 ? quantity + "" : "");
								} else {
									int up = (int) (quantity / u.getRatio());
									if (up > 0) {
										quantity = quantity - up * u.getRatio();
										newCountView.setCount(up + "");
									}
								}
								
								newCountView.setDataListener(new GiftTotalListener(this, rl_select, llCountJTGift));
								newCountView.setOnFocusChangeListener(new SaleFocusListener2(this, newCountView, cb));
								if (i != 0) {
									android.widget.LinearLayout.LayoutParams cur_lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									cur_lp.setMargins(0, CommonUtils.dipToPx(getContext(), 6.0F), CommonUtils.dipToPx(getContext(), 6.0F), 0);
									llCountJTGift.addView(newCountView, cur_lp);
								} else {
									android.widget.LinearLayout.LayoutParams cur_lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									cur_lp.setMargins(0, 0, CommonUtils.dipToPx(getContext(), 6.0F), 0);
									llCountJTGift.addView(newCountView, cur_lp);
								}
							}
						}
						
					} else {
						ll_count_jt_gift.setVisibility(View.GONE);
						ll_count_gift.setVisibility(View.VISIBLE);
						OfflineUnit unit = ProductOfflineCache.getInstance(getContext()).getUnitById(giftRecord.getRemark());
						if (unit == null) {
							unit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(giftRecord.getCode());
						}
						countViewGift.clearCount();
						countViewGift.setUnit(unit);
						if (giftRecord.getQuantity() == null) {
							countViewGift.setCount("");
						} else {
							countViewGift.setCount(giftRecord.getQuantity().doubleValue()+"");
						}
					}
					
				} else {
					countViewGift.clearCount();
					llCountJTGift.removeAllViews();
				}
				
			}
			
			
			if (editable) {
				
				ll_image.setVisibility(View.VISIBLE);
				if(model.getImageUrls()==null||"".equals(model.getImageUrls())){
					iv_product_image.setImageResource(R.drawable.order_product_no_pic);
				}else{
					String[] img_urls = model.getImageUrls().split(",");
					if (img_urls.length > 0) {
						String url = img_urls[0];
						int index = url.lastIndexOf('.');
						StringBuffer buffer = new StringBuffer(url);
						buffer.insert(index <= url.lastIndexOf('/') ? buffer.length() : index,"_small");
						String urls = LoginSettings.getInstance().resolveUrl(getContext(),buffer.toString());
						ImageLoader.with(getContext()).load(urls).into(iv_product_image);
					}
				}
				
				// The promotion badge shows only when prices are locked and the cache lists
				// promotions for this product.
				if (isPriceLocked()) {
					JxcCache ca = JxcCache.getInstance(getContext());
					if (ca.hasPromotions(model.getId())) {
						tv_cuxiao.setVisibility(View.VISIBLE);
					} else {
						tv_cuxiao.setVisibility(View.GONE);
					}
					
				} else {
					tv_cuxiao.setVisibility(View.GONE);
				}
				
			} else {
				ll_image.setVisibility(View.GONE);
			}
			
			
			// Listeners are set on every bind so they refer to this row's layout, check box and
			// price view; SaleCountListener2 redraws tv_price after a unit change.
			countView.setDataListener(new SaleCountListener2(this, rl_select, cb, tv_price));
			countView.setOnFocusChangeListener(new GiftFocusListener2(this, countView, cb));
			
			// The gift count view gets its own listener pair, GiftCountListener3 and
			// GiftFocusListener3.
			countViewGift.setDataListener(new GiftCountListener3(this, rl_select, cb));
			countViewGift.setOnFocusChangeListener(new GiftFocusListener3(this, countViewGift, cb));
			
		}
		
		return convertView;
	}

	
	public boolean isImageEnabled() {
		return true;
	}

	public boolean isStockVisible() {
		return false;
	}

	@Override
	public void setCartItems(List<JxcCacheRecord> cartItems) {
		// A null list leaves the cart empty; the items are copied into the existing list rather
		// than replacing it.
		this.getCartItems().clear();
		if (cartItems != null) {
			this.getCartItems().addAll(cartItems);
		}
	}

	@Override
	public List<JxcCacheRecord> getCartItems() {
		// Outside inventory mode, every read first deletes records flagged as printed from the
		// underlying list, so callers never see them. The temporary list avoids changing the list
		// while iterating over it.
		if (!isInventoryRelated()) {
			List<JxcCacheRecord> txt = new ArrayList<JxcCacheRecord>();
			for (JxcCacheRecord item : super.getCartItems()) {
				if (item.getPrinted() != null && item.getPrinted()) {
					txt.add(item);
				}
			}
			super.getCartItems().removeAll(txt);
			txt.clear();
		}
		return super.getCartItems();
	}
	
	public boolean isCartGrouped() {
		return false;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// In inventory mode getCartItems keeps printed records, so they are filtered here as well;
		// with no presenter, only the redraw happens.
		int cart_count = 0;
		if (presenter != null) {
			for (JxcCacheRecord item : getCartItems()) {
				// getPrinted 为 true 的记录不计入购物车数量
				if (item.getPrinted() == null || !item.getPrinted()){
					cart_count++;
				}
			}
			presenter.onCountChanged(cart_count);
		}
		super.notifyDataSetChanged();
	}
	
	public boolean isSalesEnabled() {
		OrderSettings settings = OrderSettings.getInstance(getContext());
		return settings.isRelInventory();
	}

	public String getSaleLabel() {
		return getContext().getString(R.string.tab_xs_2);
	}
	
	
	public String getModeTag() {
		return inventoryRelated ? "3" : "default";
	}

	public String getProductLabel() {
		return ExmobiApp.getInstance().getString(R.string.label_pd_17);
	}

	@Override
	public Class<?> getDetailClass() {
		// Promotion-group rows open the group detail screen and product rows the product detail
		// screen, by the same mode test as getView.
		return extraList != null && extraList.size() > 0 && !cuXiaoZuMode ? CuXiaoZuDetailActivity.class : ProductDetailActivityNew.class;
	}
	
	/**
	 * true returns the sale price and false the base price; a null model or missing price gives 0.
	 */
	public double priceOf(ProductInfo model, boolean isBasePrice) {
		double price = 0D;
		if (isBasePrice) {
			if (model != null && model.getSalePrice() != null) {
				price = model.getSalePrice();
			}
		} else {
			if (model != null && model.getBasePrice() != null) {
				price = model.getBasePrice();
			}
		}
		return price;
	}
	
	/**
	 * 格式化价格文本
	 */
	public String getPriceText(ProductInfo model, JxcCacheRecord record) {
		
		// The item value comes from the record and product, with countCanZero passed both negated
		// and as given. formatScaleGrouped then formats it to the price decimal limit, and the
		// unit suffix uses the same arguments. The result is the price label, a full-width colon,
		// the currency symbol, the value and the suffix.
		String result = PriceUtils.calcItemValueFull(record, model, !countCanZero, searchable, countCanZero) + "";
		result = PriceUtils.formatScaleGrouped(result, PriceUtils.getPriceDecimalMaxLength(), true);
		String suffix = PriceUtils.unitSuffixFull(record, model, !countCanZero, searchable, countCanZero);
		return getContext().getString(R.string.price) + "："+ getContext().getString(R.string.currency_symbol) + result + suffix;
	}
}
