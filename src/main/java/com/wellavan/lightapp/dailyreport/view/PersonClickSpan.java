/*
 * A clickable span that opens url with ACTION_VIEW; the text, modelName and type arguments are not
 * kept.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 日报正文中的链接（文字颜色由调用处设置）：点击打开链接地址。
 */
public class PersonClickSpan extends ClickableSpan {
	private final Context context;
	private final String url;

	public PersonClickSpan(Context context, String url, String text, String modelName, int type) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * super is not called, so ClickableSpan's link colour is not applied and the text keeps its
	 * own colour; the underline is turned off.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
