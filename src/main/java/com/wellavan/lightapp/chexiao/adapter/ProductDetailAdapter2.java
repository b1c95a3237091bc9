/*
 * Lists ProductDetail lines in a list view, caching child views in a holder kept in each row's
 * tag. Each row shows the id and second barcode, an optional spec line, and a count text whose
 * content is chosen by the public mode field. Callers set mode before the list is drawn.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter2 extends BaseAdapter {

	private Context context;
	private List<ProductDetail> items = new ArrayList<ProductDetail>();
	/**
	 * Read in every getView call. The default -1 shows the order quantity, 7 shows ticket and
	 * change counts, and any other value writes no count text.
	 */
	public int mode = -1;

	public ProductDetailAdapter2(Context context, List<ProductDetail> items) {
		this.context = context;
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductDetailViewHolder holder = null;
		if (convertView == null) {
			holder = new ProductDetailViewHolder();
			// Inflated with no parent, so the layout_ attributes on the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chexiao_record_detai_product_item, null);
			holder.carNoView = (TextView) convertView.findViewById(R.id.crdpi_tv_carno);
			holder.propDetailView = (TextView) convertView.findViewById(R.id.tvPropDetail);
			holder.saleCountView = (TextView) convertView.findViewById(R.id.crdpi_tv_sale_count);
			holder.returnCountView = (TextView) convertView.findViewById(R.id.crdpi_tv_return_count);
			holder.shortLine = (LinearLayout) convertView.findViewById(R.id.crdpi_ll_line_short);
			holder.bottomLine = convertView.findViewById(R.id.crdpi_view_bottom_long);
			convertView.setTag(holder);

		} else {
			holder = (ProductDetailViewHolder) convertView.getTag();
		}
		ProductDetail item = items.get(position);
		// Id and barcode2 are concatenated with two spaces, so a null value prints as null.
		holder.carNoView.setText(item.id+"  "+item.barcode2);
		// A blank spec hides the line; otherwise the line is shown again, since a recycled row may
		// have hidden it.
		if (CommonUtils.isBlank(item.spec)) {
			holder.propDetailView.setVisibility(View.GONE);	
		}else {			
			holder.propDetailView.setVisibility(View.VISIBLE);
			holder.propDetailView.setText(item.spec);
		}
		
		// 是否显示分隔线
		if (position < items.size() - 1)
			holder.shortLine.setVisibility(View.VISIBLE);
		
		// Mode -1 writes the localized count label, a full-width colon and the quantity.
		if(mode == -1) {
			holder.saleCountView.setText(context.getString(R.string.order_product_count)+"："+item.quantity);
		}
		// 模式7：显示券数和换货数量
		else if(mode == 7) {
			StringBuffer sb = new StringBuffer();
			// The ticket number is optional. When present it is parsed with a 0.0 fallback, turned
			// back into text and formatted to the maximum quantity decimals, then followed by two
			// tabs. For example, "3" becomes 3.0, then "3.0", before formatting.
			if(null != item.getTicketNumber()){
				double ticketNum = CommonUtils.toDoubleOr(item.getTicketNumber(), 0.0);
				sb.append(context.getString(R.string.ticket_number)+PriceUtils.formatScaleGrouped(""+ticketNum, PriceUtils.getNumDecimalMaxLength(),true)+"\t\t");
			}
			// The change quantity is always appended in mode 7, with or without a ticket number.
			sb.append(context.getString(R.string.change_number)+"："+item.quantity);
			holder.saleCountView.setText(sb.toString());
		}
		return convertView;
	}

	/**
	 * Holds the row's child views between binds.
	 */
	public class ProductDetailViewHolder {
		public TextView carNoView;
		public TextView propDetailView;
		public TextView saleCountView;
		public TextView returnCountView;
		public LinearLayout shortLine;
		public View bottomLine;
	}

}
