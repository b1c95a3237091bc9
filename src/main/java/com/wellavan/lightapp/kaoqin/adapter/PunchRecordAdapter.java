/*
 * Binds daily punch entries to list rows. Each row gets a date header, an optional avatar and
 * name, a reason, and one child view per attendance record. Records whose supply and offsite flags
 * are both "1" and that have no explain text get a clickable explain label. showExplainPopup opens
 * an input popup and stores the record id in params. submitSupplyData sends those params in a
 * RequestTask that is given the SubmitHandler built in the constructor. SubmitHandler then updates
 * items and refreshes the list, or opens a retry dialog.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomPopupFrame;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.net.protocol.DetailRequest;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord2;
import com.wellavan.lightapp.kaoqin.model.DakaRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PunchRecordAdapter extends BaseAdapter{
	/**
	 * Used as a plain Context and, through casts here and in the listeners, as an Activity and a
	 * WqBaseActivity, so the adapter must be created with such an activity.
	 */
	Context context;
	ArrayList<DakaRecord> items;
	/**
	 * Value 2 shows avatar and name on each row; any other value hides them.
	 */
	private int mode;
	private String today;
	/**
	 * Retry dialog that SubmitHandler creates after a failed submit and that
	 * SubmitFailDialogListener dismisses.
	 */
	ConfirmDialog dialog;
	
	/**
	 * Built on the first showExplainPopup call and reused afterwards, together with the input and
	 * button fields below.
	 */
	PopupWindow popupWindow;
	
	EditText explainEditText;
	Button okButton;
	
	private Button cancelButton;
	private CustomPopupFrame popupFrame;
	
	/**
	 * Request parameters for the record being explained. The map is replaced on each
	 * showExplainPopup call, and submitSupplyData sends whatever it holds at that moment,
	 * including on a retry.
	 */
	public HashMap<String, String> params;
	private Handler handler;

	public PunchRecordAdapter(Context context, ArrayList<DakaRecord> items, int type) {
		this.context = context;
		this.items = items;
		this.mode = type;
		
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		this.today = sdf.format(cal.getTime());
		initHandler();
	}
	/**
	 * Shows a progress dialog, then starts a detail request built from the login token, the
	 * current params and the row position. SubmitHandler later indexes items by the position
	 * carried in the response, so position must still be a valid index when the reply arrives.
	 */
	final void submitSupplyData(int position){
		String token = LoginSettings.getInstance().getToken(context);
		((WqBaseActivity)context).showProgressDialog("");
		DetailRequest request = new DetailRequest(token,params,position);
		RequestTask requestTask = new RequestTask(handler, request);
		requestTask.start();
	}
	/**
	 * Opens a full-screen, focusable popup at the bottom of v with an empty input and a disabled
	 * OK button. It puts the record id under "conditions.id" in a fresh params map and rebinds
	 * cancel and OK, with OK tied to this row position.
	 */
	final void showExplainPopup(final String id,View v,final int position){
		// Because the popup is inflated only once, the same EditText and buttons come back on
		// every call, so their text and enabled state are reset below each time.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupFrame = (CustomPopupFrame) inflater.inflate(R.layout.wq_newkaoqin_pop_explain, null);
			explainEditText = (EditText) popupFrame.findViewById(R.id.id_newkaoqin_et_explain);
			cancelButton = (Button) popupFrame.findViewById(R.id.id_newkaoqin_btn_cancle);
			okButton = (Button) popupFrame.findViewById(R.id.id_newkaoqin_btn_ok);
			
			popupWindow = new PopupWindow(popupFrame, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE|LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			popupWindow.setOutsideTouchable(true);
			
			// A background drawable is set so that touches outside can dismiss the popup; on older
			// Android versions PopupWindow ignores setOutsideTouchable without one.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		explainEditText.setText("");
		okButton.setEnabled(false);
		explainEditText.addTextChangedListener(new ExplainTextWatcher(this));
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupFrame.setPopWindow(popupWindow);
		
		// A new map per opening keeps the id of an earlier record from being sent for this one.
		params = new HashMap<String, String>();
		params.put("conditions.id", id);
		
		cancelButton.setOnClickListener(new DismissDialogListener(this));
		okButton.setOnClickListener(new SubmitRemarksListener(this,position));
	}
	
	private void initHandler(){
		handler = new SubmitHandler(this);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in its tag. A recycled row keeps
		// the previous entry's state, which is why each branch below sets visibility both ways.
		if(null==convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.wq_newtgang_dakalist_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.timeText = (TextView) convertView.findViewById(R.id.newtgang_id_dakalistitem_tv_time);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.newtgang_id_dakalistitem_rlay);
			holder.timeLine = convertView.findViewById(R.id.newtgang_id_dakalistitem_view_line);
			holder.bottomLine = (LinearLayout) convertView.findViewById(R.id.newtgang_id_dakalistitem_lay_bottomline);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.newtgang_id_dakalistitem_img_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.newtgang_id_dakalistitem_tv_name);
			holder.outsideContent = (LinearLayout) convertView.findViewById(R.id.newtgang_id_dakalistitem_lay_outsidecontent);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.newtgang_id_dakalistitem_lay_content);
			holder.reasonText = (TextView) convertView.findViewById(R.id.newtgang_id_dakalistitem_tv_reason);
			holder.locLayout = (LinearLayout) convertView.findViewById(R.id.newtgang_id_dakalistitem_lay_loc);
			holder.locImage = (ImageView) convertView.findViewById(R.id.newtgang_id_dakalistitem_img_loc);
			holder.line = convertView.findViewById(R.id.newtgang_id_dakalistitem_line);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String timeStr = items.get(position).date;
		holder.timeText.setText(timeStr+" "+items.get(position).time);
		
		//如果当前时间与前一条为同一天就不显示时间
		if(position>0){
			String lastTimeStr = items.get(position-1).date;
			// The header is hidden when the date string equals the previous row's. For dates A, A,
			// B it shows on rows 0 and 2 only, and a null previous date always shows it.
			if(lastTimeStr!=null && lastTimeStr.equals(timeStr)){
				holder.timeText.setVisibility(View.GONE);
				holder.timeLine.setVisibility(View.GONE);
			}else{
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeLine.setVisibility(View.VISIBLE);
			}
		}else{
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeLine.setVisibility(View.VISIBLE);
		}
		 
		//分割线控制
		if(position<items.size()-1){
			String nextTimeStr = items.get(position+1).date;
			// A row followed by the same date gets a divider indented by 12 scaled units. The
			// full-width divider therefore marks the last row of each date group and the last row
			// of the list.
			if(nextTimeStr!=null && nextTimeStr.equals(timeStr)){
				holder.bottomLine.setPadding(CommonUtils.scaleWidth(12), 0, 0, 0);
			}else{
				holder.bottomLine.setPadding(0, 0, 0, 0);
			}
		}else{
			holder.bottomLine.setPadding(0, 0, 0, 0);
		}
		
		//头像
		if(mode == 2){
			holder.headImage.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(items.get(position).name);
			String headImageUrl = items.get(position).headUrl;
			CommonUtils.loadImage(context, holder.headImage, headImageUrl);
		}else{
			holder.headImage.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.GONE);
		}
		
		//上下班原因
		String reason = items.get(position).reason;
		// TextUtils.isEmpty treats null and "" alike, so both hide the reason.
		if(!TextUtils.isEmpty(reason)){
			holder.reasonText.setVisibility(View.VISIBLE);
			holder.reasonText.setText(reason);
		}else{
			holder.reasonText.setVisibility(View.GONE);
		}
		
		//打卡记录
		final ArrayList<AttendanceRecord2> records = items.get(position).records;
		// records must not be null. An empty list hides the location and content areas and gives
		// the row a 30 dp minimum height instead.
		if(records.size()>0){
			holder.locLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			// Child views are rebuilt from scratch on each bind, because a recycled row may still
			// hold another entry's records.
			holder.contentLayout.removeAllViews();
			
			for (int i = 0; i < records.size(); i++) {
				View recordItem = LayoutInflater.from(context).inflate(R.layout.wq_newtgang_dakalist_childitem, null);
				
				TextView timeText = (TextView) recordItem.findViewById(R.id.newtgang_id_dakalistitem_tv_time);
				timeText.setText(records.get(i).time);
				TextView titleText = (TextView) recordItem.findViewById(R.id.newtgang_id_dakalistitem_tv_title);
				titleText.setText(records.get(i).title);
				TextView statusText = (TextView) recordItem.findViewById(R.id.newtgang_id_dakalistitem_tv_status);
				showStatus(statusText, records.get(i));
				
				TextView explainText = (TextView) recordItem.findViewById(R.id.newtgang_id_dakalistitem_tv_explain);
				explainText.setContentDescription(String.valueOf(position));
				showExplain(explainText, records.get(i));
				
				// Each child after the first gets 8 scaled units of top padding; with three
				// records, children 1 and 2 are padded.
				if(i!=0){
					recordItem.setPadding(0, CommonUtils.scaleWidth(8), 0, 0);
				}
				holder.contentLayout.addView(recordItem);
			}
			// The line is shown only when the row has both records and a reason.
			if(!TextUtils.isEmpty(reason)){
				holder.line.setVisibility(View.VISIBLE);
			}else{
				holder.line.setVisibility(View.GONE);
			}
		}else{
			holder.locLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
			holder.outsideContent.setMinimumHeight(CommonUtils.dipToPx(context, 30.0F));
		}
		
		// A new listener is created on each bind, so a recycled row opens the entry at its current
		// position.
		holder.rootLayout.setOnClickListener(new PunchItemClickListener(this,position));
		return convertView;
	}
	
	class ViewHolder{
		TextView timeText;
		RelativeLayout rootLayout;
		View timeLine;
		LinearLayout bottomLine;
		CircleImageView headImage;
		TextView nameText;
		LinearLayout outsideContent;
		LinearLayout contentLayout;
		TextView reasonText;
		LinearLayout locLayout;
		ImageView locImage;
		
		View line;
	}
	
	/**
	 * Static, so it is shared by every row and every adapter instance. PunchItemClickListener
	 * reads and writes it for the 2-second debounce.
	 */
	static long lastClickTime;

	
	public void showStatus(TextView statusText,AttendanceRecord2 record){
		// Both flags must equal the string "1". The literal is the receiver of equals, so a null
		// flag counts as unset instead of throwing.
		if("1".equals(record.supplyFlag) && "1".equals(record.offsiteFlag)){
			statusText.setText(context.getString(R.string.kaoqin_offsite));
			statusText.setVisibility(View.VISIBLE);
		}else{
			statusText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Chooses one of three label states. A record with explain text gets a grey, non-clickable
	 * label. A supply-and-offsite record without explain text gets a white, clickable button wired
	 * to RecordClickListener. Any other record hides the label. The explain check comes first, so
	 * once SubmitHandler stores explain text, that record is no longer clickable.
	 */
	public void showExplain(TextView explainText,AttendanceRecord2 record){
		if(!TextUtils.isEmpty(record.explain)){
			explainText.setText(context.getString(R.string.label_kaoqin_29));
			explainText.setTextColor(Color.rgb(189, 189, 189));
			explainText.setBackgroundDrawable(null);
			explainText.setPadding(0, 0, 0, 0);
			explainText.setOnClickListener(null);
			explainText.setClickable(false);
			explainText.setVisibility(View.VISIBLE);
		}else if("1".equals(record.supplyFlag) && "1".equals(record.offsiteFlag)){
			explainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
			explainText.setTextColor(Color.WHITE);
			explainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
			explainText.setOnClickListener(new RecordClickListener(this,record));
			explainText.setClickable(true);
			explainText.setVisibility(View.VISIBLE);
		}else{
			explainText.setVisibility(View.GONE);
			explainText.setOnClickListener(null);
			explainText.setClickable(false);
		}
	}
}
