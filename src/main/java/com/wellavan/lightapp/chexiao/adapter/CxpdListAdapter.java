/*
 * Lists DetailForm entries with car number, submit date and submitter, a colored status badge, and
 * a divider that differs for the last row. The badge text and background are chosen from the
 * form's quantity field. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.DetailForm;

import java.util.List;

public class CxpdListAdapter extends BaseAdapter {
    private Context context;
    private List<DetailForm> items;

    public CxpdListAdapter(Context context, List<DetailForm> items) {
        this.context = context;
        this.items = items;
    }

    public DetailForm getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getItemAt(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater
                    .from(this.context);
            // The row is inflated with no parent, and the holder below keeps its child views for
            // reuse.
            convertView = layoutInflater.inflate(R.layout.cxpd_list_item, null);

            holder.carNoView = (TextView) convertView.findViewById(R.id.czpli_tv_carno);
            holder.timeView = (TextView) convertView.findViewById(R.id.czpli_tv_time);
            holder.shortLineLayout = (LinearLayout) convertView.findViewById(R.id.czpli_ll_line_short);
            holder.bottomLineView = convertView.findViewById(R.id.czpli_view_bottom_long);
            holder.stateView = (TextView) convertView.findViewById(R.id.czpli_iv_check_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetailForm detailForm = getItemAt(index);

        holder.carNoView.setText(detailForm.carNo);
        // The submit date, then the submitter just before the "submit" text.
        holder.timeView.setText(context.getString(R.string.submit_date) + "：" + detailForm.submitDate + "   " + detailForm.submitEmp + context.getString(R.string.submit));

        // quantity serves as a status code here: "1" and "2" have their own badges, and any other
        // value, null included, shows no_approval.
        if ("1".equals(detailForm.quantity)) {
            holder.stateView.setText(context.getString(R.string.approved));
            holder.stateView.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
        } else if ("2".equals(detailForm.quantity)) {
            holder.stateView.setText(context.getString(R.string.dbd_status_3));
            holder.stateView.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
        } else {
            holder.stateView.setText(context.getString(R.string.no_approval));
            holder.stateView.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
        }

        // The last row shows the long bottom line and hides the short one, and every other row
        // does the reverse. Both are set each time because a recycled row may have been last
        // before. After an append, the old last row changes only when it is drawn again.
        if (index == items.size() - 1) {
            holder.bottomLineView.setVisibility(View.VISIBLE);
            holder.shortLineLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.GONE);
            holder.shortLineLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView carNoView;
        public TextView timeView;
        public LinearLayout shortLineLayout;
        public View bottomLineView;
        public TextView stateView;
    }
}
