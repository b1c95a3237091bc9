/*
 * Feeds the stock-count record list, one row per PdRecord, holding the caller's list by reference.
 * Each row shows the bill code, the submit date and the submitter, and a status badge whose text
 * and background depend on three known status codes. A divider at the bottom of each row is long
 * on the last row and short elsewhere.
 */
package com.wellavan.lightapp.dms.kucunpandian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.kucunpandian.model.PdRecord;

import java.util.List;

/**
 * 盘点列表条目数据源
 * 
 */
public class PdListAdapter extends BaseAdapter
{
	/** 上下文信息 */
	private Context						context;
	/** 条目集合 */
	private List<PdRecord>		items;
	
	/**
	 * 构造方法
	 * @param context 上下文信息
	 * @param items 条目集合
	 */
	public PdListAdapter(Context context, List<PdRecord> items)
	{
		this.context = context;
		this.items = items;
	}
	
	/**
	 * 获取选中条目
	 * @param position 当前选中条目
	 * @return 选中的盘点记录
	 */
	public PdRecord getItemAt(int position)
	{
		return items.get(position);
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return getItemAt(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they shift when records are cleared or appended.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A row is inflated and its five views cached in the tag only for a new row; recycled rows
		// reuse the holder.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dms_pd_list_item, null);
			holder.carNoText = (TextView) convertView.findViewById(R.id.czpli_tv_carno);
			holder.timeText = (TextView) convertView.findViewById(R.id.czpli_tv_time);
			holder.shortLine = (LinearLayout) convertView.findViewById(R.id.czpli_ll_line_short);
			holder.bottomLine = convertView.findViewById(R.id.czpli_view_bottom_long);
			holder.stateText = (TextView) convertView.findViewById(R.id.state_tv);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// 数据处理和显示
		PdRecord item = items.get(position);
		holder.carNoText.setText(item.billCode);
		// The submitter name is followed directly by the submit string, with no space between
		// them.
		holder.timeText.setText(context.getString(R.string.submit_date) + "：" + item.submitDate + "   " + item.submitter + context.getString(R.string.submit));;
		// The badge is made visible first because a recycled row may have hidden it for an unknown
		// status.
		holder.stateText.setVisibility(View.VISIBLE);
		// Each of the three status codes picks its own label string and rounded background; any
		// other status, including null, hides the badge.
		if ("PDZT_DSH".equals(item.status))
		{
			holder.stateText.setText(context.getString(R.string.no_approval));
			holder.stateText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
		}
		else if ("PDZT_YSH".equals(item.status))
		{
			holder.stateText.setText(context.getString(R.string.approved));
			holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
		}else if ("PDZT_YZF".equals(item.status)){
			holder.stateText.setText(context.getString(R.string.dbd_status_3));
			holder.stateText.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
		}else
			holder.stateText.setVisibility(View.GONE);
		// 分隔条的显示
		if(position == items.size() - 1)
		{
			// Example: with 5 records, position 4 gets the long bottom line and positions 0 to 3
			// get the short one. Both views are set every time because rows are recycled.
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.shortLine.setVisibility(View.GONE);
		}
		else
		{
			holder.bottomLine.setVisibility(View.GONE);
			holder.shortLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	static class ViewHolder
	{
		/** 车次名称 */
		public TextView carNoText;
		/** 时间文本 */
		public TextView timeText;
		/** 长分隔条 */
		public View bottomLine;
		/** 短分隔条 */
		public LinearLayout shortLine;
		/** 单据状态 */
		public TextView stateText;
	}
}
