/*
 * Binds a list of CustomerInfo rows to a reorderable row layout that shows each customer's name,
 * an optional code, an optional sort handle, an optional signed position offset and an optional
 * frequency label. The setters only store display flags and a default frequency entry, and getView
 * reads them each time it binds a row, so callers must refresh the list after changing them. A tap
 * on a frequency label goes through SortClickListener to the registered OnSortClickListener with
 * that row's index. When frequency display is on and a row has no frequency, the cached default is
 * written into the row's data.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import java.util.ArrayList;

public class DragListAdapter extends BaseAdapter {
    public Context                                          context;
    public ArrayList<CustomerInfo>                          items;
    /**
     * Package-private so SortClickListener can read it. It is read when the tap happens, so
     * replacing it also affects rows that are already bound.
     */
    OnSortClickListener sortListener;
    public LayoutInflater                                   inflater;

    /**
     * Display flags read on every getView call. None of the setters below notify observers, so a
     * change shows only after the list is redrawn.
     */
    private boolean                                         sortVisible         = true;
    private boolean                                         frequencyEnabled    = false;
    private boolean                                         frequencyHighlighted= false;
    private boolean                                         offsetVisible       = false;
    /**
     * Default frequency entry used for rows whose frequencyName is blank while frequency display
     * is on. When it is null, such rows show an empty label.
     */
    private KeyValueItem                                          sortCache;
    
    public DragListAdapter(Context context, ArrayList<CustomerInfo> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSortListener(OnSortClickListener listener) {
        this.sortListener = listener;
    }
    
    /**
     * Same as setItems. Both only swap the list reference, so the caller still has to call
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<CustomerInfo> items) {
        setItems(items);
    }

    public void setItems(ArrayList<CustomerInfo> items) {
        this.items = items;
    }

    public void setSortVisible(boolean sortVisible) {
        this.sortVisible = sortVisible;
    }
    
    /**
     * Delegates to setFrequencyEnabled with the same arguments.
     */
    public void setCycleItem(boolean frequencyEnabled, KeyValueItem cache) {
        setFrequencyEnabled(frequencyEnabled, cache);
    }

    public void setFrequencyEnabled(boolean frequencyEnabled, KeyValueItem cache) {
        this.frequencyEnabled = frequencyEnabled;
        this.sortCache = cache;
    }
    
    public void setFrequencyHighlighted(boolean frequencyHighlighted) {
    	this.frequencyHighlighted = frequencyHighlighted;
    }

    public void setOffsetVisible(boolean offsetVisible) {
        this.offsetVisible = offsetVisible;
    }
    
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
        // Rows are recycled. A new row is inflated once and its child views are cached in a
        // DragItemHolder kept as the view's tag. For that reason each block below sets both the
        // shown and the hidden state, so that values from a previously bound row do not remain.
        DragItemHolder holder;
        if (view == null) {
            holder = new DragItemHolder();
            // Passing the parent with attach set to false gives the row the parent's layout params
            // without adding it to the parent here.
            view = this.inflater.inflate(R.layout.visit_drag_list_item, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.drag_item_name);
            holder.cmcodeView = (TextView) view.findViewById(R.id.drag_item_cmcode);
            holder.frequencyView = (TextView) view.findViewById(R.id.drag_item_frequences);
            holder.sortImage = (ImageView) view.findViewById(R.id.drag_item_sort);
            holder.offsetView = (TextView) view.findViewById(R.id.drag_item_offset);
            view.setTag(holder);
        } else {
            holder = (DragItemHolder) view.getTag();
        }
        
        if (sortVisible)
            holder.sortImage.setVisibility(View.VISIBLE);
        else
            holder.sortImage.setVisibility(View.GONE);
        
        if (frequencyHighlighted)
            holder.frequencyView.setTextColor(Color.parseColor("#528FEB"));
        else
            holder.frequencyView.setTextColor(Color.parseColor("#999999"));
        
        // The sign of sortOffset picks the colour, icon and text. For example, +2 shows "2" with
        // the up icon, -3 shows "3" with the down icon (through Math.abs), and 0 shows a dash
        // placeholder.
        if (offsetVisible) {
            holder.offsetView.setVisibility(View.VISIBLE);
            int offset = items.get(index).sortOffset;
            if (offset > 0) {
                holder.offsetView.setTextColor(Color.parseColor("#81b6f4"));
                holder.offsetView.setText(String.valueOf(offset));
                holder.offsetView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.route_sort_up, 0, 0, 0);
            } else if (offset < 0) {
                holder.offsetView.setTextColor(Color.parseColor("#ff7859"));
                holder.offsetView.setText(String.valueOf(Math.abs(offset)));
                holder.offsetView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.route_sort_down, 0, 0, 0);
            } else {
                holder.offsetView.setTextColor(Color.parseColor("#333333"));
                holder.offsetView.setText(String.valueOf("- -"));
            }
        } else {
            holder.offsetView.setVisibility(View.GONE);
        }
        
        if (frequencyEnabled) {
            holder.frequencyView.setVisibility(View.VISIBLE);
            // A new listener is created on each bind and captures this index, so a tap reports the
            // position the row was last bound to.
            holder.frequencyView.setOnClickListener(new SortClickListener(this, index));
            String fq = items.get(index).frequencyName;
            // When frequencyName is blank, the default key and value are copied into the
            // CustomerInfo itself. The default therefore stays in the data after the row scrolls
            // away, and callers that read the items later see it.
            if (com.welmerex.gaea.client.printer.CommonUtils.isBlank(fq)) {
                if (sortCache != null) {
                    items.get(index).frequencyName = sortCache.getKey();
                    items.get(index).frequencyValue = sortCache.getValue();
                    holder.frequencyView.setText(sortCache.getKey());
                } else {
                    holder.frequencyView.setText("");
                }
            } else {
                holder.frequencyView.setText(fq);
            }
        } else {
            holder.frequencyView.setVisibility(View.GONE);
        }

        // An empty or null code hides the code view rather than leaving a blank line.
        if (TextUtils.isEmpty(items.get(index).code)) {
            holder.cmcodeView.setVisibility(View.GONE);
        } else {
            holder.cmcodeView.setVisibility(View.VISIBLE);
            holder.cmcodeView.setText(items.get(index).code);
        }
        holder.nameView.setText(items.get(index).name);
        
        return view;
	}

    /**
     * Holds the child views of one row, stored as that row's tag so they are looked up only once.
     */
    public class DragItemHolder {
        TextView nameView;
        TextView cmcodeView;
        TextView frequencyView;
        ImageView sortImage;
        TextView offsetView;
    }
    
    /**
     * Receives the index of the row whose frequency label was tapped.
     */
    public interface OnSortClickListener {
        void onSortClick(int index);
    }
}
