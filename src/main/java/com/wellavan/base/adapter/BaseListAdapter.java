/*
 * Base list adapter that reuses a row view only if it was inflated from the layout getLayoutId now
 * returns, recording that id in a keyed tag beside a ViewHolder. getView picks reuse or fresh
 * inflation, then passes row and holder to the subclass's four-argument getView to fill; the
 * holder caches child lookups so each id is searched once per row.
 */
package com.wellavan.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welmerex.shennongke.client.R;

public abstract class BaseListAdapter extends BaseAdapter {
    Context context2;

    protected BaseListAdapter(Context context) {
        context2 = context;
    }

    /**
     * 获取InflaterlayoutId
     */
    public abstract int getLayoutId();


    public Context getContext() {
        return context2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null && Integer.parseInt(convertView.getTag(R.drawable.alivelogo).toString()) == getLayoutId()) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context2).inflate(getLayoutId(), null);
            convertView.setTag(viewHolder);
            // A resource id serves as the tag key because View.setTag(int, Object) rejects keys
            // that are not resource ids; the reuse check above compares against this value.
            convertView.setTag(R.drawable.alivelogo, getLayoutId());
        }

        return getView(position, convertView, parent, viewHolder);
    }

    public abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder);

    /**
     * Binds a row for adapters that fill their rows here; getView hands over to it.
     */
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
        return convertView;
    }

    public  class  ViewHolder{
        public SparseArray<View> views;

        public ViewHolder() {
            views = new SparseArray<View>();
        }

        public <T extends View> T findChildView(View parent, int id) {
            // Misses fall through to findViewById; the cast to T is unchecked, so asking for the
            // wrong view type fails at the caller.
            View childView = views.get(id);
            if (childView == null) {
                childView = parent.findViewById(id);
                views.put(id, childView);
            }
            return (T) (childView);
        }
    }

}
