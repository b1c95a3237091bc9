/*
 * List adapter for a country picker. setCountries copies entries into the adapter's own list, and
 * getView renders each row's name and a '+'-prefixed value. A letter header is shown only where a
 * row's group key differs from the row above. Both the group key and the displayed name depend on
 * whether AppConfig.locale equals Locale.ENGLISH, and getPositionForLetter scans with the same
 * key, so an index bar can jump to the first row of a group.
 */
package com.wellavan.base.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国籍列表适配器
 */
public class CountryListAdapter extends BaseAdapter {
    private ArrayList<AccountInfo> countries = new ArrayList<AccountInfo>();
    private Context context;
    private String indexLetter = "A";

    public CountryListAdapter(Context ctx) {
        this.context = ctx;
    }

    public AccountInfo getCountry(int index) {
        return countries.get(index);
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later edits to that list do not
     * change the rows that getCount and getView read.
     */
    public void setCountries(List<AccountInfo> list) {
        countries.clear();
        countries.addAll(list);
    }

    /**
     * Linear scan that returns the first index whose group key starts with the given character, or
     * -1 when none does or the list is empty. In English the key is the upper-cased first letter
     * of token, so a token 'chile' gives 'C' and matches letter 67; otherwise the first character
     * of serverUrl is compared.
     */
    public int getPositionForLetter(int letter){

        for(int i = 0; i <getCount(); i++){
            String sortStr = Locale.ENGLISH.equals(AppConfig.locale) ?
                    countries.get(i).token.substring(0, 1).toUpperCase() :
                    countries.get(i).serverUrl;

            if(sortStr.charAt(0) == letter){
                return i;
            }
        }
        return -1;
    }

    public int getCount() {
        return countries.size();
    }

    public Object getItem(int position) {
        return getCountry(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a passed-in row view together with its cached holder, so findViewById runs only when
     * a row is first inflated.
     */
    public View getView(int position, View view, ViewGroup parent) {
        AccountInfo c = countries.get(position);
        CountryViewHolder holder;

        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.select_country_listview_item, null);

            holder = new CountryViewHolder();
            holder.tagView = (TextView) view.findViewById(R.id.select_country_item_tag);
            holder.divider = view.findViewById(R.id.select_country_item_line);
            holder.nameView = (TextView) view.findViewById(R.id.select_country_item_name);
            holder.codeView = (TextView) view.findViewById(R.id.select_country_item_code);
            view.setTag(holder);
        } else {
            holder = (CountryViewHolder) view.getTag();
        }

        // The password field is shown in the code view with a '+' in front.
        holder.codeView.setText("+" + c.password);

        // A header appears on row 0 and on each row whose key differs from the previous row's, so
        // entries must arrive grouped by key; keys A, A, B give headers on rows 0 and 2 only.
        boolean showTag;
        String tag;
        if (Locale.ENGLISH.equals(AppConfig.locale)) {
            holder.nameView.setText(c.token);
            tag = c.token.substring(0, 1).toUpperCase();
            showTag = position == 0 || !tag.equals(countries.get(position - 1).token.substring(0, 1).toUpperCase());
        } else {
            holder.nameView.setText(c.userId);
            tag = c.serverUrl;
            showTag = position == 0 || !tag.equals(countries.get(position - 1).serverUrl);
        }

        // Header text and divider are toggled together, and because rows are recycled, the GONE
        // branch must reset a view that earlier showed a header.
        if (showTag) {
            holder.tagView.setText(tag);
            holder.tagView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }

        return view;
    }

    private class CountryViewHolder {
        View divider;
        TextView tagView;
        TextView nameView;
        TextView codeView;
    }
}
