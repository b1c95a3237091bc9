/*
 * List adapter for picking products into an order, where each product can hold one sale record and
 * one gift record in the cart list inherited from ProductCartBaseNew. getView reads a row's two
 * records and shows entry controls for each. It also stores the product and the records as view
 * tags and wires this package's listeners to the row's views. Those listeners change the cart and
 * call notifyDataSetChanged, which reports how many non-gift records there are before redrawing.
 * Gift records are the ones with printed set to true. While isInventoryRelated() is false,
 * getCartItems strips them from the list each time it is called.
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
import com.wellavan.base.adapter.BaseListAdapter.ViewHolder;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig;
import com.wellavan.lightapp.product.ProductDetailActivityNewForDMS;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

public class SelectPdAdapterDms extends ProductCartBaseNew {

    /**
     * When null, isProductCountCanZero falls back to the purchase-order config.
     */
    private Boolean canModifyPrice;

    /**
     * Shared by every row: CountFocusListener2 adds a watcher when a gift field gains focus, and
     * removes the one at index 0 and clears the list when it loses focus.
     */
    List<TextWatcher> textWatchers = new ArrayList<>();

    public SelectPdAdapterDms(Context context, List<ProductInfo> products) {
        super(context, products);
    }


    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_dms_order;
    }

    /**
     * Binds one product row. It resets visibility, labels, counts and listeners on every call,
     * because convertView may be a recycled row that still shows another product's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
        final ProductInfo aProduct = products.get(position);

        // Either record may be null. The sale record comes from findFirstCartItem and the gift
        // record from findCartItem with the gift flag true.
        final JxcCacheRecord aCartItem = findFirstCartItem(aProduct.getId());//获取购买商品第一条数据；
        final JxcCacheRecord aCartItem2 = findCartItem(aProduct.getId(), true);//获取赠送品的相关Record；

        final ImageView ivCart = (ImageView) viewHolder.findChildView(convertView, R.id.ivCart);//直接点击 左侧的选择框
        final RelativeLayout rlCart = (RelativeLayout) viewHolder.findChildView(convertView, R.id.rlCart);
        final ImageView ivProductImage = (ImageView) viewHolder.findChildView(convertView, R.id.ivProductImage);
        final TextView tvProductCode = (TextView) viewHolder.findChildView(convertView, R.id.tvProductCode);
        final TextView tvProductName = (TextView) viewHolder.findChildView(convertView, R.id.tvProductName);
        final TextView tvCuXiao = (TextView) viewHolder.findChildView(convertView, R.id.tvCuXiao);
        final View rlProductImage = viewHolder.findChildView(convertView, R.id.rlProductImage);
        final TextView tvPrice = (TextView) viewHolder.findChildView(convertView, R.id.tvPrice);
        final TextView tvStoreCount = (TextView) viewHolder.findChildView(convertView, R.id.tvStoreCount);
        final View llCount = viewHolder.findChildView(convertView, R.id.llCount);//购买数量 和左边的标题数量
        final TextView tvLabel = (TextView) viewHolder.findChildView(convertView, R.id.tvLabel);
        final CountView countView = (CountView) viewHolder.findChildView(convertView, R.id.countView);

        final View llCountJT = viewHolder.findChildView(convertView, R.id.llCountJT);
        final LinearLayout llCountViewJT = (LinearLayout) viewHolder.findChildView(convertView, R.id.llCountViewJT);
        final TextView tvLabelJT = (TextView) viewHolder.findChildView(convertView, R.id.tvLabelJT);

        final View llGift = viewHolder.findChildView(convertView, R.id.llGift);//赠品的布局

        final View llCountGift = viewHolder.findChildView(convertView, R.id.llCountGift);
        final TextView tvLabelGift = (TextView) viewHolder.findChildView(convertView, R.id.tvLabelGift);
        final CountView countViewGift = (CountView) viewHolder.findChildView(convertView, R.id.countViewGift);

        final View llCountGiftJT = viewHolder.findChildView(convertView, R.id.llCountJTGift);
        final LinearLayout llCountViewJTGift = (LinearLayout) viewHolder.findChildView(convertView, R.id.llCountViewJTGift);
        final TextView tvLabelJTGift = (TextView) viewHolder.findChildView(convertView, R.id.tvLabelJTGift);

        // The gift section is shown only when inventoryRelated is on. When isInventoryRelated() is
        // off, getCartItems drops gift records from the cart.
        if (inventoryRelated) {
            llGift.setVisibility(View.VISIBLE);
        } else {
            llGift.setVisibility(View.GONE);
        }

        //左侧的，“选按钮”和标记信息；
        final CheckBox checkBox = (CheckBox) viewHolder.findChildView(convertView, R.id.checkBox);
        // The listeners read these tags instead of capturing the records, so they act on whatever
        // this bind found: the product on the checkbox, and both records on rlCart under separate
        // keys.
        checkBox.setTag(aProduct);
        rlCart.setTag(R.id.tag_key_sale, aCartItem);
        // This tag is null when the product has no gift record, and
        // GiftCountListener.onCountChanged then does nothing.
        rlCart.setTag(R.id.tag_key_gift, aCartItem2);

        //选按钮点击事件；
        rlCart.setOnClickListener(new CartClickListener(this,checkBox));
        //商品名称上的点击事件；
        tvProductName.setOnClickListener(new OpenDetailClickListener(this,checkBox));
        //图片的点击事件；
        ivProductImage.setOnClickListener(new OpenFullViewClickListener(this,checkBox));

        // 获取商品包装信息列表
        List<OfflineUnit> offlineUnitList = ProductOfflineCache.getInstance(getContext()).listUnits(aProduct.getId());

        // modifyPriceCanZero picks the entry style. When set, the rows use JT containers that hold
        // one generated CountView per unit. Otherwise a single CountView with a unit label or
        // picker is used.
        if(modifyPriceCanZero){
            llCount.setVisibility(View.GONE);
            llCountJT.setVisibility(View.VISIBLE);
            llCountGift.setVisibility(View.GONE);
            llCountGiftJT.setVisibility(View.VISIBLE);
        }else {
            llCount.setVisibility(View.VISIBLE); //打开销售、赠品界面显示的信息；
            llCountJT.setVisibility(View.GONE);
            llCountGift.setVisibility(View.VISIBLE);
            llCountGiftJT.setVisibility(View.GONE);
            // The unit controls depend on how many units exist. With no units, both the label and
            // the button are hidden. With one unit, only the label shows. With two or more, the
            // button also shows so the unit can be switched.
            if (offlineUnitList == null || offlineUnitList.size() == 0) {

                countView.setUnitLabelVisible(false);
                countView.setUnitButtonShown(false);
                countViewGift.setUnitLabelVisible(false);
                countViewGift.setUnitButtonShown(false);
                // 隐藏上面的包装单位的信息，
            } else if (offlineUnitList.size() == 1) { //如果单位只有一个；
                countView.setUnitLabelVisible(true);
                countView.setUnitButtonShown(false);
                countViewGift.setUnitLabelVisible(true);
                countViewGift.setUnitButtonShown(false);
                //显示包装单位上的 包装信息；
            } else { //选购和赠品中的包装信息；
                countView.setUnitLabelVisible(true);
                countView.setUnitButtonShown(true);

                countViewGift.setUnitLabelVisible(true);
                countViewGift.setUnitButtonShown(true);
            }
        }

        tvLabel.setText(getSaleTabName()); //销售；
        tvLabelJT.setText(getSaleTabName()); //销售；

        tvLabelGift.setText(getGiftTabName()); //赠送；
        tvLabelJTGift.setText(getGiftTabName()); //赠送；

        //包装单位 库存信息，确定是否显示；
        if (CommonUtils.isBlank(getProductSubText(aProduct))) {
            // getProductSubText returns "" in this class, so the stock line stays hidden unless a
            // subclass overrides it.
            tvStoreCount.setVisibility(View.GONE);
        } else {
            tvStoreCount.setVisibility(View.VISIBLE);
            tvStoreCount.setText(getProductSubText(aProduct));
        }

        tvProductName.setText(PriceUtils.buildNameSpannable(getContext(), aProduct, isCountable()));

        //获取 标识信息，确定是否显示，商品中的标识代码；
        String aProductCode = aProduct.getCode();
        if (CommonUtils.isBlank(aProductCode)) {
            tvProductCode.setVisibility(View.GONE);
        } else {
            tvProductCode.setVisibility(View.VISIBLE);
            tvProductCode.setText(aProductCode);
        }

        // aCartItem may be null here, and getPriceText passes it straight on to PriceUtils.
        tvPrice.setText(getPriceText(aProduct, aCartItem));

        if (!isPriceVisible()) { //配置文件中的参数可以设置表格中上的价格是否显示；
            tvPrice.setVisibility(View.GONE); //购物车中商品后面的价格位置；
        }

        ivCart.setVisibility(View.VISIBLE); //有对号图标；

        // The row counts as selected when either record exists, so a row that has only a gift
        // record still shows the checked icon.
        if (aCartItem != null || aCartItem2 != null) {
            // show
            ivCart.setImageResource(R.drawable.daily_checkbox_checked);

            if (aCartItem != null) {//如果选购不为空
                if (modifyPriceCanZero) {
                    llCountJT.setVisibility(View.VISIBLE);
                    llCount.setVisibility(View.GONE);
                    llCountViewJT.removeAllViews();
                    // Only some JT views get a count. Each unit before the last takes the whole
                    // number of that unit that fits, and the last unit takes what remains. With
                    // units box (12) then piece (1) and a quantity of 30, box shows "2" and piece
                    // shows "6.0". In the reverse order, piece takes all 30 and box stays empty.
                    double count = aCartItem.getQuantity() == null ? 0 : aCartItem.getQuantity();
                    if (offlineUnitList != null && offlineUnitList.size() > 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        for (int i = 0; i < offlineUnitList.size(); i++) {
                            OfflineUnit offlineUnit = offlineUnitList.get(i);
                            CountView cv = new CountView(getContext());
                            cv.setUnitButtonShown(false);
                            cv.setUnitLabelVisible(true);
                            cv.setUnit(offlineUnit);
                            if (offlineUnitList.size() - 1 == i) { //包装单位集合的最后一个单位直接赋值；
                                // The last unit gets the remainder as a double string, and gets a
                                // blank when nothing remains.
                                cv.setCount(count > 0 ? (count + "") : "");
                            } else {
                                int c = (int) (count / offlineUnit.getConversionRate());
                                // The cast truncates, so when less than one whole unit fits, c is
                                // 0 and that view is left empty.
                                if (c > 0) {
                                    count = count - c * offlineUnit.getConversionRate();
                                    cv.setCount(c + "");
                                }
                            }
                            cv.setDataListener(new SaleCountListener(this,rlCart,llCountViewJT));
                            cv.setOnFocusChangeListener(new SaleFocusListener(this,cv,checkBox));
                            if (i != 0) {
                                layoutParams.setMargins(0, CommonUtils.dipToPx(getContext(), 6f), CommonUtils.dipToPx(getContext(), 6f), 0);
                                llCountViewJT.addView(cv, layoutParams);
                            } else {
                                layoutParams.setMargins(0, 0, CommonUtils.dipToPx(getContext(), 6f), 0);
                                llCountViewJT.addView(cv, layoutParams);
                            }
                        }
                    }

                }else {
                    llCountJT.setVisibility(View.GONE);
                    llCount.setVisibility(View.VISIBLE);
                    // 当前Record持有的包装单位
                    OfflineUnit unit = ProductOfflineCache.getInstance(getContext()).getUnitById(aCartItem.getRemark());
                    if (unit == null) {
                        // 采用默认单位
                        unit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(aCartItem.getCode());
                    }
                    // The count is cleared before the unit is set so that a recycled view shows no
                    // stale amount. A null quantity shows a blank, and 3.0 shows "3.0".
                    countView.clearCount();
                    countView.setUnit(unit);
                    if(aCartItem.getQuantity() == null){
                        countView.setCount("");
                    }else{
                        countView.setCount(aCartItem.getQuantity() + "");
                    }
                }
            } else {
                // With no sale record but a gift record present, the sale inputs are emptied while
                // the section stays visible.
                countView.clearCount();
                llCountViewJT.removeAllViews();
            }

            // This mirrors the sale branch above, but uses the gift record, the gift containers,
            // and the gift listeners.
            if (aCartItem2 != null) {
                if (modifyPriceCanZero) {
                    llCountGiftJT.setVisibility(View.VISIBLE);
                    llCountGift.setVisibility(View.GONE);
                    llCountViewJTGift.removeAllViews();
                    double count = aCartItem2.getQuantity() == null ? 0 : aCartItem2.getQuantity();
                    if (offlineUnitList != null && offlineUnitList.size() > 0) {
                        LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        for (int i = 0; i < offlineUnitList.size(); i++) {
                            OfflineUnit offlineUnit = offlineUnitList.get(i);
                            CountView cv = new CountView(getContext());
                            cv.setUnitButtonShown(false);
                            cv.setUnitLabelVisible(true);
                            cv.setUnit(offlineUnit);
                            if (offlineUnitList.size() - 1 == i) {
                                cv.setCount(count > 0 ? (count + "") : "");
                            } else {
                                int c = (int) (count / offlineUnit.getConversionRate());
                                if (c > 0) {
                                    count = count - c * offlineUnit.getConversionRate();
                                    cv.setCount(c + "");
                                }
                            }
                            cv.setDataListener(new GiftCountListener2(this,rlCart,llCountViewJTGift));
                            cv.setOnFocusChangeListener(new GiftFocusListener(this,cv,checkBox));
                            if(i != 0){
                                layoutParams.setMargins(0, CommonUtils.dipToPx(getContext(),6f), CommonUtils.dipToPx(getContext(),6f), 0);
                                llCountViewJTGift.addView(cv, layoutParams);
                            }else{
                                layoutParams.setMargins(0,0, CommonUtils.dipToPx(getContext(),6f), 0);
                                llCountViewJTGift.addView(cv, layoutParams);
                            }
                        }
                    }
                }else {
                    llCountGiftJT.setVisibility(View.GONE);
                    llCountGift.setVisibility(View.VISIBLE);
                    // Same unit lookup as the sale branch: the remark id first, then the product's
                    // default unit.
                    OfflineUnit unit = ProductOfflineCache.getInstance(getContext()).getUnitById(aCartItem2.getRemark());
                    if (unit == null) {
                        // 采用默认单位
                        unit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(aCartItem2.getCode());
                    }

                    countViewGift.clearCount();
                    countViewGift.setUnit(unit);
                    if (aCartItem2.getQuantity() == null) {
                        countViewGift.setCount("");
                    } else {
                        countViewGift.setCount(aCartItem2.getQuantity() + "");
                    }
                }
            } else {
                countViewGift.clearCount();
                llCountViewJTGift.removeAllViews();
            }
        } else {
            // When neither record exists, all four count sections are hidden, overriding whatever
            // the mode block above showed.
            ivCart.setImageResource(R.drawable.daily_checkbox_unchecked);
            llCount.setVisibility(View.GONE);
            llCountJT.setVisibility(View.GONE);
            llCountGift.setVisibility(View.GONE);
            llCountGiftJT.setVisibility(View.GONE);
        }

        // The image and the promotion tag are handled only while the adapter is editable.
        // Otherwise the image block is hidden.
        if (editable) { //可编辑的时候才显示图片；
        	rlProductImage.setVisibility(View.VISIBLE);
        	
            if (aProduct.getImageUrls() != null && !"".equals(aProduct.getImageUrls())) {

                // A URL list made only of commas, such as ",,", splits into zero elements, so the
                // check below fails and no image is set.
                String[] imageArray = aProduct.getImageUrls().split(",");
                if (imageArray.length > 0) {
                    String imageUrl = imageArray[0];
                    // "_small" goes before the last dot, so "p/a.jpg" becomes "p/a_small.jpg". A
                    // URL with no dot gets it at its end.
                    int pointIndex = imageUrl.lastIndexOf('.');
                    StringBuffer imageUrlBuffer = new StringBuffer(imageUrl);
                    // A dot that sits before the last slash also counts as no dot. For example,
                    // "v1.2/img" becomes "v1.2/img_small".
                    imageUrlBuffer.insert(pointIndex <= imageUrl.lastIndexOf('/') ? imageUrlBuffer.length() : pointIndex, "_small");
                    String backUrl = LoginSettings.getInstance().resolveUrl(getContext(), imageUrlBuffer.toString());
                    ImageLoader.with(getContext()).load(backUrl).into(ivProductImage);
                }
            } else {
                ivProductImage.setImageResource(R.drawable.order_product_no_pic);
            }

            if (isTitleVisible()) {
                // The promotion tag is shown only when titles are visible and JxcCache reports a
                // promotion for this product id.
                if (JxcCache.getInstance(getContext()).hasPromotionsV2(aProduct.getId())) {
                    tvCuXiao.setVisibility(View.VISIBLE); //采购界面上商品上显示的促销信息；
                } else {
                    tvCuXiao.setVisibility(View.GONE);
                }
            } else {
                tvCuXiao.setVisibility(View.GONE);
            }
        }else {
            rlProductImage.setVisibility(View.GONE);
		}

        // These listeners are attached to the single CountViews on every bind, even while the JT
        // mode keeps those views hidden.
        countView.setDataListener(new PriceCountListener(this,rlCart,checkBox,tvPrice));

        countView.setOnFocusChangeListener(new PriceFocusListener(this,countView,checkBox));

        countViewGift.setDataListener(new GiftCountListener(this,rlCart,checkBox));

        // Focus on the gift field is what attaches GiftCountInputWatcher to it, through the shared
        // textWatchers list.
        countViewGift.setOnFocusChangeListener(new CountFocusListener2(this,countViewGift,checkBox));

        return convertView;
    }


    public String getProductSubText(ProductInfo info) {
        return "";
    }

    /**
     * Builds "price label：currency value suffix", with the value formatted to the price decimal
     * limit with grouping. When modifyAllowed is set, the flag variants of the PriceUtils calls
     * are used with false. The record may be null when the product is not in the cart.
     */
    public String getPriceText(ProductInfo product, JxcCacheRecord jxcCacheRecord) {
        if (modifyAllowed) {
            String itemValue = PriceUtils.calcItemValueWithFlag(jxcCacheRecord, product, false) + "";
            itemValue = PriceUtils.formatScaleGrouped(itemValue, PriceUtils.getPriceDecimalMaxLength(), true);
            String unitSuffix = PriceUtils.unitSuffixWithFlag(jxcCacheRecord, product, false);
            return getContext().getString(R.string.price) + "：" + getContext().getString(R.string.currency_symbol) + itemValue + unitSuffix;
        } else {
            String itemValue = PriceUtils.calcItemValue(jxcCacheRecord, product) + "";
            itemValue = PriceUtils.formatScaleGrouped(itemValue, PriceUtils.getPriceDecimalMaxLength(), true);
            String unitSuffix = PriceUtils.unitSuffix(jxcCacheRecord, product);
            return getContext().getString(R.string.price) + "：" + getContext().getString(R.string.currency_symbol) + itemValue + unitSuffix;
        }
    }


    @Override
    public void setCartItems(List<JxcCacheRecord> aCartItems) {
        // The entries are copied into the existing list instead of the list being replaced, so the
        // listeners, which all read it through getCartItems, keep seeing the same instance.
        // Passing this adapter's own list empties it, because clear runs before addAll.
        getCartItems().clear();
        if (aCartItems != null) {
            getCartItems().addAll(aCartItems);
        }
    }

    @Override
    public Class<?> getDetailClass() {
        // Because this is never null and never the full-view class, OpenDetailClickListener always
        // opens this screen.
        return ProductDetailActivityNewForDMS.class;
    }



    /**
     * Returns the price-modify permission: canModifyPrice when it is set, otherwise the imported
     * PurchaseOrderConfig. OpenDetailClickListener sends this value as "isCanModifyPrice".
     */
    @Override
    public boolean isProductCountCanZero() {
        if (canModifyPrice == null) {
            return PurchaseOrderConfig.getInstance().isCanModifyPrice();
        } else {
            return canModifyPrice;
        }
    }

    /**
     * This reads the PurchaseOrderConfig in the caigoudingdan package, which is a different class
     * from the PurchaseOrderConfig imported above.
     */
    public boolean isPriceVisible() {
        return com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig.getInstance().isPriceVisible();
    }

    /**
     * Like canModifyProductPrice, isProductCountCanZero3, isCountable and isShowHistory, this
     * returns a fixed value that OpenDetailClickListener or getView reads.
     */
    public boolean isLimitPrice() { //是否做最大最小值；
        return true;
    }

    @Override
    public int getCount() {
        // The row count and items come straight from products, and each row's id is its position.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean canModifyProductPrice() {
        return true;
    }

    public boolean isProductCountCanZero3() {
        return false;
    }

    public String getPriceName() {
        return ExmobiApp.getInstance().getString(R.string.price_2);
    }

    /**
     * Read from the imported PurchaseOrderConfig and sent as "isRelInventory". It is separate from
     * the inventoryRelated field.
     */
    public boolean isRelInventory() {
        return PurchaseOrderConfig.getInstance().isRelInventory();
    }

    public String getTitleName() {
        return ExmobiApp.getInstance().getString(R.string.order_pd);
    }

    public boolean isCountable() {
        return true;
    }

    public String getSaleTabName() { //销售；
        return getContext().getString(R.string.tab_xs_2);
    }


    @Override
    public void notifyDataSetChanged() {

        // A null printed flag counts as a sale record. For example, a cart of sale A, gift A, and
        // a record with printed null reports 2. Going through getCartItems first also strips gifts
        // when isInventoryRelated() is false.
        if (presenter != null) {
            // 统计非赠品的记录数
            int cartNum = 0;
            for (JxcCacheRecord record : getCartItems()) {
                if (record.getPrinted() == null || !record.getPrinted()) {
                    cartNum += 1;
                }
            }
            presenter.onCountChanged(cartNum);
        }
        super.notifyDataSetChanged();
    }

    public String getGiftTabName() { //赠品；
        return getContext().getString(R.string.zengsong);
    }

    public String getModifyType() {
        // Sent to the detail screen as "modifyType".
        return inventoryRelated ? "3" : "default";
    }


    public boolean isShowHistory() {
        return false;
    }
    @Override
    public List<JxcCacheRecord> getCartItems() {
        // Gifts are collected first and removed afterwards, because removing them during the
        // for-each loop would make a standard list throw ConcurrentModificationException. This
        // changes the shared list itself, so a cart of sale A and gift A becomes just sale A, and
        // a gift added by CartClickListener is dropped on the next call.
        if (!isInventoryRelated()) {  // 过滤掉赠品
            List<JxcCacheRecord> giftRecord = new ArrayList<>();
            for (JxcCacheRecord rec : super.getCartItems()) {
                if (rec.getPrinted() != null && rec.getPrinted()) {
                    giftRecord.add(rec);
                }
            }
            super.getCartItems().removeAll(giftRecord);
            giftRecord.clear();
        }
        return super.getCartItems();
    }
}
