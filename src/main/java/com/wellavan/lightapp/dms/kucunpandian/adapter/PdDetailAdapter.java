/*
 * Feeds a list view with stock-count detail lines, one row per ProductItem2, holding the caller's
 * list by reference so the caller's changes show after a data-set notification. Each row shows the
 * name and spec, an optional class name, and the book value, real value and a difference label
 * chosen from the numeric sign of the item's difference.
 */
package com.wellavan.lightapp.dms.kucunpandian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductItem2;

import java.util.List;

/**
 * 产品盘点详情适配器
 */
public class PdDetailAdapter extends BaseAdapter
{
	private Context context;
	private List<ProductItem2> items;
	
	/**
	 * 构造方法
	 */
	public PdDetailAdapter(Context context, List<ProductItem2> items)
	{
		this.context = context;
		this.items = items;
	}
	
	/**
	 * 获取选中条目
	 * 
	 * @param position
	 *            当前选中条目
	 * @return 选中的单元产品
	 */
	public ProductItem2 getItemAt(int position)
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
		// Ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A row is inflated and its views cached in a ViewHolder tag only when convertView is
		// null; recycled rows reuse the cached holder.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.dms_pd_detail_item, null);
			holder.valueText = (TextView) convertView.findViewById(R.id.tvContent);
			holder.titleText = (TextView) convertView.findViewById(R.id.product_cart_title_tv);
			holder.detailText = (TextView) convertView.findViewById(R.id.tvPropDetail);
			holder.divider = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// 读取数据
		ProductItem2 item = items.get(position);
		holder.titleText.setText(item.name + "    " + item.spec);
		// Visibility is set on both branches because a recycled row may carry the previous item's
		// state.
		if (CommonUtils.isBlank(item.className))
			holder.detailText.setVisibility(View.GONE);
		else
		{
			holder.detailText.setVisibility(View.VISIBLE);
			holder.detailText.setText(item.className);
		}
		
		// The difference is parsed as a number with 0 as the fallback, so a blank or unparsable
		// value gets the chexiao_pp label. For example, "-2" gets chexiao_pk followed by
		// differenceDisplay, and "3" gets chexiao_py followed by differenceDisplay.
		String chexiao = (CommonUtils.toDoubleOr(item.difference, 0) == 0 ? context.getString(R.string.chexiao_pp) :
			(CommonUtils.toDoubleOr(item.difference, 0) < 0 ? context.getString(R.string.chexiao_pk) + "：" + item.differenceDisplay : context.getString(R.string.chexiao_py) + "：" + item.differenceDisplay));
		holder.valueText.setText(context.getString(R.string.book_value) + "：" + item.bookValue + "    " + context.getString(R.string.real_value) + "：" + item.realValue + "    " + chexiao);
		return convertView;
	}
	
	static class ViewHolder
	{
		TextView valueText;
		TextView titleText;
		TextView detailText;
		View divider;
	}
}
