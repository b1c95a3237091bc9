/*
 * Binds contacts and departments to rows of a multi-select picker, each with a checkbox, avatar,
 * letter header and department line. The checkbox image follows the row's type and flags. Rows
 * flagged lastAtFlag share one "recent" header at the top, and other rows get a letter header
 * where their group changes. indexOfLetter maps a letter-index tap to a row. setItems swaps the
 * list without notifying, so callers call notifyDataSetChanged afterwards.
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
 * desc:选择模式多选适配器<br/>
 */
public class MultiSelectAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList <ContactInfo> items;

    public MultiSelectAdapter(Context context, ArrayList <ContactInfo> items)
    {
        this.context = context;
        this.items = items;
    }

    /**
     * Scans every row and keeps the last match, so it returns the last row of the letter's group.
     * A row with a null sortLetter resets the result to -1 until a later match is found. Example:
     * letters A, B, B with 66 give 2; letters A, B, null give -1.
     */
    public int indexOfLetter(int asciiCode)
    {
        int index = -1;
        for (int i = 0; i < getCount(); i++) {
        	String groupLetter = items.get(i).sortLetter;
            if(groupLetter  == null) 
            	index = -1;
            else if (groupLetter.charAt(0) == asciiCode) {
                index = i;
            }
        }
        return index;
    }
    
    public ArrayList <ContactInfo> getItems()
    {
        return items;
    }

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
        MultiSelectViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.directoryselectmultimode_item, null);
            holder = new MultiSelectViewHolder();
            convertView.setTag(holder);
            holder.catalog = (TextView) convertView.findViewById(R.id.directoryselectmultimode_tv_catlog);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.directoryselectmultimode_iv_check);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.directoryselectmultimode_iv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.directoryselectmultimode_tv_name);
            holder.position = (TextView) convertView.findViewById(R.id.directoryselectmultimode_tv_position);
        } else {
            holder = (MultiSelectViewHolder) convertView.getTag();
        }

        // For type 12, selectableFlag "0" disables the checkbox; otherwise selectedFlag "1" checks
        // it, and anything else leaves it unchecked. Type 13 is always disabled and type 14 always
        // unchecked. Other types keep whatever background the recycled view already had.
        if(items.get(position).type == 12) {
            if(items.get(position).selectableFlag != null && "0".equals(items.get(position).selectableFlag)) {
                holder.checkbox.setBackgroundResource(R.drawable.daily_checkbox_disable);
            } else if(items.get(position).selectedFlag != null && "1".equals(items.get(position).selectedFlag)) {
                holder.checkbox.setBackgroundResource(R.drawable.daily_checkbox_checked);
            } else {
                holder.checkbox.setBackgroundResource(R.drawable.daily_checkbox_unchecked);
            }
        } else if(items.get(position).type == 13) {
            holder.checkbox.setBackgroundResource(R.drawable.daily_checkbox_disable);
        } else if(items.get(position).type == 14) {
            holder.checkbox.setBackgroundResource(R.drawable.daily_checkbox_unchecked);
        }
        
        String userId = items.get(position).id;
        holder.avatar.setTag(userId);
        
        ContactInfo info = items.get(position);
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
        	// Without a photo, any pending load on the recycled view is cancelled first.
        	// Departments (departmentFlag "1") then get the department head and everyone else the
        	// person head.
        	ImageLoader.getInstance(context).getLoader().cancelRequest(holder.avatar); 
            if("1".equals(info.departmentFlag)){//部门
            	holder.avatar.setImageResource(R.drawable.index_more_department_head);//设置默认头像
            }else{
            	holder.avatar.setImageResource(R.drawable.index_more_head_new);//设置默认头像
            }
        }
        
        
        // Recently mentioned rows share one header, shown only when such a row sits at position 0.
        if("1".equals(info.lastAtFlag)){//最近@过的，特殊处理
        	if(position == 0){
        		holder.catalog.setVisibility(View.VISIBLE);
        		holder.catalog.setText(context.getString(R.string.directory_last_at));
        	}else{
        		 holder.catalog.setVisibility(View.GONE);
        	}
        }else{
            boolean isDiff = false; //当前组与上组字母不同则为true
            try {
                // A header appears at position 0, after a recently mentioned row, after a row
                // whose sortLetter is null, or where the first letter changes. An exception, such
                // as one from this row's null or empty sortLetter, is swallowed and the row shows
                // no header.
                if(position == 0 || (position != 0 && "1".equals(items.get(position - 1).lastAtFlag))  || (items.get(position - 1).sortLetter == null) || (items.get(position - 1).sortLetter.charAt(0) != info.sortLetter.charAt(0))){
                    isDiff = true;
                } else{
                    isDiff = false;
                }

                if( position == 0 )
                    isDiff = true;
            }catch (Exception e){}
            if (isDiff) {
                holder.catalog.setVisibility(View.VISIBLE);

                String str = info.sortLetter;
                // The "$" group is labelled with the star string instead of the raw letter.
                if(!TextUtils.isEmpty(info.sortLetter) && "$".equals(info.sortLetter)){
                    str = context.getString(R.string.directory_star_point);
                }
                holder.catalog.setText(str);
            } else {
                holder.catalog.setVisibility(View.GONE);
            }
        }
        

        holder.name.setText(info.name);
        
        // Department rows hide the department line and return before any database lookup.
        if("1".equals(info.departmentFlag)){//部门
        	holder.position.setVisibility(View.GONE);
        	return convertView;
        }
        
        // A missing deptName is looked up in the offline database and kept on the contact for
        // later binds.
        if(info.deptName == null || info.deptName.length() == 0) {
            info.deptName = OfflineDataQuery.getInstance(context).getDeptName(info.deptId);
        }
        holder.position.setVisibility(View.VISIBLE);
        holder.position.setText(info.deptName);
        
        return convertView;
    }

    class MultiSelectViewHolder
    {
        TextView catalog, name, position;
        CircleImageView avatar;
        ImageView checkbox;
    }
}
