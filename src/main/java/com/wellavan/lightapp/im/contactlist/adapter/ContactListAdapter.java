/*
 * Adapter that draws a flat list of ContactInfo rows, each with avatar, name, position text and IM
 * status icon, optionally grouped under letter headers. Rows are expected to be sorted by
 * sortLetter: a header appears wherever the first letter changes, and getPositionForLetter returns
 * the first row with a given letter so callers can jump to that section. The list is held by
 * reference, so entries edited through getContacts need a notifyDataSetChanged call to show.
 * getView also writes a looked-up department name into contacts that have no position name.
 */
package com.wellavan.lightapp.im.contactlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter
{
    /**
     * Same list object the caller passed in or set; not copied.
     */
    private ArrayList<ContactInfo> contacts;
    /**
     * When false, no headers are drawn and the separator depends only on whether the row is last.
     */
    private boolean showIndex;
    private Context context;

    public ContactListAdapter(Context context,
    		ArrayList<ContactInfo> contacts)
    {
        this.context = context;
        this.contacts = contacts;
        // The two-argument constructor shows letter headers by default.
        showIndex = true;
    }
    
    public ContactListAdapter(Context context,
    		ArrayList<ContactInfo> contacts, boolean isShowIndex)
    {
        this.context = context;
        this.contacts = contacts;
        showIndex = isShowIndex;
    }

    
    /**
     * 用于给定一个字母，得到集合里的位置
     */
    public int getPositionForLetter(int letter)
    {
        // Linear scan returning the first row whose sortLetter starts with letter, or -1 if none
        // does; for rows A, A, B and letter 'B' it returns 2. Every sortLetter must be non-empty,
        // or charAt(0) throws.
        for (int i = 0; i < getCount(); i++)
        {
            ContactInfo contact = contacts.get(i);
            if (contact.sortLetter.charAt(0) == letter)
            {
                return i;
            }
        }
        return -1;
    }
    
    public ArrayList<ContactInfo> getContacts()
    {
        return contacts;
    }

    public void setContacts(ArrayList<ContactInfo> contacts)
    {
        this.contacts = contacts;
    }

    @Override
    public int getCount()
    {
        return contacts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not follow a contact when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	ViewHolder viewHolder;
    	// A view is inflated only when no recycled one is passed in; the holder is stored in the
    	// tag so recycled views skip findViewById.
    	if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_contactlist_listview_item, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
    		viewHolder.catalogText = (TextView)convertView.findViewById(R.id.im_contactlist_listview_tv_catlog);
    		viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.im_contactlist_listview_iv_pic);
    		viewHolder.nameView = (TextView)convertView.findViewById(R.id.im_contactlist_listview_tv_name);
    		viewHolder.positionView = (TextView)convertView.findViewById(R.id.im_contactlist_listview_tv_position);
    		viewHolder.noImView = (ImageView)convertView.findViewById(R.id.im_contactlist_listview_iv_noim);
    		viewHolder.allLine = convertView.findViewById(R.id.icli_all_line);
    		viewHolder.halfLine = convertView.findViewById(R.id.icli_half_line);
    		viewHolder.catalogLayout = (LinearLayout)convertView.findViewById(R.id.icli_ll_catlog);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
        
        String employId = contacts.get(position).id;
        
        //为了保证是图片和id是对应的，现在把id放入图片的tag值去
        viewHolder.avatarView.setTag(employId);
        viewHolder.noImView.setTag(employId);
        
        ContactInfo contact = contacts.get(position);
        
        // 头像
        if (contact.photoTimestamp == null || "".equalsIgnoreCase(contact.photoTimestamp)
                || "0".equals(contact.photoTimestamp))
        {
        	viewHolder.avatarView.setImageResource(R.drawable.index_more_head_new);
        }
        else
        {
            // 更改员工头像
            String photo_url = LoginSettings
                    .getInstance().getViewUrl(context);
            // For id 42 and timestamp 17, the path appended to the view URL is
            // "/42/face/42_small.jpg?timestamp=17".
            photo_url = (new StringBuilder(String.valueOf(photo_url))).append("/")
                    .append(contact.id).append("/face/")
                    .append(contact.id)
                    .append("_small.jpg?timestamp=").append(contact.photoTimestamp)
                    .toString();
            CommonUtils.loadImage(context, viewHolder.avatarView, photo_url);
        }
        
        // IM 状态图标
        if(viewHolder.noImView.getTag() != null && viewHolder.noImView.getTag().equals(employId)){
        	// imStatus "1" hides the icon, "3" shows the low-version icon, and any other value,
        	// null included, shows the no-IM icon.
        	if ("1".equals(contact.imStatus))
        	{
        		viewHolder.noImView.setVisibility(View.GONE);
        	}
        	else if ("3".equals(contact.imStatus))
        	{
        		viewHolder.noImView.setImageResource(R.drawable.im_contactlist_listview_iv_lowversion);
        		viewHolder.noImView.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		viewHolder.noImView.setImageResource(R.drawable.im_contactlist_listview_iv_noim);
        		viewHolder.noImView.setVisibility(View.VISIBLE);
        	}
        }
        
        // 字母检索需求增加判断
        if (showIndex )
        {
            // 判断是否显示拼音字母
            boolean display = false;
        	// 是否显示分组标签逻辑
            if (position == 0)
            {
                // The first row gets a header unless its sortValue is 99999. Later rows get one
                // when their first letter differs from the row above. For rows A, A, B the headers
                // appear on index 0 and 2.
                if (contact.sortValue == 99999)
                    display = false;
                else
                    display = true;
            }
            else if (contacts.get(position - 1).sortLetter.charAt(0) != contact.sortLetter
                    .charAt(0))
                display = true;
            else
                display = false;
            // The whole sortLetter string is used as header text, while the header decision
            // compares only its first character.
            if (display)
            {
            	viewHolder.catalogText.setVisibility(View.VISIBLE);
            	viewHolder.catalogLayout.setVisibility(View.VISIBLE);
            	viewHolder.catalogText.setText(contact.sortLetter);
            }
            else
            {
            	viewHolder.catalogText.setVisibility(View.GONE);
            	viewHolder.catalogLayout.setVisibility(View.GONE);
            }
            
            // 判断是否显示全长线还是半长线
            if (position < contacts.size() - 1
                    && contacts.get(position + 1).sortLetter.charAt(0) != contact.sortLetter.charAt(0))
            {
            	// The last row of a letter group gets no separator, because the next row, whose
            	// letter differs, starts with its own header.
            	viewHolder.allLine.setVisibility(View.GONE);
            	viewHolder.halfLine.setVisibility(View.GONE);
            }
            else if (position == contacts.size() - 1)
            {
            // 最后一条
            	viewHolder.allLine.setVisibility(View.VISIBLE);
            	viewHolder.halfLine.setVisibility(View.GONE);
            }
            else
            {
            // 不是最后一条
            	viewHolder.allLine.setVisibility(View.GONE);
            	// For rows A, A, B: row 0 gets a header and the half line, row 1 gets no line, and
            	// row 2 gets a header and the full line as the last row.
            	viewHolder.halfLine.setVisibility(View.VISIBLE);
            }
        }
        else
        {
        	// Headers are always hidden here, but each branch still sets both lines so recycled
        	// rows lose earlier settings.
        	viewHolder.catalogText.setVisibility(View.GONE);
        	viewHolder.catalogLayout.setVisibility(View.GONE);
        	// 是否最后一条判断
        	if (position == contacts.size() - 1)
            {
            // 最后一条
        		viewHolder.allLine.setVisibility(View.VISIBLE);
            	viewHolder.halfLine.setVisibility(View.GONE);
            }
            else
            {
            // 不是最后一条
            	viewHolder.allLine.setVisibility(View.GONE);
            	viewHolder.halfLine.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.nameView.setText(contact.name);
        
        /** 职务为空时从本地库查询并缓存到列表项 */
        if(contact.positionName==null||contact.positionName.length()==0){
        	// An empty position falls back to the department name looked up by deptId in the
        	// offline data, and that name is stored on the contact so later binds of the row skip
        	// the query.
        	OfflineDataQuery dbAgent=OfflineDataQuery.getInstance(context);
            String positionName=dbAgent.getDeptName(contact.deptId);
            contact.positionName=positionName;
            contacts.get(position).positionName = positionName;
        }
        viewHolder.positionView.setText(contact.positionName);
        
        return convertView;
    }
    
    /**
     * Caches a row's child views so findViewById runs once per inflated view.
     */
    class ViewHolder
    {
    	TextView catalogText;
    	ImageView avatarView;
    	TextView nameView;
    	TextView positionView;
    	ImageView noImView;
    	View halfLine;
    	View allLine;
    	LinearLayout catalogLayout;
    }
}
