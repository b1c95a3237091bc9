/*
 * Lets the user pick menu entries to add as shortcuts. onCreate loads the saved shortcuts into
 * shortIds, flattens the menu groups into menus, and binds them to a list whose rows show an
 * added, selected or blank state. Taps toggle ids in selectedIds and redraw the list. The done
 * button hands both maps to LoginSettings.addShortcuts and returns RESULT_OK only when something
 * was picked.
 */
package com.wellavan.base.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.model.CompanyInfo;
import com.wellavan.base.login.model.LoginOptions;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加快捷方式：列出全部功能菜单，已添加的标明，点选未添加的菜单后完成
 */
public class LoginShortcutActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Flattened list that backs the adapter; positions here match the list rows, which onItemClick
     * relies on when it indexes by position.
     */
    private final ArrayList<AppMenuInfo> menus = new ArrayList<AppMenuInfo>();
    /**
     * Ids that are already shortcuts, used as a set: key and value are both the shortcut account.
     */
    private final HashMap<String, String> shortIds = new HashMap<String, String>();
    /**
     * Ids picked in this session and not yet saved; key and value are the same menu id.
     */
    private final HashMap<String, String> selectedIds = new HashMap<String, String>();
    private ArrayAdapter<AppMenuInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_shortcut);
        LoginSettings settings = LoginSettings.getInstance();
        settings.ensureShortcuts(this);
        // Shortcut accounts stand in for menu ids: each one is later matched against menu.id.
        for (LoginOptions shortcut : settings.shortcuts) {
            shortIds.put(shortcut.account, shortcut.account);
        }
        for (CompanyInfo group : settings.menuGroups) {
            for (AppMenuInfo menu : group.menus) {
                // Only one level is expanded: a leaf menu is listed itself, while a menu with
                // children is replaced by its direct children, so grandchildren are never listed
                // and such a parent can't be picked.
                if (menu.children.size() == 0) {
                    menus.add(menu);
                } else {
                    menus.addAll(menu.children);
                }
            }
        }
        adapter = new ArrayAdapter<AppMenuInfo>(this, R.layout.login_shortcut_item, R.id.login_shortcut_item_name, menus) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                AppMenuInfo menu = getItem(position);
                ((TextView) view.findViewById(R.id.login_shortcut_item_name)).setText(menu.title);
                TextView state = (TextView) view.findViewById(R.id.login_shortcut_item_state);
                // Added wins over selected; onItemClick never puts an added id into selectedIds,
                // so both can't hold at once.
                if (shortIds.containsKey(menu.id)) {
                    state.setText(R.string.login_shortcut_added);
                } else if (selectedIds.containsKey(menu.id)) {
                    state.setText(R.string.login_shortcut_selected);
                } else {
                    // Cleared explicitly because a recycled row view may still show a previous
                    // row's label.
                    state.setText("");
                }
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.login_shortcut_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.login_shortcut_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.login_shortcut_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, done behaves like back and leaves the result unset.
                if (selectedIds.size() > 0) {
                    LoginSettings.getInstance().addShortcuts(LoginShortcutActivity.this, selectedIds, shortIds);
                    setResult(RESULT_OK);
                }
                back();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppMenuInfo menu = menus.get(position);
        // Already-added menus can't be toggled.
        if (shortIds.containsKey(menu.id)) {
            return;
        }
        if (selectedIds.containsKey(menu.id)) {
            selectedIds.remove(menu.id);
        } else {
            selectedIds.put(menu.id, menu.id);
        }
        // Redraws the rows so their state labels pick up the change.
        adapter.notifyDataSetChanged();
    }
}
