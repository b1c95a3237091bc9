/*
 * Binds each cached product to a list row showing its name with description, code, barcode and a
 * thumbnail. getView stores the product on the row's root layout as a tag, and both click
 * listeners read it back from there, so a recycled row acts on the product bound last. Clicking
 * the root removes the product; clicking the whole row opens its detail screen. The list passed in
 * is held by reference, and RemoveClickListener edits it in place.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.cp.LocalPd;
import com.wellavan.base.login.mainview.LoginSettings;

import java.util.List;

public class CartProductAdapter extends BaseListAdapter {
    /**
     * RemoveClickListener removes entries from this list directly, and getCount and getItem read
     * it live.
     */
    List<LocalPd> items;

    public CartProductAdapter(Context context, List<LocalPd> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cp_local_pd_manager_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
            ViewHolder h) {
        final LocalPd pd = items.get(position);
        final RelativeLayout root = (RelativeLayout) h.findChildView(convertView,
                R.id.rlCart);

        final ImageView ivProductImage = (ImageView) h.findChildView(
                convertView, R.id.ivProductImage);
        final TextView tvCode = (TextView) h.findChildView(convertView,
                R.id.tvProductCode);
        final TextView tvName = (TextView) h.findChildView(convertView,
                R.id.tvProductName);
        final TextView tvBarCode = (TextView)h.findChildView(convertView, R.id.tvBarCode);

        // The tag is set on every bind because both listeners look the product up through it at
        // click time instead of capturing it.
        root.setTag(pd);
        root.setOnClickListener(new RemoveClickListener(this, root));
          convertView.setOnClickListener(new OpenDetailClickListener(this, root));

        tvName.setText(pd.getPdName() + "  " + pd.getPdDesc());
        tvCode.setText(getContext().getString(R.string.code) + "："
                + pd.getPdCode());
        tvBarCode.setText(getContext().getString(R.string.barcode) + "："
                + pd.getPdBarCode());

        if (pd.getPdPics() != null
                && !"".equals(pd.getPdPics())) {
            // Only the first comma-separated picture is shown. A value made only of commas splits
            // to an empty array and leaves the image view as it was.
            String[] pics = pd.getPdPics().split(",");
            if (pics.length > 0) {
                final String imgurl = pics[0];
                // If the last dot comes before the last slash, or there is none (-1), _small is
                // appended instead: "a/b.jpg" gives "a/b_small.jpg", while "v.2/pic" gives
                // "v.2/pic_small".
                final int pos = imgurl.lastIndexOf('.');
                StringBuffer strb = new StringBuffer(imgurl);
                // 缩略图地址：在扩展名前插入后缀
                strb.insert(pos <= imgurl.lastIndexOf('/') ? strb.length() : pos, "_small");
                String url = strb.toString();
                url = LoginSettings.getInstance().resolveUrl(getContext(),
                        url);
                ImageLoader.with(getContext()).load(url).into(ivProductImage);

            }
        }else{
            ivProductImage.setImageResource(R.drawable.order_product_no_pic);
        }

        return convertView;
    }

    public LocalPd getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }



}
