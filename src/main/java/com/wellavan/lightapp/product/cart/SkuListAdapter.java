/*
 * Renders SKU selection rows: name, property, code, a tick icon and, when editable, a thumbnail.
 * Each row's CheckBox is tagged with its ProductInfo. The cart area hands that tag to
 * SkuCartClickListener, which edits the shared cart list, and a tap elsewhere on the row goes to
 * SkuDetailClickListener. The tick comes from the cart record's checked and deleted flags.
 * notifyDataSetChanged hands the presenter a cart rebuilt by SkuManager before redrawing.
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
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.sku.helper.SkuManager;

import java.util.List;

public class SkuListAdapter extends ProductCartBase
{
    public SkuListAdapter(Context context, List<ProductInfo> products)
    {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_sku;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        final ProductInfo mProductInfo = products.get(position);
        JxcCacheRecord mJxcCacheRecord = findFirstCartItem(mProductInfo.getId());
        final ImageView mIcon = (ImageView) holder.findChildView(view, R.id.ivCart);
        RelativeLayout mRl=(RelativeLayout) holder.findChildView(view, R.id.rlCart);
        ImageView mImageIcon = (ImageView) holder.findChildView(view, R.id.ivProductImage);
        TextView mTvPropDetail = (TextView) holder.findChildView(view, R.id.tvPropDetail);
        TextView mTvProductName = (TextView) holder.findChildView(view, R.id.tvProductName);
        TextView mTvCode = (TextView) holder.findChildView(view, R.id.tvCode);
        CheckBox mCheckBox=(CheckBox) holder.findChildView(view, R.id.checkBox);

        mCheckBox.setTag(mProductInfo);
        mRl.setTag(mJxcCacheRecord);
        mRl.setOnClickListener(new SkuCartClickListener(this,mCheckBox));

        // The whole row gets the detail listener, while rlCart has its own, so a tap on rlCart is
        // handled by rlCart's listener and not by the row's.
        view.setOnClickListener(new SkuDetailClickListener(this,mCheckBox));

        ProductOfflineCache dao = ProductOfflineCache.getInstance(getContext());
        dao.listUnits(mProductInfo.getId());
        mTvProductName.setText(PriceUtils.buildSpannable(getContext(), mProductInfo));

        // The property line shows the raw className with no label, unlike the Pdsv list.
        String property = mProductInfo.className;
        if (CommonUtils.isBlank(property)) {
            mTvPropDetail.setVisibility(View.GONE);
        } else {
            mTvPropDetail.setVisibility(View.VISIBLE);
            mTvPropDetail.setText(property);
        }
        String barcode = mProductInfo.getCode();
        mTvCode.setText(getContext().getString(R.string.code) + "："+barcode);
        mIcon.setVisibility(View.VISIBLE);

        // The row is ticked when the record's checked flag is not true (null counts as not true),
        // or when it is checked and deleted is true. It is unticked when the record is checked but
        // not deleted, or when no record exists. A checked record therefore shows ticked only
        // while it is marked deleted.
        if (mJxcCacheRecord != null) {
            if((mJxcCacheRecord.getChecked()==null || !mJxcCacheRecord.getChecked())){
                mIcon.setImageResource(R.drawable.daily_checkbox_checked);
            }else if(mJxcCacheRecord.getDeleted()!=null && mJxcCacheRecord.getDeleted()) {
                mIcon.setImageResource(R.drawable.daily_checkbox_checked);
            }else{
                mIcon.setImageResource(R.drawable.daily_checkbox_unchecked);
            }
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
                    StringBuffer dest = new StringBuffer(src);
                    // Same thumbnail naming as the Pdsv list: "_small" goes before the last dot of
                    // the first image path, or at the end when that dot is not after the last
                    // slash.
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
    public void notifyDataSetChanged() {
        if(this.presenter!=null){
            // Runs on every refresh, including the one SkuCartClickListener triggers after each
            // tap. It sends the presenter the SKU cart built from the current records and only
            // then redraws the rows.
            this.presenter.onLoaded(SkuManager.getInstance(getContext()).buildSkuCart(getCartItems()));}
        super.notifyDataSetChanged();
    }


}
