/*
 * Opens an edit screen for the record tagged on a row's image. CuXiaoZuDetailActivity is used for
 * records whose valid flag is true, and CXXSItemModifyActivity for all others. The cart for the
 * adapter's cacheKey is loaded from JxcCache to pass its id. The record is sent both alone and as
 * a one-item list, together with type and title extras chosen by cacheKey and the printed flag.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.chexiao.CXXSItemModifyActivity;
import com.wellavan.lightapp.product.CuXiaoZuDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ModifyClickListener implements View.OnClickListener {
    final CxxsItemAdapter adapter;
    final ImageView button;

    ModifyClickListener(CxxsItemAdapter paramCxxsItemAdapter, ImageView button) {
        this.adapter = paramCxxsItemAdapter;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        JxcCacheRecord record = (JxcCacheRecord) this.button.getTag();
        // A missing cart makes cmId an empty string rather than failing.
        CartRecord cart = JxcCache.getInstance(
                adapter.getContext()).loadCmCache(
                adapter.cacheKey);
        Class<?> cls = CXXSItemModifyActivity.class;
        if (record.getValid() != null && record.getValid().booleanValue()) {
            cls = CuXiaoZuDetailActivity.class;
        }

        Intent intent = new Intent(
                adapter.getContext(), cls);

        intent.putExtra("pId", record.getCode());
        intent.putExtra("pdCache", record);
        intent.putExtra("updateStore", false);
        List<JxcCacheRecord> list = new ArrayList<JxcCacheRecord>();
        list.add(record);
        // The cast selects the Serializable putExtra overload for the one-item list.
        intent.putExtra("selectedList", (Serializable) list);
        intent.putExtra("cmId", cart == null ? "" : cart.getId());
        intent.putExtra("isModify", true);
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        intent.putExtra("notifyClass",
                ((Activity) adapter.getContext()).getClass());

        // The xs and th keys choose the type and title by the printed flag, while hh and dhh
        // ignore it. Any other cacheKey, null included, adds no type or titleName extra.
        if ("cxxs_xs_cache".equals(adapter.cacheKey)
                || "cxxs_xs_sv_cache".equals(adapter.cacheKey)) {
            if (record.getPrinted() != null && record.getPrinted()) {
                intent.putExtra("type", "zp");
                intent.putExtra("titleName",
                        adapter.getContext().getString(
                                R.string.gift_product_title));
            } else {
                intent.putExtra("type", "xs");
                intent.putExtra("titleName",
                        adapter.getContext().getString(
                                R.string.sales_product_title));
            }
        } else if ("cxxs_th_cache".equals(adapter.cacheKey)
                || "cxxs_th_sv_cache".equals(adapter.cacheKey)) {
            if (record.getPrinted() != null && record.getPrinted()) {
                intent.putExtra("type", "thzp");
                intent.putExtra("titleName",
                        adapter.getContext().getString(
                                R.string.gift_product_title));
            } else {
                intent.putExtra("type", "th");
                intent.putExtra("titleName", adapter.getContext().getString(R.string.rg_pd));
            }
        } else if ("cxxs_hh_cache".equals(adapter.cacheKey)
                || "cxxs_hh_sv_cache".equals(adapter.cacheKey)) {
            intent.putExtra("type", "hh");
            intent.putExtra("titleName",
                    adapter.getContext().getString(
                            R.string.chexiao_change_products));
        } else if ("cxxs_dhh_cache".equals(adapter.cacheKey)
                || "cxxs_dhh_sv_cache".equals(adapter.cacheKey)) {
            intent.putExtra("type", "dhh");
            intent.putExtra(
                    "titleName",
                    adapter.getContext().getString(R.string.huanhuo_pd));
        }

        // Started without asking for a result.
        adapter.getContext().startActivity(intent);
    }
}
