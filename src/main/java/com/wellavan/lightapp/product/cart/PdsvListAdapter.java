/*
 * Renders the product rows of a selection screen: name, property, barcode, price, a cart tick icon
 * and, when the adapter is editable, a thumbnail. Each row stores its ProductInfo as the CheckBox
 * tag, and both listeners read that tag. A tap on the cart area calls selectItem, which adds a
 * record built from the product and the offline unit cache to the shared cart list. A tap on the
 * thumbnail opens the detail screen. The tick is recomputed from findFirstCartItem on every bind,
 * and notifyDataSetChanged also reports the cart size to the presenter.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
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
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class PdsvListAdapter extends ProductCartBase
{
    public PdsvListAdapter(Context context, List<ProductInfo> products)
    {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_pdsv;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        final ProductInfo mProductInfo = products.get(position);
        JxcCacheRecord mJxcCacheRecord = findFirstCartItem(mProductInfo.getId());
        final ImageView mIcon = (ImageView) holder.findChildView(view, R.id.ivCart);
        RelativeLayout mRl=(RelativeLayout) holder.findChildView(view, R.id.rlCart);
        ImageView mImageIcon = (ImageView) holder.findChildView(view, R.id.ivProductImage);
        TextView mTvProductCode = (TextView) holder.findChildView(view, R.id.tvProductCode);
        TextView mTvPropDetail = (TextView) holder.findChildView(view, R.id.tvPropDetail);
        TextView mTvProductName = (TextView) holder.findChildView(view, R.id.tvProductName);
        TextView mTvPrice = (TextView) holder.findChildView(view, R.id.tvPrice);
        CheckBox mCheckBox=(CheckBox) holder.findChildView(view, R.id.checkBox);
        // The CheckBox tag is the product the listeners read on click, and the rlCart tag holds
        // the current cart record or null. Both are reset on every bind because the list recycles
        // row views.
        mCheckBox.setTag(mProductInfo);
        mRl.setTag(mJxcCacheRecord);
        // New listeners are created per bind so each captures this row's CheckBox and therefore
        // this row's product.
        mRl.setOnClickListener(new PdsvCartClickListener(this,mCheckBox));
        mImageIcon.setOnClickListener(new PdsvDetailClickListener(this,mCheckBox));

        mTvProductName.setText(PriceUtils.buildSpannable(getContext(), mProductInfo));

        String property = mProductInfo.className;
        // A blank property or barcode hides its line rather than showing an empty label.
        if (CommonUtils.isBlank(property)) {
            mTvPropDetail.setVisibility(View.GONE);
        } else {
            mTvPropDetail.setVisibility(View.VISIBLE);
            mTvPropDetail.setText( getContext().getString(R.string.property) + "："+property);
        }
        String barcode = mProductInfo.getCode();
        if (CommonUtils.isBlank(barcode)) {
            mTvProductCode.setVisibility(View.GONE);
        } else {
            mTvProductCode.setVisibility(View.VISIBLE);
            mTvProductCode.setText(getContext().getString(R.string.code) + "："+barcode);
        }
        mTvPrice.setText(getContext().getString(R.string.price_2)+PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(mProductInfo.getPrice(), 0d), PriceUtils.getPriceDecimalMaxLength(), true));
        mIcon.setVisibility(View.VISIBLE);

        // A tick means the product already has a record in the cart list.
        if (mJxcCacheRecord != null) {
            mIcon.setImageResource(R.drawable.daily_checkbox_checked);
        } else {
            mIcon.setImageResource(R.drawable.daily_checkbox_unchecked);
        }

        if (this.editable) {
            mImageIcon.setVisibility(View.VISIBLE);
            if(mProductInfo.getImages()!=null && !"".equals(mProductInfo.getImages())){
                String[] list = mProductInfo.getImages().split(",");
                if (list.length > 0) {
                    String src = list[0];
                    int dotPoi = src.lastIndexOf('.');
                    StringBuilder dest = new StringBuilder(src);
                    // Inserts "_small" before the extension of the first comma-separated image
                    // path, so "img/a.jpg" gives "img/a_small.jpg". When there is no dot, or the
                    // last dot is not after the last slash, the suffix goes at the end:
                    // "v1.2/photo" gives "v1.2/photo_small".
                    dest.insert(dotPoi <= src.lastIndexOf('/') ? dest.length() : dotPoi, "_small");
                    String url = LoginSettings.getInstance().resolveUrl(getContext(), dest.toString());
                    ImageLoader.with(getContext()).load(url).into(mImageIcon);
                }
            }else{
                mImageIcon.setImageResource(R.drawable.order_product_no_pic);
            }
        } else {
            // 正常模式，不用显示
            mImageIcon.setVisibility(View.GONE);
        }
        return view;
    }

    public ProductInfo getProduct(int position) {
        return products.get(position);
    }

    /**
     * Builds a fresh cart record from the tapped product: its id as code, its price, and the
     * barcode and remark of its unit from the offline cache. The record is appended only when no
     * record with that code is in the cart, so a second tap neither duplicates nor removes it.
     * Either way the newly built record, not the stored one, goes to the presenter's onLoaded.
     */
    protected void selectItem(CheckBox mCheckBox) {
        JxcCacheRecord jcache = new JxcCacheRecord();
        ProductInfo info = (ProductInfo)mCheckBox.getTag();
        jcache.setCode(info.getId());
        ProductOfflineCache dao = ProductOfflineCache.getInstance(getContext());
        OfflineUnit un=dao.getUnitOrDefault(jcache.getCode());
        jcache.setPrice(info.getPrice());
        jcache.setBarcode(un.getBarcode());
        jcache.setRemark(un.getRemark());
        JxcCacheRecord item = findFirstCartItem(jcache.getCode());
        if (item == null) {
            getCartItems().add(jcache);
        }
        if (presenter != null) {
            presenter.onLoaded(jcache);
        }
    }
    /**
     * Clears and refills the list returned by getCartItems instead of assigning a new one. A null
     * argument leaves the cart empty.
     */
    @Override
    public void setCartItems(List<JxcCacheRecord> cartItems)
    {
        getCartItems().clear();
        if (cartItems != null)
            getCartItems().addAll(cartItems);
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
        // The row position serves as the id, so ids shift when the product list changes.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reports the cart size to the presenter before the base class redraws the rows, so the
        // count and the tick icons change in the same call.
        if(this.presenter!=null){this.presenter.onCountChanged(getCartItems().size());}
        super.notifyDataSetChanged();
    }

}
