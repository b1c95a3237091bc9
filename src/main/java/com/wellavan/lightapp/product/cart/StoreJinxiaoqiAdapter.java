/*
 * Renders the Jinxiaoqi store selection rows: name, class name, price with unit, a tick and store
 * count text for products in the cart, and a thumbnail when editable. Unlike the Pdsv and SKU
 * lists, tapping the cart area does not change the cart. StoreCartClickListener instead opens
 * ProductDetailActivityNewForJinXiaoQi with the current cart, while the thumbnail opens the full
 * view detail. Cart state is read in getView through findFirstCartItem. notifyDataSetChanged
 * reports the cart size to the presenter before redrawing.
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
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;

import java.util.List;

public class StoreJinxiaoqiAdapter extends ProductCartBase {

    public StoreJinxiaoqiAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_store_jinxiaoqi;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        final ProductInfo info = products.get(position);
        ImageView mIcon = (ImageView) holder.findChildView(view, R.id.ivCart);
        RelativeLayout mRl=(RelativeLayout) holder.findChildView(view, R.id.rlCart);
        ImageView mImageIcon = (ImageView) holder.findChildView(view, R.id.ivProductImage);
        TextView tvCode = (TextView) holder.findChildView(view, R.id.tvProductCode);
        TextView tvName = (TextView) holder.findChildView(view, R.id.tvProductName);
        View productImageLayout = holder.findChildView(view, R.id.rlProductImage);
        TextView tvPrice = (TextView) holder.findChildView(view, R.id.tvPrice);
        TextView tvStoreCount = (TextView) holder.findChildView(view, R.id.tvStoreCount);
        CheckBox mCheckBox=(CheckBox) holder.findChildView(view, R.id.checkBox);

        // The CheckBox tag is the only per-row data the two listeners read, and no rlCart tag is
        // set in this adapter.
        mCheckBox.setTag(info);

        mRl.setOnClickListener(new StoreCartClickListener(this,mCheckBox));

        mImageIcon.setOnClickListener(new StoreDetailClickListener(this,mCheckBox));

        // When the adapter is not editable, the whole rlProductImage container is hidden, not just
        // the image view.
        if (this.editable) {
            productImageLayout.setVisibility(View.VISIBLE);
            if(info.getImages()!=null && !"".equals(info.getImages())){
                String[] list = info.getImages().split(",");
                if (list.length > 0) {
                    String src = list[0];
                    int dotPoi = src.lastIndexOf('.');
                    StringBuffer dest = new StringBuffer(src);
                    // For example "p/x.png" loads "p/x_small.png", while "p.d/x" has its last dot
                    // before the last slash and becomes "p.d/x_small".
                    dest.insert(dotPoi <= src.lastIndexOf('/') ? dest.length() : dotPoi, "_small");
                    String url = LoginSettings.getInstance().resolveUrl(getContext(), dest.toString());
                    ImageLoader.with(getContext()).load(url).into(mImageIcon);
                }
            }else{
                mImageIcon.setImageResource(R.drawable.order_product_no_pic);
            }
        } else {
            // 正常模式，不用显示
            productImageLayout.setVisibility(View.GONE);
        }

        tvName.setText(PriceUtils.buildSpannable(getContext(), info));

        // The className goes into the tvProductCode view, and the product code itself is not shown
        // in these rows.
        String name = info.className;
        if (CommonUtils.isBlank(name)) {
            tvCode.setVisibility(View.GONE);
        } else {
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText(name);
        }

        // 价格
        String price = PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(info.getPrice(), 0d), PriceUtils.getPriceDecimalMaxLength(), true);
        // A blank unit adds nothing, while unit "box" makes the line end in "/box" after the
        // currency symbol and the formatted price.
        String unit = CommonUtils.isBlank(info.getUnit())?"":"/"+info.getUnit();
        tvPrice.setText(getContext().getString(R.string.price)+"："+getContext().getString(R.string.currency_symbol) + price + unit);

        // A product in the cart shows a tick and the store count text that StoreDisplayHelper
        // builds from the record's children. Otherwise the count line is hidden and the icon is
        // unticked.
        JxcCacheRecord item = findFirstCartItem(info.getId());
        if (item == null) {
            tvStoreCount.setVisibility(View.GONE);
            mIcon.setImageResource(R.drawable.daily_checkbox_unchecked);
        } else {
            tvStoreCount.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.daily_checkbox_checked);
            tvStoreCount.setText(StoreDisplayHelper.getInstance().buildStoreCountText(item.children));
        }
        return view;
    }

    public ProductInfo getProduct(int position) {
        return products.get(position);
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
        return position;
    }

    @Override
    public boolean isModifyPriceCanZero()
    {
        return false;
    }

    @Override
    public Class<?> getDetailClass() {
        return ProductDetailFullViewActivity.class;
    }

    @Override
    public void notifyDataSetChanged(){
        // Reports the cart size before the base refresh, as the Pdsv list does.
        if(this.presenter!=null){this.presenter.onCountChanged(getCartItems().size());}
        super.notifyDataSetChanged();
    }
}
