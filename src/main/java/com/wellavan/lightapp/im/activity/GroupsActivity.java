/*
 * Shows the current user's groups, read from RongYunGroupManager when the screen is created, in a
 * list built from im_row_group rows. GroupsItemClickListener receives this activity and reads the
 * tapped group through the adapter field. The empty view is shown only when that read returns no
 * groups. The screen also registers itself with EventBus, and the back arrow closes it.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.adapter.GroupListAdapter;

import java.util.List;

/**
 * 我的群组: the groups of the user (as stored from the server's group list); a tap opens the
 * group's chat.
 */
public class GroupsActivity extends WqBaseActivity implements View.OnClickListener {
	Context mContext;
	/** The rows of the list (GroupsItemClickListener reads the tapped group from it). */
	GroupListAdapter listView;
	private ListView groupListView;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		mContext = this;
		setContentView(R.layout.im_groups);
		ImageView back = (ImageView) findViewById(R.id.im_topbar_iv_left);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.im_topbar_tv_center)).setText(getString(R.string.im_my_groups));
		groupListView = (ListView) findViewById(R.id.im_groups_lv);
		emptyView = (TextView) findViewById(R.id.im_groups_tv_empty);
		// The groups are read once, when the screen is created, and the same list backs both the
		// adapter and the empty check below.
		List<RongYunGroup> groups = RongYunGroupManager.getInstance().listGroupsOfCurrentUser();
		listView = new GroupListAdapter(this, R.layout.im_row_group, groups);
		groupListView.setAdapter(listView);
		groupListView.setOnItemClickListener(new GroupsItemClickListener(this));
		// The empty view and the list depend on the same list object, so one is shown exactly when
		// the other has no rows.
		emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
		EventBus.getInstance().addObserver(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_topbar_iv_left) {
			back();
		}
	}
}
