/*
 * A clickable name that opens NewPersonInfoActivity for one person, passing the person's id as
 * "useid" and the name as "name". Both constructors end with a ReportLiker holding that id and
 * name; the second builds one from staffId and name.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.wellavan.lightapp.dailyreport.NewPersonInfoActivity;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;

/**
 * 赞名单中的人名：点击打开此人的日报主页。
 */
public class CommentLinkSpan extends ClickableSpan {
	private final Context context;
	private final ReportLiker liker;

	public CommentLinkSpan(Context context, ReportLiker liker) {
		// Used to start the activity on click; a context that is not an Activity needs the
		// new-task flag for startActivity.
		this.context = context;
		this.liker = liker;
	}

	/**
	 * A name in a comment row: action "toDaily_info" opens the person staffId (name, type unused
	 * here).
	 */
	public CommentLinkSpan(Context context, String action, String name, String staffId, int type) {
		this.context = context;
		// A fresh ReportLiker carries staffId and name, so onClick works the same for both
		// constructors.
		this.liker = new ReportLiker();
		this.liker.id = staffId;
		this.liker.name = name;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, NewPersonInfoActivity.class);
		intent.putExtra("useid", liker.id);
		intent.putExtra("name", liker.name);
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Sets a fixed colour and no underline, in place of the default link look.
		ds.setColor(Color.rgb(74, 103, 146));
		ds.setUnderlineText(false);
	}
}
