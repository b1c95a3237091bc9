/*
 * Static helpers for the daily-report screens. They turn report text with custom <wqhref> tags,
 * keyword marks and smileys into styled spans on a TextView. They also format comment times
 * relative to now, fill summary containers from JSON, build and start the comment sync request,
 * and reset the per-user cache when the logged-in user changes. setRichText is the core path: it
 * rewrites tags into HTML links or gray model labels, renders through Html.fromHtml when any
 * ordinary link exists, then rebuilds click, color, mark and gray spans before adding smileys. The
 * key-name fields are names in the AppHelper key-value store that clearCacheIfUserChanged compares
 * and resets, and several public methods are aliases that delegate to others.
 */
package com.wellavan.lightapp.dailyreport.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.CommentInfoRequest;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.lightapp.dailyreport.view.DailyBusinessSumView;
import com.wellavan.lightapp.dailyreport.view.PersonClickSpan;
import com.wellavan.lightapp.dailyreport.view.CommentLinkSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static; besides the key-name strings, the only shared mutable state is
 * activityList, which holds Activity references for as long as they stay in it.
 */
public class DailyReportUtil {

	/** 当前登录用户id,用于判断用户切换时清楚缓存用 */
	public static String loginUserIdKey = "login_userid";
	/** 缓存中数据最新的时间 */
	public static String homeLatestTimeKey = "home_latest_time";
	/** 缓存中数据最久的时间 */
	public static String homeOldestTimeKey = "home_oldest_time";

	/** 缓存中赞&评论最新的时间 */
	public static String commentLatestTimeKey = "comment_latest_time";
	/** 缓存中赞&评论最久的时间 */
	public static String commentOldestTimeKey = "comment_oldest_time";

	/** 指定模块数据有无更新标志 */
	public static String blogModelHaveUpdateKey = "blog_model_haveupdate";

	/**
	 * 收集所有打开的Activity
	 */
	public static ArrayList<Activity> activityList = new ArrayList<Activity>(1);

	/**
	 * 获取可以被<code>TextView</code>显示的高亮/特殊显示 文本.<br>
	 * <br>
	 * 将<code>originStr</code>中与<code>highlightStr</code>匹配的子串用
	 * <code>color</code>颜色标识.
	 * 
	 * @param originStr
	 *            原始字符串
	 * @param highlightStr
	 *            要高亮显示的字符子串
	 * @param color
	 *            高亮显示使用的颜色
	 */
	public static SpannableStringBuilder highlightText(CharSequence originStr,
			CharSequence highlightStr, int color) {
		// -1 is the sentinel for "no size span", so only the color is applied.
		return highlightText(originStr, highlightStr, color, -1);
	}

	/**
	 * Same as the three-argument form, but when markSize is not -1 it also sets an
	 * AbsoluteSizeSpan of markSize pixels on each match.
	 */
	public static SpannableStringBuilder highlightText(CharSequence originStr,
			CharSequence highlightStr, int color, int markSize) {
		SpannableStringBuilder sBuilder;

		// With no highlight text the origin is copied as is, and a null origin yields an empty
		// builder. Copying a Spanned origin keeps its spans, which is what lets highlightMarks
		// chain calls.
		if (TextUtils.isEmpty(highlightStr)) {
			if (originStr == null) {
				sBuilder = new SpannableStringBuilder();
			} else {
				sBuilder = new SpannableStringBuilder(originStr);
			}
		} else {
			sBuilder = new SpannableStringBuilder();
			sBuilder.append(originStr);
			// Matches are found with plain String.indexOf on the characters. Spans already on
			// originStr are carried over by append, and the new ones are added on top.
			if (originStr.toString().contains(highlightStr.toString())) {
				int curIndex = 0;
				while (originStr.toString().indexOf(highlightStr.toString(),
						curIndex) != -1) {
					int wordBegin = originStr.toString().indexOf(
							highlightStr.toString(), curIndex);
					// The search resumes after the end of each match, so matches never overlap.
					// For "abcab" and "ab" the spans are 0–2 and 3–5, then indexOf returns -1 and
					// the loop ends; "aaa" with "aa" marks only 0–2.
					curIndex = wordBegin + highlightStr.toString().length();
					int wordEnd = curIndex;
					sBuilder.setSpan(new ForegroundColorSpan(color), wordBegin,
							wordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (markSize != -1) {
						sBuilder.setSpan(new AbsoluteSizeSpan(markSize),
								wordBegin, wordEnd,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		return sBuilder;
	}

	/** Names the suyan order labels use for highlightText and highlightMarks. */
	public static SpannableStringBuilder markText(String originStr, String markStr, int color) {
		return highlightText(originStr, markStr, color);
	}

	public static SpannableStringBuilder markTexts(String originStr, List<HashMap<String, Object>> marks) {
		return highlightMarks(originStr, marks);
	}

	/**
	 * 高亮指定标记.
	 * 
	 * @param originStr
	 *            原始字符串.
	 * @param marks
	 *            指定标记.
	 */
	public static SpannableStringBuilder highlightMarks(
			CharSequence originStr, List<HashMap<String, Object>> marks) {
		SpannableStringBuilder sBuilder;

		// Only a null list skips marking; an empty list runs the loop zero times and returns a
		// plain copy.
		if (marks == null) {
			if (originStr == null) {
				sBuilder = new SpannableStringBuilder();
			} else {
				sBuilder = new SpannableStringBuilder(originStr);
			}
		} else {
			sBuilder = new SpannableStringBuilder();

			sBuilder.append(originStr);

			if (marks != null) {
				for (int i = 0; i < marks.size(); i++) {
					HashMap<String, Object> temp = marks.get(i);
					// Each mark map is read by the keys markString, color and markSize. A null
					// markString reaches highlightText, which treats it as empty and marks
					// nothing.
					String markString = temp.get("markString") == null ? null
							: temp.get("markString").toString();
					int markColor = Color.YELLOW;
					try {
						// A missing color falls back to "-256", the int value of Color.YELLOW, and
						// an unparsable one is caught and also gives yellow. The value must be a
						// decimal ARGB int, such as -65536 for opaque red.
						markColor = Integer.parseInt(temp.get("color") == null ? "-256"
								: temp.get("color").toString());
					} catch (Exception ex) {
						markColor = Color.YELLOW;
					}
					int markSize = -1;
					try {
						// Size follows the same pattern, with -1 meaning no size span.
						markSize = Integer.parseInt(temp.get("markSize") == null ? "-1"
								: temp.get("markSize").toString());
					} catch (Exception ex) {
						markSize = -1;
					}
					// Each pass feeds the builder from the previous pass back in, so marks
					// accumulate and later marks are layered over earlier ones on the same text.
					sBuilder = DailyReportUtil.highlightText(sBuilder,
							markString, markColor, markSize);
				}
			}
		}

		return sBuilder;
	}
	
	/**
	 * 经典日报中进行插件化url跳转的url地址
	 */
	public static String buildModelLink(String modelName) {
		String url = "http://modelkey";
		String buildStr = "<wqhref>%s##%s##</wqhref>";
		buildStr = String.format(buildStr, url, modelName);
		return buildStr;
	}

	/**
	 * 经典日报中进行服务器插件内容前端跳转的url地址
	 * @param inputStr
	 * @param modelId 业务id
	 * @param protoId 插件id
	 */
	public static String buildSpecialLink(String inputStr, String modelId,String protoId) {
		if (!TextUtils.isEmpty(modelId)) {
			String url = "http://special:";
			String buildStr = "%s<wqhref>%s%s_%s##"
					+ ExmobiApp.getInstance().getString(R.string.daily_view_detail)
					+ "##</wqhref>";
			buildStr = String.format(buildStr, inputStr, url, modelId,
					protoId);
			inputStr = buildStr;
		}

		return inputStr;
	}

	/** 按今天/昨天/日期格式化时间 */
	public static String formatRelativeTime(Calendar now, Calendar before) {
		String timeStr;
		// Days are compared by DAY_OF_YEAR only within the same year. A gap across a year boundary
		// is therefore never called yesterday and takes the full-date branch.
		if (now.get(Calendar.DAY_OF_YEAR) - before.get(Calendar.DAY_OF_YEAR) == 0
				&& now.get(Calendar.YEAR) - before.get(Calendar.YEAR) == 0) {
			String tempStr = ExmobiApp.getInstance().getString(R.string.today)
					+ "%s:%s";
			// Only the minute is zero-padded, so 9 hours 5 minutes formats as "9:05" right after
			// the today label with no space. The yesterday label below adds a space.
			timeStr = String.format(tempStr,
					before.get(Calendar.HOUR_OF_DAY),
					before.get(Calendar.MINUTE) < 10 ? "0"
							+ before.get(Calendar.MINUTE) : before
							.get(Calendar.MINUTE));
		} else if (now.get(Calendar.DAY_OF_YEAR)
				- before.get(Calendar.DAY_OF_YEAR) == 1
				&& now.get(Calendar.YEAR) - before.get(Calendar.YEAR) == 0) {
			String tempStr = ExmobiApp.getInstance()
					.getString(R.string.yestoday) + " %s:%s";
			timeStr = String.format(tempStr,
					before.get(Calendar.HOUR_OF_DAY),
					before.get(Calendar.MINUTE) < 10 ? "0"
							+ before.get(Calendar.MINUTE) : before
							.get(Calendar.MINUTE));

		} else {
			// Earlier years show year-month-day, with +1 because Calendar.MONTH is zero-based. A
			// before time later than now gives a negative year difference and lands in the
			// same-year branch below.
			if (now.get(Calendar.YEAR) - before.get(Calendar.YEAR) > 0) {
				String tempStr = "%s-%s-%s %s:%s";
				timeStr = String.format(tempStr, before.get(Calendar.YEAR),
						before.get(Calendar.MONTH) + 1,
						before.get(Calendar.DAY_OF_MONTH),
						before.get(Calendar.HOUR_OF_DAY),
						before.get(Calendar.MINUTE) < 10 ? "0"
								+ before.get(Calendar.MINUTE) : before
								.get(Calendar.MINUTE));
			} else {
				// Within the current year only month and day are shown: month index 2, day 7,
				// 14:30 gives "3-7 14:30".
				String tempStr = "%s-%s %s:%s";
				timeStr = String.format(tempStr,
						before.get(Calendar.MONTH) + 1,
						before.get(Calendar.DAY_OF_MONTH),
						before.get(Calendar.HOUR_OF_DAY),
						before.get(Calendar.MINUTE) < 10 ? "0"
								+ before.get(Calendar.MINUTE) : before
								.get(Calendar.MINUTE));
			}

		}

		return timeStr;
	}

	/***
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Activity activity) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (activity.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Compares the user id saved at the last switch (empty by default) with the current login,
	 * ignoring case. On a change it resets the report tables, blanks both latest-time markers,
	 * stores the new id, removes the model-update flags and deletes three cached model and channel
	 * files under the daily directory. With the same user, or a null current id, the existing
	 * database is just opened.
	 */
	public static void clearCacheIfUserChanged(Context appContext) {
		// 当前登录用户id,用于判断用户切换时清楚缓存用
		String lastUserId = AppHelper.getString(appContext,
				loginUserIdKey, "");

		// 当前登录用户id
		String currentUserId = LoginSettings.getInstance().getUserId(
				appContext);
		if (currentUserId != null
				&& !currentUserId.equalsIgnoreCase(lastUserId)) {
			// 用户信息变更,清除所有缓存并重新保存基本信息
			ReportCache.getInstance(appContext).resetTables();

			ArrayList<KeyValueItem> keyValues = new ArrayList<KeyValueItem>();
			keyValues.add(new KeyValueItem(homeLatestTimeKey, ""));
			keyValues.add(new KeyValueItem(commentLatestTimeKey, ""));
			// Storing the new id here is what sends the next call for the same user into the else
			// branch.
			keyValues.add(new KeyValueItem(loginUserIdKey, currentUserId));
			AppHelper.saveKeyValues(appContext,
					keyValues);

			ArrayList<String> keysArray = new ArrayList<String>();
			keysArray.add(blogModelHaveUpdateKey);
			keysArray.add("blogmodel_cache_key");
			AppHelper.removeKeys(appContext,
					keysArray);

			FileDownloader.deleteFile(PathConstants.dailyDir
					+ "blogmodel_data_new");
			FileDownloader.deleteFile(PathConstants.dailyDir
					+ "blogchannel_attent");
			FileDownloader.deleteFile(PathConstants.dailyDir
					+ "blogchannel_notattent");
		} else {
			ReportCache.getInstance(appContext).openDatabase();
		}
	}

	/***
	 * 
	 * @param context
	 *            上下文环境
	 * @param llSummaryContainer
	 *            汇总数据显示容器
	 * @param sumFlds
	 *            汇总域json数据
	 * @param titleWidth
	 *            汇总数据标签宽度
	 * @param entryHeight
	 *            汇总数据条目高度
	 */
	public static void showSummaryItems(Context context,
			LinearLayout llSummaryContainer, String sumFlds, int titleWidth,
			int entryHeight) {
		// Children are always cleared first, so repeated calls don't stack rows.
		llSummaryContainer.removeAllViews();

		if (!TextUtils.isEmpty(sumFlds)) {
			// 先将sumcntflds转成jsonarray
			try {
				// sumFlds is a JSON array of objects, each with string fields label and value.
				// Malformed JSON or a missing field throws and hides the whole container; rows
				// added before the failure stay in it while hidden.
				JSONArray sumArray = new JSONArray(sumFlds);
				for (int i = 0; i < sumArray.length(); i++) {
					JSONObject sumItem = sumArray.getJSONObject(i);
					// 获取json项的显示标签、值
					String title = sumItem.getString("label");
					String data = sumItem.getString("value");

					DailyBusinessSumView businessView = new DailyBusinessSumView(
							context, null);
					businessView.setLabel(title);

					ArrayList<String> arrayList = new ArrayList<String>();
					CommonUtils.splitInto(data,
							",", arrayList);

					List<KeyValueItem> valueItems = new ArrayList<KeyValueItem>();
					for (int j = 0; j < arrayList.size(); j++) {
						// Each comma-separated part is split at its first colon, and parts without
						// a colon are dropped. For value "a:1,b:2:3,c" the entries are (a,1) and
						// (b,2:3).
						if (arrayList.get(j).contains(":")) {
							KeyValueItem item = new KeyValueItem();
							item.setKey(arrayList.get(j).substring(
									0,
									arrayList.get(j).indexOf(":")));
							item.setValue(arrayList.get(j).substring(
									arrayList.get(j).indexOf(":") + 1));

							valueItems.add(item);
						}

					}
					businessView.setData(valueItems);

					// Rows are static here: no failure text, no refresh control and no bottom
					// line, on a light gray background.
					businessView.setGetFailShow(false);
					businessView.setRefreshHidden(true);
					businessView.setBottomLineHidden(true);
					businessView.setBackgroundColor("#F8F7F7");
					businessView.setLabelSize(14);
					businessView.setNumWidth(context,
							titleWidth, entryHeight);
					llSummaryContainer.addView(businessView);
				}

				// The container is shown only when at least one row was added, so an empty array
				// hides it.
				if (llSummaryContainer.getChildCount() > 0) {
					llSummaryContainer.setVisibility(View.VISIBLE);
				} else {
					llSummaryContainer.setVisibility(View.GONE);
				}

			} catch (Exception ex) {
				llSummaryContainer.setVisibility(View.GONE);
			}
		} else {
			llSummaryContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置富文本
	 * 
	 * @param txt
	 *            最终设置到目标上的文本
	 * @param content
	 *            初始文本
	 * @param marks
	 *            需要标记的关键字与颜色
	 * @param isComment
	 *            是否是评论或赞名单
	 * @param modelName
	 *            模块名称
	 * @param type
	 *            类型
	 */
	public static void setRichText(final Context context, TextView txt,
			String content, List<HashMap<String, Object>> marks,
			boolean isComment, String modelName, int type) {
		// hasHref picks the rendering path. Any ordinary link sends the text through
		// Html.fromHtml; otherwise the text stays plain and spans are set on it directly.
		boolean hasHref = false;
		StringBuffer contentSB = new StringBuffer(content);
		int index1 = contentSB.indexOf("<wqhref>");
		int index2 = contentSB.indexOf("</wqhref>");
		ArrayList<String> plainTextList = new ArrayList<String>();
		ArrayList<SpanRange> grayList = new ArrayList<SpanRange>();
		try {
			// Each pass handles the first remaining tag and replaces it, tags included, so the
			// indexOf calls at the bottom move on to the next tag. A closing tag before the
			// opening one stops the loop and leaves the rest as text.
			while (index1 >= 0 && index2 > index1) {

				// 8 and 9 are the lengths of "<wqhref>" and "</wqhref>", so url is the tag body
				// and index2 + 9 is the end of the whole tag.
				String url = contentSB.substring(index1 + 8, index2);

				// 经典日报中进行插件化url跳转的url地址作特殊处理
				String modelUrl = "http://modelkey";
				if (url.startsWith(modelUrl)) {

					SpanRange spanRange = new SpanRange();

					// The text between the first and last ## is the model name. The tag is
					// replaced by that name plus a newline, and the name's range in contentSB is
					// kept for gray styling. Tags are handled first to last, so later replacements
					// lie after earlier ranges and leave them valid.
					url = url.substring(url.indexOf("##") + 2,
							url.lastIndexOf("##"));

					contentSB.replace(index1, index2 + 9, url + '\n');
					spanRange.start = index1;
					spanRange.end = index1 + url.length();

					grayList.add(spanRange);
				} else {
					hasHref = true;
					// Relative targets get the server URL prefixed, so "page##Label##" becomes
					// "<server>/page##Label##". A body without ## makes substring throw, and the
					// catch below falls back to the plain path with the replacements made so far.
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						url = AppConfig.getServerUrl() + "/" + url;
					}

					// Labels are stored in tag order and later paired with the URLSpan at the same
					// index.
					String showText = url.substring(url.indexOf("##") + 2,
							url.lastIndexOf("##"));
					plainTextList.add(showText);

					StringBuffer linkSB = new StringBuffer(url);
					linkSB.insert(0, "<a href='");

					linkSB.insert(linkSB.indexOf("##"), "'>");

					linkSB.insert(linkSB.lastIndexOf("##") + 2, "</a>");

					String link = linkSB.toString();
					// 经典日报中进行插件化url跳转的url地址作特殊处理
					if (!url.startsWith("http://special:")) {
						link = link.replaceAll("'>##", "'>");
						link = link.replaceAll("##</a>", "</a>");
					}

					contentSB.replace(index1, index2 + 9, link);
				}

				index1 = contentSB.indexOf("<wqhref>");
				index2 = contentSB.indexOf("</wqhref>");

			}
		} catch (Exception e) {
			hasHref = false;
		}
		if (hasHref) {
			txt.setAutoLinkMask(0);
			txt.setMovementMethod(LinkMovementMethod.getInstance());
			// Newlines, including those added after model labels, become <br/> because
			// Html.fromHtml treats a bare newline as whitespace.
			txt.setText(Html.fromHtml(contentSB.toString().replaceAll("\n",
					"<br/>")));

			CharSequence text = txt.getText();
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) txt.getText();
				// style copies the rendered text. Its spans are cleared and rebuilt so each link
				// gets a PersonClickSpan carrying the URL, label, modelName and type instead of
				// the stock URLSpan.
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				if (hasHref) {
					style.clearSpans(); // should clear old spans

					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					// For a special link the ## on each side of the label is made transparent:
					// with "##View##" at index 10, ranges 10–12 and 16–18 are hidden and 12–16 is
					// blue.
					for (int i = 0; i < urls.length; i++) {
						URLSpan url = urls[i];

						style.setSpan(new PersonClickSpan(context,
								url.getURL(), plainTextList.get(i), modelName,
								type), sp.getSpanStart(url), sp.getSpanEnd(url),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						// 经典日报中进行插件化url跳转的url地址作特殊处理
						if (url.getURL().startsWith("http://special:")) {
							// 判断正文中##key##的index
							int index = (text.toString().indexOf(
									"##" + plainTextList.get(i) + "##"));

							// 插件化链接开头的##不显示
							style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), index, index
									+ 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							// 文字显示, 插件化链接文字的颜色作特殊处理
							style.setSpan(
									new ForegroundColorSpan(Color
											.parseColor("#4A6792")),
									index + 2,
									index + 2 + plainTextList.get(i).length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							// 插件化链接文字的索引位length的不显示
							style.setSpan(
									new ForegroundColorSpan(Color.TRANSPARENT),
									index + 2 + plainTextList.get(i).length(),
									index + 4 + plainTextList.get(i).length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						} else {
							// Ordinary links are colored across the whole URLSpan range.
							style.setSpan(new ForegroundColorSpan(Color
									.parseColor("#4A6792")), sp
									.getSpanStart(url), sp.getSpanEnd(url),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

					}

				}

				// Marks on this path get color only, matched by indexOf over the rendered text.
				// Unlike highlightMarks, any markSize in the map is ignored here.
				if (marks != null) {
					for (int i = 0; i < marks.size(); i++) {
						HashMap<String, Object> temp = marks.get(i);
						String markString = temp.get("markString") == null ? null
								: temp.get("markString").toString();

						int markColor = Color.YELLOW;

						try {
							markColor = Integer
									.parseInt(temp.get("color") == null ? "-256"
											: temp.get("color").toString());

						} catch (Exception ex) {
							markColor = Color.YELLOW;
						}

						if (!TextUtils.isEmpty(markString)
								&& text.toString().contains(markString)) {
							int curIndex = 0;
							while (text.toString().indexOf(markString,
									curIndex) != -1) {
								int wordBegin = text.toString().indexOf(
										markString, curIndex);
								curIndex = wordBegin + markString.length();
								int wordEnd = curIndex;
								style.setSpan(new ForegroundColorSpan(
										markColor), wordBegin, wordEnd,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					}
				}

				// For comments and like lists the leading name is colored up to and including the
				// first colon. That colon is found in contentSB, the tagged HTML source, not in
				// the rendered text; with no colon the range is 0 to 0.
				if (isComment) {
					style.setSpan(new ForegroundColorSpan(Color.rgb(41, 70, 121)),
							0, contentSB.indexOf(":") + 1,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				}

				// Gray ranges were recorded against contentSB, which no longer lines up with the
				// rendered text, so each label is found again in text. The search starts after the
				// previous match, so repeated names map to successive occurrences, and a label
				// that isn't found is skipped.
				int grayCursor = 0;
				for (int i = 0; i < grayList.size(); i++) {
					String grayText = contentSB.substring(grayList.get(i).start,
							grayList.get(i).end);
					int grayStart = text.toString().indexOf(grayText, grayCursor);
					if (grayStart < 0) {
						continue;
					}
					int grayEnd = grayStart + grayText.length();
					grayCursor = grayEnd;
					style.setSpan(new ForegroundColorSpan(Color.rgb(153, 153,
							153)), grayStart, grayEnd,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					style.setSpan(
							new AbsoluteSizeSpan(CommonUtils.dipToPx(
									context, 14.0f)), grayStart,
							grayEnd,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// Smiley replacement runs after all color spans, on the same builder, with a 0.6
				// scale factor.
				DailySmileUtils.addSmiles(context, style, 0.6f);

				txt.setText(style);
			}
		} else {

			// Without links, the TextView's own autolinking is enabled only when the raw content
			// looks like it contains a web address or an anchor; Linkify.WEB_URLS matches web URLs
			// only.
			if (!TextUtils.isEmpty(content)
					&& (content.contains("http://")
							|| content.contains("https://")
							|| content.contains("www.") || content
								.contains("<a "))) {
				txt.setAutoLinkMask(Linkify.WEB_URLS);
			} else {
				txt.setAutoLinkMask(0);
			}

			if (isComment) {
				SpannableStringBuilder sb = new SpannableStringBuilder(
						contentSB);

				// On this path contentSB is the displayed text itself, so the colon and the gray
				// ranges index it directly.
				sb.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6792")),
						0, contentSB.indexOf(":") + 1,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				for (int i = 0; i < grayList.size(); i++) {
					sb.setSpan(
							new ForegroundColorSpan(Color.rgb(153, 153, 153)),
							grayList.get(i).start, grayList.get(i).end,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					sb.setSpan(
							new AbsoluteSizeSpan(CommonUtils.dipToPx(
									context, 14.0f)), grayList.get(i).start,
							grayList.get(i).end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				DailySmileUtils.addSmiles(context, sb, 0.6f);

				txt.setText(sb);
			} else {
				// Non-comment text gets the full mark handling of highlightMarks, sizes included,
				// before the gray labels are applied.
				SpannableStringBuilder sb = highlightMarks(contentSB,
						marks);

				for (int i = 0; i < grayList.size(); i++) {
					sb.setSpan(
							new ForegroundColorSpan(Color.rgb(153, 153, 153)),
							grayList.get(i).start, grayList.get(i).end,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					sb.setSpan(
							new AbsoluteSizeSpan(CommonUtils.dipToPx(
									context, 14.0f)), grayList.get(i).start,
							grayList.get(i).end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				DailySmileUtils.addSmiles(context, sb, 0.6f);

				txt.setText(sb);
			}

		}
	}

	/**
	 * 设置赞名单
	 * 
	 * @param txt
	 *            最终设置到目标上的文本
	 * @param likerList
	 *            赞名单列表
	 */
	public static void setClickableNames(final Context context, TextView txt,
			ArrayList<ReportLiker> likerList) {
		// Clearing first lets the appends below rebuild the list from scratch; an empty list
		// leaves the view empty.
		txt.setText("");

		for (int i = 0; i < likerList.size(); i++) {
			String likerName = likerList.get(i).name;

			SpannableString spannableString = new SpannableString(likerName);
			// Each name carries a CommentLinkSpan for its liker, and names are joined with "、", so
			// two likers read "A、B".
			spannableString.setSpan(
					new CommentLinkSpan(context, likerList.get(i)), 0,
					spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			txt.append(spannableString);

			if (i != likerList.size() - 1) {
				txt.append("、");
			}
		}

		// LinkMovementMethod is what routes taps to the CommentLinkSpan objects.
		txt.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * End-exclusive offsets of one model label inside setRichText's contentSB, taken at the moment
	 * the label was inserted.
	 */
	static class SpanRange {
		int start;
		int end;
	}

	/**
	 * Builds one "modelId:protoId:count" entry per report, joined by commas. count is the number
	 * of cached comments for that model and an empty protoId becomes "0", so model m1 with no
	 * proto and three comments gives "m1:0:3". The entries and the newest and oldest cached
	 * comment times go into a CommentInfoRequest run on a RequestThread that reports to the given
	 * Handler.
	 */
	public static void startSyncRequest(ArrayList<ReportItem> reportList,
			HashMap<String, ArrayList<CommentInfo>> commentsMap,
			int logtype, Handler enterremindview) {
		String latesttime = "";
		String oldesttime = "";

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < reportList.size(); i++) {

			String modelId = reportList.get(i).modelId;
			String protoId = TextUtils.isEmpty(reportList.get(i).protoId) ? "0"
					: reportList.get(i).protoId;

			ArrayList<CommentInfo> list = commentsMap.get(modelId);
			int count = 0;
			if (list != null && list.size() > 0) {
				count = list.size();

				// Each list is read as oldest first: its last entry gives the latest time and its
				// first entry the oldest. Times are compared as strings, so their format must sort
				// chronologically.
				String tempLatestTime = list.get(list.size() - 1).commentTime;

				if (!TextUtils.isEmpty(tempLatestTime)
						&& latesttime.compareTo(tempLatestTime) < 0) {
					// "" sorts before every other string, so the oldest check below can't replace
					// an empty oldesttime; the first latest time found seeds it instead. Lists
					// "01".."05" then "03".."08" give latest "05", oldest seeded to "05" and
					// lowered to "01", then latest raised to "08" with oldest still "01".
					if ("".equals(oldesttime)) {
						oldesttime = tempLatestTime;
					}
					latesttime = tempLatestTime;
				}

				String tempOldestTime = list.get(0).commentTime;
				if (!TextUtils.isEmpty(tempOldestTime)) {
					if (oldesttime.compareTo(tempOldestTime) > 0) {
						oldesttime = tempOldestTime;
					}
				}

			}

			String key = String.format("%s:%s:%s", modelId, protoId, count);
			sb.append(key);

			// The separator is skipped after the last report, so no trailing comma is sent.
			if (i != reportList.size() - 1) {
				sb.append(",");
			}

		}

		CommentInfoRequest request = new CommentInfoRequest(latesttime, oldesttime,
				sb.toString());
		request.logType = logtype;
		new RequestThread(enterremindview, request).start();

	}
	
    /**
     * 判断权限
     */
	public static boolean hasViewPermission(){
		// The permission comes from a fixed menu id, looked up first among visible menus and then
		// among hidden ones. VIEW must be among that item's operations, and a missing item means
		// no permission.
		AppMenuInfo item = LoginSettings.getInstance().menuItemsById.get("5743865903900146783");
		if (item == null) {
			item = LoginSettings.getInstance().hiddenMenuItems.get("5743865903900146783");
		}
		if (item != null) {
			return item.operations.contains("VIEW");
		}else{
			return false;
		}
	}

	/**
	 * 日报模块是否开通：登录返回的菜单（含隐藏菜单）中有日报菜单
	 */
	public static boolean isEnabled() {
		// Enabled only needs that same menu id in either map; unlike hasViewPermission, it ignores
		// the operations.
		return LoginSettings.getInstance().menuItemsById.containsKey("5743865903900146783")
				|| LoginSettings.getInstance().hiddenMenuItems.containsKey("5743865903900146783");
	}
	
	/**
	 * 显示/隐藏软键盘
	 */
	public static void toggleSoftInput(Activity activity) {
		// 显示/隐藏软键盘
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);

		// This toggles rather than shows, so calling it while the keyboard is up hides it.
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Same as startSyncRequest but for a mixed list: entries that are not a ReportItem are skipped
	 * and add no key.
	 */
	public static void startSyncRequestFromObjects(ArrayList<Object> reportList,
			HashMap<String, ArrayList<CommentInfo>> commentsMap,
			int logtype, Handler enterremindview) {
		String latesttime = "";
		String oldesttime = "";

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < reportList.size(); i++) {
			Object obj = reportList.get(i);
			if (obj instanceof ReportItem) {
				ReportItem item = (ReportItem) obj;

				String modelId = item.modelId;
				String protoId = TextUtils.isEmpty(item.protoId) ? "0" : item.protoId;

				ArrayList<CommentInfo> list = commentsMap.get(modelId);
				int count = 0;
				if (list != null && list.size() > 0) {
					count = list.size();

					String tempLatestTime = list.get(list.size() - 1).commentTime;

					if (!TextUtils.isEmpty(tempLatestTime)
							&& latesttime.compareTo(tempLatestTime) < 0) {
						if ("".equals(oldesttime)) {
							oldesttime = tempLatestTime;
						}
						latesttime = tempLatestTime;
					}

					String tempOldestTime = list.get(0).commentTime;
					if (!TextUtils.isEmpty(tempOldestTime)) {
						if (oldesttime.compareTo(tempOldestTime) > 0) {
							oldesttime = tempOldestTime;
						}
					}

				}

				String key = String.format("%s:%s:%s", modelId, protoId, count);
				sb.append(key);
				// A comma goes after every key and the last one is trimmed afterwards, since
				// skipped entries make "is this the last item" unknowable here. With no ReportItem
				// at all the key string is empty.
				sb.append(",");
			}

		}
		
		String strSb = sb.toString();
		if (strSb.endsWith(",")) {
			// sb and strSb have the same length here, so this cuts exactly the trailing comma.
			strSb = strSb.substring(0, sb.length()-1);
		}

		CommentInfoRequest request = new CommentInfoRequest(latesttime, oldesttime,
				strSb);
		request.logType = logtype;
		new RequestThread(enterremindview, request).start();

	}


	/**
	 * 相对时间（同 formatRelativeTime，首页混合列表用这个名字）
	 */
	public static String getRelativeTime(Calendar now, Calendar before) {
		return formatRelativeTime(now, before);
	}

	/**
	 * 首页混合列表的正文：链接、模块标签和表情，reportId 与 position 为所在的日报和行
	 */
	public static void showContent(Context context, TextView txt, String content,
			List<HashMap<String, Object>> marks, boolean isComment, String reportId, int position) {
		// A null content becomes "" because setRichText builds a StringBuffer from it, which
		// throws on null. Every PersonClickSpan made from this call gets an empty modelName and
		// type 0.
		setRichText(context, txt, content == null ? "" : content, marks, isComment, "", 0);
	}

	/**
	 * 正文中 @ 的人：mentionNames 中每个尚未以 "@名字 " 出现在正文里的人加在正文后
	 */
	public static String buildContent(String content, String mentionNames, String mentionIds) {
		// Names are split at commas, and empty pieces are skipped. A name already present as
		// "@name " is not added again, so content "hi @A " with names "A,B" gives "hi @A  @B ".
		StringBuilder sb = new StringBuilder(content == null ? "" : content);
		if (!TextUtils.isEmpty(mentionNames)) {
			for (String name : mentionNames.split(",")) {
				if (name.length() > 0 && sb.indexOf("@" + name + " ") < 0) {
					sb.append(" @").append(name).append(" ");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 发布人名字，有部门时为 "名字（部门）"
	 */
	public static String formatName(String name, String deptName) {
		// An empty dept returns the name alone, with null as "". Otherwise full-width parentheses
		// wrap the dept, so "A" and "D" give "A（D）".
		if (TextUtils.isEmpty(deptName)) {
			return name == null ? "" : name;
		}
		return name + "（" + deptName + "）";
	}

	/**
	 * 汇总数据（同 showSummaryItems）
	 */
	public static void showBizArea(Context context, LinearLayout layout, String bizArea, int titleWidth,
			int entryHeight) {
		showSummaryItems(context, layout, bizArea, titleWidth, entryHeight);
	}

	/**
	 * 赞名单
	 */
	public static void showSupportNames(Context context, TextView txt,
			ArrayList<com.wellavan.lightapp.dailyreport.model.DailySupport> supports) {
		// Each support becomes a ReportLiker with its staff id and name, so the clickable-name
		// rendering of setClickableNames can be reused.
		ArrayList<ReportLiker> likers = new ArrayList<ReportLiker>();
		for (com.wellavan.lightapp.dailyreport.model.DailySupport support : supports) {
			ReportLiker liker = new ReportLiker();
			liker.id = support.staffId;
			liker.name = support.staffName;
			likers.add(liker);
		}
		setClickableNames(context, txt, likers);
	}
}
