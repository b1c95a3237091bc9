/*
 * Shows the return types the server offers and opens the new-return screen for the one tapped.
 * onCreate sets up an empty list, then a ReturnRequestThread fetches TYPES off the main thread,
 * and its reply comes back through the Handler. The handler fills the types list and the adapter's
 * labels in the same order, so a tapped row's position indexes straight into types. openAdd passes
 * on every extra this screen got, adds the chosen type, and finishes this screen.
 */
package com.wellavan.lightapp.returngoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.returngoods.request.ReturnOptionListResponse;
import com.wellavan.lightapp.returngoods.request.ReturnRequest;
import com.wellavan.lightapp.returngoods.request.ReturnRequestThread;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.List;

/**
 * Return types to start a customer return with (from the list's "+" or a visit step, which
 * passes its customer and visit); the picked type opens the new-return screen.
 */
public class CustomerReturnTypeListActy extends WqBaseActivity implements View.OnClickListener {

    /**
     * Row i of the list shows types.get(i).label, so both are cleared and refilled together.
     */
    final List<SelectableItem> types = new ArrayList<SelectableItem>();
    private ArrayAdapter<String> adapter;
    private NoNetView emptyView;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_goods_layout_types);
        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(getString(R.string.rg_type_title));
        emptyView = (NoNetView) findViewById(R.id.nnv_view);
        ListView listView = (ListView) findViewById(R.id.list_lv);
        // Backed by its own ArrayList so the handler's clear and addAll can change it.
        adapter = new ArrayAdapter<String>(this, R.layout.offline_cm_select_item, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAdd(types.get(position));
            }
        });
        // Made on the main thread in onCreate, so replies from the request thread are handled
        // there and may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissProgressDialog();
                ReturnOptionListResponse response = (ReturnOptionListResponse) msg.obj;
                // Only a successful reply with code "1" replaces the rows; an empty list still
                // lands here and shows the no-data view.
                if (response.isSuccess() && "1".equals(response.code)) {
                    types.clear();
                    types.addAll(response.options);
                    List<String> names = new ArrayList<String>();
                    for (SelectableItem type : types) {
                        names.add(type.label);
                    }
                    adapter.clear();
                    adapter.addAll(names);
                    adapter.notifyDataSetChanged();
                    if (types.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showNoData();
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    // Other replies keep the old rows; a blank message falls back to the
                    // connect-timeout text.
                    emptyView.showMessage(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
                }
            }
        };
        // Dismissed in the handler on both branches, since the request thread always posts a
        // reply.
        showProgressDialog("");
        new ReturnRequestThread(handler, new ReturnRequest(ReturnRequest.TYPES, auth_code, null)).start();
    }

    void openAdd(SelectableItem type) {
        Intent intent = new Intent(this, CustomerReturnGoodsAddActy.class);
        // getExtras is null when nothing was passed, so the copy is skipped then.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("returnOrderType", type.getKey());
        intent.putExtra("returnOrderTypeName", type.label);
        startActivity(intent);
        // Finishing here means going back from the add screen skips this list.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_topbar_img_left) {
            back();
        }
    }
}
