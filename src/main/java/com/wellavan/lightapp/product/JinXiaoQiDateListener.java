/*
 * Reacts to a date pick in one row of the JinXiaoQi activity by showing the remaining days and
 * tier in the row's label and copying derived dates onto every JxcCacheRecord in the row. The row
 * is a LinearLayout whose child 0 is the BaseDateView, child 1 is a LabelViewH, and child 2 is a
 * container whose children carry records as tags. StoreDisplayHelper's date mode decides whether
 * the picked date is the start or the end of the product's valid period.
 */
package com.wellavan.lightapp.product;

import android.widget.LinearLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;
import com.wellavan.lightapp.store.model.StoreItem;
import com.wellavan.lightapp.view.BaseDateView;
import com.wellavan.lightapp.view.LabelViewH;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

class JinXiaoQiDateListener implements BaseDateView.DateChangeListener {

    private ProductDetailActivityNewForJinXiaoQi jinXiaoQiActivity;
    
    JinXiaoQiDateListener(ProductDetailActivityNewForJinXiaoQi jinXiaoQiActivity) {
        this.jinXiaoQiActivity = jinXiaoQiActivity;
    }

    @Override
    public void onDateChanged(BaseDateView view, HashMap<String, String> extra) {
        LinearLayout parent = (LinearLayout)view.getParent();
        try {
            String xiaoshouriqiST = ((BaseDateView)parent.getChildAt(0)).getDateString("yyyy-MM-dd");
            // A cleared date blanks the label and the three date-related fields of every record,
            // then stops.
            if(xiaoshouriqiST == null){
                ((LabelViewH)parent.getChildAt(1)).setValue("");
                LinearLayout xiaoshouContainer = (LinearLayout)parent.getChildAt(2);
                for(int i = 0;i<xiaoshouContainer.getChildCount();i++){
                    JxcCacheRecord record = (JxcCacheRecord)xiaoshouContainer.getChildAt(i).getTag();
                    record.setCustomer("");
                    record.setWarehouseName("");
                    record.setCustomerName("");
                }
                return;
            }
            Date xiaoshouriqi = jinXiaoQiActivity.dateFormat.parse(xiaoshouriqiST);
            Calendar cal = Calendar.getInstance();
            cal.setTime(xiaoshouriqi);
           
            // In production-date mode, the picked date plus the product's valid days (0 if
            // unparsable) is the end date; in other modes, the picked date itself is the end date.
            if(StoreDisplayHelper.getInstance().getDateMode() == StoreDisplayHelper.DateMode.PRODUCTION_DATE)
            	cal.add(Calendar.DATE,CommonUtils.parseIntOr(jinXiaoQiActivity.product.getValid(),0));//保质期
           
            // Example: if daysBetween yields 4, remain is 5; if it yields -1, remain is 0, which
            // is still not overdue; only -2 or less counts as overdue.
            int remain = CommonUtils.daysBetween(new Date(), cal.getTime()) + 1;
            StoreItem tier = PriceUtils.findTierByValue(remain, jinXiaoQiActivity.tierList);
            if(remain < 0){
                ((LabelViewH)parent.getChildAt(1)).setValue(jinXiaoQiActivity.getString(R.string.overdue));
            }else{
                ((LabelViewH)parent.getChildAt(1)).setValue(
                        jinXiaoQiActivity.getString(R.string.about)+PriceUtils.formatDays(remain)+ (tier == null?"":"  "+tier.unit));
            }
            
            LinearLayout xiaoshouContainer = (LinearLayout)parent.getChildAt(2);
            for(int i = 0;i<xiaoshouContainer.getChildCount();i++){
                JxcCacheRecord record = (JxcCacheRecord)xiaoshouContainer.getChildAt(i).getTag();
            	// Each record gets a fresh calendar, so day shifts do not build up across rows.
            	Calendar mCal = Calendar.getInstance();
            	mCal.setTime(xiaoshouriqi);
                // With valid "30", production mode stores the picked date in warehouseName and the
                // picked date plus 30 days in customer; the other mode stores the picked date in
                // customer and the picked date minus 30 days in warehouseName.
                if(StoreDisplayHelper.getInstance().getDateMode() == StoreDisplayHelper.DateMode.PRODUCTION_DATE){
                	record.setWarehouseName(((BaseDateView)parent.getChildAt(0)).getDateString("yyyy-MM-dd"));
    				mCal.add(Calendar.DATE, CommonUtils.parseIntOr(jinXiaoQiActivity.product.getValid(),0));//保质期
    				record.setCustomer(jinXiaoQiActivity.dateFormat.format(mCal.getTime()));
                }else{
                	record.setCustomer(((BaseDateView)parent.getChildAt(0)).getDateString("yyyy-MM-dd"));
    				mCal.add(Calendar.DATE, -CommonUtils.parseIntOr(jinXiaoQiActivity.product.getValid(),0));
    				record.setWarehouseName(jinXiaoQiActivity.dateFormat.format(mCal.getTime()));
                }
                record.setCustomerName(tier == null ? "" : tier.unit);
                
                
            }
        } catch (ParseException e) {
            // A date string the format cannot parse leaves the label and the records unchanged.
            e.printStackTrace();
        }
    }

}
