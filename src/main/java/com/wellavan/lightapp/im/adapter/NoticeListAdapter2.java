/*
 * Shows notices as chat-style rows sorted by time, each either a plain text bubble or a
 * picture-and-text card. The constructor and every notifyDataSetChanged sort the caller's list in
 * place with NoticeTimeComparator2, so positions given to getView and getNotice refer to the
 * sorted order. getView formats a header timestamp, chooses the row style from the rich content,
 * and attaches a NoticeClickListener to the card root. timeFormat is shared with the comparator,
 * so both parse time strings with one pattern.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.lightapp.im.utils.MessageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoticeListAdapter2 extends BaseListAdapter
{
    private Context context;
    /**
     * Package-visible because NoticeTimeComparator2 parses with it; it uses the default locale,
     * unlike the display formats below.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
    /**
     * The 12-hour formats carry an am/pm marker; the year is only shown for notices from another
     * calendar year.
     */
    private SimpleDateFormat monthDayFormat12 = new SimpleDateFormat("MM月dd日 ahh:mm", Locale.CHINA);
    private SimpleDateFormat monthDayFormat24 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat yearMonthDayFormat12 = new SimpleDateFormat("yyyy年MM月dd日 ahh:mm", Locale.CHINA);
    private SimpleDateFormat yearMonthDayFormat24 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);

    private List<ImNoticeMessage> notices;

    public NoticeListAdapter2(Context context, List<ImNoticeMessage> notices)
    {
        super(context);
        this.context = context;
        this.notices = notices;
        sortNotices(notices);
    }

    /**
     * A null list is left unsorted; otherwise it is reordered in place, earliest first, with
     * notices whose time does not parse placed before the rest.
     */
    private void sortNotices(List<ImNoticeMessage> mails)
    {
        if (mails != null)
        {
            Collections.sort(mails, new NoticeTimeComparator2(this));
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.im_wellavan_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder)
    {
        ImNoticeMessage notice = notices.get(position);

        View lltxt = holder.findChildView(convertView, R.id.lltxt);
        TextView timestamp = (TextView)holder.findChildView(convertView, R.id.timestamp);
        TextView tv_chatcontent = (TextView)holder.findChildView(convertView, R.id.tv_chatcontent);
        
        View llImg = holder.findChildView(convertView, R.id.llImg);
        TextView tv_title = (TextView)holder.findChildView(convertView, R.id.ikfnm_tv_title);
        TextView tv_time = (TextView)holder.findChildView(convertView, R.id.ikfnm_tv_time);
        TextView tv_content = (TextView)holder.findChildView(convertView, R.id.ikfnm_tv_content);
        ImageView iv_fengmian = (ImageView)holder.findChildView(convertView, R.id.ikfnm_iv_fengmian);
        LinearLayout ll_root = (LinearLayout)holder.findChildView(convertView, R.id.ikfnm_ll_root);


        /**render timestamp*/
        Date date = new Date(System.currentTimeMillis());
        // The date starts as now, is replaced by the parsed time, or by the parsed create time if
        // that fails; if both fail the current time is shown.
        try
        {
            date = timeFormat.parse(notice.getTime());
        }
        catch(ParseException e1)
        {
            try
            {
                date = timeFormat.parse(notice.getCreateTime());
            }
            catch (ParseException e2)
            {
                e2.printStackTrace();
            }
            e1.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar curDate = Calendar.getInstance();
        // Only the setting value "24" selects the 24-hour formats; any other value, or a missing
        // setting, falls through to 12-hour.
        String timeFormatSetting =  Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // A notice from any other year gets the full year form; same-year notices show month and
        // day only.
        if(cal.get(Calendar.YEAR) != curDate.get(Calendar.YEAR)) {
            if("24".equals(timeFormatSetting)){
                timestamp.setText(yearMonthDayFormat24.format(date));
            }else{
                timestamp.setText(yearMonthDayFormat12.format(date));
            }
        } else {
            if("24".equals(timeFormatSetting)){
                timestamp.setText(monthDayFormat24.format(date));
            }else{
                timestamp.setText(monthDayFormat12.format(date));
            }
        }



        if(TextUtils.isEmpty(notice.getTitle()) || (!notice.getTitle().contains("http://") &&
                !notice.getTitle().contains("https://") &&
                !notice.getTitle().contains("www.") &&
                !notice.getTitle().contains("<a "))){
            tv_chatcontent.setAutoLinkMask(0);
        }else{
            tv_chatcontent.setAutoLinkMask(Linkify.WEB_URLS);
        }
        tv_chatcontent.setText(notice.getTitle());

        tv_title.setText(notice.getTitle());
        String content = notice.getRichContent();
        if(!CommonUtils.isBlank(content))  //切换为图文样式
        {
            // Both containers' visibility is set in each branch because rows are recycled.
            lltxt.setVisibility(View.GONE);
            llImg.setVisibility(View.VISIBLE);
            // Rich content splits on "_,_" into text and image url: "abc_,_pic" gives two parts,
            // while "abc_,_" gives one because split drops trailing empty parts, so it takes the
            // cleared branch below.
            String contentStr[] = content.split("_,_");
            if(contentStr.length==2)
            {
                tv_content.setText(contentStr[0]);

                if(!TextUtils.isEmpty(contentStr[1]))
                {
                    iv_fengmian.setVisibility(View.VISIBLE);
                    // With a cover image the text is unlimited; without one it is cut at four
                    // lines.
                    tv_content.setMaxLines(Integer.MAX_VALUE);
                    ImageLoader.with(getContext()).load(contentStr[1])
                            .into(iv_fengmian);
                }
                else
                {
                    iv_fengmian.setVisibility(View.GONE);

                    tv_content.setMaxLines(4);
                }
            }
            else
            {
                iv_fengmian.setVisibility(View.GONE);
                tv_content.setMaxLines(4);
                tv_content.setText("");
            }
        }
        else
        {
            lltxt.setVisibility(View.VISIBLE);
            llImg.setVisibility(View.GONE);
            tv_content.setText("");
        }
        
        try
        {
            // Any failure here, parse or otherwise, blanks the card time rather than failing the
            // row.
            tv_time.setText(MessageUtils.formatMessageTime(timeFormat.parse(notice.getTime()), getContext()));
        }
        catch (Exception e)
        {
            tv_time.setText("");
        }

        if(ll_root!=null){
            ll_root.setOnClickListener(new NoticeClickListener(this, notice, ll_root));
        }

        return convertView;
    }

    public ImNoticeMessage getNotice(int index)
    {
        return notices.get(index);
    }

    @Override
    public int getCount()
    {
        return notices.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getNotice(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Re-sorts before notifying, so notices added to the list are shown in time order.
     */
    @Override
    public void notifyDataSetChanged()
    {
        sortNotices(notices);
        super.notifyDataSetChanged();
    }
}
