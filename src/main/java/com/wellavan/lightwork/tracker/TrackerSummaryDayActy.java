/*
 * Screen that shows one user's day as a vertical timeline of steps, read from a TrackerResponse
 * passed in the intent extra locDayDetail. onCreate reads the user id, name, date and title extras
 * and sets up the title bar. It then either attaches SummaryAdapter to the list or shows a no-data
 * message when there are no steps. SummaryAdapter draws each step by hiding the icon, time and
 * stop views of a possibly recycled row, then showing the ones chosen by the step's status code
 * and by whether its hold value exceeds one hour. The right title bar button opens
 * TrackerAllActivity with the same user extras.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightwork.tracker.model.TrackerResponse;

import java.text.SimpleDateFormat;

/**
 * 位置跟踪 进入按天汇总页面
 */
public class TrackerSummaryDayActy extends WqBaseActivity implements View.OnClickListener {

    /** 按天的来源数据
     * */
    private TrackerResponse dayDetail = null;

    /**
     * List that gets the adapter only when steps exist; otherwise it is hidden.
     */
    private CustomListview listView;

    private TitleBar titleBar;

    /**
     * Created only when dayDetail has at least one step, so it stays null on the no-data path.
     */
    private SummaryAdapter adapter;

    /**
     * Shows pageTitle; its text is passed on as the titletv extra when the detail button is
     * tapped.
     */
    private TextView titleView;

    /**
     * Hidden when steps exist; otherwise it shows the no-data message.
     */
    private NoNetView noNetView;

    /**
     * Month-day followed by the full weekday name, in AppConfig.locale when set, else in the
     * default locale.
     */
    private SimpleDateFormat dateFormat;

    /**
     * userId, userName and userDate are replaced in onCreate by getStringExtra, which yields null
     * when an extra is absent, and are passed unchanged to TrackerAllActivity.
     */
    private String userId = "";

    private String userName = "";

    private String userDate = "";

    /**
     * userDate parsed by CommonUtils.parseDate and formatted with dateFormat as month-day and
     * weekday.
     */
    private String formattedDate = "";

    /**
     * Title text from the titletv extra, shown in titleView.
     */
    private String pageTitle = "";

    @Override
    public void onClick(View v) {
        // The left title bar button or its layout closes the screen; the right text button or its
        // layout opens TrackerAllActivity for the same user and day.
        switch ( v.getId() ){
            case R.id.btb_rl_left:
            case R.id.btb_ib_left:
                finish();
                break;
            case R.id.btb_ll_right:
            case R.id.btb_bt_right:
                Intent intent = new Intent(TrackerSummaryDayActy.this, TrackerAllActivity.class);
                // titleView holds pageTitle as set in onCreate, so the next screen gets the same
                // heading.
                intent.putExtra("titletv", titleView.getText().toString());
                intent.putExtra("userdate", userDate);
                intent.putExtra("userid", userId);
                intent.putExtra("username", userName);

                startActivity(intent);
                // The slide-in-from-right transition is applied right after startActivity so it
                // takes effect for this launch.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView( R.layout.tracker_summary_day_list_acty);
        // Any of these extras can be null when the caller leaves it out; an empty or null userName
        // selects the no-name title below.
        userName = getIntent().getStringExtra("username");
        userDate = getIntent().getStringExtra("userdate");
        userId = getIntent().getStringExtra("userid");
        pageTitle = getIntent().getStringExtra("titletv");

        // AppConfig.locale sets the language of the weekday name; without it the device default
        // locale is used.
        if ( AppConfig.locale != null ) {
            dateFormat = new SimpleDateFormat("MM-dd EEEE", AppConfig.locale);
        }
        else {
            dateFormat = new SimpleDateFormat("MM-dd EEEE");
        }
        // Runs before the dayDetail check, so userDate is parsed even when the screen then closes.
        formattedDate = dateFormat.format( CommonUtils.parseDate(userDate) );


        // Any exception while reading the serializable extra is logged and leaves dayDetail null,
        // which leads to the error toast and finish below.
        try{
            dayDetail = (TrackerResponse) getIntent().getSerializableExtra("locDayDetail");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Without day data the screen shows a parameter-error toast and finishes; the title bar
        // listeners and the list are never set up on that path.
        if(dayDetail == null ){
            CustomerToast.showToastWithDuration(this, getString(R.string.param_error), Toast.LENGTH_LONG);
            finish();
        }else{
            titleBar = (TitleBar)this.findViewById( R.id.tsdla_tb ); //标题栏
            // Uses the no-name string when userName is null or empty; otherwise userName is
            // formatted into tracker_sum_of.
            String view = TextUtils.isEmpty(userName) ? getString(R.string.tracker_sum_for_noname)
                    : String.format(getString(R.string.tracker_sum_of), userName);
            titleBar.titleText.setText(view);
            titleBar.leftButton.setOnClickListener(this);
            titleBar.leftLayout.setOnClickListener(this);

            // Only the right text button layout is shown; the plain and icon button layouts are
            // hidden, and both the layout and its text button open the detail screen.
            titleBar.buttonLayout.setVisibility(View.GONE);
            titleBar.iconButtonLayout.setVisibility(View.GONE);
            titleBar.rightTextButton.setText(getString(R.string.tracker_sum_detail));
            titleBar.rightButtonLayout.setVisibility(View.VISIBLE);
            titleBar.rightButtonLayout.setVisibility(View.VISIBLE);
            titleBar.rightButtonLayout.setOnClickListener(this);
            titleBar.rightTextButton.setOnClickListener(this);


            titleView = (TextView)findViewById( R.id.tsdla_tv_title );
            titleView.setText(pageTitle);
            noNetView = (NoNetView) findViewById( R.id.nnv_view );

            listView = (CustomListview)findViewById( R.id.tsdla_list_lv );
            // initRefreshState runs before the branch, so the list is initialised whether or not
            // it gets an adapter.
            listView.initRefreshState();
            // The adapter reads dayDetail.steps directly, so it is created only when the list is
            // non-null and has at least one entry; a null or empty list hides the list view and
            // shows no_data instead.
            if ( dayDetail.steps != null && dayDetail.steps.size() > 0) { //数据有值
                adapter = new SummaryAdapter();
                listView.setAdapter(adapter);

                noNetView.setVisibility(View.GONE);
            }
            else { //数据没值
                listView.setVisibility(View.GONE);
                noNetView.showMessage( getString( R.string.no_data ));
                noNetView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Adapter over dayDetail.steps: each row is one StepInfo, and its id is its position. It
     * relies on steps being non-null, which onCreate checks before creating it.
     */
    public class SummaryAdapter extends BaseAdapter {



        /**
         * Threshold of 3,600,000 for a step's parsed hold value. Only values strictly above it
         * select the "more" variants, so a hold of exactly 3600000 still uses the "less" views.
         */
        private long oneHour = 60 * 60 * 1000 ;

        @Override
        public int getCount(){
            return dayDetail.steps.size();
        }


        @Override
        public Object getItem( int position ){
            return dayDetail.steps.get(position);
        }


        @Override
        public long getItemId( int position ){
            return position;
        }


        /**
         * Inflates a row once and caches its views in a SummaryViewHolder tag. Rows are reused, so
         * colors, text visibility, time rows and icons are reset on each call before the status
         * branch decides what to show.
         */
        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            SummaryViewHolder viewHolder;
            if( convertView == null ) {
                convertView = LayoutInflater.from(TrackerSummaryDayActy.this)
                    .inflate( R.layout.tracker_summary_day_list_item, parent, false );
                viewHolder = new SummaryViewHolder();

                viewHolder.topLine = convertView.findViewById(R.id.tsdli_view_top);
                viewHolder.bottomLine = convertView.findViewById(R.id.tsdli_view_bottom);

                viewHolder.timeLessLayout = (RelativeLayout) convertView.findViewById(R.id.tracker_summary_time_less);
                viewHolder.timeLessTop = (TextView) convertView.findViewById(R.id.tracker_summary_time_less_top);
                viewHolder.timeLessBottom = (TextView) convertView.findViewById(R.id.tracker_summary_time_less_bottom);

                viewHolder.timeMoreLayout = (RelativeLayout) convertView.findViewById(R.id.tracker_summary_time_more);
                viewHolder.timeMoreTop = (TextView) convertView.findViewById(R.id.tracker_summary_time_more_top);
                viewHolder.timeMoreBottom = (TextView) convertView.findViewById(R.id.tracker_summary_time_more_bottom);

                viewHolder.runTopIcon = (ImageView) convertView.findViewById(R.id.tracker_summary_back_run_top);
                viewHolder.runBottomIcon = (ImageView) convertView.findViewById(R.id.tracker_summary_back_run_bottom);
                viewHolder.errorTopIcon = (ImageView) convertView.findViewById(R.id.tracker_summary_back_error_top);
                viewHolder.errorBottomIcon = (ImageView) convertView.findViewById(R.id.tracker_summary_back_error_bottom);

                viewHolder.runLessIcon = (ImageView) convertView.findViewById(R.id.tracker_summary_run_less);
                viewHolder.runMoreIcon = (ImageView) convertView.findViewById(R.id.tracker_summary_run_more);

                viewHolder.stopLessLayout = (RelativeLayout) convertView.findViewById(R.id.tracker_summary_stop_less);
                viewHolder.stopLessStart = (TextView) convertView.findViewById(R.id.tracker_summary_stop_less_start);
                viewHolder.stopLessStop = (TextView) convertView.findViewById(R.id.tracker_summary_stop_less_stop);
                viewHolder.stopLessEnd = (TextView) convertView.findViewById(R.id.tracker_summary_stop_less_end);

                viewHolder.stopMoreLayout = (RelativeLayout) convertView.findViewById(R.id.tracker_summary_stop_more);
                viewHolder.stopMoreStart = (TextView) convertView.findViewById(R.id.tracker_summary_stop_more_start);
                viewHolder.stopMoreStop = (TextView) convertView.findViewById(R.id.tracker_summary_stop_more_stop);
                viewHolder.stopMoreEnd = (TextView) convertView.findViewById(R.id.tracker_summary_stop_more_end);

                viewHolder.errorLessLayout = (LinearLayout) convertView.findViewById(R.id.tracker_summary_error_less);
                viewHolder.errorMoreLayout = (LinearLayout) convertView.findViewById(R.id.tracker_summary_error_more);

                viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.tsdli_tv_title);//标题
                viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.tsdli_tv_content);//内容

                convertView.setTag( viewHolder );
            }
            else {
                viewHolder = (SummaryViewHolder) convertView.getTag();
            }

            TrackerResponse.StepInfo step = dayDetail.steps.get(position);

            if(step != null){
                // Top line only on the first row, bottom line only on the last, neither in
                // between. With a single step, position 0 wins, so only the top line shows.
                if(position == 0){
                    viewHolder.topLine.setVisibility(View.VISIBLE);
                    viewHolder.bottomLine.setVisibility(View.GONE);
                }else if(position == (getCount() - 1)){
                    viewHolder.topLine.setVisibility(View.GONE);
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.topLine.setVisibility(View.GONE);
                    viewHolder.bottomLine.setVisibility(View.GONE);
                }
                String title = step.func;//显示标题
                String value = "";//显示内容
                // Default colors are set every time because status 6 turns both texts orange and
                // the row may be reused.
                viewHolder.titleTextView.setTextColor(getResources().getColor(R.color.index_more_title));//设置颜色
                viewHolder.contentTextView.setTextColor(getResources().getColor(R.color.index_bottom_textcolor));


                // Both texts are shown again for the same reason: status 9 hides the title, and an
                // empty value hides the content.
                viewHolder.titleTextView.setVisibility(View.VISIBLE);
                viewHolder.contentTextView.setVisibility(View.VISIBLE);

                // An empty or unparsable hold gives 0, which falls into the "less" layouts.
                long logTime = parseLongOrZero(step.hold); //两条日志记录中间的时间间隔，超过一小时使用另一种样式
                //加载时间显示的黄色 或者棕色底 背景
                viewHolder.timeMoreBottom.setVisibility(View.GONE);
                viewHolder.timeLessBottom.setVisibility(View.GONE); //复用的视图需重置
                // Both time rows take arrive on top and leave below; the bottom text stays hidden
                // unless status 2 makes it visible.
                if(logTime > oneHour){
                    showTimeRow(viewHolder, viewHolder.timeMoreLayout);
                    viewHolder.timeMoreTop.setText(step.arrive);
                    viewHolder.timeMoreBottom.setText(step.leave);
                }else{
                    showTimeRow(viewHolder, viewHolder.timeLessLayout);
                    viewHolder.timeLessTop.setText(step.arrive);
                    viewHolder.timeLessBottom.setText(step.leave);
                }
                // Statuses 1 to 4 share one pattern. Each shows the stop layout for its hold
                // bucket and makes one of that layout's texts visible: start for 1, end for 2,
                // stop for 3 and 4. It then adds arrows for moving or failing neighbours and
                // builds the content from mark.
                if ( "1".equals(step.status) ) {
                    if(logTime > oneHour){
                        resetIconViews(viewHolder, viewHolder.stopMoreLayout);
                        resetStopTexts(viewHolder, viewHolder.stopMoreStart);
                    }else{
                        resetIconViews(viewHolder, viewHolder.stopLessLayout);
                        resetStopTexts(viewHolder, viewHolder.stopLessStart);
                    }
                    // Must run after resetIconViews, which hides the top and bottom icons that
                    // this may show again.
                    showAdjacentArrows(position, viewHolder);

                    // Content is label plus distance through tracker_range_meter when distance is
                    // set, else label alone, then "(percent%)" if percent is set. For example,
                    // empty distance and label with percent 40 gives "(40%)". A null mark leaves
                    // the content empty, which hides it.
                    if(step.mark != null){
                        String distanceStr = "";
                        String currentDistanceText = "";
                        if(!TextUtils.isEmpty(step.mark.distance)){ //当前距离有值 得拼
                            // A missing label is passed as an empty string so the formatted text
                            // does not contain "null".
                            currentDistanceText = TextUtils.isEmpty(step.mark.label) ? "" : step.mark.label;
                            distanceStr = String.format(getString(R.string.tracker_range_meter),
                                    currentDistanceText, step.mark.distance);
                        }else{
                            if(!TextUtils.isEmpty(step.mark.label)){//当前距离无值 取 label
                                distanceStr = step.mark.label;
                            }
                        }
                        String test_ = TextUtils.isEmpty(step.mark.percent) ? "" : "(" + step.mark.percent + "%)";
                        distanceStr += test_;
                        value = distanceStr;
                    }
                }
                else if ( "2".equals(step.status) ) { //结束停留
                    // End-of-stay rows also reveal the bottom time text, so arrive and leave both
                    // show; the reset before the status checks hides it again for other rows.
                    if(logTime > oneHour){
                        resetIconViews(viewHolder, viewHolder.stopMoreLayout);
                        resetStopTexts(viewHolder, viewHolder.stopMoreEnd);
                        //结束停留显示结束时间和开始停留显示开始时间
                        viewHolder.timeMoreBottom.setVisibility(View.VISIBLE);
                    }else{
                        resetIconViews(viewHolder, viewHolder.stopLessLayout);
                        resetStopTexts(viewHolder, viewHolder.stopLessEnd);
                        viewHolder.timeLessBottom.setVisibility(View.VISIBLE);
                    }
                    showAdjacentArrows(position, viewHolder);
                    if(step.mark != null){
                        String distanceStr = "";
                        String currentDistanceText = "";
                        if(!TextUtils.isEmpty(step.mark.distance)){ //当前距离有值 得拼
                            currentDistanceText = TextUtils.isEmpty(step.mark.label) ? "" : step.mark.label;
                            distanceStr = String.format(getString(R.string.tracker_range_meter),
                                    currentDistanceText, step.mark.distance);
                        }else{
                            if(!TextUtils.isEmpty(step.mark.label)){//当前距离无值 取 label
                                distanceStr = step.mark.label;
                            }
                        }
                        String test_ = TextUtils.isEmpty(step.mark.percent) ? "" : "(" + step.mark.percent + "%)";
                        distanceStr += test_;
                        value = distanceStr;
                    }

                }
                else if ( "3".equals(step.status) ) {
                    // Statuses 3 and 4 render the same way, both showing the in-stay text.
                    if(logTime > oneHour){
                        resetIconViews(viewHolder, viewHolder.stopMoreLayout);
                        resetStopTexts(viewHolder, viewHolder.stopMoreStop);
                    }else{
                        resetIconViews(viewHolder, viewHolder.stopLessLayout);
                        resetStopTexts(viewHolder, viewHolder.stopLessStop);
                    }
                    showAdjacentArrows(position, viewHolder);
                    if(step.mark != null){
                        String distanceStr = "";
                        String currentDistanceText = "";
                        if(!TextUtils.isEmpty(step.mark.distance)){ //当前距离有值 得拼
                            currentDistanceText = TextUtils.isEmpty(step.mark.label) ? "" : step.mark.label;
                            distanceStr = String.format(getString(R.string.tracker_range_meter),
                                    currentDistanceText, step.mark.distance);
                        }else{
                            if(!TextUtils.isEmpty(step.mark.label)){//当前距离无值 取 label
                                distanceStr = step.mark.label;
                            }
                        }
                        String test_ = TextUtils.isEmpty(step.mark.percent) ? "" : "(" + step.mark.percent + "%)";
                        distanceStr += test_;
                        value = distanceStr;
                    }
                }
                else if ( "4".equals(step.status) ) {
                    if(logTime > oneHour){
                        resetIconViews(viewHolder, viewHolder.stopMoreLayout);
                        resetStopTexts(viewHolder, viewHolder.stopMoreStop);
                    }else{
                        resetIconViews(viewHolder, viewHolder.stopLessLayout);
                        resetStopTexts(viewHolder, viewHolder.stopLessStop);
                    }
                    showAdjacentArrows(position, viewHolder);
                    if(step.mark != null){
                        String distanceStr = "";
                        String currentDistanceText = "";
                        if(!TextUtils.isEmpty(step.mark.distance)){ //当前距离有值 得拼
                            currentDistanceText = TextUtils.isEmpty(step.mark.label) ? "" : step.mark.label;
                            distanceStr = String.format(getString(R.string.tracker_range_meter),
                                    currentDistanceText, step.mark.distance);
                        }else{
                            if(!TextUtils.isEmpty(step.mark.label)){//当前距离无值 取 label
                                distanceStr = step.mark.label;
                            }
                        }
                        String test_ = TextUtils.isEmpty(step.mark.percent) ? "" : "(" + step.mark.percent + "%)";
                        distanceStr += test_;
                        value = distanceStr;
                    }
                }
                else if ( "5".equals(step.status) ) { //移动
                    // Moving rows show only the run line icon for their bucket; no arrows or
                    // content are set, so only the title shows.
                    if(logTime > oneHour){
                        resetIconViews(viewHolder, viewHolder.runMoreIcon);
                    }else{
                        resetIconViews(viewHolder, viewHolder.runLessIcon);
                    }
                }
                else if ( "6".equals(step.status) ) {
                    // Location-failure rows show the error layout and use desc as content, or the
                    // unable_get_location string when desc is empty. Both texts are colored
                    // orange.
                    if(logTime > oneHour){
                        resetIconViews(viewHolder, viewHolder.errorMoreLayout);
                    }else{
                        resetIconViews(viewHolder, viewHolder.errorLessLayout);
                    }
                    if(!TextUtils.isEmpty(step.desc)){
                        value = step.desc;
                    }else{
                        value = getString(R.string.unable_get_location);
                    }
                    viewHolder.titleTextView.setTextColor(Color.parseColor("#ffaa41"));
                    viewHolder.contentTextView.setTextColor(Color.parseColor("#ffaa41"));//橙色
                }
                else if ( "9".equals(step.status) ) {
                    // Passing null hides every icon without showing one.
                    resetIconViews(viewHolder, null);
                    viewHolder.titleTextView.setVisibility(View.GONE);//这种不显示标题，显示内容
                }

                // The title is set even when status 9 has hidden it.
                viewHolder.titleTextView.setText(title); //标题

                // Empty content hides the text view; statuses 5, 9 and unknown codes, and statuses
                // 1 to 4 with a null mark, leave value empty.
                if(TextUtils.isEmpty(value)){
                    viewHolder.contentTextView.setVisibility(View.GONE);
                }else{
                    viewHolder.contentTextView.setText(value);
                }


            }

            return convertView;
        }

        /**
         * Cached row views. The Less/More pairs are the two variants chosen by whether hold
         * exceeds oneHour, and the top/bottom icons mark a moving or failing neighbour.
         */
        public class SummaryViewHolder {
            //时间显示
            RelativeLayout timeLessLayout; //时间背景（间隔较短）
            RelativeLayout timeMoreLayout; //时间背景（间隔较长）

            TextView timeLessTop;//时间顶部
            TextView timeLessBottom;//时间底部 结束停留 开始停留 显示
            TextView timeMoreTop;//时间顶部
            TextView timeMoreBottom;//时间底部 结束停留 开始停留 显示

            ImageView runTopIcon; //顶部 （运行）
            ImageView runBottomIcon; //底部 （运行）
            ImageView errorTopIcon; //顶部 定位失效
            ImageView errorBottomIcon; //底部 定位失效

            ImageView runLessIcon; //移动 点 线条（间隔较短）
            ImageView runMoreIcon; //移动 点 线条（间隔较长）

            //停留（间隔较短）
            RelativeLayout stopLessLayout;
            TextView stopLessStart;//开始停留
            TextView stopLessStop;//停留中
            TextView stopLessEnd;//结束停留

            //停留（间隔较长）
            RelativeLayout stopMoreLayout;
            TextView stopMoreStart;//开始停留
            TextView stopMoreStop;//停留中
            TextView stopMoreEnd;//结束停留

            LinearLayout errorLessLayout;//定位失败（间隔较短）
            LinearLayout errorMoreLayout;//定位失败（间隔较长）

            View topLine; //顶部直线
            View bottomLine; //底部直线

            TextView contentTextView ;//内容
            TextView titleTextView ;//标题
        }

        /**
         * 隐藏所有icon，只显示 showView
         * @param holder
         */
        private void resetIconViews(SummaryViewHolder holder, View showView){
            // Hides the neighbour icons, run icons, stop layouts and error layouts, then shows
            // showView if one is given. It does not touch the stop texts or time rows, which have
            // their own helpers.
            holder.runTopIcon.setVisibility(View.GONE);
            holder.runBottomIcon.setVisibility(View.GONE);
            holder.errorTopIcon.setVisibility(View.GONE);
            holder.errorBottomIcon.setVisibility(View.GONE);

            holder.runLessIcon.setVisibility(View.GONE);
            holder.runMoreIcon.setVisibility(View.GONE);

            holder.stopLessLayout.setVisibility(View.GONE);
            holder.stopMoreLayout.setVisibility(View.GONE);

            holder.errorLessLayout.setVisibility(View.GONE);
            holder.errorMoreLayout.setVisibility(View.GONE);

            if(showView != null){
                showView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides both time backgrounds, then shows the chosen one.
         */
        private void showTimeRow(SummaryViewHolder holder, View showView){
            holder.timeLessLayout.setVisibility(View.GONE);
            holder.timeMoreLayout.setVisibility(View.GONE);
            if(showView != null){
                showView.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Hides all six stop texts in both buckets so only the one passed stays visible; callers
         * pass a text from the same bucket as the layout they showed.
         */
        private void resetStopTexts(SummaryViewHolder holder, View showView){
            holder.stopLessStart.setVisibility(View.GONE);
            holder.stopLessStop.setVisibility(View.GONE);
            holder.stopLessEnd.setVisibility(View.GONE);
            holder.stopMoreStart.setVisibility(View.GONE);
            holder.stopMoreStop.setVisibility(View.GONE);
            holder.stopMoreEnd.setVisibility(View.GONE);
            if(showView != null) {
                showView.setVisibility(View.VISIBLE);
            }
        }


        /**
         * 根据上下相邻条目的状态显示图标
         */
        private void showAdjacentArrows(int pos, SummaryViewHolder holder){
            // Only turns icons on, so it relies on resetIconViews having hidden them first.
            TrackerResponse.StepInfo step;
            // Checks the previous step, if any: a moving step shows the run icon on top and a
            // failure shows the error icon, while other statuses or a null step leave both hidden.
            // Row 0 has no previous step.
            if(pos - 1 >= 0 && dayDetail.steps.get(pos - 1) != null){//显示顶部
                step = dayDetail.steps.get(pos - 1);
                if ( "5".equals(step.status) ) { //移动
                    holder.runTopIcon.setVisibility(View.VISIBLE);
                }
                else if ( "6".equals(step.status) ) {
                    holder.errorTopIcon.setVisibility(View.VISIBLE);
                }
            }

            // Does the same for the next step with the bottom icons; the last row has no next
            // step. For example, with steps [stop, move], row 0 gets the bottom run icon.
            if(pos + 1 <= getCount() - 1 && dayDetail.steps.get(pos + 1) != null){ //显示底部
                step = dayDetail.steps.get(pos + 1);
                if ( "5".equals(step.status) ) { //移动
                    holder.runBottomIcon.setVisibility(View.VISIBLE);
                }
                else if ( "6".equals(step.status) ) {
                    holder.errorBottomIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Returns 0 for null, empty or non-numeric text and logs the parse error; for example "90"
         * gives 90 and "1.5" gives 0.
         */
        private long parseLongOrZero( String value ) {
            long lValue = 0;
            if ( !TextUtils.isEmpty(value)) {
                try {
                    lValue = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            return lValue;
        }
    }
}
