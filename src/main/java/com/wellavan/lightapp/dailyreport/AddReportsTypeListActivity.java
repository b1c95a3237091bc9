/*
 * Lets the user pick which kind of report to create. The list of ReportType entries is first
 * filled from a cached model file, with a share entry always appended. A network fetch through
 * RequestThread starts when there is no cache or when an update flag is set, and parseModels
 * rebuilds the same list from JSON. Choosing an entry opens the matching editor for a result. When
 * an editor returns code 30, its new ReportItem is collected and this screen finishes at once,
 * passing the collected items back with the same code.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.ReportType;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.ModelListCallback;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dailyreport.view.ReportTypeAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddReportsTypeListActivity extends WqBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Folder holding the cached model file; onCreate creates it if it is missing.
     */
    String cacheDir;
    private Context context;
    ReportTypeAdapter adapter;
    /**
     * Reports created by child screens; it stays null until the first result with code 30 arrives.
     */
    private ArrayList<ReportItem> newInfoList;
    ArrayList<ReportType> reportTypes;
    public Handler handler = null;

    /**
     * Rebuilds reportTypes from JSON shaped like {"models":[...]}, clearing and refilling the same
     * list instance so an adapter holding it sees the change. model_id, model_name and blog_type
     * are required: a missing one throws, the cache key is removed, and entries added before the
     * failure stay. The share entry is appended after the try block, so it ends the list whatever
     * the input.
     */
    final void parseModels(String modelStr) {
        this.reportTypes.clear();
        try {
            JSONObject obj = new JSONObject(modelStr);
            if (obj.has("models")) {
                JSONArray models = obj.getJSONArray("models");
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < models.length(); i++) {
                    JSONObject model = models.getJSONObject(i);
                    ReportType dailyReportItem = new ReportType();
                    dailyReportItem.modelId = model.getString("model_id");
                    dailyReportItem.modelName = model.getString("model_name");
                    if (model.has("model_format")) {
                        dailyReportItem.modelFormat = model.getString("model_format");
                    }
                    dailyReportItem.blogType = model.getString("blog_type");
                    if (model.has("model_key")) {
                        dailyReportItem.modelKey = model.getString("model_key");
                    }
                    if (model.has("visible_range")) {
                        dailyReportItem.visibleRange = model.getString("visible_range");
                    }
                    // Builds a comma-separated id:key summary that is saved under
                    // blogmodel_cache_key. For example, model 10 with key "a" and model 11 without
                    // a key give "10:a,11:null", since a null key formats as "null".
                    buffer.append(String.format("%s:%s", dailyReportItem.modelId, dailyReportItem.modelKey));
                    if (i != models.length() - 1) {
                        buffer.append(",");
                    }
                    // Only blog types 1, 5 and 6 are listed; any other type, including 2, is
                    // skipped but still counted in the summary.
                    if ("1".equals(dailyReportItem.blogType)) {
                        // An empty model_format swaps in a built-in entry whose id equals its type
                        // and whose name is a localized string. Only the type 1 built-in entry
                        // keeps the visible range.
                        if (TextUtils.isEmpty(dailyReportItem.modelFormat)) {
                            ReportType daily1 = new ReportType();
                            daily1.modelId = "1";
                            daily1.blogType = "1";
                            daily1.modelFormat = "";
                            daily1.modelName = getString(R.string.dailyreport);
                            daily1.visibleRange = dailyReportItem.visibleRange;
                            this.reportTypes.add(daily1);
                        } else {
                            this.reportTypes.add(dailyReportItem);
                        }
                    } else if ("5".equals(dailyReportItem.blogType)) {
                        if (TextUtils.isEmpty(dailyReportItem.modelFormat)) {
                            ReportType daily5 = new ReportType();
                            daily5.modelId = "5";
                            daily5.blogType = "5";
                            daily5.modelFormat = "";
                            daily5.modelName = getString(R.string.weekreport);
                            this.reportTypes.add(daily5);
                        } else {
                            this.reportTypes.add(dailyReportItem);
                        }
                    } else if ("6".equals(dailyReportItem.blogType)) {
                        if (TextUtils.isEmpty(dailyReportItem.modelFormat)) {
                            ReportType daily6 = new ReportType();
                            daily6.modelId = "6";
                            daily6.blogType = "6";
                            daily6.modelFormat = "";
                            daily6.modelName = getString(R.string.monthreport);
                            this.reportTypes.add(daily6);
                        } else {
                            this.reportTypes.add(dailyReportItem);
                        }
                    }
                }
                AppHelper.saveString(this, "blogmodel_cache_key", buffer.toString());
            } else {
                // With no models key, the saved summary is dropped and the cleared list ends up
                // holding only the share entry.
                AppHelper.removeKeyValue(this, "blogmodel_cache_key");
            }
        } catch (Exception e) {
            AppHelper.removeKeyValue(this, "blogmodel_cache_key");
        }
        addShareItem();
    }

    private void initHandler() {
        this.handler = new ReportTypeHandler(this);
    }

    /**
     * The list is created here, before parseModels clears it, and initViews hands this same object
     * to the adapter. A cache hit is shown right away and fetched again only when the update flag
     * is set. With no cache, the list holds just the share entry and a fetch starts.
     */
    private void loadCachedModels() {
        this.reportTypes = new ArrayList<>();
        String content = FileDownloader.getCachedData(this.cacheDir + "blogmodel_data_new", this);
        if (!TextUtils.isEmpty(content)) {
            boolean hasNew = AppHelper.getBoolean2(this, DailyReportUtil.blogModelHaveUpdateKey, false);
            parseModels(content);
            if (hasNew) {
                fetchModels();
                return;
            }
            return;
        }
        addShareItem();
        fetchModels();
    }

    private void addShareItem() {
        ReportType share = new ReportType();
        share.modelId = "2";
        share.blogType = "2";
        share.modelFormat = "";
        share.modelName = getString(R.string.share);
        this.reportTypes.add(share);
    }

    /**
     * Starts a RequestThread carrying the model-list command and this activity's handler; nothing
     * here waits for it.
     */
    private void fetchModels() {
        ModelListCallback modelListCmd = new ModelListCallback();
        RequestThread thread = new RequestThread(this.handler, modelListCmd);
        thread.start();
    }

    public void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.daal_tb);
        titleBar.setTitleText(getResources().getString(R.string.add_daily));
        titleBar.iconButtonLayout.setVisibility(View.GONE);
        titleBar.buttonLayout.setVisibility(View.GONE);
        titleBar.leftLayout.setOnClickListener(this);
        titleBar.leftButton.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.daal_lv_day_report);
        // Models must be loaded before the adapter is built, because the adapter takes the
        // reportTypes list created there.
        loadCachedModels();
        this.adapter = new ReportTypeAdapter(this, this.reportTypes);
        listView.setOnItemClickListener(this);
        listView.setAdapter(this.adapter);
    }

    @Override
    public void back() {
        // A result is set only when something was created; otherwise the caller gets the default
        // RESULT_CANCELED.
        if (this.newInfoList != null && this.newInfoList.size() > 0) {
            Intent data = new Intent();
            data.putExtra("newinfolist", this.newInfoList);
            setResult(30, data);
        }
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 30 is handled, whatever the request code; data must then carry a
        // "newinfo" ReportItem.
        switch (resultCode) {
            case 30:
                ReportItem item = (ReportItem) data.getSerializableExtra("newinfo");
                if (this.newInfoList == null) {
                    this.newInfoList = new ArrayList<>();
                }
                this.newInfoList.add(item);
                // Finishing right after the first created report means the returned list normally
                // holds a single item.
                back();
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btb_ib_left:
                back();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.daily_activity_add_list);
        this.context = this;
        this.cacheDir = PathConstants.dailyDir;
        File file = new File(this.cacheDir);
        // Makes sure the cache folder exists before any cached model file is read from it.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The handler is created first because initViews may call fetchModels, which passes
        // this.handler to the request thread.
        initHandler();
        initViews();
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Positions outside the list are ignored.
        if (position <= this.reportTypes.size() - 1) {
            ReportType item = this.reportTypes.get(position);
            // Types 1, 5 and 6 with no template format open the plain editor with newtype and
            // visible_range; with a format, they open the template editor with the whole entry.
            // Type 2, the share entry, opens the plain editor without visible_range.
            if ("1".equals(item.blogType)) {
                if (TextUtils.isEmpty(item.modelFormat)) {
                    intent = new Intent(this.context, NewDailyReportActivity.class);
                    intent.putExtra("newtype", "1");
                    intent.putExtra("visible_range", item.visibleRange);
                } else {
                    intent = new Intent(this.context, NewDailyTempletActivity.class);
                    intent.putExtra("dailyItemInfo", item);
                }
            } else if ("5".equals(item.blogType)) {
                if (TextUtils.isEmpty(item.modelFormat)) {
                    intent = new Intent(this.context, NewDailyReportActivity.class);
                    intent.putExtra("newtype", "5");
                    intent.putExtra("visible_range", item.visibleRange);
                } else {
                    intent = new Intent(this.context, NewDailyTempletActivity.class);
                    intent.putExtra("dailyItemInfo", item);
                }
            } else if ("6".equals(item.blogType)) {
                if (TextUtils.isEmpty(item.modelFormat)) {
                    intent = new Intent(this.context, NewDailyReportActivity.class);
                    intent.putExtra("newtype", "6");
                    intent.putExtra("visible_range", item.visibleRange);
                } else {
                    intent = new Intent(this.context, NewDailyTempletActivity.class);
                    intent.putExtra("dailyItemInfo", item);
                }
            } else if ("2".equals(item.blogType)) {
                intent = new Intent(this.context, NewDailyReportActivity.class);
                intent.putExtra("newtype", "2");
            }
            if (intent != null) {
                // Request code 0 is used for every editor; onActivityResult looks only at the
                // result code.
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }
}
