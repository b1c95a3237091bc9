/*
 * Binds a list of ContactInfo rows, sorted by sortLetter, to the group-pick item layout, grouped
 * by first letter. The first row of each letter group shows a header with its sortLetter. The last
 * row of a group has no divider, and the final row gets the full-width one. getPositionForSection
 * maps an index letter to its first row for a side index. Department names are looked up by deptId
 * and written back into the ContactInfo.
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

public class IndexedContactAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ContactInfo> contacts;
	
	public IndexedContactAdapter(Context context, ArrayList<ContactInfo> contacts){
		this.context = context;
		this.contacts = contacts;
	}
	
	public int getPositionForSection(int section) {
        // A linear scan comparing the first character of each sortLetter with section as a
        // character code: 'B' (66) returns the first B row, and a letter with no rows returns -1.
        // Every sortLetter must be non-empty, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            char c = contacts.get(i).sortLetter.charAt(0);
			if (c == section) {
                return i;
            }
        }
        return -1;
    }
	
	/** The rows, the list itself (the same as getContacts). */
	public ArrayList<ContactInfo> getList() {
		return contacts;
	}

	public ArrayList<ContactInfo> getContacts() {
		return contacts;
	}

	/**
	 * Only swaps the reference; call notifyDataSetChanged afterwards.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexedContactViewHolder holder = null;
        
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.im_grouppickcontactlist_listview_item, null);
            holder = new IndexedContactViewHolder();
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
            holder = (IndexedContactViewHolder) convertView.getTag();
        }
        
        //desc:设置复选框图片
  		if (!contacts.get(position).enabled) {
  			holder.checkIcon.setBackgroundResource(R.drawable.daily_checkbox_disable);
  		}else if (contacts.get(position).checked != null && "1".equals(contacts.get(position).checked)) {
  			holder.checkIcon.setBackgroundResource(R.drawable.daily_checkbox_checked);
  		}else {
  			holder.checkIcon.setBackgroundResource(R.drawable.daily_checkbox_unchecked);
  		}
  		
  		//desc:头像标记
  		String id = contacts.get(position).id;
  		// Tags the avatar and badge with the contact id so the badge check below can tell which
  		// contact this row now shows.
  		holder.avatarView.setTag(id);
  		holder.noImIcon.setTag(id);
  		
  		//desc:加载头像
  		ContactInfo contactInfo = contacts.get(position);
  		// The avatar URL carries faceTimestamp as a query parameter; without a usable timestamp
  		// the default head image is shown.
  		if(contactInfo.faceTimestamp != null && !"".equalsIgnoreCase(contactInfo.faceTimestamp) && !"0".equals(contactInfo.faceTimestamp)){
  			String url = LoginSettings.getInstance().getViewUrl(context) + "/" + contactInfo.id + "/face/" + contactInfo.id + "_small.jpg?timestamp=" + contactInfo.faceTimestamp;
  			CommonUtils.loadImage(context, holder.avatarView, url);
  		} else {
  			holder.avatarView.setImageResource(R.drawable.index_more_head_new);
  		}
  		if(holder.noImIcon.getTag() != null && holder.noImIcon.getTag().equals(id)){
  			// "1" hides the badge, "3" shows the low-version icon, and any other value shows the
  			// no-IM icon.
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
  		
        
        boolean isFirst = false;
		// Row 0 gets a header unless its sortWeight is exactly 99999.0. Any later row gets one
		// when its first letter differs from the previous row's.
		if (position == 0 && contactInfo.sortWeight == 99999.0) {
			isFirst = false;
		} else if (position == 0) {
			isFirst = true;
		} else {
			//下面是对于a-z 和# 排序的处理
			if (contacts.get(position - 1).sortLetter.charAt(0) != contactInfo.sortLetter.charAt(0)) {
				// Headers rely on the list being sorted: for letters A, A, B, positions 0 and 2
				// get headers; for A, B, A, the second A gets its own header again.
				isFirst = true;
			}
		}
		
		if (isFirst) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogLayout.setVisibility(View.VISIBLE);
			// The header shows the whole sortLetter string, not only its first character.
			holder.catalogView.setText(contactInfo.sortLetter);
		} else {
			holder.catalogLayout.setVisibility(View.GONE);
			holder.catalogView.setVisibility(View.GONE);
		}
		
		// For letters A, A, B: position 0 gets the half line, position 1 ends the A group with no
		// line, and position 2, the final row, gets the full line.
		if((position < contacts.size() - 1 && contacts.get(position+1).sortLetter.charAt(0) != contactInfo.sortLetter.charAt(0))){
			holder.allLine.setVisibility(View.GONE);
			holder.halfLine.setVisibility(View.GONE);
		} else if(position == contacts.size() - 1){
			holder.allLine.setVisibility(View.VISIBLE);
			holder.halfLine.setVisibility(View.GONE);
		} else {
			holder.allLine.setVisibility(View.GONE);
			holder.halfLine.setVisibility(View.VISIBLE);
		}
        
        holder.nameView.setText(contacts.get(position).name);
        
      //获取部门名称
        if(contactInfo.deptName == null || contactInfo.deptName.length() == 0){
        	// Looked up by deptId and yields a department name. The result is written into the
        	// shared ContactInfo, and an empty result means the lookup repeats on the next bind.
        	contactInfo.deptName = OfflineDataQuery.getInstance(context).getDeptName(contactInfo.deptId);
        	contacts.get(position).deptName = contactInfo.deptName;
        }
        
        holder.positionView.setText(contactInfo.deptName);
        
        return convertView;
	}
	
	/**
	 * Child views looked up once per inflated row and reused by getView.
	 */
	class IndexedContactViewHolder {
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
