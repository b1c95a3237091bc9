/*
 * Opens PrintTemplateSettingActivity for the template entry kept in the clicked view's tag,
 * passing its id and type as the "id" and "type" extras.
 */
package com.wellavan.base.print;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.print.model.PrintTemplateEntry;

// 进入打印模板设置界面
class PrintItemClickListener implements View.OnClickListener {

    final PrintActivity activity;

    PrintItemClickListener(PrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold a PrintTemplateEntry. Any other tag fails the cast, and a
        // missing tag fails on entry.id.
        PrintTemplateEntry entry = (PrintTemplateEntry) view.getTag();
        Intent intent = new Intent(activity.mContext, PrintTemplateSettingActivity.class);
        intent.putExtra("id", entry.id);
        intent.putExtra("type", entry.type);
        activity.startActivity(intent);
    }
}
