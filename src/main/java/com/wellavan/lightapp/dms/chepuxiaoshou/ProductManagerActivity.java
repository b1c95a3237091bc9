/*
 * Lists the products in the phone's local product store, all of them at first, and narrows the
 * list by keyword from the search box.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.cp.LocalPd;
import com.wellavan.base.db.cp.LocalPdManager;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.chepuxiaoshou.adapter.CartProductAdapter;

import java.util.ArrayList;
import java.util.List;

/** 本地商品: the products cached on the phone for van-store sales, searched by keyword. */
public class ProductManagerActivity extends WqBaseActivity {

	final List<LocalPd> pds = new ArrayList<LocalPd>();
	CartProductAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cp_product_manager);
		adapter = new CartProductAdapter(this, pds);
		((ListView) findViewById(R.id.dcp_lv_list)).setAdapter(adapter);
		((EditText) findViewById(R.id.dcp_et_search)).setOnEditorActionListener(new ProductSearchEditorListener(this));
		findViewById(R.id.dcp_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// An empty keyword loads all products.
		search("");
	}

	void search(String keyword) {
		// Cleared before the lookup, so a null result leaves an empty list instead of the old
		// rows.
		pds.clear();
		// A null or empty keyword lists every product; any other keyword runs a search.
		List<LocalPd> found = keyword == null || keyword.length() == 0 ? LocalPdManager.getInstance(this).getAllPds()
				: LocalPdManager.getInstance(this).searchPds(keyword);
		if (found != null) {
			pds.addAll(found);
		}
		adapter.notifyDataSetChanged();
	}
}
