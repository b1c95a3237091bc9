/*
 * Base screen for a sign-off rating detail. onCreate only finds the views. Subclasses override the
 * getters and call bindData once their data is ready. bindData pulls each value, hides rows whose
 * text is empty, and turns the score text into stars. The default getters return empty strings, so
 * an unoverridden subclass shows only zero stars.
 */
package com.wellavan.lightapp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * 签收评价详情：签收信息、客户、评分、评价内容和备注。子类提供各项内容，数据就绪后调用
 * bindData（或 refreshView）显示。
 */
public class BasePingJiaDetailActivity extends WqBaseActivity implements View.OnClickListener {
	private TextView headerText;
	private TextView customerText;
	private RatingBar scoreBar;
	private TextView commentText;
	private TextView remarkText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_pingjia_detail);
		findViewById(R.id.pingjia_topbar_back).setOnClickListener(this);
		headerText = (TextView) findViewById(R.id.pingjia_header_tv);
		customerText = (TextView) findViewById(R.id.pingjia_customer_tv);
		scoreBar = (RatingBar) findViewById(R.id.pingjia_score_rb);
		commentText = (TextView) findViewById(R.id.pingjia_comment_tv);
		remarkText = (TextView) findViewById(R.id.pingjia_remark_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pingjia_topbar_back:
				back();
				break;
			default:
				break;
		}
	}

	/** 签收信息（签收人、时间） */
	public String getHeaderText() {
		// Delegates to getSignerInfo, so a subclass may override either one.
		return getSignerInfo();
	}

	public String getSignerInfo() {
		return "";
	}

	public String getCustomerName() {
		return "";
	}

	/** 评分，数字文本 */
	public String getScore() {
		return "";
	}

	/** 评价内容 */
	public String getComment() {
		// Delegates to getContent, so overriding either one changes the comment row.
		return getContent();
	}

	public String getContent() {
		return "";
	}

	public String getRemark() {
		return "";
	}

	/**
	 * Needs onCreate to have run first, since the views are looked up there and are null before.
	 */
	public void bindData() {
		setTextOrHide(headerText, getHeaderText());
		setTextOrHide(customerText, getCustomerName());
		float score = 0;
		String scoreText = getScore();
		// Empty or non-numeric text gives 0 stars. For example, "4.5" sets 4.5 and "abc" sets 0.
		if (!TextUtils.isEmpty(scoreText)) {
			try {
				score = Float.parseFloat(scoreText);
			} catch (NumberFormatException e) {
				score = 0;
			}
		}
		scoreBar.setRating(score);
		setTextOrHide(commentText, getComment());
		setTextOrHide(remarkText, getRemark());
	}

	public void refreshView() {
		bindData();
	}

	private void setTextOrHide(TextView textView, String text) {
		if (TextUtils.isEmpty(text)) {
			// GONE rather than INVISIBLE, so an empty row takes no space in the layout.
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}
}
