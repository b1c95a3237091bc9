/*
 * Turns menu and push script strings into screen launches. resolveScript removes the script:
 * marker and substitutes the framework version. For a leading if(...){...}else{...} it keeps only
 * the brace block whose condition holds, finding balanced brackets with indexOfClosing and
 * evaluating a single >= comparison with checkVersionCondition. executeScript works on the text as
 * given, without calling resolveScript. It extracts a function name and argument text after
 * FunctionUtils., Util. or alert, then either shows a confirm dialog or builds an Intent with
 * extras and starts an activity. Every path catches its exceptions, so malformed input ends in an
 * empty string or no action instead of a crash.
 */
package com.wellavan.compons.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppLauncher;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.wellavan.ai.SkuDetectActivity;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.CXDFFYActivity;
import com.wellavan.lightapp.chexiao.CXDFHWRecordsActivity;
import com.wellavan.lightapp.chexiao.CXKCActivity;
import com.wellavan.lightapp.chexiao.CXPDActivity;
import com.wellavan.lightapp.chexiao.CXPeiSongListActivity;
import com.wellavan.lightapp.chexiao.CXRecordsListXSActy;
import com.wellavan.lightapp.chexiao.CXSaveHKListActy;
import com.wellavan.lightapp.chexiao.CXSaveZCActivity;
import com.wellavan.lightapp.chexiao.CXTHActivity;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;
import com.wellavan.lightapp.dailyreport.ReportWithCommentActivity;
import com.wellavan.lightapp.diaobodan.DBDDetailActivity;
import com.wellavan.lightapp.diaobodan.DBDListActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderDetailActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderListActivity;
import com.wellavan.lightapp.dms.caigouruku.DMSCGRKOrderListActivity;
import com.wellavan.lightapp.dms.chepu.ChepuManagerActivity;
import com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPListActivity;
import com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderListActivity;
import com.wellavan.lightapp.dms.huidanqueren.DMSHDOrderListActivity;
import com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity;
import com.wellavan.lightapp.dms.order.DMSOrderDetailActivity;
import com.wellavan.lightapp.dms.order.DMSOrderListActivity;
import com.wellavan.lightapp.dms.weixinorder.DMSWeiXinOrderListActivity;
import com.wellavan.lightapp.docmanager.DocManagerMainActivity;
import com.wellavan.lightapp.fahuo.FaHuoDanListActivity;
import com.wellavan.lightapp.kaoqin.NewKaoQinActy;
import com.wellavan.lightapp.kaoqin.NewKaoQinApplyActy;
import com.wellavan.lightapp.kaoqin.NewScheduleDakaActy;
import com.wellavan.lightapp.kaoqin.NewTGangKaoQinActivity;
import com.wellavan.lightapp.kehu.CMApprovalAddActy;
import com.wellavan.lightapp.kehu.CMCustomerApprovalLogActy;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.kehu.CustomerCRCActivity;
import com.wellavan.lightapp.kehu.CustomerMapSketchActivity;
import com.wellavan.lightapp.kehu.CustomerRosterActivity;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.kehu.adapter.ApprovalItem;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.order.OrderDetailActivity;
import com.wellavan.lightapp.order.OrderListActivity;
import com.wellavan.lightapp.photo.TakePhotosActivity;
import com.wellavan.lightapp.photo.ViewPhotosActivity;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductCategories;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.returngoods.CustomerReturnGoodsDetailActy;
import com.wellavan.lightapp.returngoods.CustomerReturnGoodsListActivity;
import com.wellavan.lightapp.sales.SalesDetailActivity;
import com.wellavan.lightapp.sales.SalesInitActivity;
import com.wellavan.lightapp.salesJP.SalesDetailActivityJP;
import com.wellavan.lightapp.salesJP.SalesInitActivityJP;
import com.wellavan.lightapp.scan.ScanSearchActivity;
import com.wellavan.lightapp.sku.SKUInitActivity;
import com.wellavan.lightapp.store.StoreInitActivity;
import com.wellavan.lightapp.syorder.SyOrderInitActivity;
import com.wellavan.lightapp.syorder.product.SyProductSelectActivity;
import com.wellavan.lightapp.syorder.product.model.SyProductParam;
import com.wellavan.lightapp.terminalcheck.TerminalCheckActivity;
import com.wellavan.lightapp.visit.RouteVisitManagerActivity;
import com.wellavan.lightapp.visit.SeniorVisitApprovalDetailActy;
import com.wellavan.lightapp.visit.SeniorVisitManagerActivity;
import com.wellavan.lightapp.visit.SeniorVisitPlanManagerActivity;
import com.wellavan.lightapp.visit.SeniorVisitProcessSelectActivity;
import com.wellavan.lightapp.visit.SeniorVisitRecordActivity;
import com.wellavan.lightapp.visit.SeniorVisitRouteApprovalActy;
import com.wellavan.lightapp.visit.VisitManagerActivity;
import com.wellavan.lightapp.visit.VisitMemoPushDetailActy;
import com.wellavan.lightapp.visit.VisitPlanActivity;
import com.wellavan.lightapp.visit.VisitPlanManagerActivity;
import com.wellavan.lightapp.visit.VisitRecordActivity;
import com.wellavan.lightcrm.linkman.CMLinkManActivity;
import com.wellavan.lightwork.directory.DirectoryActivity;
import com.wellavan.lightwork.directory.DirectoryPersonnelDetailsActivity;
import com.wellavan.lightwork.tracker.TrackerMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class needs no instance. Its only mutable state is the dialog
 * field and the public, non-final prefix strings, which both parsers read on every call.
 */
public class ScriptExecutor {
	/**
	 * Holds the most recent alert dialog built by executeScript. Each double-quoted alert replaces
	 * it with a new ConfirmDialog bound to the calling context.
	 */
	static ConfirmDialog dialog;
	
	/**
	 * resolveScript removes this marker with replaceAll, so it is used as a regular expression and
	 * removed wherever it appears, not only at the start.
	 */
	public static String scriptPrefix = "script:";
	/**
	 * This is a regular expression, not a literal: the escaped parentheses make it match the text
	 * Util.getVersion(), which resolveScript replaces with the framework version before any
	 * condition is read.
	 */
	public static String versionPattern = "Util.getVersion\\(\\)";
	/**
	 * executeScript checks these in order: FunctionUtils. first, then Util., then alert. The first
	 * one found anywhere in the script decides where the function name starts, so an alert word
	 * inside a FunctionUtils call is never treated as an alert.
	 */
	public static String functionPrefix = "FunctionUtils.";
	public static String utilPrefix = "Util.";
	public static String alertKeyword = "alert";
	
	/**
	 * Scans from index 0, adding one for each open character and subtracting one for each close.
	 * It returns the index of the first close that brings the depth back to zero. For example
	 * "(a(b)c)d" with '(' and ')' passes depths 1, 2, 1, 0 and returns 6. A close seen before any
	 * open drives the depth below zero, so later pairs no longer end at zero. When no balancing
	 * close exists the result is 0, the same value as a match at index 0.
	 */
	public static int  indexOfClosing(String str, char open, char close ) {
		int nestLevel =  0;
		int len = str.length();
		for ( int i = 0; i < len; i++) {
			char ch = str.charAt(i);
			if ( ch == open) {
				nestLevel++; 
			} else if ( ch == close) {
				nestLevel--; 
			}
			
			// Requiring ch == close matters: after a stray close the depth can return to zero on
			// an open character, and that must not count as a match.
			if ( ch == close && nestLevel == 0 ) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * 解析出具体可执行的代码，过滤掉语句"script:",处理版本条件语句
	 */
	public static String  resolveScript(String content) {
		// Worked example with framework version 3.1:
		// "script:if(Util.getVersion()>='3.0'){FunctionUtils.a('')}else{FunctionUtils.b('')}"
		// becomes "if(3.1>='3.0'){...}else{...}". The condition "(3.1>='3.0')" is then checked. If
		// it holds, the result is the first block with its braces kept, "{FunctionUtils.a('')}".
		// Scripts that do not start with if are returned after the two substitutions only. Any
		// exception inside, such as an index error from unbalanced brackets, is swallowed and
		// yields an empty string.
		try {
			// Null and empty input return early, before AppConfig is touched.
			if ( ( content == null) || ( content.length() == 0)) {
				return "";
			}
			
			String script = content.replaceAll(scriptPrefix, "");
			// The version text is used as a replacement string. It must be substituted before the
			// condition is parsed so that checkVersionCondition sees a literal version on the left
			// of >=.
			String version = AppConfig.getInstance().getFrameworkVersion();
			script = script.replaceAll(versionPattern, version);
			
			// Only a script whose first two characters are "if" is treated as conditional. Leading
			// whitespace makes the whole text pass through with only the substitutions applied.
			if ( script.startsWith("if") ) {
				String ifOnward = script.substring( 2 ); /* skip if keyword.*/
				int lb  = ifOnward.indexOf('(');
				// rb is the balanced close of the first parenthesis group counted from the start
				// of ifOnward. Parentheses inside the later blocks, such as those of a function
				// call, therefore cannot end the condition early.
				int rb = indexOfClosing ( ifOnward, '(', ')');
				// The condition keeps its parentheses, e.g. "(3.1>='3.0')"; checkVersionCondition
				// blanks them out again.
				String condition = ifOnward.substring(lb, rb + 1 );
				// trueBlock holds all text after the condition: the true block plus any else part.
				String trueBlock = ifOnward.substring(rb+1);
				
				if ( checkVersionCondition(condition)) {
					// The first brace block of the remainder is the true branch, and its braces
					// stay in the returned script.
					lb  = trueBlock.indexOf('{');
					rb = indexOfClosing( trueBlock, '{', '}');
					script = trueBlock.substring(lb, rb + 1);
				} else {
					// To reach the else block, the end of the true block is found first and the
					// text after it is searched for the next brace block. Nothing between the two
					// blocks is checked, so the else keyword is simply skipped. With no second
					// block, indexOf gives -1, substring throws and the method returns an empty
					// string.
					lb  = trueBlock.indexOf('{');
					rb = indexOfClosing( trueBlock, '{', '}');
					String falseBlock = trueBlock.substring(rb+1);
					lb  = falseBlock.indexOf('{');
					falseBlock = falseBlock.substring(lb);
					rb = indexOfClosing( falseBlock, '{', '}');
					// falseBlock now begins at its '{', so the balanced end counted from index 0
					// yields the whole block including both braces.
					script = falseBlock.substring(0, rb + 1);
				}
				
				if ( script.startsWith("if") ) {
					script = resolveScript(script);
				}
			}
			return script;
		} catch(Exception e ) {
			
		}
		// Reached only after an exception. An empty result therefore means either no content or a
		// script that could not be parsed.
		return "";
	}
	
	
	/**
	 * 执行脚本，如 script:FunctionUtils.startOrder('') 或 script:alert("...")
	 */
	public static void executeScript(Context context, String content,AppMenuInfo menuInfo) {
		// The text before the prefix, including any script: marker, is skipped by the substring
		// below. Worked trace: "script:FunctionUtils.startCMDetail('123','2')" gives action
		// "startCMDetail('123','2')", funname "startCMDetail" and funparam "'123','2'". Every
		// exception, such as a missing '(' or an absent required parameter, is caught and printed,
		// so an invalid script starts nothing.
		try{
			String script = content;
			// Logged on the error channel for every call, before the empty check, so null content
			// is logged as well.
			LogWriter.logError("execute script=" + script);
			String action = "";
			if (TextUtils.isEmpty(script)) {
				return;
			}
			// The action runs from just after the first occurrence of the prefix up to and
			// including the last ')' in the whole script. Any text after that parenthesis is
			// dropped.
			if(script.contains(functionPrefix)){
				// FunctionUtils.startOrder("")
				action = script.substring(
						script.indexOf(functionPrefix) + functionPrefix.length(),
						script.lastIndexOf(')') + 1);
			}else if(script.contains(utilPrefix)){
				action = script.substring(
						script.indexOf(utilPrefix) + utilPrefix.length(),
						script.lastIndexOf(')') + 1);
			}else if(script.contains(alertKeyword)){
				 // Reached only when neither function prefix occurs. A double-quoted argument such
				 // as alert("Saved") shows a dialog with the text Saved. A single-quoted
				 // alert('Saved') leaves action "('Saved')". Its name before '(' is empty, matches
				 // no function, and the method returns without doing anything.
				 action = script.substring(
						script.indexOf(alertKeyword) + alertKeyword.length(),
						script.lastIndexOf(')') + 1);
				// Both checks make sure the double quotes directly wrap the text. The inner text
				// is shown as it is, with no unescaping.
				if (action.startsWith("(\"") && action.endsWith("\")")) {
					action = action.substring(2, action.length() - 2);
					dialog = new ConfirmDialog(context, context.getString(R.string.res_msg_tip), action, ConfirmDialog.confirmText, new DismissClickListener());
					dialog.show();
					// Returning here skips both the dispatch and the transition animation at the
					// end.
					return;
				}
			}else{
				
				// A script with none of the three prefixes gets no action and no animation.
				return;
			}
				
			// funname is everything before the first '(' of the action, and funparam is everything
			// between that '(' and the last ')'. An action without '(' makes indexOf return -1, so
			// substring throws and the outer catch absorbs it.
			String funname = action.substring(0, action.indexOf('('));
			String funparam = action.substring(action.indexOf('(') + 1,
					action.lastIndexOf(')'));
			System.out.println("funname:" + funname + "  funparam:" + funparam);
			// Expects one argument of the form h5:path?query, optionally wrapped in single or
			// double quotes. Without the h5: prefix nothing is started, but the transition at the
			// end still runs.
			if ("startH5Page".equals(funname)) {// 打开H5界面
				String url = funparam.trim();
				if((url.startsWith("'")&&url.endsWith("'"))||(url.startsWith("\"")&&url.endsWith("\""))){
					url=url.substring(1, url.length()-1);
				}
				// 格式：h5:路径?参数
				if (!TextUtils.isEmpty(url) && url.startsWith("h5:")) {
					String mainpageurl = "h5:";

					// urlstr keeps the query string, so the loaded page still receives the
					// parameters that are also copied into extras below.
					String urlstr = url.substring(mainpageurl.length(),
							url.length());
					// Arguments are taken after the last '?'. With no '?', lastIndexOf gives -1
					// and the whole url, h5: included, is parsed, which adds extras only if it
					// contains '='. Example: "h5:/page/a.html?x=1&y=2" yields extras x=1 and y=2.
					String argsstr = url.substring(url.lastIndexOf("?") + 1,
							url.length());

					Map<String, String> acturlargs = new HashMap<String, String>();
					if (argsstr != null && argsstr.length() > 0) {
						String[] kvarray = argsstr.split("&");
						if (kvarray != null && kvarray.length > 0) {
							for (String ele : kvarray) {
								// A pair is split at every '=' and only the first two pieces are
								// kept. "k=a=b" stores k as a, entries without '=' are dropped,
								// and a repeated key keeps its last value.
								String[] evlue = ele.split("=");
								if (evlue.length >= 2) {
									acturlargs.put(evlue[0], evlue[1]);
								}
							}
						}
					}

					Intent intent = new Intent(context, WqCordovaActivity.class);
					String tempUrl = urlstr;
					// A relative path gets a leading '/' so it joins cleanly to the server URL:
					// "page/a.html" becomes "/page/a.html".
					if(!tempUrl.startsWith("http://") && !tempUrl.startsWith("https://") && !tempUrl.startsWith("/")){
						tempUrl = "/" + tempUrl;
					}
					
					// Relative paths are prefixed with AppConfig.getServerUrl(). Every URL then
					// gets a t parameter holding the current time in milliseconds, joined with '&'
					// when a query already exists and with '?' otherwise. So "/page/a.html"
					// becomes the server URL followed by "/page/a.html?t=" and the time.
					if (!tempUrl.startsWith("http://") && !tempUrl.startsWith("https://") ) {
						if (tempUrl.contains("?")) {
							tempUrl = AppConfig.getServerUrl()
									+ tempUrl + "&t="
									+ new Date().getTime();
						} else {
							tempUrl = AppConfig.getServerUrl()
									+ tempUrl + "?t="
									+ new Date().getTime();
						}
					} else {
						if (tempUrl.contains("?")) {
							tempUrl = tempUrl
									+ "&t=" + new Date().getTime();
						} else {
							tempUrl = tempUrl
									+ "?t=" + new Date().getTime();
						}
					}
					
					// The language and menuId parameters are added after the timestamp through the
					// Util helpers; menuId only when menuInfo is given.
					tempUrl = (Util.addLanguageFormatForUrl(tempUrl));
					if (menuInfo != null) {
						tempUrl = Util.addParmaForUrl(tempUrl, "menuId=" + menuInfo.id);
					}
					intent.putExtra("url", tempUrl);
					if (!acturlargs.isEmpty()) {
						for (Map.Entry<String, String> entry : acturlargs
								.entrySet()) {
							// These extras are put after the url extra, so a query key named url
							// replaces it. A menu title put below overrides a query key named
							// title.
							intent.putExtra(entry.getKey(), entry.getValue());
						}
					}
					if (menuInfo != null && !TextUtils.isEmpty(menuInfo.title)) {
						intent.putExtra("title", menuInfo.title);
					}
					// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context
					// that is not an Activity, so here the flag is added only in that case. Most
					// other branches force it with setFlags, which also replaces any earlier
					// flags.
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);

				}
			} else if("VisitMemoDetail".equals(funname)){
				// Every single quote is removed, not just wrapping ones, while double quotes stay.
				// The result is passed whole as remindTime, commas included.
				if(!TextUtils.isEmpty(funparam)){
					Intent intent = new Intent(context, VisitMemoPushDetailActy.class);
					if(!TextUtils.isEmpty(funparam)&&funparam.contains("'")){
						funparam = funparam.replace("'", "");
					}
					intent.putExtra("remindTime", funparam);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}
			}else if (("startMyData").equals(funname)) { // 打开个人中心
				// CommonUtils.splitInto fills paramList from funparam with ',' as the separator.
				// Each entry is trimmed and its matching wrapping quotes removed, but only quoted
				// entries are written back, so an unquoted entry keeps its surrounding spaces. The
				// same loop recurs in most branches below.
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				Intent intent = null;
				// The first parameter is required: an empty list makes get(0) throw and the catch
				// ends the call. A title is read only when there are exactly three parameters,
				// from the third; with any other count the title extra is null.
				String url = paramList.get(0);
				String title = null;
				if(paramList.size() == 3){
					title = paramList.get(2);
				}
				intent = new Intent(context, CockpitMainActivity.class);
				intent.putExtra("openurl", Util.addLanguageFormatForUrl(url));
				intent.putExtra("title", title);
				// setFlags forces NEW_TASK here even when the context is an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if (("browser").equals(funname)) { // 打开浏览器
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				Intent intent = null;
				// The first parameter is parsed as a URI and passed to whichever app handles
				// ACTION_VIEW. If none is installed, startActivity throws and the catch swallows
				// it.
				String url = paramList.get(0);
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startDirectory".equals(funname)) {
				// Simple menu entries like this one ignore funparam and pass only the menu title,
				// when menuInfo is present. Many branches below follow the same shape.
				Intent intent = new Intent(context,
						DirectoryActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startPersonalDetails".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}

				// The first parameter is looked up as an employee id in offline data. When no
				// record is found nothing is started, though the transition at the end still runs.
				if (paramList.size() >= 1) {
					String useridstr = paramList.get(0);
					ContactInfo memberinfo = OfflineDataQuery.getInstance(context)
							.findEmployee(useridstr);
					if (memberinfo != null) {
						Intent i = new Intent(context,
								DirectoryPersonnelDetailsActivity.class);
						if (menuInfo != null) {
							i.putExtra("title", menuInfo.title);
						}
						i.putExtra("id", memberinfo.id);
						i.putExtra("name", memberinfo.name);
						i.putExtra("department", OfflineDataQuery.getInstance(context).getDeptName(memberinfo.deptId));
						i.putExtra("emp_position", memberinfo.position);
						i.putExtra("phone", memberinfo.mobile);
						i.putExtra("tel", memberinfo.officePhone);
						i.putExtra("pic_url", memberinfo.faceTimestamp);
						// sendable is only ever set to false. When none of these conditions holds
						// the extra is left out and the receiving screen's default applies. The
						// conditions are: the viewed id equals the logged-in user's id, the IM
						// setting is "0", or the employee's imStatus is not "1".
						if (LoginSettings.getInstance().getUserId(context)
								.equals(memberinfo.id)
								|| "0".equals(LoginSettings.getInstance().getImEnable(
										context))
								|| (!"1".equals(memberinfo.imStatus))) {
							// 如果im服务禁用或改账户不存在im服务，也不显示聊天按钮
							i.putExtra("sendable", false);
						}
						// The chat account joins the tenant id and the employee id with an
						// underscore: tenant t1 and id 42 give t1_42.
						String imAccount = LoginSettings.getInstance()
								.getTenantId(context)
								+ "_" + memberinfo.id;
						i.putExtra("toChatUsername", imAccount);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}
				}
			} else if ("startNewKaoQinManage".equals(funname)) {
				Intent intent = new Intent(context,
						NewKaoQinActy.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if("startScheduleKaoQinManage".equals(funname)){
				Intent intent = new Intent(context,
						NewScheduleDakaActy.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if ("startCustomerManager".equals(funname)) {
				Intent intent = new Intent(context,
						CustomerCRCActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}

				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String temptabStr = paramList.get(i).trim();
					if ((temptabStr.startsWith("'") && temptabStr
							.endsWith("'"))
							|| (temptabStr.startsWith("\"") && temptabStr
									.endsWith("\""))) {
						temptabStr = temptabStr.substring(1,
								temptabStr.length() - 1);
						paramList.set(i, temptabStr);
					}
				}
				// Without parameters the screen receives an empty JSON object as jsonStr. Only the
				// first parameter is forwarded.
				String paramStr = "{}";
				if (paramList.size() >= 1) {
					paramStr = paramList.get(0);
				}
				intent.putExtra("jsonStr", paramStr);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCustomerRoster".equals(funname)) {
				Intent intent = new Intent(context,
						CustomerRosterActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCmMapSketch".equals(funname)) {
				Intent intent = new Intent(context,
						CustomerMapSketchActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCMApproveAdd".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// A title is required and the optional second parameter is the customer name.
				// operateType "1" is what this path sets, against "2" in startCMApproveModify.
				if (paramList.size() >= 1) {
					Intent intent = new Intent(context, CMApprovalAddActy.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ApprovalItem item = new ApprovalItem();
					item.title = paramList.get(0);
					if (paramList.size() > 1) {
						item.customerName = paramList.get(1);
					}
					item.operateType = "1";
					intent.putExtra("approvalInfo", item);
					context.startActivity(intent);
				}
			} else if ("startCMApproveModify".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// Needs a title, an approvalId and a flag; fewer than three parameters start
				// nothing. showApproval is true only for the exact string "1", and a fourth
				// parameter, when present, is the customer name.
				if (paramList.size() >= 3) {
					Intent intent = new Intent(context,
							CMCustomerApprovalLogActy.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ApprovalItem item = new ApprovalItem();
					item.title = paramList.get(0);
					item.approvalId = paramList.get(1);
					item.operateType = "2";
					if (paramList.size() > 3) {
						item.customerName = paramList.get(3);
					}
					intent.putExtra("approvalInfo", item);
					intent.putExtra("showApproval",
							"1".equals(paramList.get(2)));
					context.startActivity(intent);
				}
			} else if ("startCMDetail".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}

				// The second parameter travels inside a HashMap under tradeType, passed as a
				// Serializable extra named jsonhashmap rather than as a plain string extra.
				if (paramList.size() >= 2) {
					Intent intent = new Intent(context,
							CRCDetailsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("cmId", paramList.get(0));

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("tradeType", paramList.get(1));
					intent.putExtra("jsonhashmap", map);
					context.startActivity(intent);
				}
			}
			else if ("startTanXingKaoQin".equals(funname)) {
				Intent intent = new Intent(context, NewTGangKaoQinActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startScanQuery".equals(funname)) {
				Intent intent = new Intent(context,
						ScanSearchActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startTerminalCheck".equals(funname)) {
				Intent intent = new Intent(context, TerminalCheckActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				// setFlags replaces all flags with CLEAR_TOP. NEW_TASK is then added only for a
				// non-Activity context, unlike most branches, which force it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			} else if ("startTracker".equals(funname)) {
				Intent intent = new Intent(context,
						TrackerMainActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}

				intent.putExtra("type", "all");

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startNotesDetail".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String temptabStr = paramList.get(i).trim();
					if ((temptabStr.startsWith("'") && temptabStr
							.endsWith("'"))
							|| (temptabStr.startsWith("\"") && temptabStr
									.endsWith("\""))) {
						temptabStr = temptabStr.substring(1,
								temptabStr.length() - 1);
						paramList.set(i, temptabStr);
					}
				}
				// Only the second parameter is used, opened as an H5 page through LoginUtils. With
				// fewer than two parameters nothing opens.
				if (paramList.size() >= 2) {
					String h5 = paramList.get(1);
					LoginUtils.openH5Page(context, h5, true);
				}
			} else if ("takePhotos".equals(funname)) {
				Intent intent = new Intent(context,
						TakePhotosActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("viewPhotos".equals(funname)) {
				Intent intent = new Intent(context,
						ViewPhotosActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startOrder".equals(funname)) {
				Intent intent = new Intent(context, OrderListActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startSyOrder".equals(funname)) {
				Intent intent = new Intent(context,
						SyOrderInitActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startXlsb".equals(funname)) {// 零售上报
				Intent intent = new Intent(context, SalesInitActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startJPsb".equals(funname)) {
				Intent intent = new Intent(context, SalesInitActivityJP.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startStore".equals(funname)) {//vmi铺货单
				Intent intent = new Intent(context, StoreInitActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if("startSugOrder".equals(funname)){// VMI建议单，不做处理
			}else if ("startVisitPlan".equals(funname)) {
				Intent intent = new Intent(context,
						VisitManagerActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startVisitRecord".equals(funname)) {
				Intent intent = new Intent(context,
						VisitRecordActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startVisitTemporary".equals(funname)) {
				// Goes through the customer selection screen first. The CmSelectParam, put as a
				// Serializable under param, names VisitPlanActivity as the screen to open next,
				// with nextAction set to nothing.
				Intent intent = new Intent(context,
						OfflineCmSelectActivity.class);
				CmSelectParam param = new CmSelectParam();
				param.targetActivity = VisitPlanActivity.class.getName();
				if (menuInfo != null) {
					param.title = menuInfo.title;
				}
				param.nextAction = "nothing";
				Bundle bundle = new Bundle();
				bundle.putSerializable("param", param);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startRouteVisit".equals(funname)) {
				Intent intent = new Intent(context, RouteVisitManagerActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startRouteApprove".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String temptabStr = paramList.get(i).trim();
					if ((temptabStr.startsWith("'") && temptabStr
							.endsWith("'"))
							|| (temptabStr.startsWith("\"") && temptabStr
									.endsWith("\""))) {
						temptabStr = temptabStr.substring(1,
								temptabStr.length() - 1);
						paramList.set(i, temptabStr);
					}
				}
				// Both an apply id and freweek are required; with fewer than two parameters
				// nothing starts. startApproveDetail below follows the same rule with approveId.
				if (paramList.size() >= 2) {
					Intent intent = new Intent(context, SeniorVisitRouteApprovalActy.class);
					intent.putExtra("applyId", paramList.get(0));
					intent.putExtra("freweek", paramList.get(1));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} else if ("startApproveDetail".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String temptabStr = paramList.get(i).trim();
					if ((temptabStr.startsWith("'") && temptabStr
							.endsWith("'"))
							|| (temptabStr.startsWith("\"") && temptabStr
									.endsWith("\""))) {
						temptabStr = temptabStr.substring(1,
								temptabStr.length() - 1);
						paramList.set(i, temptabStr);
					}
				}
				if (paramList.size() >= 2) {
					Intent intent = new Intent(context, SeniorVisitApprovalDetailActy.class);
					intent.putExtra("approveId", paramList.get(0));
					intent.putExtra("freweek", paramList.get(1));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				
			} else if ("startCPlanVisit".equals(funname)) {
				Intent intent = new Intent(context,
						SeniorVisitManagerActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if("startCTemVisit".equals(funname)) {
				Intent intent = new Intent(context, OfflineCmSelectActivity.class);
				CmSelectParam param = new CmSelectParam();
				if (menuInfo != null) {
					param.title = menuInfo.title;
				}
				// Same selection flow as startVisitTemporary, but it targets
				// SeniorVisitProcessSelectActivity and sets seniorVisit.
				param.targetActivity = SeniorVisitProcessSelectActivity.class.getName();
				param.nextAction = "nothing";
				param.seniorVisit = true;
				Bundle bundle = new Bundle();
				bundle.putSerializable("param", param);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCVisitRecords".equals(funname)) {
				Intent intent = new Intent(context,
						SeniorVisitRecordActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCX".equals(funname)) {// 车销拜访
				// Opens the same screen as startCPlanVisit; only the ischexiao extra tells them
				// apart.
				Intent intent = new Intent(context, SeniorVisitManagerActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.putExtra("ischexiao", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCXtihuo".equals(funname)) {// 车销提货
				Intent intent = new Intent(context,
						CXTHActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCXPeiSong".equals(funname)) {// 车销配送单列表
				Intent intent = new Intent(context,
						CXPeiSongListActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startFaHuo".equals(funname)) {
				Intent intent = new Intent(context,
						FaHuoDanListActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCXpandian".equals(funname)) {//车销盘点
				Intent intent = new Intent(context,
						CXPDActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startDMSChepu".equals(funname)) {
				Intent intent = new Intent(context, ChepuManagerActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if ("startDMSPDJXS".equals(funname) || "startDMSPDYD".equals(funname)) {//dms盘点经销商  dms盘点运动
				// Two function names share one screen and differ only in the fixed menuId extra
				// each one sets. Several DMS branches below use the same pairing.
				Intent intent = new Intent(context, DMSPDActivity.class);
				if("startDMSPDJXS".equals(funname)){
					intent.putExtra("menuId", "7064427786682611018");
				}else{
					intent.putExtra("menuId", "5038286602766456668");
				}
				
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				
			}else if ("startDMSOrderMD".equals(funname) || "startDMSOrderYD".equals(funname)) {// dms订单
				Intent intent = new Intent(context, DMSOrderListActivity.class);
				if("startDMSOrderMD".equals(funname)){
					intent.putExtra("menuId", "5463140646082817129");
				}else{
					intent.putExtra("menuId", "6908419048490242210");
				}
				
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if("startDMSWeiXinOrderYD".equals(funname)){// dms微信订单
				// Only one name leads here, so its menuId is fixed without a branch.
				Intent intent = new Intent(context, DMSWeiXinOrderListActivity.class);
				intent.putExtra("menuId", "8461272496554471854");
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if ("startDMSFHD".equals(funname)) {// 发货单
				// This list and the one below set no menuId extra, unlike the paired DMS branches.
				Intent intent = new Intent(context, DMSFHDOrderListActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if ("startDMSHD".equals(funname)) {// 回单
				Intent intent = new Intent(context, DMSHDOrderListActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if("startDMSCGSQJXS".equals(funname) || "startDMSCGSQYD".equals(funname)){//dms采购申请列表 dms采购申请运动
				Intent intent = new Intent(context, DMSCGOrderListActivity.class);
				if("startDMSCGSQJXS".equals(funname)){
					intent.putExtra("menuId", "7718317168908608362");
				}else{
					intent.putExtra("menuId", "7180203345114767413");
				}
				
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if("startDMSCGRK".equals(funname) ){//dms采购入库
				// Like the two lists above, this one sets no menuId extra.
				Intent intent = new Intent(context, DMSCGRKOrderListActivity.class);
				
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if (("startDMSCPYD").equals(funname) || ("startDMSCPJXS").equals(funname)) {// 车铺销售
				Intent intent = new Intent(context, DMSCPListActivity.class);
				if("startDMSCPYD".equals(funname)){
					intent.putExtra("menuId", "7475256883247129188");
				}else{
					intent.putExtra("menuId", "7606903901065476056");
				}
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if ("startDMSOrderDetail".equals(funname)) {// dms订单详情
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// There is no size check here: an empty parameter list throws at get(0) and the
				// call ends in the catch without starting anything. The purchase detail branch
				// below behaves the same way.
				String orderid = paramList.get(0);
				Intent intent = new Intent(context,
						DMSOrderDetailActivity.class);
				intent.putExtra("orderId", orderid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if ("startDMSCGOrderDetail".equals(funname)) {//dms采购申请详情
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				String orderid = paramList.get(0);
				Intent intent = new Intent(context,
						DMSCGOrderDetailActivity.class);
				intent.putExtra("orderId", orderid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}  else if ("startCXzhuangche".equals(funname)) {// 装车
				Intent intent = new Intent(context, CXSaveZCActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCXkucun".equals(funname)) {// 库存
				Intent intent = new Intent(context, CXKCActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCXhuiku".equals(funname)) {// 回库
				Intent intent = new Intent(context, CXSaveHKListActy.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}  else if ("startCXchaxun".equals(funname)) {// 销售查询
				Intent intent = new Intent(context, CXRecordsListXSActy.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				// All three boolean extras are fixed to true for this entry point.
				intent.putExtra("isFromMenu", true);
				intent.putExtra("isShowCopy", true);
				intent.putExtra("isShowAdd", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCXdffy".equals(funname)) {// 代付费用
				Intent intent = new Intent(context, CXDFFYActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startCXdfhw".equals(funname)) {// 代付货物
				Intent intent = new Intent(context,
						CXDFHWRecordsActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startKehuLxr".equals(funname)) {// 联系人
				Intent intent = new Intent(context, CMLinkManActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startShangPin".equals(funname)) {// 商品
				Intent intent = new Intent(context,
						ProductSelectActivityNew.class);
				ProductSearchConfig config = new ProductSearchConfig();
				if (menuInfo != null) {
					config.title = menuInfo.title;
				}
				// For origin-type logins the search is bound to the user's origin id, with
				// filtering and stock turned on. Other logins leave those fields at their
				// defaults.
				if (LoginSettings.getInstance().isOriginType()) {
					config.originMode = true;
					config.originId = LoginSettings.getInstance().getOriginId();
					config.originFilter = true;
					config.originStock = true;
				}

				// Options are disabled and single selection is forced. Categories are added in the
				// order common, recent, all.
				config.options = new ProductSelectOptions();
				config.options.enabled = false;
				config.sceneType = ProductSelectManager.SceneType.PRODUCT;
				config.multiSelect = false;
				ProductCategories productCategories = new ProductCategories();
				config.categories.add(productCategories.common);
				config.categories.add(productCategories.recent);
				config.categories.add(productCategories.all);
				intent.putExtra("param", config);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startSyProduct".equals(funname)) {// VMI 购进活动
				Intent intent = new Intent(context,
						SyProductSelectActivity.class);
				SyProductParam param = new SyProductParam();
				param.multiSelect = false;
				param.editable = false;
				// The user id is read from AppConfig.loginInfo rather than from LoginSettings as
				// in the other branches.
				param.userId = AppConfig.loginInfo.userId;
				intent.putExtra("param", param);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startRequisition".equals(funname)) {// 调拨单
				Intent intent = new Intent(context, DBDListActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startReturnGoods".equals(funname)) {// 客户退货
				Intent intent = new Intent(context, CustomerReturnGoodsListActivity.class);
				if (menuInfo != null) {
					intent.putExtra("title", menuInfo.title);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startSKU".equals(funname)) {// SKU分析
				// Neither SKU branch passes a title, even when menuInfo is given.
				Intent intent = new Intent(context, SKUInitActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startSKUDetect".equals(funname)) {// SKU识别
				Intent intent = new Intent(context, SkuDetectActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("startDocManager".equals(funname)) {// 打开资料管理
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}

				Intent intent = new Intent(context,
						DocManagerMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// folderid is passed only when the first parameter is non-empty; otherwise no such
				// extra is sent.
				if (paramList.size() > 0 && !TextUtils.isEmpty(paramList.get(0))) {
					intent.putExtra("folderid", paramList.get(0));
				}
				context.startActivity(intent);
			} else if ("startThirdApp".equals(funname)) {// 启动第三方
															// 格式：packagename#appname#appdownurl#restfulurl
				if (!TextUtils.isEmpty(funparam)) {
					ArrayList<String> paramList = new ArrayList<String>();
					CommonUtils.splitInto(funparam, ',', paramList);

					for (int i = 0; i < paramList.size(); i++) {
						String tempphoneTitleStr = paramList.get(i).trim();
						if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
								.endsWith("'"))
								|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
										.endsWith("\""))) {
							tempphoneTitleStr = tempphoneTitleStr.substring(1,
									tempphoneTitleStr.length() - 1);
							paramList.set(i, tempphoneTitleStr);
						}
					}

					if (paramList.size() > 0) {
						String param0 = paramList.get(0);
						ArrayList<String> apkParam = new ArrayList<String>();
						CommonUtils.splitInto(param0, '#', apkParam);
						// Exactly four '#'-separated parts are needed; any other count does
						// nothing. When the package in part 0 is installed, parts 0, 1 and 3 are
						// passed to AppLauncher. Otherwise part 2, if non-empty, is opened with
						// ACTION_VIEW.
						if (apkParam.size() == 4) {
							if (LoginUtils.isPackageInstalled(context,
									apkParam.get(0))) {
								AppLauncher
										.launchThirdApp(context,
												new String[] { apkParam.get(0),
														apkParam.get(1),
														apkParam.get(3) },
												false);
							} else {
								if (apkParam.get(2).length() > 0) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									intent.setData(Uri.parse(apkParam.get(2)));
									if (!(context instanceof Activity)) {
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}
									context.startActivity(intent);
								}
							}
						}
					}
				}
			} else if ("openDailyDetail".equals(funname)) {// 日报详情
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// Exactly two parameters are required, forwarded as newsinfoid and newsinfotype.
				// data_type is an int extra fixed at 2.
				if (paramList.size() == 2) {
					Intent intent = new Intent(context,
							ReportWithCommentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("newsinfoid", paramList.get(0));
					intent.putExtra("newsinfotype", paramList.get(1));
					intent.putExtra("data_type", 2);
					context.startActivity(intent);
				}
			} else if (("startNewKaoQinApplyDetail").equals(funname)) {// 新考勤审批详情
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\"")))
						{
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// The parameter order is tab_type, data_id, type. The title resource is chosen by
				// type code 1001 to 1004 and tab_type 1 to 3: type 1002 with tab_type 3 selects
				// kaoqin_askleave_detail. Any other combination sends no title extra.
				if (paramList.size() >= 3) {
					String tab_type = paramList.get(0);
					String data_id = paramList.get(1);
					String type = paramList.get(2);
					Intent intent = new Intent(context,NewKaoQinApplyActy.class);
					intent.putExtra("data_id", data_id);
					intent.putExtra("tab_type", tab_type);
					if ("1001".equals(type)) {
						if ("1".equals(tab_type)) {
							intent.putExtra("title", context.getString(R.string.wq_newkaoqin_type_jiaban));
						} else if ("2".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.kaoqin_overtime_check));
						} else if ("3".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.kaoqin_overtime_detail));
						}
					} else if ("1002".equals(type)) {
						if ("1".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.wq_newkaoqin_type_qingjia));
						} else if ("2".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.kaoqin_askleave_apply));
						} else if ("3".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.kaoqin_askleave_detail));
						}

					} else if ("1003".equals(type)) {
						if ("1".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.wq_newkaoqin_type_chuchai));
						} else if ("2".equals(tab_type)) {
							intent.putExtra("title", context.getString(R.string.kaoqin_business_trip_check));
						} else if ("3".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.kaoqin_business_trip_detail));
						}

					} else if ("1004".equals(type)) {
						if ("1".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.wq_newkaoqin_type_waichu));
						} else if ("2".equals(tab_type)) {
							intent.putExtra("title", context.getString(R.string.kaoqin_out_check));
						} else if ("3".equals(tab_type)) {
							intent.putExtra("title",context.getString(R.string.kaoqin_out_detail));
						}

					}
					// The screen is still started when no title was chosen, so unmatched codes
					// open it without one.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} else if (("startVisitPlanManager").equals(funname)) {// 拜访调整/计划
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\"")))
					{
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// Without parameters "{}" is parsed, so the date stays at today. A JSON parse
				// failure is printed and also keeps today.
				String con = paramList.size() >= 1 ? paramList.get(0) : "{}";
				String userId = LoginSettings.getInstance().getUserId(context);
				// Today is formatted as yyyy-MM-dd, the layout the title logic below depends on.
				String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
						.format(new Date(System.currentTimeMillis()));
				try {
					// Only the date key of the JSON is read; other keys are ignored.
					JSONObject obj = new JSONObject(con);
					if (obj.has("date")) {
						date = obj.getString("date");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String title = context.getString(R.string.label_visit_31);
				// A ten-character date is assumed to be yyyy-MM-dd. Characters 5-6 give the month
				// and 8-9 the day, leading zeros kept, and both go into the plan title. Any other
				// length keeps the label_visit_31 string.
				if (date.length() == 10) {// 月日计划
					title = String.format("%s月%s日计划", date.substring(5, 7),
							date.substring(8, 10));
				}

				Intent intent = new Intent(context,
						VisitPlanManagerActivity.class);
				intent.putExtra("isSub", true);
				intent.putExtra("title", title);
				intent.putExtra("userId", userId);
				intent.putExtra("date", date);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (("startCPersonPlanManager").equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\"")))
					{
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// An absent date is sent as an empty string. isSub is false here, whereas
				// startVisitPlanManager sets it true.
				String date = paramList.size() >= 1 ? paramList.get(0): "";
				Intent intent = new Intent(context, SeniorVisitPlanManagerActivity.class);
				intent.putExtra("isSub", false);
				intent.putExtra("date", date);
				intent.putExtra("frompush", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				
			} else if(("startReturnGoodsDetail").equals(funname)) {//客户退货详情
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);
				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// An absent number becomes an empty string instead of throwing, unlike the order
				// detail branches.
				String no = paramList.size() >= 1 ? paramList.get(0): "";
				Intent intent = new Intent(context, CustomerReturnGoodsDetailActy.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("no", no);
				context.startActivity(intent);
			} else if ("startOrderDetail".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// The order number is required and the second parameter is skipped. The menu id
				// comes from the third parameter when at least three are given, otherwise it is
				// empty.
				String orderNo = paramList.get(0);
				String menuId = paramList.size() >=3 ? paramList.get(2) : "";
				Intent intent = new Intent(context,
						com.wellavan.lightapp.order.OrderDetailActivity.class);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("isFromPush", true);
				intent.putExtra("isConfirmOrder", true);
				intent.putExtra("menuId", menuId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if("startDBDDetail".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\"")))
						 {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// Passed under the extra id. It is required, so an empty list ends in the catch.
				String orderNo = paramList.get(0);
				Intent intent = new Intent(context,
						DBDDetailActivity.class);
				intent.putExtra("id", orderNo);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}  else if("startXlsbDetail".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				// The sales number is required. The menu id here is the second parameter, not the
				// third as in startOrderDetail; the JP branch below matches this.
				String salesNo = paramList.get(0);
				String menuId = paramList.size() >= 2 ? paramList.get(1) : "";
				Intent intent = new Intent(context, SalesDetailActivity.class);
				intent.putExtra("salesNo", salesNo);
				intent.putExtra("isFromPush", true);
				intent.putExtra("menuId", menuId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if("startJPsbDetail".equals(funname)) {
				ArrayList<String> paramList = new ArrayList<String>();
				CommonUtils.splitInto(funparam, ',', paramList);

				for (int i = 0; i < paramList.size(); i++) {
					String tempphoneTitleStr = paramList.get(i).trim();
					if ((tempphoneTitleStr.startsWith("'") && tempphoneTitleStr
							.endsWith("'"))
							|| (tempphoneTitleStr.startsWith("\"") && tempphoneTitleStr
									.endsWith("\""))) {
						tempphoneTitleStr = tempphoneTitleStr.substring(1,
								tempphoneTitleStr.length() - 1);
						paramList.set(i, tempphoneTitleStr);
					}
				}
				String salesNo = paramList.get(0);
				String menuId = paramList.size() >= 2 ? paramList.get(1) : "";
				Intent intent = new Intent(context, SalesDetailActivityJP.class);
				intent.putExtra("salesNo", salesNo);
				intent.putExtra("isFromPush", true);
				intent.putExtra("menuId", menuId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				// 未知的函数名，不做处理
				return;
			}
			
			// Every matched name reaches this point, including branches whose parameter checks
			// started nothing and startSugOrder. Unknown names and alerts returned earlier. Only
			// an Activity can override the transition, so other contexts get no animation.
			if(context instanceof Activity){
				((Activity)context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		}catch(Exception e){
			// Every failure ends here and is only printed, from index errors while parsing to a
			// missing target activity.
			e.printStackTrace();
		}
	}
	
	/**
	 * Blanks out every parenthesis and removes single quotes, then splits on ">=", so only one >=
	 * comparison is evaluated. Example: "(3.1>='3.0')" becomes "3.1>=3.0" with terms "3.1" and
	 * "3.0". The result is true when CommonUtils.compareVersion returns zero or more. Text with no
	 * >=, several >=, a missing right side or another operator such as < yields a term count other
	 * than 2 and counts as true. An empty condition counts as true as well.
	 */
	public static boolean checkVersionCondition( String condition ) {
		condition = condition.replace('(', ' ').replace(')', ' ').replace("'", "");
		condition = condition.trim();
		String[] terms = condition.split(">=");
		if ( terms == null ) { /* no condition means true*/
			return true; 
		}
		if ( terms.length != 2 ) { /* malformed condition is treated as true */
			return true;
		} 
		int ret = 0;
		ret = CommonUtils.compareVersion(terms[0].trim(), terms[1].trim());
		
		return ret >= 0;
	}	
}
