/*
 * Adapts a list of DMtab rows to list item views, each with an icon, a name, a description and an
 * arrow. Callers pass rows through setItems, and getView then picks a folder style, a file style
 * or a fallback icon from the row's tab type. Folder rows query DocManager for a count each time
 * they are bound. File rows read size, time, user, path and type back out of the DMtab fields that
 * DocResponse fills. The simpleDesc flag replaces the file description with the folder path alone.
 */
package com.wellavan.lightapp.docmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.lightapp.docmanager.DocManagerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档列表数据适配器
 */
public class DocListAdapter extends BaseAdapter {
    
    /**
     * The adapter's own copy of the rows; setItems replaces its contents rather than keeping the
     * caller's list.
     */
    private ArrayList<DMtab> items;
    private Context context;
    // 简化描述：只显示目录路径
    private boolean simpleDesc = false;

    public DocListAdapter(Context context) {
        super();
        items = new ArrayList<DMtab>();
        this.context = context;
    }
    
    /**
     * Passing null throws from addAll. Observers are not notified here, so callers must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setItems(List<DMtab> tabs) {
        items.clear();
        items.addAll(tabs);
    }
    
    public void setSimpleDesc(boolean b) {
    	simpleDesc = b;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are positions, so they do not stay with a row once setItems changes the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DMtab item = items.get(position);
        if(convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.doc_manager_list_item_layout, null);
            holder = new ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.dm_list_item_icon);
            holder.name = (TextView)convertView.findViewById(R.id.dm_list_item_name);
            holder.desc = (TextView)convertView.findViewById(R.id.dm_list_item_desc);
            holder.arrow = (ImageView)convertView.findViewById(R.id.dm_list_item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // Type "1" is a folder and "2" is a file, matching the values DocResponse writes.
        String type = item.getTabType();
        if("1".equals(type)) {
            // 文件夹
            String desc = "";
            int count = DocManager.getInstance(context).countByUser(item.getTabId()); 
            desc += count + context.getString(R.string.dm_subfile);
            holder.desc.setText(desc);
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_folder));
            holder.arrow.setVisibility(View.VISIBLE);
        } else if("2".equals(type)) {
            // 文件
            String desc = "";
            // The file size is stored as a string in the owner field and is converted to an int,
            // with 0 as the fallback, before formatting.
            int length = CommonUtils.toIntOr(item.getFileOwner(), 0);
            if (simpleDesc) {
                desc = item.getFileStatus();
            } else {
            	// The tab title holds the file's create time, and the remark holds its user.
            	String create_time = DocManagerUtil.formatRelativeTime(context, item.getTabTitle());
            	desc = FileDownloader.formatSize(length) + " " + create_time + " "
            			+ item.getFileRemark();
           } 
            holder.desc.setText(desc);
            
            // The file date field holds the server's file type, which chooses the icon.
            String type_bak = item.getFileDate();
            if(!TextUtils.isEmpty(type_bak)){
                holder.icon.setImageDrawable(DocManagerUtil.getFileIcon(context, type_bak));
            }else {
            	holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_other));
            }

            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_other));
        }
        
        // The file ext field holds the display name for files and folders alike.
        if(!TextUtils.isEmpty(item.getFileExt())){
        	holder.name.setText(item.getFileExt());
	    }
	    else {
	    	holder.name.setText(context.getString(R.string.dm_unknown));
		}
           
        return convertView;
    }
    
    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
    	ImageView icon;
    	TextView name;
    	TextView desc;
    	ImageView arrow;
    }
}
