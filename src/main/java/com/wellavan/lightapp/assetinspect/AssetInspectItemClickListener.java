/*
 * Opens the process screen for a tapped asset inspection row and asks for a result with request
 * code 220. It passes the asset along with the visit and cm context held by the activity.
 */
package com.wellavan.lightapp.assetinspect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.assetinspect.model.AssetInspect;

class AssetInspectItemClickListener implements AdapterView.OnItemClickListener {
    final AssetInspectActivity activity;

    AssetInspectItemClickListener(AssetInspectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Taps are ignored while the list is null or empty.
        if (this.activity.assetList != null && this.activity.assetList.size() > 0) {
            // List positions count header rows too. With one header, position 1 maps to assetList
            // index 0.
            AssetInspect assetitem = this.activity.assetList.get(i - this.activity.listView.getHeaderViewsCount());
            Intent intent = new Intent(this.activity, InspectProcessActivity.class);
            // The screen title is the resource format string filled in with the asset's typeName.
            intent.putExtra("funcname", String.format(this.activity.getString(R.string.asset_str_processtitle), assetitem.typeName));
            intent.putExtra("assetitem", assetitem);
            intent.putExtra("cachepath", this.activity.cachePath);
            intent.putExtra("visitid", this.activity.visitId);
            intent.putExtra("cmId", this.activity.cmId);
            intent.putExtra("cmName", this.activity.cmName);
            intent.putExtra("cmLocation", this.activity.cmLocation);
            intent.putExtra("functionisOnce", this.activity.functionIsOnce);
            intent.putExtra("isFinishLeave", this.activity.isFinishLeave);
            this.activity.startActivityForResult(intent, 220);
            // This runs after the start call so that the slide animation applies to this
            // transition.
            this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
