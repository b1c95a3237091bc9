/*
 * Lets the user pick a store role from "roleList", or from the cm_store_roles array resource when
 * no list is passed. The role whose code equals "selectedCode" is marked and kept in selectedRole.
 * RoleSelectItemClickListener calls onRoleSelected with the tapped role, and that role goes back
 * as the "role" extra.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.RoleAdapter;
import com.wellavan.lightapp.kehu.adapter.RoleItem;
import java.util.ArrayList;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Picks the role of a store ("roleList", the one "selectedCode" marked); the pick comes back as
 * "role". Without a list the roles of cm_store_roles ("code:name") are offered.
 */
public class CMStoreRoleSelectActivity extends WqBaseActivity {

	public ArrayList<RoleItem> roleList;
	public RoleItem selectedRole;
	public RoleAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_picker_list);
		((TextView) findViewById(R.id.customer_topbar_tv_center)).setText(R.string.cm_store_role);
		findViewById(R.id.customer_topbar_tv_right).setVisibility(View.GONE);
		findViewById(R.id.customer_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		Object roles = getIntent().getSerializableExtra("roleList");
		// A missing or wrong-typed extra becomes an empty list, which then triggers the resource
		// fallback.
		roleList = roles instanceof ArrayList ? (ArrayList<RoleItem>) roles : new ArrayList<RoleItem>();
		if (roleList.isEmpty()) {
			for (String entry : getResources().getStringArray(R.array.cm_store_roles)) {
				RoleItem role = new RoleItem();
				// Each entry is split at its first colon, e.g. "a:Shop" gives code "a" and name
				// "Shop". An entry without a colon makes indexOf return -1, and substring(0, -1)
				// then throws.
				role.code = entry.substring(0, entry.indexOf(':'));
				role.name = entry.substring(entry.indexOf(':') + 1);
				roleList.add(role);
			}
		}
		String selectedCode = getIntent().getStringExtra("selectedCode");
		for (RoleItem role : roleList) {
			// Every role's flag is reset, not only set, so stale flags from the caller are
			// cleared. A null selectedCode marks none. If two roles share the code, both are
			// marked and the later one ends up in selectedRole.
			role.selected = role.code != null && role.code.equals(selectedCode);
			if (role.selected) {
				selectedRole = role;
			}
		}
		ListView list = new ListView(this);
		((FrameLayout) findViewById(R.id.cpl_fl_list)).addView(list);
		adapter = new RoleAdapter(this, roleList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new RoleSelectItemClickListener(this));
	}

	public void onRoleSelected(RoleItem role) {
		Intent data = new Intent();
		data.putExtra("role", role);
		setResult(RESULT_OK, data);
		// The role goes back as a Serializable extra; finish(true) is the base class's finish.
		finish(true);
	}
}
