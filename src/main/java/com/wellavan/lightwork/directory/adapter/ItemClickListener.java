/*
 * Handles taps on a row's CheckBox. In single-select mode it reports the node straight to the
 * listener. Otherwise it enforces the selection limit and hands the check change to a
 * CheckRunnable on a new thread, which later has SelectHandler refresh the list.
 */
package com.wellavan.lightwork.directory.adapter;

import android.view.View;
import android.widget.CheckBox;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;

/**
 * CheckBox的选中事件
 */
class ItemClickListener implements View.OnClickListener {

    final SelectAdapter adapter;

    ItemClickListener(SelectAdapter baseAdapter) {
        this.adapter = baseAdapter;
    }

    @Override
    public void onClick(View view) {
        DepartmentNode node = (DepartmentNode) view.getTag();

        // 单选模式，通知用户单选结果
        if (adapter.selectListener != null && adapter.options.maxSelectCount == 1 && node.state != 13) {
            // 执行选中
            node.setChecked(true);
            // In single-select mode allItems is replaced by just this node before the listener
            // hears of it; state 13 nodes fall through to the branch below instead.
            adapter.allItems.clear();
            adapter.allItems.add(node);
            adapter.selectListener.onItemSelected(node);
        } else {
            view.setVisibility(View.VISIBLE);

            // 判断最大可选数
            List<DepartmentNode> nodes = adapter.getSelectedNodes();
            // Only employees count toward the limit unless departments are selectable
            // (showDepartments or flatList); SelectHandler counts the same way.
            List<DepartmentNode> list = new ArrayList<DepartmentNode>();
            for (int i = 0; i < nodes.size(); i++) {
                if (adapter.options.showDepartments || adapter.options.flatList) {
                    list.add(nodes.get(i));
                } else {
                    if (nodes.get(i).isEmployee) {
                        list.add(nodes.get(i));
                    }
                }
            }

            // By now the CheckBox has already toggled, but getSelectedNodes still reflects the old
            // state, so with maxSelectCount 3 and three chosen, checking a fourth is undone here.
            // Unchecking always goes through.
            if (list.size() >= adapter.options.maxSelectCount
                    && ((CheckBox) view).isChecked()) {
                // 重置CheckBox状态
                ((CheckBox) view).setChecked(false);

                CustomerToast.showToastWithDuration(
                        adapter.context,
                        String.format(adapter.context.getString(R.string.directory_most_select),
                                adapter.options.maxSelectCount + ""), Toast.LENGTH_SHORT);
            } else {
                //显示加载框
                adapter.showLoading();
                //涉及数据库
                new Thread(new CheckRunnable(this, node, view)).start();
            }
        }
    }

}
