/*
 * List adapter for choosing products, with each row showing code, name, unit price, stock, an
 * optional image, a cart selection icon and an optional checkbox. It keeps two independent
 * selections: selectedItems for the cart, toggled by ItemClickListener, and checkedItems for the
 * checkboxes, kept by CheckedChangeListener. getView reads both to draw each row and attaches new
 * listener objects every time a row is bound. notifyDataSetChanged first drops checked products
 * that are no longer in the product list, then reports the row, selected and checked counts to
 * whichever callbacks are set.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ProgressCallback;
import com.wellavan.lightapp.product.listener.SelectionCallback;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.model.Product;
import com.wellavan.lightapp.syorder.util.ProductLabelFormatter;
import com.wellavan.lightapp.view.EditTextHasClear;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品选择列表的adapter
 */
public class ProductSelectAdapter extends BaseListAdapter {

    /**
     * Backing list kept by reference from the constructor; rows are drawn from it in order.
     */
    private List<OrderProduct> products;
    /**
     * Receives the number of rows on every notifyDataSetChanged.
     */
    protected SelectionCallback countListener;
    /**
     * Receives selectedItems.size() on every notifyDataSetChanged; it is set through
     * setCountListener.
     */
    protected SelectionCallback selectedCountListener;
    /**
     * Receives checkedItems.size() from notifyDataSetChanged and from checkAllSelected(true).
     */
    protected ProgressCallback totalListener;
    /**
     * Package-private so ItemClickListener can add and remove entries directly.
     */
    List<OrderProduct> selectedItems = new ArrayList<OrderProduct>();//被选中的列表
    protected List<OrderProduct> checkedItems = new ArrayList<OrderProduct>();//复选框勾选的列表
    protected ProductClickListener clickListener;
    protected boolean showImage = false;
    protected boolean showCheckBox = false;
    protected boolean showSelectIcon = true;
    protected boolean showCount = false;
    /**
     * When false, taps still reach clickListener but leave selectedItems unchanged.
     */
    protected boolean allowSelect = true;
    

    /**
     * 适配数据源
     *
     * @param products 商品列表
     */
    public ProductSelectAdapter(Context context, List<OrderProduct> products) {
        super(context);
        this.products = products;
    }

    /**
     * Returns the raw list entry, not the matching selectedItems entry that getView prefers for
     * display.
     */
    public Product getProduct(int index) {
        return products.get(index);
    }

    /**
     * 设置选中数量监听事件
     */
    public void setCountListener(SelectionCallback selectionCallback) {
        selectedCountListener = selectionCallback;
    }

    /**
     * 添加选中的商品
     */
    public void addSelected(OrderProduct product) {
        // Null is ignored. An equal entry is removed first, so the passed instance replaces it and
        // ends up last in the list.
        if (product != null) {
            if (selectedItems.contains(product)) {
                selectedItems.remove(product);
            }
            selectedItems.add(product);
        }
    }

    public void setClickListener(ProductClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置选中的商品
     */
    public void setSelected(List<OrderProduct> selecteds) {
        // Copies the given entries into the existing list instead of keeping the caller's list;
        // null just clears the selection.
        this.selectedItems.clear();
        if (selecteds != null) {
            this.selectedItems.addAll(selecteds);
        }
    }

    /**
     * 按商品id在选中商品列表中查找商品
     */
    private OrderProduct findSelectedProduct(String productId) {
        // Returns the first selected entry whose productId equals the argument, or null if none
        // does.
        if (selectedItems != null) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).productId.equals(productId)) {
                    return selectedItems.get(i);
                }
            }
        }
        return null;
    }

    protected boolean checkAllSelected(boolean isCallBack) {
        boolean result = false;
        // Judged by size alone, so an empty product list with nothing checked also counts as all
        // checked. The callback reports the checked count whether or not the result is true.
        if (checkedItems.size() == products.size()) {
            result = true;
        }
        if (isCallBack) {
            if (totalListener != null) {
                totalListener.onProgress(checkedItems.size());
            }
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sy_product_select_lv_item;
    }

    /**
     * 设置是否显示图片
     */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    /**
     * 获取选中的加入购物车的商品
     */
    public List<OrderProduct> getSelectedItems() {
        // Returns the live list, not a copy, so changes made by the caller show up in the rows.
        return selectedItems;
    }

    /**
     * 设置是否显示购物车选择图标，默认显示
     */
    public void setShowSelectIcon(boolean showSelectIcon) {
        this.showSelectIcon = showSelectIcon;
    }

    /**
     * 设置是否允许添加或移除商品，默认都可以
     */
    public void setAllowSelect(boolean allowSelect) {
        this.allowSelect = allowSelect;
    }

    /**
     * 设置是否显示数量框，默认隐藏
     */
    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    @Override
    public View getView(int position, View queueView, ViewGroup parent, ViewHolder holder) {
        // When the row's product is selected, the selected instance with the same productId is
        // drawn instead, so the row shows the fields held on that copy.
        OrderProduct product = products.get(position);
        if (selectedItems != null && selectedItems.contains(product)) {
            product = findSelectedProduct(product.productId);
        }
        ImageView cartHolder = (ImageView) holder.findChildView(queueView, R.id.ivCart);
        RelativeLayout cartTouchHolder = (RelativeLayout) holder.findChildView(queueView, R.id.rlCart);
        ImageView img = (ImageView) holder.findChildView(queueView, R.id.ivProductImage);
        TextView codeView = (TextView) holder.findChildView(queueView, R.id.tvProductCode);
        TextView nameView = (TextView) holder.findChildView(queueView, R.id.tvProductName);
        TextView priceView = (TextView) holder.findChildView(queueView, R.id.tvPrice);
        TextView storeView = (TextView) holder.findChildView(queueView, R.id.tvStore);
        View countLayout = holder.findChildView(queueView, R.id.llCount);
        EditTextHasClear countEdit = (EditTextHasClear) holder.findChildView(queueView, R.id.et);
        EditTextHasClear countEditBig = (EditTextHasClear) holder.findChildView(queueView, R.id.big_et);
        TextView unitText = (TextView) holder.findChildView(queueView, R.id.tvUnit);
        TextView unitTextBig = (TextView) holder.findChildView(queueView, R.id.tvUnitBig);
        CheckBox checkBox = (CheckBox) holder.findChildView(queueView, R.id.checkBox);
        // The tags carry the product to the listeners created below, which read it back from the
        // checkbox when an event fires.
        checkBox.setTag(product);
        cartTouchHolder.setTag(product);
        
        // Listeners are recreated on each bind. They hold only the adapter and the checkbox and
        // read the product from its tag at event time, so a recycled row acts on its current
        // product.
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, checkBox));
        cartTouchHolder.setOnClickListener(new ItemClickListener(this, checkBox));
        holder.findChildView(queueView, R.id.view1).setOnClickListener(new DetailClickListener(this, checkBox));
        nameView.setText(ProductLabelFormatter.buildProductText(getContext(), product));
        codeView.setText("编码：" + product.code);
        // The unit falls back from the default unit to the measure unit. With a unit id, the price
        // is looked up in priceList by key; if no entry matches, the price and stock views keep
        // their previous text.
        String unit = product.defaultUnitId;
        String unitName = product.defaultUnitName;
        if (CommonUtils.isBlank(unit)) {
            unit = product.measureId;
            unitName = product.unitName;
        }
        if (!CommonUtils.isBlank(unit)) {
            for (int j = 0; j < product.priceList.size(); j++) {
                SelectableItem si = (SelectableItem) product.priceList.get(j);
                if (unit.equals(si.key)) {
                    // A price label that does not parse is shown as 0.
                    priceView.setText("单价：¥" + PriceUtils.formatScale(CommonUtils.parseDoubleOr(si.label, 0.0) + "", 2, true) + "/" + unitName);
                    storeView.setText("库存：" + PriceUtils.formatScale(product.storeCount + "", 8, true) + "  " + unitName);
                    break;
                }
            }
        } else {
            // With no unit id at all, product.price and product.unit are shown instead.
            priceView.setText("单价：¥" + PriceUtils.formatScale(product.price + "", 2, true) + "/" + product.unit);
            storeView.setText("库存：" + PriceUtils.formatScale(product.storeCount + "", 8, true) + "  " + product.unitName);
        }
        // The count box appears only for selected rows, and only when showCount is set.
        if (showSelectIcon) {
            cartHolder.setVisibility(View.VISIBLE);
            if (selectedItems != null && selectedItems.contains(product)) {
                findSelectedProduct(product.productId);
                cartHolder.setImageResource(R.drawable.daily_checkbox_checked);
                if (showCount) {
                    countLayout.setVisibility(View.VISIBLE);
                } else {
                    countLayout.setVisibility(View.GONE);
                }
            } else {
                cartHolder.setImageResource(R.drawable.daily_checkbox_unchecked);
                countLayout.setVisibility(View.GONE);
            }
        } else {
            cartHolder.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
        }
        if (showCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
            if (checkedItems.contains(product)) {
                // The checked-change listener is already attached, so when this state differs from
                // the recycled view's, CheckedChangeListener fires, re-syncs checkedItems and
                // reports to totalListener.
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
        if (showImage) {//显示商品图片
            img.setVisibility(View.VISIBLE);
            if (product.productPic == null || "".equals(product.productPic)) {
                img.setImageResource(R.drawable.order_product_no_pic);
            } else {
                // Only the first of the comma-separated paths is loaded. "_small" is inserted
                // before the extension, or at the end when there is no dot or the last dot is in a
                // directory name. Examples: "img/a.jpg" becomes "img/a_small.jpg", and "img.d/a"
                // becomes "img.d/a_small".
                String[] images = product.productPic.split(",");
                // split drops trailing empty strings, so a value made only of commas gives an
                // empty array and no image is loaded.
                if (images.length > 0) {
                    String imagePath = images[0];
                    int point = imagePath.lastIndexOf('.');
                    if (point <= imagePath.lastIndexOf('/')) {
                        point = imagePath.length();
                    }
                    StringBuffer b = new StringBuffer(imagePath);
                    b.insert(point, "_small");
                    // The relative path is turned into a full URL by LoginSettings before it is
                    // loaded.
                    String url = LoginSettings.getInstance().resolveUrl(getContext(), b.toString());
                    ImageLoader.with(getContext()).load(url).into(img);
                }
            }
        } else {//隐藏图片
            img.setVisibility(View.GONE);
        }
        return queueView;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with products when the list changes.
        return position;
    }

    /**
     * Called for taps on rows whose product has a productId, before the selection toggle.
     */
    public interface ProductClickListener {
        public void onClick(OrderProduct product);
    }

    @Override
    public void notifyDataSetChanged() {
        // Prunes checked products that are no longer in products, so the checked count and
        // checkAllSelected stay within the current list.
        List<OrderProduct> removeList=new ArrayList<OrderProduct>();
        for(OrderProduct p:checkedItems){
            if(!products.contains(p)){
                removeList.add(p);
            }
        }
        checkedItems.removeAll(removeList);
        removeList.clear();

        // These callbacks run before the base class redraws, every time the adapter is notified.
        if (countListener != null) {
            countListener.onSelected(getCount());
        }
        if (selectedCountListener != null) {
            selectedCountListener.onSelected(selectedItems.size());
        }
        if (totalListener!=null) {
			totalListener.onProgress(checkedItems.size());
		}
        super.notifyDataSetChanged();
    }

    private List<TextWatcher> textWatchers = new ArrayList<TextWatcher>();
}
