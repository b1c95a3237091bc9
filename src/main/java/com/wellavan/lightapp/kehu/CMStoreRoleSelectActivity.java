package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.RoleAdapter;
import com.wellavan.lightapp.kehu.adapter.RoleItem;
import java.util.ArrayList;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Picks the role of a store.
 */
public class CMStoreRoleSelectActivity extends WqBaseActivity {

	public ArrayList<RoleItem> roleList;
	public RoleItem selectedRole;
	public RoleAdapter adapter;


	public void onRoleSelected(RoleItem a0) {
	}
}
