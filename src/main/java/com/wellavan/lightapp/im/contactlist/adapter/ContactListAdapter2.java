/*
 * Binds a flat list of ContactInfo rows to the group-pick item layout, reusing each recycled row's
 * looked-up child views through a holder. A row shows a checkbox image, an avatar, an IM-status
 * badge, the name and a department path. The catalog header is always hidden, and only the last
 * row gets the full-width divider. The department path is fetched lazily from OfflineDataQuery and
 * written back into the ContactInfo, so later binds of that contact skip the query.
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

public class ContactListAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so the deptName values written in getView are visible to whoever passed
	 * the list in.
	 */
	private ArrayList<ContactInfo> contacts;
	
	public ContactListAdapter2(Context context,ArrayList<ContactInfo> contacts) {
        this.context = context;
        this.contacts = contacts;
    }
	
	public ArrayList<ContactInfo> getContacts() {
		return contacts;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setContacts(ArrayList<ContactInfo> contacts) {
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a contact when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
        
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.im_grouppickcontactlist_listview_item, null);
            holder = new ContactViewHolder();
            convertView.setTag(holder);
            
            holder.catalogView = (TextView) convertView.findViewById(R.id.im_grouppickcontactlist_listview_tv_catlog);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.im_grouppickcontactlist_listview_iv_check);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.im_grouppickcontactlist_listview_iv_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.im_grouppickcontactlist_listview_tv_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.im_grouppickcontactlist_listview_tv_position);
            holder.noImIcon = (ImageView) convertView.findViewById(R.id.im_grouppickcontactlist_listview_iv_noim);
            holder.allLine = convertView.findViewById(R.id.igli_view_line_all);
            holder.halfLine =  convertView.findViewById(R.id.igli_view_line_half);
            holder.catalogLayout = (LinearLayout) convertView.findViewById(R.id.igli_ll_catlog);
            
        }
        else {
            // A recycled row may still show another contact, so every view below is set again on
            // each bind.
            holder = (ContactViewHolder) convertView.getTag();
        }
        
        //desc:最后一条显示大分割线
        if(position == contacts.size() - 1) {
        	// Only position size - 1 gets the full line; with three contacts that is position 2,
        	// and positions 0 and 1 get the half line.
        	holder.allLine.setVisibility(View.VISIBLE);
            holder.halfLine.setVisibility(View.GONE);
        } else {
        	holder.allLine.setVisibility(View.GONE);
            holder.halfLine.setVisibility(View.VISIBLE);
        }
        
        //desc:设置复选框图片
  		if (!contacts.get(position).enabled) {
  			// enabled is tested first, so a disabled contact shows the disabled image even when
  			// checked is "1". checked is a string, and only "1" counts as checked.
  			holder.checkIcon.setBackgroundResource(R.drawable.daily_checkbox_disable);
  		}else if (contacts.get(position).checked != null && "1".equals(contacts.get(position).checked)) {
  			holder.checkIcon.setBackgroundResource(R.drawable.daily_checkbox_checked);
  		}else {
  			holder.checkIcon.setBackgroundResource(R.drawable.daily_checkbox_unchecked);
  		}
  		
  		//desc:头像标记
  		String id = contacts.get(position).id;
  		// The avatar and badge are tagged with the contact id so the badge check below can tell
  		// which contact this row now shows.
  		holder.avatarView.setTag(id);
  		holder.noImIcon.setTag(id);
  		
  		//desc:加载头像
  		ContactInfo contactInfo = contacts.get(position);
  		// A remote avatar is loaded only when faceTimestamp is non-null, non-empty and not "0".
  		// The URL is the view URL, then "/id/face/id_small.jpg", then the timestamp as a query
  		// parameter, so a new face timestamp gives a new URL.
  		if(contactInfo.faceTimestamp != null && !"".equalsIgnoreCase(contactInfo.faceTimestamp) && !"0".equals(contactInfo.faceTimestamp)){
  			String url = LoginSettings.getInstance().getViewUrl(context) + "/" + contactInfo.id + "/face/" + contactInfo.id + "_small.jpg?timestamp=" + contactInfo.faceTimestamp;
  			CommonUtils.loadImage(context, holder.avatarView, url);
  		} else {
  			holder.avatarView.setImageResource(R.drawable.index_more_head_new);
  		}
  		// The tag was just set to id, so this runs for every row whose contact id is non-null.
  		// With a null id the badge keeps what the recycled row last showed.
  		if(holder.noImIcon.getTag() != null && holder.noImIcon.getTag().equals(id)){
  			// "1" hides the badge, "3" shows the low-version icon, and any other value, null
  			// included, shows the no-IM icon.
  			if("1".equals(contactInfo.imStatus)) {
  				holder.noImIcon.setVisibility(View.GONE);
  			} else if("3".equals(contactInfo.imStatus)){
  				holder.noImIcon.setImageResource(R.drawable.im_contactlist_listview_iv_lowversion);
  				holder.noImIcon.setVisibility(View.VISIBLE);
  			} else {
  				holder.noImIcon.setImageResource(R.drawable.im_contactlist_listview_iv_noim);
  				holder.noImIcon.setVisibility(View.VISIBLE);
  			}
  		}
  		
        // This adapter never shows letter headers, so both catalog views are hidden on every row.
        holder.catalogView.setVisibility(View.GONE);
        holder.catalogLayout.setVisibility(View.GONE);
        
        holder.nameView.setText(contacts.get(position).name);
        
      //获取部门名称
        if(contactInfo.deptName == null || contactInfo.deptName.length() == 0){
        	// The path is looked up by the contact's own id. contactInfo is the same object as
        	// contacts.get(position), so the next line writes the same field again. An empty
        	// result means the lookup repeats on every bind.
        	contactInfo.deptName = OfflineDataQuery.getInstance(context).getDeptPath(contactInfo.id);
        	contacts.get(position).deptName = contactInfo.deptName;
        }
        
        holder.positionView.setText(contactInfo.deptName);
        
        return convertView;
	}
	
	/**
	 * Child views looked up once per inflated row and reused by getView.
	 */
	class ContactViewHolder {
		TextView catalogView;//分类 / 字母
		ImageView checkIcon;
		ImageView avatarView;//头像
		TextView nameView;   //名字
		TextView positionView;//职位
		ImageView noImIcon;//IM状态提示icon
		View allLine;
		View halfLine;//分割线
		LinearLayout catalogLayout;//分组布局
    }
}
