/*
 * Binds contacts to rows of a single-select picker, each with an avatar, letter header, department
 * name and a mark on the selected row. The mark follows selectedId, which setSelectedId changes
 * without redrawing. indexOfLetter finds the first row for a letter index. Rows must be grouped by
 * the first character of sortLetter, because headers are placed by comparing each row with the
 * previous one.
 */
package com.wellavan.lightwork.directory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

/**
 * desc:单选适配器<br/>
 */
public class SingleSelectAdapter extends BaseAdapter
{

    private Context context;
    private ArrayList <ContactInfo> items;
    private String selectedId;

    public SingleSelectAdapter(Context context, ArrayList <ContactInfo> items)
    {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the first row whose sortLetter starts with the code, or -1 if none does. A null or
     * empty sortLetter throws.
     */
    public int indexOfLetter(int asciiCode)
    {
        for (int i = 0; i < getCount(); i++) {
            char c = items.get(i).sortLetter.charAt(0);
            if (c == asciiCode) {
                return i;
            }
        }
        return -1;
    }
    
    public ArrayList <ContactInfo> getItems()
    {
        return items;
    }

    /**
     * Does not redraw; the mark moves only after notifyDataSetChanged.
     */
    public void setSelectedId(String id){
        this.selectedId = id;
    }

    /**
     * Replaces the list without notifying, so callers must call notifyDataSetChanged.
     */
    public void setItems(ArrayList <ContactInfo> items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SingleSelectViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.directoryselectsinglemode_item, null);
            holder = new SingleSelectViewHolder();
            convertView.setTag(holder);
            holder.catalog = (TextView) convertView.findViewById(R.id.directoryselectsinglemode_listview_tv_catlog);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.directoryselectsinglemode_listview_iv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.directoryselectsinglemode_listview_tv_name);
            holder.position = (TextView) convertView.findViewById(R.id.directoryselectsinglemode_listview_tv_position);
            holder.selectIcon = (ImageView)convertView.findViewById(R.id.select_iv);
        } else {
            holder = (SingleSelectViewHolder) convertView.getTag();
        }

        ContactInfo info = items.get(position);
        String userId = info.id;
        holder.avatar.setTag(userId);
        // Only the row whose id equals selectedId shows the mark; a null or empty selectedId marks
        // no row.
        if(!TextUtils.isEmpty(selectedId) && selectedId.equals(info.id)){
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else{
            holder.selectIcon.setVisibility(View.GONE);
        }
        // A null, empty or "0" faceTimestamp shows the default head. The pending load is
        // cancelled so a recycled view is not overwritten by an earlier row's image.
        if (null != info.faceTimestamp && !"".equalsIgnoreCase(info.faceTimestamp) && !"0".equals(info.faceTimestamp)) {
            String imgUrl = LoginSettings.getInstance()
                    .getViewUrl(context)
                    + "/"
                    + info.id
                    + "/face/"
                    + info.id
                    + "_small.jpg?timestamp="
                    + info.faceTimestamp;
            CommonUtils.loadImage(context, holder.avatar,
                    imgUrl);
        } else {
        	ImageLoader.getInstance(context).getLoader().cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.index_more_head_new);//设置默认头像
        }
        boolean isDiff = true; //当前组与上组字母不同则为true
        // Headers show only where the first letter differs from the previous row's, so row 0 never
        // has one. Example: letters A, A, B show a header only on B.
        if(position == 0 || items.get(position - 1).sortLetter.charAt(0) == info.sortLetter.charAt(0)){
            isDiff = false;
        }else {
           isDiff=true;
        }

        if(isDiff) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(info.sortLetter);
        }else {
            holder.catalog.setVisibility(View.GONE);
        }

        holder.name.setText(info.name);
        // A missing deptName is looked up in the offline database and stored on the contact, so
        // later binds skip the query.
        if(info.deptName == null || info.deptName.length() == 0) {
            info.deptName = OfflineDataQuery.getInstance(context).getDeptName(info.deptId);
            items.get(position).deptName =  info.deptName;
        }
        holder.position.setText(info.deptName);
        return convertView;
    }

    class SingleSelectViewHolder
    {
        TextView catalog, name, position;
        CircleImageView avatar;
        ImageView selectIcon;
    }
}
