/*
 * A LinearLayout that inflates one content layout into itself when constructed and keeps its text
 * view so callers can set the displayed text. Each constructor stores the context before calling
 * initView, which needs it for inflation.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

public class MemoPushDetailDataInfoAdapterContentView extends LinearLayout{
	public Context context;
	public TextView contentView;
	public MemoPushDetailDataInfoAdapterContentView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public MemoPushDetailDataInfoAdapterContentView(Context context,AttributeSet attrbuteSet) {
		super(context,attrbuteSet);
		this.context = context;
		initView();
	}
	
	public MemoPushDetailDataInfoAdapterContentView(Context context,AttributeSet attrbuteSet,int p) {
		super(context,attrbuteSet,p);
		this.context = context;
		initView();
	}
	
	public void initView(){
		View view = View.inflate(context, R.layout.acty_visit_memo_push_list_item_content_view, null);
		this.addView(view);
		
		contentView = (TextView)view.findViewById(R.id.avmpli_tv_content);
	}
	
	public void setContent(String content) {
		// Works only after initView has run, which each constructor ensures.
		contentView.setText(content);
	}
}
