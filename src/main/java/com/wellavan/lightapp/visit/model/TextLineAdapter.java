/*
 * Shows a plain list of VisitLineItem names, one text row each. Every row has a bottom separator
 * except the last. setItems only swaps the list reference, so callers refresh the list themselves
 * afterwards.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class TextLineAdapter extends BaseAdapter {
    private Context                    context;
    private ArrayList<VisitLineItem>   items;

    public TextLineAdapter(Context context, ArrayList<VisitLineItem> items) {
        this.context = context;
        this.items = items;
    }
    
    /**
     * Replaces the list reference without notifying observers, so call notifyDataSetChanged
     * afterwards.
     */
    public void setItems(ArrayList<VisitLineItem> items) {
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextLineHolder holder = null;
        if (view == null) {
            holder = new TextLineHolder();
            // Inflated with no parent the first time. Later binds reuse the cached holder from the
            // view's tag.
            view = LayoutInflater.from(context).inflate(R.layout.view_item_textview, null);
            holder.textView = (TextView) view.findViewById(R.id.view_item_tv_content);
            holder.bottomLine = view.findViewById(R.id.view_item_bottomline);
            view.setTag(holder);
        } else {
            holder = (TextLineHolder)view.getTag();
        }
        holder.textView.setText(items.get(position).name);
        
        // The last row hides its separator so the list ends without a trailing line. Both states
        // are set because rows are recycled.
        if(position == items.size()-1)
            holder.bottomLine.setVisibility(View.GONE);
        else
            holder.bottomLine.setVisibility(View.VISIBLE);
        
        return view;
    }

    /**
     * Holds the text view and separator of one row, stored as the row's tag.
     */
    class TextLineHolder {
        public TextView textView;
        public View bottomLine;
    }
}
