/*
 * Shows the sale promotions for one customer visit, loading them from a per-visit cache file or
 * from the server, and opens an upload form for a chosen promotion. onCreate reads the visit and
 * customer details from the intent. loadCachedOrRequest then either parses a cached file straight
 * into the adapter or calls requestPromotions, whose RequestThread reports back to ResultHandler.
 * The activity, its handler and the listener classes share package fields such as activityList,
 * adapter, listView, noNetView, selectedItem and cacheFilePath.
 */
package com.wellavan.lightapp.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.promotion.adapter.PromotionAdapter;
import com.wellavan.lightapp.promotion.model.Promotion;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.visit.SeniorVisitSendQueueActivity;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.request.PromotionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SalePromotionActivity extends WqBaseActivity implements View.OnClickListener{
	CustomListview listView;
	/**
	 * Replaced wholesale by loadFromFile and ResultHandler, so it need not be the same list object
	 * the adapter was built with.
	 */
	ArrayList<Promotion> activityList;
	PromotionAdapter adapter;
	String customerId,customerName,customerLocation,visitId;//上报必需
	String onceFlag;
	NoNetView noNetView;
	private Handler handler;
	private String funcId,funcName,mustFlag;
	boolean isFinishLeave = false;//拜访已结束，查看
	Promotion selectedItem;
	private String cacheDir;
	private boolean isCache = false;
	/**
	 * Cache file that onActivityResult writes updated items to; set from the record lookup or from
	 * the server result's savedFilePath.
	 */
	String cacheFilePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion_layout_main);
		funcName = getIntent().getStringExtra("funcname");
		funcId = getIntent().getStringExtra("funcid");
		customerId = getIntent().getStringExtra("cmId");
		customerName = getIntent().getStringExtra("cmName");
		customerLocation = getIntent().getStringExtra("cmLocation");
		visitId = getIntent().getStringExtra("visitid");//最后一次visitid(可能是）
		isCache = getIntent().getBooleanExtra("isCache", false);
		onceFlag = getIntent().getStringExtra("functionisOnce");
		mustFlag = getIntent().getStringExtra("functionIsMust");
		isFinishLeave = getIntent().getBooleanExtra("isFinishLeave", false);
		// Order matters: the handler must exist before any request, and the views and adapter must
		// exist before a cached file is loaded into them.
		initHandler();
		initView();
		loadCachedOrRequest();
	}
	private void initView(){
		TitleBar titleBar=(TitleBar)findViewById(R.id.promotion_id_topbar);
		if(!TextUtils.isEmpty(funcName)){
			titleBar.titleText.setText(funcName);
		}else{
			titleBar.titleText.setText(getString(R.string.promotion_str_title));
		}
		titleBar.leftButton.setOnClickListener(this);
		titleBar.buttonLayout.setVisibility(View.GONE);
		titleBar.iconButtonLayout.setVisibility(View.GONE);
		
		noNetView=(NoNetView)findViewById(R.id.promotion_id_nnv_view);
		noNetView.reloadView.setOnClickListener(this);
		
		listView=(CustomListview)findViewById(R.id.promotion_id_listView);
		// Starts empty so ResultHandler's size checks work even when no cache was loaded.
		activityList = new ArrayList<Promotion>();
		adapter=new PromotionAdapter(this, activityList);
		adapter.setClickListener(new UploadClickListener(this));
		listView.setAdapter(adapter);
		
		listView.setonRefreshListener(new RefreshListener(this));
		
		listView.setonHistoryListener(new HistoryListener(this));
		listView.setHeadViewBackgroundResource(R.color.system_bg);
		listView.setFooterViewBackgroundResource(R.color.system_bg);
		listView.showRefreshHeader();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btb_ib_left:
			back();
			break;
		case R.id.id_newkaoqin_tv_reloaddata:
			requestPromotions(true);//点击刷新，以网络为主
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the file at path, parses it with VisitHelper.parseCuxiaoData, and shows either the
	 * list or the no-activity message.
	 */
	private void loadFromFile(String path){
		String json = FileDownloader.readFile(path,SalePromotionActivity.this);
		activityList = VisitHelper.parseCuxiaoData(json);
		if(activityList.size()==0){
			noNetView.showMessage(mContext.getString(R.string.promotion_str_noactivity));
			listView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}else{
			adapter.updateItems(activityList);
			listView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		}
	}
	/**
	 * Sends a cuxiao-type request for this function, customer and visit on a new RequestThread
	 * that reports to ResultHandler; hasProgress only controls the dialog, which ResultHandler
	 * dismisses.
	 */
	void requestPromotions(boolean hasProgress){
		if(hasProgress){
			showProgressDialog("");
		}
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("condition.funcId", funcId);
		params.put("condition.id", "");
		params.put("condition.customer", customerId);
		params.put("condition.funcType", "cuxiao");
		params.put("condition.visitId", visitId);//终访ID
		PromotionRequest req = new PromotionRequest(auth_code,params);
		new RequestThread(handler,req).start();
	}
	private void initHandler() {
		handler = new ResultHandler(SalePromotionActivity.this);
	}
	/**
	 * Chooses between the cache and the server. The record file is a JSON object mapping visit ids
	 * to activity ids, and a local load happens only when there is a known activity id, isCache is
	 * set and the file exists.
	 */
	private void loadCachedOrRequest(){
		cacheDir = PathConstants.customFormDir;
		File cacheDirFile = new File(cacheDir);
		if(!cacheDirFile.exists()){
			cacheDirFile.mkdirs();
		}
		String record = FileDownloader.readFile(cacheDir+"cuxiao_record_data",SalePromotionActivity.this);
		HashMap<String,String> visitid_activityid = new HashMap<String,String>();
		try {
			JSONObject visitid_activityObj = new JSONObject(record);
			Iterator<?> visitids = visitid_activityObj.keys();
			while(visitids.hasNext()){
				String key = String.valueOf(visitids.next());
				String value = (String)visitid_activityObj.get(key);
				visitid_activityid.put(key, value);
			}
		} catch (Exception e) {
		}
		// If the record is missing or not a valid JSON object the map stays empty, activityid is
		// null and the server is asked.
		String activityid = visitid_activityid.get(visitId);
		// For example, visitId v1 with activity id a2 gives the file name cuxiao_v1_a2.
		String curFile = String.format("cuxiao_%s_%s",visitId,activityid);
		if(!TextUtils.isEmpty(activityid)){
			if(isCache){//有缓存文件，删除旧文件，可用
				//删除此visitid相关 但不是最新的文件
				File[] files = cacheDirFile.listFiles(new CacheFileFilter(SalePromotionActivity.this,curFile)) ;
				// Files for this visit other than curFile were listed above and are deleted here,
				// keeping only the current activity's cache.
				for(int i=0; i<files.length; i++) {
					if(files[i].isFile()){
						files[i].delete();
					}
				}
				// cacheFilePath is set here only on the cache path; on the server path it comes
				// from ResultHandler.
				cacheFilePath = cacheDir + curFile;
				if(new File(cacheFilePath).exists()){//缓存
					loadFromFile(cacheFilePath);
				}else{
					requestPromotions(true);
				}
			}else{//无缓存 请求文件
				requestPromotions(true);
			}
		}else{
			requestPromotions(true);
		}
	}
	/**
	 * Request code 216 is the one UploadClickListener uses to open the upload form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 216 && resultCode== Activity.RESULT_OK){
			// Marks the row chosen in UploadClickListener as executed, with recordNum and
			// recordStatus "1", then saves the adapter's items to cacheFilePath. If that row is no
			// longer in the adapter's list, the list is refreshed instead. Any exception is
			// ignored, so the event logic below still runs.
			try {
				//从本地更新此项
				if(adapter.items.indexOf(selectedItem)!=-1){
					adapter.items.get(adapter.items.indexOf(selectedItem)).isExecuted="1";
					adapter.items.get(adapter.items.indexOf(selectedItem)).recordNum="1";
					adapter.items.get(adapter.items.indexOf(selectedItem)).recordStatus="1";
					adapter.notifyDataSetChanged();
					VisitHelper.saveCuxiaoData(adapter.items, cacheFilePath);
				}else{
					listView.refresh();
				}
			} catch (Exception e) {
				
			}
			// With mustFlag "1", the CUXIAO event is posted only when every item with
			// visitExecuteFlag "1" has isExecuted "1"; for example, flags 1,1,0 with executed
			// 1,0,0 post nothing. Otherwise the event is always posted.
			if("1".equals(mustFlag)){
				boolean allOffliche = true;
				for(int i=0;i<adapter.items.size();i++){
					if("1".equals(adapter.items.get(i).visitExecuteFlag)){//必做
						if("1".equals(adapter.items.get(i).isExecuted)){//上报过 本地
							
						}else{//未上报
							allOffliche = false;
							break;
						}
					}
				}
				if(allOffliche){
					//必做全部已上报 刷新线下主页面
					EventBus.getInstance().post(EventType.CUXIAO);
				}
			}else{//非必做 没要求
				EventBus.getInstance().post(EventType.CUXIAO);
			}
			// The form can ask, through the jump_sendqueue extra, to open the send queue screen
			// next.
			if(data!=null && data.getBooleanExtra("jump_sendqueue", false)){
				startActivity(new Intent(SalePromotionActivity.this,
						SeniorVisitSendQueueActivity.class));
			}
		}
	}
}
