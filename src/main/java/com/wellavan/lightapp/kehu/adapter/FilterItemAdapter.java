/*
 * Shows a tree of CMFilterItem entries as a flat, indented list with expand and collapse and a
 * single selection. The constructor and setItems flatten the tree depth-first into allItems, and
 * visibleItems holds the subset drawn now. applyFilter and filterByLevel rebuild that subset from
 * allItems. Tapping a parent row toggles its expansion. Tapping a leaf, or any check icon, clears
 * the selection, marks that row and hands the item to the ResultCallback inside an Intent under
 * the "cmFilterItem" extra. FilterItemClickListener reads visibleItems directly.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Holds every item of the tree in depth-first order, each parent before its children. This
     * order is the order in which rows appear.
     */
    private List<CMFilterItem> allItems = new ArrayList<CMFilterItem>();
    /**
     * Holds the rows drawn now. The positions that getView and handleItemClick receive index this
     * list.
     */
    List<CMFilterItem> visibleItems = new ArrayList<CMFilterItem>();
    private ResultCallback callback;
    private boolean checkable;
    /**
     * The value -1 means no icon was supplied. getView then leaves the expand icon unchanged.
     */
    private int checkedIconRes = -1;
    private int uncheckedIconRes = -1;

    public FilterItemAdapter(Context context, ArrayList<CMFilterItem> items)
    {
        super();
        this.context = context;
        addItems(items);
    }

    /**
     * Walks the tree depth-first, parent first. Example: root A with children B and C, where B has
     * child D, fills both lists as A, B, D, C. Every getChildren() result must be non-null,
     * because size() is called on it. Items are appended, so the lists must be cleared first to
     * load a new tree.
     */
    private void addItems(List<CMFilterItem> items)
    {
        for (int i = 0; i < items.size(); i++)
        {
            visibleItems.add(items.get(i));
            allItems.add(items.get(i));
            addItems(items.get(i).getChildren());
        }
    }

    /**
     * Rebuilds the rows from allItems, keeping their order. An item whose isVisible() is true is
     * kept only if it is a root, and an item whose isVisible() is false is kept. This method sends
     * no notification, so callers must notify.
     */
    private void applyFilter()
    {
        visibleItems.clear();

        for (int i = 0; i < allItems.size(); i++)
        {
            CMFilterItem item = allItems.get(i);

            if(item.isVisible())
            {
                if(item.isRoot())
                {
                    visibleItems.add(item);
                }
            }
            else
            {
                visibleItems.add(item);
            }
        }
    }

    /**
     * Only items currently in visibleItems are cleared. Items not listed now keep their selected
     * flag.
     */
    public void clearSelection()
    {
        for (int i = 0; i < visibleItems.size(); i++)
        {
            visibleItems.get(i).selected = false;
        }
    }

    /**
     * Shows levels 0 through maxLevel, expanding every level above the limit and collapsing the
     * deepest level shown, so the expand icons match. Example with maxLevel 1: level 0 is
     * expanded, level 1 is collapsed, and level 2 is left out.
     */
    public void filterByLevel(int maxLevel)
    {
        visibleItems.clear();

        for (int i = 0; i < allItems.size(); i++)
        {
            CMFilterItem item = allItems.get(i);
            if(item.getLevel() <= maxLevel)
            {
                if(item.getLevel() < maxLevel)
                {
                    item.setExpanded(true);
                }
                else
                {
                    item.setExpanded(false);
                }
                visibleItems.add(item);
            }
        }

        notifyDataSetChanged();
    }

    public void setIconResources(int checked, int unchecked)
    {
        checkedIconRes = checked;
        uncheckedIconRes = unchecked;
    }

    /**
     * If no callback is set, the Intent is built and then dropped.
     */
    public void dispatchResult(CMFilterItem item)
    {
        Intent intent = new Intent();
        intent.putExtra("cmFilterItem", item);
        if(callback != null)
        {
            callback.onResult(intent);
        }
    }

    public void setCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Replaces the whole tree but sends no notification, so callers must call
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<CMFilterItem> list)
    {
        allItems.clear();
        visibleItems.clear();
        addItems((List<CMFilterItem>)list);
    }

    public void setCheckable(boolean checkable)
    {
        this.checkable = checkable;
    }

    /**
     * A parent row toggles its expansion and the rows are rebuilt. A leaf becomes the only
     * selected row and is dispatched. position must lie within visibleItems.
     */
    public void handleItemClick(int position)
    {
        CMFilterItem item = visibleItems.get(position);
        if(item != null)
        {
            if(!item.hasNoChildren())
            {
                item.setExpanded(!item.isExpanded());
                applyFilter();
                notifyDataSetChanged();
            }
            else
            {
                clearSelection();
                visibleItems.get(position).selected = true;
                notifyDataSetChanged();
                dispatchResult(item);
            }
        }
    }

    @Override
    public int getCount()
    {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FilterItemViewHolder vh;
        CMFilterItem filterItem = visibleItems.get(position);

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.customer_screening_leftlist_item, null);

            vh = new FilterItemViewHolder();
            convertView.setTag(vh);

            vh.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl);

            vh.leftIcon = (ImageView) convertView.findViewById(R.id.customer_id_tv_left_iv);
            vh.label = (TextView) convertView.findViewById(R.id.customer_id_tv_lefttext);
            vh.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            vh.divider = convertView.findViewById(R.id.bottom_line);

        }
        else
        {
            vh = (FilterItemViewHolder) convertView.getTag();
        }

        // A leaf gets no expand icon and a divider inset of 30dp. INVISIBLE keeps the icon's space
        // so the labels line up. A parent gets a divider inset of 14dp.
        if(filterItem.hasNoChildren())
        {
            vh.leftIcon.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams vglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPx(context, 0.5f));
            ((ViewGroup.MarginLayoutParams) vglp).setMargins(CommonUtils.dipToPx(context, 30.0f), 0, 0, 0);
            ((RelativeLayout.LayoutParams) vglp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            vh.divider.setLayoutParams(vglp);
        }
        else
        {
            vh.leftIcon.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams vglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPx(context, 0.5f));
            ((ViewGroup.MarginLayoutParams) vglp).setMargins(CommonUtils.dipToPx(context, 14.0f), 0, 0, 0);
            ((RelativeLayout.LayoutParams) vglp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            vh.divider.setLayoutParams(vglp);

            // checkedIconRes marks an expanded parent and uncheckedIconRes a collapsed one.
            if(filterItem.isExpanded())
            {
                if(checkedIconRes != -1)
                {
                    vh.leftIcon.setImageResource(checkedIconRes);
                }
            }
            else
            {
                if(uncheckedIconRes != -1)
                {
                    vh.leftIcon.setImageResource(uncheckedIconRes);
                }
            }
        }

        // The indent is 16dp per level. Example: level 0 gets no indent and level 2 gets 32dp,
        // converted to pixels.
        vh.rootLayout.setPadding(CommonUtils.dipToPx(context, 16.0f) * (filterItem.getLevel()), 3, 3, 3);

        vh.label.setText(filterItem.getName());

        if(filterItem.selected)
        {
            vh.checkIcon.setImageResource(R.drawable.daily_checkbox_checked);
        }
        else
        {
            vh.checkIcon.setImageResource(R.drawable.daily_checkbox_unchecked);
        }

        // With checkable set to true, only leaves show the check box. With it set to false, every
        // row shows it.
        if(checkable)
        {
            if(filterItem.hasNoChildren())
            {
                vh.checkIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.checkIcon.setVisibility(View.GONE);
            }
        }
        else
        {
            vh.checkIcon.setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind and captures the current position and item. A
        // recycled view therefore always acts on the row it shows now.
        vh.checkIcon.setOnClickListener(new FilterItemClickListener(this, position, filterItem));

        return convertView;

    }

    public interface ResultCallback
    {
        void onResult(Intent data);
    }

    class FilterItemViewHolder
    {
        RelativeLayout rootLayout;
        ImageView leftIcon;
        TextView label;
        ImageView checkIcon;
        View divider;

    }
}
