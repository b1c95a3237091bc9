/*
 * Binds a list of task notices to rows and runs a multi-select mode whose state lives in each
 * item's checked flag. getView fills a row from an item and attaches a TaskCheckListener to its
 * checkbox, while getSelectedItems, selectAll and clearSelection read or write those flags
 * directly. The registered OnSelectedCountListener hears about the selection from checkbox changes
 * and from notifyDataSetChanged, which reports the current count while selectable mode is on.
 * setSelectable resets all flags, so entering or leaving the mode starts with nothing selected.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.hyphenate.util.DateUtils;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.lightapp.im.domain.ImNoticeItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImTaskListAdapter extends BaseListAdapter
{
    /**
     * Receives the number of items whose checked flag is set.
     */
    public interface OnSelectedCountListener
    {
        public void onSelectedCountChanged(int count);
    }
    
    private List<ImNoticeItem> items;
    private boolean selectable = false;
    
    /**
     * Parses each item's time string; a string not in this pattern leaves the row's time blank.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    
    /**
     * Package-visible so TaskCheckListener can reach it; null means no count updates are sent.
     */
    OnSelectedCountListener selectionListener;
    
    public ImTaskListAdapter(Context context, List<ImNoticeItem> items)
    {
        super(context);
        this.items = items;
    }
    
    /**
     * Picks the label text and circle background from the notice's type string: each of the codes
     * "1" to "8" has its own label, and any other value, null included, gets the fallback label.
     * Putting the literal on the left of equals keeps a null type from throwing.
     */
    private void bindTypeLabel(ImNoticeMessage notice, TextView tv)
    {
        if ("4".equals(notice.getType()))
        {
            tv.setBackgroundResource(R.drawable.shape_circular_3dccbe);
            tv.setText("订单");
        }
        else if ("2".equals(notice.getType()))
        {
            tv.setBackgroundResource(R.drawable.shape_circular_ffb212);
            tv.setText("日报");
        }
        else if ("3".equals(notice.getType()))
        {
            tv.setBackgroundResource(R.drawable.shape_circular_9a88ba);
            tv.setText("任务");
        }
        else if ("1".equals(notice.getType()))
        {
            tv.setBackgroundResource(R.drawable.shape_circular_3dccbe);
            tv.setText("审批");
        }
        else if ("5".equals(notice.getType()))
        {
            tv.setBackgroundResource(R.drawable.shape_circular_3dccbe);
            tv.setText("销量");
        }
        else if ("6".equals(notice.getType()))
        {
            tv.setBackgroundResource(R.drawable.shape_circular_91c66a);
            tv.setText("拜访");
        }
        else if ("7".equals(notice.getType()))
        {
            tv.setBackgroundResource(R.drawable.shape_circular_ffb535);
            tv.setText("旺店");
        }
        else if ("8".equals(notice.getType()))
        {
            tv.setBackgroundResource(R.drawable.shape_circular_3dccbe);
            tv.setText("促销");
        }
        else
        {
            tv.setBackgroundResource(R.drawable.shape_circular_3dccbe);
            tv.setText("其他");
        }
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.im_daibanrenwu_item;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder)
    {
        // The ImNoticeItem is passed to bindTypeLabel as an ImNoticeMessage below.
        ImNoticeItem item = items.get(position);
        
        TextView imageView1 = (TextView)holder.findChildView(convertView, R.id.imageView1);
        TextView tv1 = (TextView)holder.findChildView(convertView, R.id.tv1);
        TextView tv2 = (TextView)holder.findChildView(convertView, R.id.tv2);
        TextView tvName = (TextView)holder.findChildView(convertView, R.id.tvName);
        TextView tvDep = (TextView)holder.findChildView(convertView, R.id.tvDep);
        TextView tvTime = (TextView)holder.findChildView(convertView, R.id.tvTime);
        TextView tvTitle = (TextView)holder.findChildView(convertView, R.id.tvTitle);
        CheckBox checkBox = (CheckBox)holder.findChildView(convertView, R.id.checkBox1);
        View halfLine = holder.findChildView(convertView, R.id.idi_half_line);
        View line = holder.findChildView(convertView, R.id.idi_line);
        
        // Only the last row shows idi_line and every other row shows idi_half_line; with five
        // items, position 4 gets idi_line and positions 0 to 3 the half line.
        if (position == items.size() - 1)
        {
            halfLine.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
        else
        {
            halfLine.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }
        
        // Visibility and checked state are set in both branches because convertView may be a
        // recycled row still showing another item's state.
        if (selectable)
        {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.checked);
        }
        else
        {
            checkBox.setVisibility(View.GONE);
        }
        
        // A fresh listener is attached on each bind, replacing the one from the row's earlier use.
        checkBox.setOnCheckedChangeListener(new TaskCheckListener(this));
        
        bindTypeLabel(item, imageView1);
        tvName.setText(item.getName());
        tvDep.setText(item.getDepartment());
        try
        {
            // DateUtils turns the parsed time into a display string; a ParseException blanks the
            // time instead of failing the row.
            tvTime.setText(DateUtils.getTimestampString(timeFormat.parse(item.getTime())));
        }
        catch (ParseException e)
        {
            tvTime.setText("");
            e.printStackTrace();
        }
        
        tvTitle.setText(item.getTitle());
        // Status "1" draws every text in light grey #b3b3b3; any other status uses #1a1a1a for
        // name and the extra fields and #808080 for title and time.
        if ("1".equals(item.getStatus()))
        {
            tvTitle.setTextColor(Color.parseColor("#b3b3b3"));
            tv1.setTextColor(Color.parseColor("#b3b3b3"));
            tv2.setTextColor(Color.parseColor("#b3b3b3"));
            tvName.setTextColor(Color.parseColor("#b3b3b3"));
            tvDep.setTextColor(Color.parseColor("#b3b3b3"));
            tvTime.setTextColor(Color.parseColor("#b3b3b3"));
        }
        else
        {
            tvTitle.setTextColor(Color.parseColor("#808080"));
            tv1.setTextColor(Color.parseColor("#1a1a1a"));
            tv2.setTextColor(Color.parseColor("#1a1a1a"));
            tvName.setTextColor(Color.parseColor("#1a1a1a"));
            tvDep.setTextColor(Color.parseColor("#1a1a1a"));
            tvTime.setTextColor(Color.parseColor("#808080"));
        }
        // tv1, tv2 and tvDep end up hidden on every bind, so the colours set on them above have no
        // visible effect.
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tvDep.setVisibility(View.GONE);
        return convertView;
    }
    
    public ImNoticeItem getTask(int index)
    {
        return items.get(index);
    }
    
    public void setSelectionListener(OnSelectedCountListener listener)
    {
        selectionListener = listener;
    }
    
    /**
     * Switching mode in either direction clears all checked flags; the list only redraws after
     * notifyDataSetChanged.
     */
    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
        clearSelection();
    }
    
    public boolean isSelectable()
    {
        return selectable;
    }
    
    /**
     * Returns a new list in adapter order, built from the checked flags.
     */
    public List<ImNoticeItem> getSelectedItems()
    {
        List<ImNoticeItem> list = new ArrayList<ImNoticeItem>();
        for(ImNoticeItem item : this.items)
        {
            if(item.checked)
            {
                list.add(item);
            }
        }
        return list;
    }
    
    /**
     * Only sets flags; call notifyDataSetChanged to redraw the checkboxes and report the new
     * count.
     */
    public void selectAll()
    {
        for(ImNoticeItem item : this.items)
        {
           item.checked = true;
        }
    }
    
    public void clearSelection()
    {
        for(ImNoticeItem item : this.items)
        {
           item.checked = false;
        }
    }
    
    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.getTask(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Reports the count before the redraw, and only in selectable mode with a listener set.
     */
    @Override
    public void notifyDataSetChanged()
    {
        if(this.selectable && this.selectionListener != null)
        {
            this.selectionListener.onSelectedCountChanged(this.getSelectedItems().size());
        }
        super.notifyDataSetChanged();
    }
}
