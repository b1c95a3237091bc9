/*
 * Fills a list from the login_countries string array, splitting each entry on the pipe into four
 * fields kept in AccountInfo. When a row is tapped, it saves that row's code, returns the code
 * with its name as the activity result, and closes. Both the back button and a selection end
 * through back(), which adds the slide animation.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.adapter.CountryListAdapter;
import com.wellavan.base.login.model.AccountInfo;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;

/**
 * 选择国家或地区的手机区号。列表项依次为：中文名|英文名|拼音首字母|区号
 */
public class LoginSelectCountryActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {
    private CountryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_select_country);
        findViewById(R.id.login_select_country_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ArrayList<AccountInfo> countries = new ArrayList<AccountInfo>();
        for (String line : getResources().getStringArray(R.array.login_countries)) {
            // split takes a regex, so the pipe is escaped, and an entry with fewer than four
            // fields throws here. Fields go by position: first to userId, second to token, third
            // to serverUrl and fourth to password, so for "a|b|c|d" password is "d".
            String[] parts = line.split("\\|");
            AccountInfo c = new AccountInfo();
            c.userId = parts[0];
            c.token = parts[1];
            c.serverUrl = parts[2];
            c.password = parts[3];
            countries.add(c);
        }
        adapter = new CountryListAdapter(this);
        adapter.setCountries(countries);
        ListView listView = (ListView) findViewById(R.id.login_select_country_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AccountInfo country = adapter.getCountry(position);
        // The fourth field is saved under cuslogin_select_country_code and returned as the "code"
        // extra, with the first field as "name".
        AppHelper.saveString(this, "cuslogin_select_country_code", country.password);
        Intent data = new Intent();
        data.putExtra("code", country.password);
        data.putExtra("name", country.userId);
        setResult(RESULT_OK, data);
        // setResult comes before back(), because the finish() inside back() delivers whatever
        // result is set at that moment.
        back();
    }

    @Override
    public void back() {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
