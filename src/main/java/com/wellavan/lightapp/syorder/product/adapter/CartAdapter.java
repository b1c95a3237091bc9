/*
 * Binds a list of OrderProduct items into editable cart rows with picture, unit spinner, count,
 * price and discount fields, and checks the whole cart before it is used. getView inflates a row
 * once, attaches per-row listeners to a ViewHolder, and on every bind tags the delete icon with
 * the current product. Those listeners read that tag to find and change the product, then report
 * through changeListener or itemClickListener. The list passed to the constructor is kept as the
 * same reference, so row edits change the caller's product objects.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.util.ProductLabelFormatter;
import com.wellavan.lightapp.syorder.view.SySpinnerView;
import com.wellavan.lightapp.view.EditTextHasClear;

import java.util.List;

public class CartAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount and getView read this list live, so the owner must call notifyDataSetChanged after
     * adding or removing products.
     */
    private List<OrderProduct> items;

    /**
     * Called by CountTextWatcher after a count edit recomputes a product's amounts, including the
     * edits triggered while getView binds a row.
     */
    public static interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * Called by DeleteClickListener with the row's product when the delete icon is tapped;
     * removing the product is up to the implementer.
     */
    public static interface OnItemClickListener {
        void onItemClick(OrderProduct product);
    }

    /**
     * These are package-private so the row listeners in this package can reach them; either may be
     * null, and the callers shown check before use.
     */
    OnDataChangedListener changeListener;
    OnItemClickListener itemClickListener;


    public CartAdapter(Context context, List<OrderProduct> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Same as validateCart(false): a count of exactly 0 is an error.
     */
    public CartCheckResult validateCart() {
        return validateCart(false);
    }

    /**
     * Checks products in list order and returns at the first failure, so only one message is
     * reported. For each product the checks run as price, unit, invManId, count, then orderPrice.
     * Example: a product with price 0 and count 0 reports the price problem. An empty list skips
     * the loop and returns the result as CartCheckResult created it.
     */
    public CartCheckResult validateCart(boolean enableZeroProduct) {
        CartCheckResult result = new CartCheckResult();
        for (int i = 0; i < items.size(); i++) {
            OrderProduct product = items.get(i);
            // The catalogue price must be positive; 0 or less is reported as a price not yet
            // maintained.
            if (product.price <= 0) {
                result.valid = false;
                result.message = product.getName() + "的价格未维护，请联系管理员！";
                return result;
            }
            if (CommonUtils.isBlank(product.unit)) {
                result.valid = false;
                result.message = product.getName() + "的计价单位未选择！";
                return result;
            }
            // A blank invManId is reported as the product not being synchronized to the product
            // library.
            if (CommonUtils.isBlank(product.invManId)) {
                result.valid = false;
                result.message = product.getName() + "未同步到外勤365商品库中！";
                return result;
            }
            // Negative counts always fail; a count of exactly 0 fails only when enableZeroProduct
            // is false.
            if (product.orderCount < 0) {
                result.valid = false;
                result.message = product.getName() + "的数量不能小于0" + product.unit + "，请核对数据！";
                return result;
            }else if (product.orderCount ==0&&!enableZeroProduct) {
                result.valid = false;
                result.message = product.getName() + "的数量不能等于0" + product.unit + "，请核对数据！";
                return result;
            }

            // Unlike price, orderPrice may be 0 and is rejected only when negative.
            if (product.orderPrice < 0) {
                result.valid = false;
                result.message = product.getName() + "的价格最小不能小于0，请核对数据！";
                return result;
            }
        }
        // showDialog is cleared only when no message was set: no check failed and
        // CartCheckResult's message starts out null or empty.
        if (TextUtils.isEmpty(result.message)) {
            result.showDialog = false;
        }
        return result;
    }

    public OrderProduct getItemAt(int pos) {
        return items.get(pos);
    }

    public void setChangeListener(OnDataChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views and listeners are created only for a fresh row. Recycled rows reuse the holder and
        // its listeners, which is why every listener looks up the product through the delete
        // icon's tag instead of keeping one.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.sy_product_cart_listview_item_new, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.product_cart_title_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.codeView = (TextView) convertView.findViewById(R.id.tvCode);
            holder.specView = (TextView) convertView.findViewById(R.id.tvSpec);

            holder.storeView = (TextView) convertView.findViewById(R.id.tvStore);
            holder.discountButton = (TextView) convertView.findViewById(R.id.tvZK);
            holder.totalView = (TextView) convertView.findViewById(R.id.tvZJE);
            holder.minusButton = (TextView) convertView.findViewById(R.id.tvMinus);

            holder.plusButton = (TextView) convertView.findViewById(R.id.tvPlus);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.discountLayout = (LinearLayout) convertView.findViewById(R.id.llZK);

            holder.unitSpinner = (SySpinnerView) convertView.findViewById(R.id.spvUnit);
            holder.countEdit = (EditText) convertView.findViewById(R.id.etCount);
            holder.priceEdit = (EditTextHasClear) convertView.findViewById(R.id.etPrice);

            holder.discountEdit = (EditText) convertView.findViewById(R.id.etZK);

            holder.unitSpinner.setContentSize(context.getResources().getDimension(R.dimen.order_cart_item_content_size_code));

            holder.deleteView.setOnClickListener(new DeleteClickListener(this,holder));
            holder.minusButton.setOnClickListener(new MinusClickListener(this,holder));
            holder.plusButton.setOnClickListener(new PlusClickListener(this,holder));
            holder.countEdit.addTextChangedListener(new CountTextWatcher(this,holder));
            holder.priceEdit.addTextChangedListener(new AmountTextWatcher(this,holder));
            holder.discountEdit.addTextChangedListener(new DiscountTextWatcher(this,0,999999,holder.discountEdit,"折扣金额不能小于0","折扣金额不能大于该商品总金额",holder));
            holder.discountButton.setOnClickListener(new DiscountToggleListener(this,holder));
            holder.unitSpinner.setOnChangeListener(new SpinnerSelectListener(this,holder));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderProduct product = items.get(position);

        // This tag must be set before any setText below. EditText.setText fires the attached
        // watchers, and they find the product through this tag; set later, new text would be
        // applied to the row's previous product.
        holder.deleteView.setTag(product);
        holder.titleView.setText(ProductLabelFormatter.buildProductText(context, product, false));
        holder.codeView.setText("编码：" + product.code);
        holder.specView.setText("规格：" + product.spec);

        // The stock label uses the default unit name and falls back to the base unit name when no
        // default unit id is set.
        String unitId = product.defaultUnitId;
        String unitName = product.defaultUnitName;
        if (CommonUtils.isBlank(unitId)) {
            unitId = product.measureId;
            unitName = product.unitName;
        }
        holder.storeView.setText("库存：" + PriceUtils.formatScale("" + product.storeCount, 8, true) + unitName);

        // Only the first comma-separated picture is used. An empty productPic splits into one
        // blank entry, so no image is loaded.
        String[] productPics = product.productPic.split(",");
        if (productPics.length > 0 && !CommonUtils.isBlank(productPics[0])) {
            String thumbUrl = productPics[0];
            // the thumbnail sits next to the picture, with "_small" before the extension
            int pointIndex = productPics[0].lastIndexOf('.');
            // A dot before the last slash belongs to a directory, so the suffix goes at the end
            // instead. Example: "a/b/pic.jpg" becomes "a/b/pic_small.jpg", while "a.b/pic" becomes
            // "a.b/pic_small".
            if (pointIndex <= thumbUrl.lastIndexOf('/')) {
                pointIndex = thumbUrl.length();
            }
            StringBuffer sb = new StringBuffer(thumbUrl);
            sb.insert(pointIndex, "_small");
            // The thumbnail path goes through LoginSettings.resolveUrl before it is loaded into
            // the row image.
            String url = LoginSettings.getInstance().resolveUrl(context, sb.toString());
            ImageLoader.with(context).load(url).into(holder.imageView);
        }

        holder.unitSpinner.setValueItems(product.assistUnits);
        // The spinner selection prefers the unit already chosen for the order, then the default
        // unit, then the base unit.
        if (!CommonUtils.isBlank(product.orderUnitSourceCode)) {
            holder.unitSpinner.setSelectedItem(new SelectableItem(product.orderUnitSourceCode, product.unit));
            holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + product.orderPrice, 2, !holder.priceEdit.isEnabled()));
        } else if (CommonUtils.isBlank(product.defaultUnitId)) {
            holder.unitSpinner.setSelectedItem(new SelectableItem(product.measureId, product.unitName));
        } else {
            holder.unitSpinner.setSelectedItem(new SelectableItem(product.defaultUnitId, product.defaultUnitName));
        }

        // Three branches compare baseAmount with the list price. Below it, the price is read-only
        // and discounts are off. Above it, the discounted total is shown and the discount button
        // is on, but the price stays read-only. Equal to it, the price is editable and orderPrice
        // decides the discount state.
        if (product.baseAmount < product.price) {
            holder.discountButton.setEnabled(false);
            holder.discountButton.setTextColor(Color.parseColor("#ededed"));
            holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
            holder.discountLayout.setVisibility(View.GONE);
            holder.discountEdit.setText("");
            holder.priceEdit.setEnabled(false);
            holder.priceEdit.setBackgroundColor(Color.TRANSPARENT);

            // setEnabled runs first, so the third formatScaleGrouped argument sees the new
            // read-only state.
            holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + product.orderPrice, 2, !holder.priceEdit.isEnabled()));
        } else if (product.baseAmount > product.price) {
            holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + product.actualAmount, 2, true));
            holder.discountButton.setEnabled(true);
            // A blank discountAmount keeps the discount row hidden with a plain button; a set one
            // gives the button the orange background and shows the row.
            holder.discountEdit.setText(product.discountAmount);
            if (CommonUtils.isBlank(product.discountAmount)) {
                holder.discountButton.setTextColor(Color.parseColor("#101010"));
                holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
                holder.discountLayout.setVisibility(View.GONE);
            } else {
                holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_ff9008_radius_4dp);
                holder.discountButton.setTextColor(Color.parseColor("#ffffff"));
                holder.discountLayout.setVisibility(View.VISIBLE);
            }
            holder.priceEdit.setEnabled(false);
            holder.priceEdit.setBackgroundColor(Color.TRANSPARENT);
            holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + product.orderPrice, 2, !holder.priceEdit.isEnabled()));
        } else {
            // Example with baseAmount and price both 10: orderPrice 12 disables discounts, 10
            // enables the button with the row hidden, and 8 enables it and shows the row if
            // discountAmount is set.
            if (product.orderPrice > product.baseAmount) {
                holder.discountButton.setEnabled(false);
                holder.discountButton.setTextColor(Color.parseColor("#ededed"));
                holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
                holder.discountLayout.setVisibility(View.GONE);
                holder.discountEdit.setText("");
                holder.priceEdit.setEnabled(true);
                holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + product.orderPrice, 2, !holder.priceEdit.isEnabled()));
                holder.priceEdit.setBackgroundResource(R.drawable.order_cart_et_bg);
            } else if (product.orderPrice == product.baseAmount) {
                holder.discountButton.setEnabled(true);
                holder.discountButton.setTextColor(Color.parseColor("#101010"));
                holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
                holder.discountLayout.setVisibility(View.GONE);
                holder.discountEdit.setText("");
                holder.priceEdit.setEnabled(true);
                holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + product.orderPrice, 2, !holder.priceEdit.isEnabled()));
                holder.priceEdit.setBackgroundResource(R.drawable.order_cart_et_bg);
            } else {
                holder.discountButton.setEnabled(true);
                holder.discountEdit.setText(product.discountAmount);
                if (CommonUtils.isBlank(product.discountAmount)) {
                    holder.discountButton.setTextColor(Color.parseColor("#101010"));
                    holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
                    holder.discountLayout.setVisibility(View.GONE);
                } else {
                    holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_ff9008_radius_4dp);
                    holder.discountButton.setTextColor(Color.parseColor("#ffffff"));
                    holder.discountLayout.setVisibility(View.VISIBLE);
                }
                holder.priceEdit.setEnabled(true);

                holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + product.orderPrice, 2, !holder.priceEdit.isEnabled()));
                holder.priceEdit.setBackgroundResource(R.drawable.order_cart_et_bg);
            }
        }
        // This is set last because it fires CountTextWatcher with the product tagged above. That
        // watcher recomputes actualAmount and orderAmount, refreshes totalView in every branch and
        // calls changeListener. orderCount is a double, so a count of 2 shows as "2.0".
        holder.countEdit.setText("" + product.orderCount);

        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById; each holder belongs to one row view
     * and the listeners created with it.
     */
    static class ViewHolder {
        TextView titleView;
        TextView priceView;
        TextView codeView;
        TextView specView;

        TextView storeView;
        TextView discountButton;
        TextView totalView;
        TextView minusButton;

        TextView plusButton;
        ImageView imageView;
        ImageView deleteView;
        LinearLayout discountLayout;

        SySpinnerView unitSpinner;
        EditText countEdit;
        EditTextHasClear priceEdit;

        EditText discountEdit;
    }
}
