/*
 * Builds display text for a Product: a spannable name-and-spec label with optional tag images, and
 * a quantity string split into large and small packing units with its numbers marked in grey. Both
 * methods are static and keep no state.
 */
package com.wellavan.lightapp.syorder.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.Product;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductLabelFormatter {

	/** 
	 * 生成商品label，默认加载标签图片
	 * @param context
	 * @param product
	 * @return
	 */
	public static SpannableStringBuilder buildProductText(Context context, Product product){
		return buildProductText(context, product, true);
	}
	
	
	/** 
	 * 生成商品label（名称+规格），商品的每个标记为true时追加对应的标签图片
	 * @param context
	 * @param product
	 * @param showTag 是否加载tag图片
	 * @return
	 */
	public static SpannableStringBuilder buildProductText(Context context, Product product, boolean showTag){
		// The text is name, two spaces, then spec; when showTag is true, image spans are appended
		// in the fixed order gift, hot, new, sale for each flag that is set, and the builder
		// returned by SpanUtil replaces sp each time.
		SpannableStringBuilder sp = new SpannableStringBuilder();	
		sp.append(product.getName());
		sp.append("  ");
		sp.append(product.spec);
		
		if(showTag){
			if (product.tagGift){
				sp = SpanUtil.appendImageSpan(context, sp, R.drawable.label_zp);
			}
			if (product.tagHot){
				sp = SpanUtil.appendImageSpan(context, sp, R.drawable.label_zd);
			}
			if (product.tagNew){
				sp = SpanUtil.appendImageSpan(context, sp, R.drawable.label_xp);
			}
			if (product.tagSale){
				sp = SpanUtil.appendImageSpan(context, sp, R.drawable.label_cx);
			}
		}
		
		if (sp.length() == 0){
			sp.append(product.getName());
		}
		return sp;
	}
	
	/**
	 * Formats a quantity rather than a price: count is in the base unit and is broken into big
	 * packages when bigPkgNum is non-zero, with the numbers coloured #808080. With bigPkgNum 12,
	 * count 25 gives 2 big plus 1 small, 24 gives only 2 big, and 5 gives 5 small.
	 */
	public static void setPriceText(TextView priceDetailTv, Product product, double count) {
		String countStr = com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + count, PriceUtils.getDecimalDigits(), true) + product.unit;
		String rawCountStr = "" + count;
		int priceColor = Color.parseColor("#808080");
		// A zero packing size means no big unit, and this branch also keeps the division below
		// from dividing by zero.
		if(product.bigPkgNum == 0){
			priceDetailTv.setText(DailyReportUtil.markText(countStr, rawCountStr, priceColor));
		} else {
			// The cast truncates toward zero, so bigCount is the number of whole big packages.
			int bigCount = (int)(count/product.bigPkgNum);
			double smallCount = count - bigCount*product.bigPkgNum;// 尾数
			// Rounds the remainder half-up to the configured decimal digits so floating-point
			// residue such as 1e-15 becomes exactly 0 before the comparisons below.
			smallCount = new BigDecimal(smallCount).setScale(PriceUtils.getDecimalDigits(), RoundingMode.HALF_UP).doubleValue();
			if(bigCount >0 && smallCount>0){
				countStr = com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + bigCount, PriceUtils.getDecimalDigits(), true)+ product.bigPkgUnit +
				com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + smallCount, PriceUtils.getDecimalDigits(), true) + product.unit;
				rawCountStr = "" + com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + bigCount, PriceUtils.getDecimalDigits(), true);
				String rawCountStrLast = "" + com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + smallCount, PriceUtils.getDecimalDigits(), true);
				// 大小单位都有时，分别标记两段数字
				List<HashMap<String, Object>> markstringList = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> markstring1 = new HashMap<String, Object>();
				markstring1.put("markString", rawCountStr);
				markstring1.put("color", priceColor);
				markstringList.add(markstring1);
				
				HashMap<String, Object> markstring2 = new HashMap<String, Object>();
				markstring2.put("markString", rawCountStrLast);
				markstring2.put("color", priceColor);
				markstringList.add(markstring2);
				
				priceDetailTv.setText(DailyReportUtil.markTexts(countStr, markstringList));
			} else if(bigCount >0 && smallCount==0){
				countStr = com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + bigCount, PriceUtils.getDecimalDigits(), true) + product.bigPkgUnit;
				rawCountStr = com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + bigCount, PriceUtils.getDecimalDigits(), true);
				priceDetailTv.setText(DailyReportUtil.markText(countStr, rawCountStr, priceColor));
			} else {
				countStr = com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + smallCount, PriceUtils.getDecimalDigits(), true) + product.unit;
				rawCountStr = "" + com.wellavan.lightapp.product.handler.PriceUtils.formatNumber("" + smallCount, PriceUtils.getDecimalDigits(), true);
				priceDetailTv.setText(DailyReportUtil.markText(countStr, rawCountStr, priceColor));
			}
		}
	}
}
