/*
 * Shows a tree of DepartmentNodes parsed from the data extra and returns the pick as a
 * SelectionEvent. parseNodes builds the tree from nested children or pid links and marks which
 * nodes may be checked. onCreate then wires the adapter for one of two modes. Mode 1 sends the
 * selected node at once. Any other mode waits for the OK button, then sends every checked leaf, or
 * every checked node when checkNode is set. Pre-selected ids are checked after expansion, and send
 * closes the activity.
 */
package com.wellavan.h5.ui.acty;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.h5.ui.adapter.TreeAdapter;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.RequestSender.DirectorySelectParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 的树形选择（WqTreeUI 单选、WqTreeMoreUI 多选）。"data" 为节点的 JSON 数组
 * [{id, name, children:[...]}]（或平铺的 {id, name, pid}），"param" 为 DirectorySelectParam。
 * 选中的节点以 SelectionEvent（returnTo = param.callbackId）交回。
 */
public class TreeSingleSelectActy extends Activity {

	/** read by the adapter's checkbox listener */
	public static ListView listView;
	public static TextView okButton;

	DirectorySelectParam param;
	TreeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.h5_tree_select);
		param = (DirectorySelectParam) getIntent().getSerializableExtra("param");
		// A missing param is replaced by a new one, so later reads of its fields do not fail.
		if (param == null) {
			param = new DirectorySelectParam();
		}
		((TextView) findViewById(R.id.h5_tree_tv_title)).setText(TextUtils.isEmpty(param.topTitle)
				? getString(R.string.select) : param.topTitle);
		findViewById(R.id.h5_tree_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okButton = (TextView) findViewById(R.id.h5_tree_tv_ok);
		listView = (ListView) findViewById(R.id.h5_tree_lv);

		List<DepartmentNode> roots = parseNodes(getIntent().getStringExtra("data"));
		adapter = new TreeAdapter(this, roots, true);
		adapter.setCascade(param.checkNode);
		// Mode 1 hides OK and caps the selection at one, so a single pick answers the page.
		if (param.mode == 1) {
			adapter.setMaxSelect(1);
			okButton.setVisibility(View.GONE);
			adapter.setOnSelectListener(new TreeAdapter.OnSelectListener() {
				@Override
				public void onSelect(DepartmentNode node) {
					ArrayList<DepartmentNode> picked = new ArrayList<DepartmentNode>();
					picked.add(node);
					send(picked);
				}
			});
		} else {
			adapter.setMaxSelect(Integer.MAX_VALUE);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<DepartmentNode> picked = new ArrayList<DepartmentNode>();
					for (DepartmentNode node : adapter.getCheckedItems()) {
						// Without checkNode, checked parent nodes are dropped and only leaves are
						// returned.
						if (param.checkNode || node.isLeaf()) {
							picked.add(node);
						}
					}
					send(picked);
				}
			});
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.toggleNode(position, null);
			}
		});
		int level = getIntent().getIntExtra("showToLevel", 0);
		// A showToLevel of 0, or no extra at all, still expands the tree to level 1.
		adapter.expandToLevel(level > 0 ? level : 1);
		// selectedIds is comma-separated. For example, "3,7" checks every node with id 3 or 7
		// anywhere in the tree, then refreshes the list once.
		if (!TextUtils.isEmpty(param.selectedIds)) {
			for (String id : Arrays.asList(param.selectedIds.split(","))) {
				checkById(roots, id);
			}
			adapter.notifyDataSetChanged();
		}
		okButton.setText(getString(R.string.ok));
		okButton.setTextColor(Color.parseColor("#999999"));
	}

	/**
	 * Walks the whole tree depth-first, and every node with the id gets checked, not just the
	 * first.
	 */
	private void checkById(List<DepartmentNode> nodes, String id) {
		for (DepartmentNode node : nodes) {
			if (id.equals(node.id)) {
				node.setChecked(true);
			}
			checkById(node.getChildren(), id);
		}
	}

	/**
	 * Observers compare returnTo with their own id, so param.callbackId must equal the id of the
	 * plugin that is waiting.
	 */
	void send(ArrayList<DepartmentNode> picked) {
		SelectionEvent event = new SelectionEvent();
		event.returnTo = param.callbackId;
		event.data = picked;
		EventCenter.getInstance().notifyObservers(event);
		finish();
	}

	/**
	 * Nested "children" arrays, or a flat list whose "pid" names the parent. Nodes with children
	 * can be checked only when param.checkNode.
	 */
	List<DepartmentNode> parseNodes(String data) {
		// all and parents are parallel lists: entry i of parents is the pid of all.get(i), in the
		// depth-first order in which toNode adds them.
		List<DepartmentNode> roots = new ArrayList<DepartmentNode>();
		List<DepartmentNode> all = new ArrayList<DepartmentNode>();
		List<String> parents = new ArrayList<String>();
		try {
			// Empty or null data parses as an empty array, and bad JSON keeps the nodes read so
			// far.
			JSONArray array = new JSONArray(TextUtils.isEmpty(data) ? "[]" : data);
			for (int i = 0; i < array.length(); i++) {
				roots.add(toNode(array.getJSONObject(i), null, all, parents));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < all.size(); i++) {
			DepartmentNode node = all.get(i);
			String pid = parents.get(i);
			// Only nodes without a nested parent are re-linked, so a pid on a nested child is
			// ignored. For example, [{id:a},{id:b,pid:a}] starts with roots a and b; b is attached
			// under a and removed from roots, which leaves one root.
			if (!TextUtils.isEmpty(pid) && node.parent == null) {
				for (DepartmentNode p : all) {
					if (pid.equals(p.id) && p != node) {
						node.parent = p;
						p.getChildren().add(node);
						roots.remove(node);
					}
				}
			}
		}
		// Runs after pid linking, so it sees the final tree.
		for (DepartmentNode node : all) {
			node.selectable = param.checkNode || node.isLeaf();
		}
		return roots;
	}

	private DepartmentNode toNode(JSONObject obj, DepartmentNode parent, List<DepartmentNode> all,
			List<String> parents) throws JSONException {
		DepartmentNode node = new DepartmentNode();
		// A missing id or name becomes an empty string, and isEmployee is true only when isEmp
		// reads as "1".
		node.id = obj.optString("id", "");
		node.name = obj.optString("name", "");
		node.isEmployee = "1".equals(obj.optString("isEmp", ""));
		node.parent = parent;
		all.add(node);
		// The pid is recorded for nested nodes too, which keeps parents aligned with all.
		parents.add(obj.optString("pid", ""));
		JSONArray children = obj.optJSONArray("children");
		if (children != null) {
			for (int i = 0; i < children.length(); i++) {
				node.getChildren().add(toNode(children.getJSONObject(i), node, all, parents));
			}
		}
		return node;
	}
}
