/*
 * Lists CustomerBrief rows of two kinds: rows whose rowType is "tab" get the cm_similar_title_100
 * title layout, and all others get cm_similar_layout with name, contacts, address and manager. The
 * view holder's type field marks title rows as "tab" so they are never reused for data rows. In
 * data rows, each comma-separated keyword from the item's keywords is highlighted in orange in the
 * name and the contact line. An empty address, or the literal text "null", falls back to
 * no_address.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class SimilarCustomerAdapter extends BaseAdapter {
	private ArrayList<CustomerBrief> items;
	private Context context;
	
	public SimilarCustomerAdapter(Context actx, ArrayList<CustomerBrief> aitems){
		items = aitems;
		context = actx;
	}
	
	@Override
	public int getCount() {
		// items must be non-null, as its size is read directly.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SimilarViewHolder holder;
		// A recycled view is reused only when its holder is not a title holder; title holders have
		// no text views set.
		if(convertView!=null&&!"tab".equals(((SimilarViewHolder)convertView.getTag()).type)){
			holder = (SimilarViewHolder)convertView.getTag();
		}else{
			holder = new SimilarViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.cm_similar_layout, null);
			holder.nameView=(TextView)convertView.findViewById(R.id.cm_similar_layout_name);
			holder.addressView=(TextView)convertView.findViewById(R.id.cm_similar_layout_addr);
			holder.linkmanView = (TextView)convertView.findViewById(R.id.cm_similar_layout_linkman);
			holder.managerView = (TextView)convertView.findViewById(R.id.cm_similar_layout_manager);
			convertView.setTag(holder);
		}
		CustomerBrief city=items.get(position);
		// Title rows always inflate a new view and tag it with a holder of type "tab", which the
		// reuse check above then rejects.
		if("tab".equals(city.rowType)){
			SimilarViewHolder holder1 = new SimilarViewHolder();
			holder1.type = "tab";
			convertView=LayoutInflater.from(context).inflate(R.layout.cm_similar_title_100, null);
			convertView.setTag(holder1);
		}else{

			// The contact line is shown only when status is not "3" and the contact list is
			// non-empty; otherwise that line is hidden and the plain name is shown.
			if(!"3".equals(city.status)&&city.contacts!=null&&city.contacts.size()!=0){
			holder.nameView.setTextColor(Color.parseColor("#1a1a1a"));
			holder.linkmanView.setVisibility(View.VISIBLE);
			ArrayList<CustomerBrief.Contact> list = city.contacts;
			
			// The contact line is the cm_str_contacttop label and a full-width colon, followed by
			// each contact's toString text with a space before it.
			String linkmanText = context.getString(
					R.string.cm_str_contacttop)+ "：";
			boolean canCompare = false;
			if (list != null) {
				canCompare = true;
				for (int i = 0; i < list.size(); i++) {
					linkmanText += " " + list.get(i).toString();
				}
			}
			
			String nameText = null==city.name?"":city.name;
			String key = city.keywords;
			
			SpannableStringBuilder style1 = new SpannableStringBuilder(nameText);
			SpannableStringBuilder style2 = new SpannableStringBuilder(linkmanText);
			
			
			// Each keyword colors only its first occurrence; for example, keywords "ab,cd" on the
			// name "xabcd" color characters 1 to 3 and 3 to 5. A keyword that is absent from a
			// text leaves that text unchanged.
			if (key != null && key.trim().length() > 0) {
				String[] keys = key.split(",");
				for (String k : keys) {
					if (nameText.contains(k)) {
						int i = nameText.indexOf(k);
						int j = i + k.length();
						style1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9008")),
								i, j,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					
					if (canCompare && linkmanText.contains(k)) {
						int i = linkmanText.indexOf(k);
						int j = i + k.length();
						style2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9008")),
								i, j,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
				
			}
			
			holder.nameView.setText(style1);
			holder.linkmanView.setText(style2);
			}else{
				holder.linkmanView.setVisibility(View.GONE);
				holder.nameView.setTextColor(Color.parseColor("#1a1a1a"));
				holder.nameView.setText(null==city.name?"":city.name);
			}
			//地址描述
			holder.addressView.setText(TextUtils.isEmpty(city.address)||"null".equals(city.address)?context.getString(R.string.no_address):city.address);
			// The manager line is hidden when empty; otherwise it shows the cm_manager label, a
			// full-width colon and the manager text.
			String managerlist = city.manager;
			if(TextUtils.isEmpty(managerlist)){
				holder.managerView.setVisibility(View.GONE);
			}else{
				holder.managerView.setVisibility(View.VISIBLE);
				holder.managerView.setText(context.getString(R.string.cm_manager)+"："+city.manager);
			}
		}
		return convertView;
	}
	private class SimilarViewHolder{
		/**
		 * Set only on title-row holders, to "tab"; data-row holders leave it null.
		 */
		public String type;
		private TextView nameView;
		private TextView addressView;
		private TextView linkmanView;
		private TextView managerView;
	}
}
