/*
 * Binds a sorted contact list to rows with a letter header, dividers, an avatar and a second line
 * showing the department or phone number. Rows are expected to be grouped by the first character
 * of sortLetter. getView compares each row with its neighbours to place headers and group-end
 * dividers, and indexOfLetter finds the first row of a group for a letter index. In search mode,
 * setKeyword and setHighlightEnabled make the second line show the mobile number with the keyword
 * coloured. A department name missing from a contact is looked up in the offline database during
 * binding and stored on the contact.
 */
package com.wellavan.lightwork.directory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

/**
 * desc:通讯录的列表适配器<br/>
 */
public class DirectoryListAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList <ContactInfo> items;
    private String currentUserId;
    private boolean highlightEnabled = false;
    private String keyword = "";

    public DirectoryListAdapter(Context context,
            ArrayList <ContactInfo> items)
    {
        this.context = context;
        this.items = items;
        // Read once, so the admin icon follows the user who was logged in when the adapter was
        // built.
        currentUserId = LoginSettings.getInstance().getAdminId();
    }

    /**
     * Returns the first row whose sortLetter starts with the given character code, or -1 if none
     * does. charAt(0) is read unchecked, so every sortLetter must be non-empty. Example: 66 finds
     * the first row of group "B".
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

    /**
     * Returns the adapter's own list; changes made to it show after notifyDataSetChanged.
     */
    public ArrayList <ContactInfo> getItems()
    {
        return items;
    }

    /**
     * Neither setter redraws the list; callers must notify the adapter after changing the keyword
     * or the mode.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    /**
     * Colours only the first occurrence of keyword. Example: s "13812345678" with keyword "123"
     * gives index 3 and a span over characters 3 to 5. A null s gives an empty builder, and an
     * empty keyword gives uncoloured text.
     */
    public SpannableStringBuilder highlightKeyword(String s){
        SpannableStringBuilder builder = new SpannableStringBuilder(s == null ? "" : s);
        if(TextUtils.isEmpty(keyword) || s == null || !s.contains(keyword)){
            return builder;
        }
        int index = s.indexOf(keyword);
        int len = keyword.length();
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff9008"));
        builder.setSpan(span, index, index + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public ContactInfo getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DirectoryListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.directory_listview_item, null);
            holder = new DirectoryListViewHolder();
            convertView.setTag(holder);
            holder.catalog = (TextView) convertView.findViewById(R.id.directory_listview_tv_catlog);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.directory_listview_iv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.directory_listview_tv_name);
            holder.position = (TextView) convertView.findViewById(R.id.directory_listview_tv_position);
            holder.dividerInGroup = convertView.findViewById(io.rong.imkit.R.id.line1);
            holder.dividerGroupEnd = convertView.findViewById(R.id.line2);
            holder.catalogDivider = convertView.findViewById(io.rong.imkit.R.id.line3);
        } else {
            holder = (DirectoryListViewHolder) convertView.getTag();
        }

        ContactInfo info = items.get(position);
        String userId = info.id;
        holder.avatar.setTag(userId);
        // Only a non-empty, non-"0" faceTimestamp loads a photo. Otherwise the default head is set
        // and any pending load on this recycled view is cancelled, so an earlier row's photo does
        // not arrive later.
        if (null != info.faceTimestamp && !"".equalsIgnoreCase(info.faceTimestamp) && !"0".equals(info.faceTimestamp)) {
            String imgUrl = LoginSettings.getInstance().getViewUrl(context) + "/" + info.id + "/face/" + info.id + "_small.jpg?timestamp=" + info.faceTimestamp;
            CommonUtils.loadImage(context, holder.avatar, imgUrl);
        } else {
            holder.avatar.setImageResource(R.drawable.index_more_head_new);// 设置默认头像
            ImageLoader.getInstance(context).getLoader().cancelRequest(holder.avatar);
        }

        boolean isSameAsNext = true; // 相同的组
        // The last row, or a row whose next row starts with another letter, closes its group and
        // shows the group-end divider instead of the in-group one.
        if (position != items.size() - 1
                && items.get(position + 1).sortLetter.charAt(0) == info.sortLetter
                        .charAt(0)) {
            isSameAsNext = true;
        } else {
            isSameAsNext = false;
        }
        if (!isSameAsNext) {
            holder.dividerInGroup.setVisibility(View.GONE);
            holder.dividerGroupEnd.setVisibility(View.VISIBLE);
        } else {
            holder.dividerInGroup.setVisibility(View.VISIBLE);
            holder.dividerGroupEnd.setVisibility(View.GONE);
        }

        boolean isDiff = true; // 当前组与上组字母不同则为true
        // A header shows when the first letter differs from the previous row's. Row 0 shows it
        // unless its sortValue is 99999. Example: letters A, A, B give headers on the first A and
        // on B, the first A's only when its sortValue is not 99999.
        if ((position == 0 && info.sortValue == 99999)
                || (position != 0 && items.get(position - 1).sortLetter
                        .charAt(0) == info.sortLetter.charAt(0))) {
            isDiff = false;
        } else {
            isDiff = true;
        }

        if (isDiff) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(info.sortLetter);
            holder.catalogDivider.setVisibility(View.VISIBLE);
        } else {
            holder.catalog.setVisibility(View.GONE);
            holder.catalogDivider.setVisibility(View.GONE);
        }

        // The row whose id matches the stored admin id has its name drawn with an admin icon by
        // SpanUtil.
        boolean isAdmin = !TextUtils.isEmpty(currentUserId) && info.id.equals(currentUserId);
        if(isAdmin){
            SpanUtil.setTextWithIcon(context,holder.name,2,info.name,R.drawable.directory_admin_icon);
        }else {
            holder.name.setText(info.name);
        }
        // Fills a missing deptName from the offline database and keeps it on the contact, so later
        // binds skip the query.
        if(info.deptName == null || info.deptName.length() == 0) {
            info.deptName = OfflineDataQuery.getInstance(context).getDeptName(info.deptId);
            items.get(position).deptName =  info.deptName;
        }
        // In highlight mode the second line shows the mobile number with the keyword coloured;
        // otherwise it shows the department name.
        if(highlightEnabled){
            holder.position.setText(highlightKeyword(info.mobile));
        } else {
            holder.position.setText(info.deptName);
        }
        return convertView;
    }

    class DirectoryListViewHolder
    {
        TextView catalog, name, position;
        CircleImageView avatar;
        View dividerInGroup,dividerGroupEnd,catalogDivider;
    }

}
