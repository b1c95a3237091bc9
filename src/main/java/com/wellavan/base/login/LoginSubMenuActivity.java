/*
 * Shows the direct children of one menu in a grid. The parent is looked up by the "menuId" extra
 * in LoginSettings.menuItemsById, and its children are copied into menuList. Each child becomes a
 * grid cell with its title and a shared default icon; taps go to LoginSubMenuItemClickListener.
 */
package com.wellavan.base.login;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级菜单：显示菜单 menuId 的下级菜单
 */
public class LoginSubMenuActivity extends WqBaseActivity {
    /**
     * Holds the children in grid order, so grid position n is menuList.get(n).
     */
    ArrayList<AppMenuInfo> menuList = new ArrayList<AppMenuInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_sub_menu);
        ((TextView) findViewById(R.id.login_sub_menu_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.login_sub_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        AppMenuInfo parent = LoginSettings.getInstance().menuItemsById.get(getIntent().getStringExtra("menuId"));
        // An unknown or missing menuId leaves the list, and so the grid, empty instead of failing.
        if (parent != null) {
            menuList.addAll(parent.children);
        }
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (AppMenuInfo menu : menuList) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("name", menu.title);
            // Every cell gets the same default icon.
            row.put("icon", R.drawable.login_menu_default);
            data.add(row);
        }
        GridView grid = (GridView) findViewById(R.id.login_sub_menu_grid);
        // The keys "name" and "icon" map, in the same order, to the name text view and the icon
        // view of each cell.
        grid.setAdapter(new SimpleAdapter(this, data, R.layout.login_main_grid_item,
                new String[] { "name", "icon" }, new int[] { R.id.login_main_grid_name, R.id.login_main_grid_icon }));
        grid.setOnItemClickListener(new LoginSubMenuItemClickListener(this));
    }
}
