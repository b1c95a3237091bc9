/*
 * Fills the rows of a record list with SeniorVisitInfo data, fetching each row's views through the
 * BaseListAdapter view holder; getView simply hands off to bindView. For each record, bindView
 * works out a status label and its background from visitType, signStatus and visited. It then uses
 * either the lost-visit layout, which shows the submit time and lost reason, or the normal layout,
 * which shows arrival and leave times, location-offset tips, the summary and finished work. Last,
 * it builds a photo grid from the comma-separated photo ids. The editable flag is passed to every
 * photo grid adapter it creates.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.kehu.view.CustomGridView;
import com.wellavan.lightapp.visit.log.VisitHelper;

import java.util.ArrayList;
import java.util.List;

public class VisitRecordAdapter extends BaseListAdapter {
    private Context context;

    /**
     * The list is used as passed in, not copied; getCount and getRecord read it directly.
     */
    private List<SeniorVisitInfo> records;
    /**
     * Used only when creating each row's PhotoGridAdapter.
     */
    private boolean editable;
    
    public VisitRecordAdapter(Context context, List<SeniorVisitInfo> records, boolean isEditable){
        super(context);
        this.context = context;
        this.records = records;
        this.editable = isEditable;
    }
    
    public SeniorVisitInfo getRecord(int position){
        return records.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
        return bindView(position, convertView, parent, viewHolder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.senior_visit_record_list_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder vh) {
        // Every child view is looked up through the holder on each bind, so this method does not
        // depend on any earlier bind of a recycled row.
        TextView tvStatus = (TextView) vh.findChildView(convertView, R.id.visit_senior_status);
        TextView tvCustomerName = (TextView) vh.findChildView(convertView, R.id.tvCustomName);
        TextView tvType = (TextView)vh.findChildView(convertView, R.id.tvType);
        TextView tvVisitNames = (TextView) vh.findChildView(convertView, R.id.tvVisitNameValue);
        TextView tvDate = (TextView) vh.findChildView(convertView, R.id.visit_senior_date);
        TextView tvTime = (TextView) vh.findChildView(convertView, R.id.arrive_leave_time);
        TextView tvArriveLocOffset = (TextView) vh.findChildView(convertView, R.id.tvArriveLocOffset);
        TextView tvLeaveLocOffset = (TextView) vh.findChildView(convertView, R.id.tvLeaveLocOffset);
        TextView tvVisitSummary = (TextView) vh.findChildView(convertView, R.id.tvVisitSummary); 
        TextView tvVisitSummaryValue = (TextView) vh.findChildView(convertView, R.id.tvVisitSummaryValue);
        TextView tvFinishWork = (TextView) vh.findChildView(convertView, R.id.tvFinishWork);
        TextView tvFinishWorkValue = (TextView) vh.findChildView(convertView, R.id.tvFinishWorkValue);
        CustomGridView gridViewPhotos = (CustomGridView) vh.findChildView(convertView, R.id.gridviewPhotos);//照片列表
        View centerLineView = vh.findChildView(convertView, R.id.bottomline);
        
        SeniorVisitInfo info = records.get(position);
        
        // The last row hides its divider line. The size check keeps an empty list from matching
        // position -1.
        if (records.size() > 0 && position == records.size()-1) {
            centerLineView.setVisibility(View.GONE);
        } else {
            centerLineView.setVisibility(View.VISIBLE);
        }
        
        tvCustomerName.setText(TextUtils.isEmpty(info.customerName) ? "" : info.customerName); //客户名称
        
        //签到状态
        String status = "";
        // Stays 0 when no status branch matches. The background is then left as it was, and the
        // status text is set to empty.
        int lableBg = 0;
        // Hidden by default; only visitType "2" shows the type tag, so a recycled row never keeps
        // it visible.
        tvType.setVisibility(View.GONE);//拜访类别
        // Types "1" and "3" follow the same rules. With signStatus "1", visited decides between
        // visited and visiting; "2" means lost and "0" means not visited. Any other signStatus
        // leaves the status empty. For example, type "1", signStatus "1" and visited "0" gives the
        // visiting label and background.
        if("1".equals(info.visitType)){
            if("1".equals(info.signStatus)){
               if("1".equals(info.visited)){
                   status = context.getString(R.string.visited);//已拜访
                   lableBg = R.drawable.senior_visited_bg;
               }else{
                   status = context.getString(R.string.visiting);//拜访中
                   lableBg = R.drawable.senior_visiting_bg;
               }
            }else if("2".equals(info.signStatus)){
                status = context.getString(R.string.lost);//丢失拜访
                lableBg = R.drawable.senior_visit_missed_bg;
            }else if("0".equals(info.signStatus)){
                status = context.getString(R.string.unvisit);//未拜访
                lableBg = R.drawable.senior_visit_no_bg;
            }
        }else if("2".equals(info.visitType)){
            if("1".equals(info.visited)){
                status = context.getString(R.string.visited);//已拜访
                lableBg = R.drawable.senior_visited_bg;
             }else{
                 status = context.getString(R.string.visiting);//拜访中
                 lableBg = R.drawable.senior_visiting_bg;
             }
            tvType.setVisibility(View.VISIBLE);//拜访类别
            tvType.setText(context.getString(R.string.temp_visiting_1));
            tvType.setBackgroundResource(R.drawable.text_bolder_ff9008);
        }else if("3".equals(info.visitType)){
            if("1".equals(info.signStatus)){
                if("1".equals(info.visited)){
                    status = context.getString(R.string.visited);//已拜访
                    lableBg = R.drawable.senior_visited_bg;
                }else{
                    status = context.getString(R.string.visiting);//拜访中
                    lableBg = R.drawable.senior_visiting_bg;
                }
            }else if("2".equals(info.signStatus)){
                status = context.getString(R.string.lost);//丢失拜访
                lableBg = R.drawable.senior_visit_missed_bg;
            }else if("0".equals(info.signStatus)){
                status = context.getString(R.string.unvisit);//未拜访
                lableBg = R.drawable.senior_visit_no_bg;
            }
        }
        
        tvStatus.setText(status);
        if (lableBg != 0) {
            tvStatus.setBackgroundResource(lableBg);
        }
        
        tvVisitNames.setText(TextUtils.isEmpty(info.visitorNames) ? "" : info.visitorNames);//拜访人姓名
        
        // Lost visits show only the submit time and the lost reason. The offset tips and the
        // summary views are hidden in this branch.
        if("2".equals(info.signStatus)) {//丢失拜访
            // An empty submit time clears the date, but tvTime is not set in this branch and keeps
            // whatever text it had.
            if(TextUtils.isEmpty(info.submitTime)) {
                tvDate.setText("");
            }else {
                // The date is set only when the value has at least 16 characters. The time text
                // below takes everything from index 11 when the value is that long. For a 16-character value,
                // characters 0-9 are the date, index 10 is the separator and 11-15 are the time.
                if(info.submitTime.length() >= 16) {
                    tvDate.setText(info.submitTime.substring(0, 10));//拜访日期
                }
                //拜访时间
                tvTime.setText((info.submitTime.length() >= 11 ? info.submitTime.substring(11) : "") + context.getString(R.string.submit));
            }
            
            // Lost visits have no arrival or leave position, so both offset tips are hidden.
            tvArriveLocOffset.setVisibility(View.GONE);
            tvLeaveLocOffset.setVisibility(View.GONE);
            
            tvVisitSummary.setVisibility(View.GONE);
           
            tvVisitSummaryValue.setVisibility(View.GONE);
            
            //丢失原因：显示为“原因。备注”
            if(!TextUtils.isEmpty(info.lostReason +info.lostRemark)) {
                tvFinishWork.setVisibility(View.VISIBLE);
                // The finish-work label and value views are reused here to show the lost reason
                // instead of finished work.
                tvFinishWork.setText(getContext().getString(R.string.lost_reason));
                tvFinishWorkValue.setVisibility(View.VISIBLE);
                tvFinishWorkValue.setText(info.lostReason+"。"+info.lostRemark);
            }else {
                tvFinishWork.setVisibility(View.GONE);
                tvFinishWorkValue.setVisibility(View.GONE);
            }
            
        }else {
            //设置日期
            tvDate.setText("");
            // The date and time parts are taken from a "YYYY-MM-DD hh:mm" value: characters 0 to 9
            // give the date, and everything from index 11 onward gives the time. Times shorter
            // than 16 characters add no text.
            if(!TextUtils.isEmpty(info.arriveTime) && !TextUtils.isEmpty(info.leaveTime)) {//到店和离店时间都有
                    String arriveStr = "";
                    String leaveStr = "";
                    if(!TextUtils.isEmpty(info.arriveTime) && info.arriveTime.length()>=16) {
                        arriveStr = info.arriveTime.substring(11)  + context.getString(R.string.arrived)+" ";
                        // When both times exist, the date comes from the arrival time only; the
                        // leave time adds only its clock part.
                        tvDate.setText(info.arriveTime.substring(0, 10));
                    }
                    if(!TextUtils.isEmpty(info.leaveTime) && info.leaveTime.length()>=16) {
                        leaveStr = info.leaveTime.substring(11) + context.getString(R.string.leave)+" ";
                    }
                    // Built as "arrival-time arrived, leave-time left, then use time", with each
                    // part dropped when its source is empty or too short.
                    tvTime.setText(arriveStr + leaveStr + (TextUtils.isEmpty(info.useTime) ? "" : context.getString(R.string.use_time) + info.useTime));
                    
                    tvArriveLocOffset.setVisibility(View.VISIBLE);
                    // The third argument is true for the arrival tip and false for the leave tip;
                    // the other flags are the same for both calls.
                    VisitHelper.setLocationTip(tvArriveLocOffset, info, true,false, false, true);
                    tvLeaveLocOffset.setVisibility(View.VISIBLE);
                    VisitHelper.setLocationTip(tvLeaveLocOffset, info, false,false, false, true);
            } else if(!TextUtils.isEmpty(info.arriveTime)) {
                String arriveStr = "";
                if(!TextUtils.isEmpty(info.arriveTime) && info.arriveTime.length()>=16) {
                    arriveStr = info.arriveTime.substring(11) + context.getString(R.string.arrived)+" ";
                    tvDate.setText(info.arriveTime.substring(0, 10));
                }
                tvTime.setText(arriveStr + (TextUtils.isEmpty(info.useTime) ? "" : context.getString(R.string.use_time) + info.useTime));
                tvArriveLocOffset.setVisibility(View.VISIBLE);
                VisitHelper.setLocationTip(tvArriveLocOffset, info, true,false, false, true);
                tvLeaveLocOffset.setVisibility(View.GONE);
            } else if(!TextUtils.isEmpty(info.leaveTime)) {
                String leaveStr = "";
                if(!TextUtils.isEmpty(info.leaveTime) && info.leaveTime.length()>=16) {
                    leaveStr = info.leaveTime.substring(11) + context.getString(R.string.leave)+" ";
                    tvDate.setText(info.leaveTime.substring(0, 10));
                }
                tvTime.setText(leaveStr + (TextUtils.isEmpty(info.useTime) ? "" : context.getString(R.string.use_time) + info.useTime));
                tvArriveLocOffset.setVisibility(View.GONE);
                tvLeaveLocOffset.setVisibility(View.VISIBLE);
                VisitHelper.setLocationTip(tvLeaveLocOffset, info, false,false, false, true);
            } else {
                // With neither time, the date was already cleared above, so both the time text and
                // the tips are cleared as well.
                tvTime.setText("");
                tvArriveLocOffset.setVisibility(View.GONE);
                tvLeaveLocOffset.setVisibility(View.GONE);
            }
            //位置偏差提示只在标记为"1"时显示
            if(!"1".equals(info.showLocOffset)){
                tvArriveLocOffset.setVisibility(View.GONE);
                tvLeaveLocOffset.setVisibility(View.GONE);
            }
            
            //拜访小结
            if(!TextUtils.isEmpty(info.summary)) {
                tvVisitSummary.setVisibility(View.VISIBLE);
                tvVisitSummaryValue.setVisibility(View.VISIBLE);
                tvVisitSummaryValue.setText(info.summary);
            }else {
                tvVisitSummary.setVisibility(View.GONE);
                tvVisitSummaryValue.setVisibility(View.GONE);
            }
           
            //已完成工作
            if(!TextUtils.isEmpty(info.finishedWork)) {
                tvFinishWork.setVisibility(View.VISIBLE);
                tvFinishWork.setText(context.getString(R.string.label_visit_15_1));
                tvFinishWorkValue.setVisibility(View.VISIBLE);
                tvFinishWorkValue.setText(info.finishedWork);
            }else {
                tvFinishWork.setVisibility(View.GONE);
                tvFinishWorkValue.setVisibility(View.GONE);
            }
        }
        
        //显示照片，照片id以逗号分隔
        String photoIds = info.photoIds;
        // A new PhotoGridAdapter is made on every bind. It receives the record, the parsed id list
        // and the editable flag.
        if(!TextUtils.isEmpty(photoIds)) {
            ArrayList<String> imgUrlList = new ArrayList<String>();
            CommonUtils.splitInto(photoIds, ',', imgUrlList);
            // If splitting gives no ids, the grid is hidden rather than shown empty.
            if(imgUrlList.size() > 0) {
                PhotoGridAdapter photoAdapter = new PhotoGridAdapter(context, info, imgUrlList, editable);
                gridViewPhotos.setAdapter(photoAdapter);
                gridViewPhotos.setVisibility(View.VISIBLE);
            }else {
                gridViewPhotos.setVisibility(View.GONE);
            }
        }else {
            gridViewPhotos.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Reads the list directly, so a null list passed to the constructor would fail here.
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }
}
