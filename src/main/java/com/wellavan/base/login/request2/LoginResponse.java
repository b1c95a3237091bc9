/*
 * Parses the login reply and, as it reads, pushes most of the data into shared state:
 * LoginSettings setters, preferences saved through AppHelper, and files written by FileDownloader.
 * Only the top-level fields, firstLogin and the three model objects are kept on the instance
 * itself. The data object is read in a fixed order. A server clock more than an hour away from the
 * device clock stops parsing early, with code set to "0". Any exception makes the result false,
 * but settings and files written before it are not undone.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.LoginAlertInfo;
import com.wellavan.base.login.model.UserBaseInfo;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class LoginResponse extends RequestResult {
    
    public String code;
    public String message;
    /**
     * Taken from data.first; stays null when that key is absent.
     */
    public String firstLogin;
    /**
     * tenantId and isAdmin are set only when the top-level body carries error_code, and they read
     * as empty strings when missing.
     */
    public String tenantId; 
    public String isAdmin; 
    /**
     * The model objects are created up front, so callers get empty objects rather than null when
     * their JSON sections are absent.
     */
    public LoginAlertInfo noticeMsg = new LoginAlertInfo();
    public VersionInfo versionInfo = new VersionInfo();
    public UserBaseInfo userInfo = new UserBaseInfo();

    /**
     * Copied from the top-level error_type and error_code keys.
     */
    public String errorType;
    public String errorCode;

    public LoginResponse() {
        super(101);
    }
    
    @Override
    public boolean accepts(String respBody) {
        // Stays true unless an exception escapes, so a body without a data object still succeeds
        // with only the top-level fields set.
        boolean result = true;
        try {
            
            JSONObject body = new JSONObject(respBody);
            
            if (body.has("code")) {
                code = body.getString("code");
            }
            if (body.has("message")) {
                message = body.getString("message");
            }
            if (body.has("error_type")) {
                errorType = body.getString("error_type");
            }
            if (body.has("error_code")) {
                errorCode = body.getString("error_code");
                // Read only inside the error_code branch, so a reply without error_code leaves
                // both fields null.
                tenantId = body.optString("tenantId");
                isAdmin = body.optString("isAdmin");
            }
            
            if (body.has("data")) {
                JSONObject jsonData = body.getJSONObject("data");

                // -1 means no usable server time. The value is reused at the end to work out how
                // long the token stays valid.
                long datetimeTmp = -1;
                if (jsonData.has("datetime")) {
                    String datetimePlus0 = jsonData.getString("datetime");
                    datetimeTmp = CommonUtils.parseLongOr(datetimePlus0, -1);

                    // 服务器时间与本地时间相差超过一小时
                    if (datetimeTmp > 0 && Math.abs(System.currentTimeMillis() - datetimeTmp) > 3600000L) {
                        // The limit is 3600000 ms. For example, a server time of 1000000 against a
                        // device time of 4700000 differs by 3700000, so the login is rejected.
                        // Returning here skips every later step, including storing the date time
                        // and every token.
                        code = "0";
                        message = ExmobiApp.getInstance().getString(R.string.cuslogin_time_error);
                        return result;
                    }
                    // Stored only after the clock check has passed.
                    LoginSettings.getInstance().setDateTime(datetimePlus0);
                }
                if (jsonData.has("first")) {
                    firstLogin = jsonData.getString("first");
                }
                if (jsonData.has("name")) {
                    // The top-level name goes to LoginSettings; userInfo.name comes separately
                    // from baseinfo.
                    LoginSettings.getInstance().setPersonName(jsonData.getString("name"));
                }
                if (jsonData.has("tenantid")) {
                    LoginSettings.getInstance().setTenantId(jsonData.getString("tenantid"));
                }
                if (jsonData.has("report")) {
                    JSONObject obj = jsonData.getJSONObject("report");
                    if (obj != null) {
                        
                        String realDeptReport = "";
                        if (obj.has("deptReport")) {
                            realDeptReport = obj.getString("deptReport");
                        }
                        // Each report value is saved even when its key is missing, as an empty
                        // string, so a value from an earlier login is overwritten.
                        AppHelper.saveString(ExmobiApp.getInstance(), "login_report_dept", realDeptReport);
                        
                        String myReport = "";
                        if (obj.has("myReport")) {
                            myReport = obj.getString("myReport");
                        }
                        AppHelper.saveString(ExmobiApp.getInstance(), "login_report_my", myReport);
                    }
                }
                
                if (jsonData.has("baseinfo")) {
                    JSONObject baseInfo = jsonData.getJSONObject("baseinfo");
                    if (baseInfo != null) {
                        if (baseInfo.has("sex")) {
                            userInfo.sex = baseInfo.getString("sex");
                        }
                        if (baseInfo.has("email")) {
                            userInfo.email = baseInfo.getString("email");
                        }
                        if (baseInfo.has("name")) {
                            userInfo.name = baseInfo.getString("name");
                        }
                        if (baseInfo.has("deptName")) {
                            userInfo.deptName = baseInfo.getString("deptName");
                        }
                        if (baseInfo.has("mobileBind")) {
                            // getBoolean accepts a JSON boolean or the text "true" or "false"; any
                            // other value throws and makes the whole parse return false.
                            userInfo.mobileBind = baseInfo.getBoolean("mobileBind");
                        }
                        if (baseInfo.has("pic")) {
                            userInfo.pic = baseInfo.getString("pic");
                        }
                        if (baseInfo.has("code")) {
                            userInfo.code = baseInfo.getString("code");
                        }
                        if (baseInfo.has("tenantName")) {
                            userInfo.tenantName = baseInfo.getString("tenantName");
                        }
                        if (baseInfo.has("tenantCode")) {
                            userInfo.tenantCode = baseInfo.getString("tenantCode");
                        }
                        if (baseInfo.has("mobile")) {
                            userInfo.mobile = baseInfo.getString("mobile");
                        }
                        if (baseInfo.has("is_vip")) {
                            // These flags are true only for the exact string "1"; "true" or "0"
                            // both give false.
                            userInfo.isVip = "1".equals(baseInfo.getString("is_vip"));
                        }
                        if (baseInfo.has("has_child")) {
                            userInfo.hasChild = "1".equals(baseInfo.getString("has_child"));
                        }
                        if (baseInfo.has("status")) {
                            userInfo.status = baseInfo.getString("status");
                        }
                        if (baseInfo.has("allow_emp_manage")) {
                        	// The admin-related flags go to LoginSettings rather than into
                        	// userInfo.
                        	LoginSettings.getInstance().setAllowEmpManage("1".equals(baseInfo.getString("allow_emp_manage")));	
                        }
                        if (baseInfo.has("is_admin")) {
                        	LoginSettings.getInstance().setAdmin("1".equals(baseInfo.getString("is_admin")));	
                        }
                        if (baseInfo.has("admin_id")) {
                        	LoginSettings.getInstance().setAdminId(baseInfo.getString("admin_id"));	
                        }
                    }
                }
                
                if (jsonData.has("images_url")) {
                    LoginSettings.getInstance().setViewUrl(jsonData
                            .getString("images_url"));
                }
                if (jsonData.has("upload_url")) {
                    LoginSettings.getInstance().setUploadUrl(jsonData
                            .getString("upload_url"));
                }
                
                if (jsonData.has("xloc_url")) {
                    String xlocUrl = jsonData.getString("xloc_url");
                    AppHelper.saveString(ExmobiApp.getInstance(), "login_xloc_url", xlocUrl);
                }

                if (jsonData.has("version")) {
                    JSONObject obj = jsonData.getJSONObject("version");
                    if (obj != null) {
                        if (obj.has("clientversion")) {
                            versionInfo.clientVersion = obj
                                    .getString("clientversion");
                        }
                        if (obj.has("clienturl")) {
                            versionInfo.clientUrl = obj.getString("clienturl");
                        }
                        if (obj.has("isforce")) {
                            // forceUpdate and incrementalUpdate are true only when the value is
                            // "1", ignoring case.
                            versionInfo.forceUpdate = obj.getString("isforce")
                                    .equalsIgnoreCase("1");
                        }
                        if (obj.has("msg")) {
                            versionInfo.message = obj.getString("msg");
                        }
                        if (obj.has("appversion")) {
                            versionInfo.appVersion = obj.getString("appversion");
                        }
                        if (obj.has("appurl")) {
                            versionInfo.appUrl = obj.getString("appurl");
                        }
                        if (obj.has("isinc")) {
                            versionInfo.incrementalUpdate = obj
                                    .getString("isinc").equalsIgnoreCase("1");
                        }
                        if (obj.has("hintClientVersion")) {
                            versionInfo.hintClientVersion = obj
                                    .getString("hintClientVersion");
                        }
                        if (obj.has("hintClientUrl")) {
                            versionInfo.hintClientUrl = obj
                                    .getString("hintClientUrl");
                        }
                    }
                }

                // Kept local and used further down to store the user id and merge shortcuts.
                String userId = "";
                if (jsonData.has("sessionparm")) {
                    JSONObject obj = jsonData.getJSONObject("sessionparm");
                    if (obj != null) {
                        if (obj.has("userid")) {
                            userId = obj.getString("userid");
                        }
                        // 所属单位类型属性的更新
                    boolean flag = !obj.isNull("origintype");
                    // isNull is true both for a missing key and for JSON null, so origin type and
                    // id are reset to empty rather than keeping a value from an earlier login.
                    if (flag) {
                        LoginSettings.getInstance().setOriginType(obj.getString("origintype"));
                    } else {
                        LoginSettings.getInstance().setOriginType("");
                    }

                    // 所属单位的更新
                    flag = !obj.isNull("originid");
                    if (flag) {
                        LoginSettings.getInstance().setOriginId(
                                obj.getString("originid"));
                    } else {
                        LoginSettings.getInstance().setOriginId("");
                    }
                    }
                }

                //菜单
                String menustr = "";
                if (jsonData.has("menus")) {
                    menustr = jsonData.getString("menus");
                    // The menu string is written to disk only when the top-level code is "2";
                    // otherwise it is read and dropped.
                    if (code != null && code.equals("2")) {
                        FileDownloader.writeFile("data/sys/client_auth_menus.json", menustr);
                    }
                }
                
                //快捷方式
                String shortMenus = "";
                if(jsonData.has("user_short_menu")){
                    shortMenus = jsonData.getString("user_short_menu");
                }
                
                //更新本地用户快捷方式列表缓存
                if(!CommonUtils.isBlank(userId)){
                    // Shortcut merging needs a non-blank user id from sessionparm; without one,
                    // user_short_menu is ignored and the stored user id is left as it was.
                    LoginSettings.getInstance().setUserId(userId);
                    LoginSettings.getInstance().mergeShortcutList(userId, shortMenus);
                }
                
                //菜单md5
                if (jsonData.has("md5")) {
                    String curmd5 = jsonData.getString("md5");
                    // The md5 is written whenever present, whether or not the menus were written
                    // under the code check above.
                    FileDownloader.writeFile("data/sys/client_auth_md5", curmd5);
                }

                if (jsonData.has("noticemsg")) {
                    JSONObject obj = jsonData.getJSONObject("noticemsg");
                    if (obj != null) {
                        if (obj.has("msg")) {
                            noticeMsg.msg = obj.getString("msg");
                        }
                        if (obj.has("no_btn")) {
                            noticeMsg.noBtn = obj.getString("no_btn");
                        }
                        if (obj.has("no_js")) {
                            noticeMsg.noJs = obj.getString("no_js");
                        }
                        if (obj.has("yes_btn")) {
                            noticeMsg.yesBtn = obj.getString("yes_btn");
                        }
                        if (obj.has("yes_js")) {
                            noticeMsg.yesJs = obj.getString("yes_js");
                        }
                    }
                }
                
				if (jsonData.has("app_param")) {
					String app_param = jsonData.getString("app_param");
					// The app_param file is written in both branches, empty when the key is
					// absent, and loadAppParams is called only after that write.
					FileDownloader.writeFile("data/sys/client_login_appparam", app_param);
				} else {
					FileDownloader.writeFile("data/sys/client_login_appparam", "");
				}
				LoginSettings.getInstance().loadAppParams();

				//IM即时通讯是否启用
				if(jsonData.has("im_enable")){
					LoginSettings.getInstance().setImEnable(jsonData.getString("im_enable"));
				}

				//AI图片检测
				if(jsonData.has("is_ai_pic_check")){
					LoginSettings.getInstance().setAipicCheck(jsonData.getString("is_ai_pic_check"));
				}

				//水印
				if(jsonData.has("is_watermark")){
					LoginSettings.getInstance().setWatermark(jsonData.getString("is_watermark"));
				}
				
				//客户端白名单
				if(jsonData.has("enable_client_whiteurl")){
					LoginSettings.getInstance().setClientWhiteUrl(jsonData.getString("enable_client_whiteurl"));
				}

                //报表软件开关
                if(jsonData.has("enable_report_software")){
                    LoginSettings.getInstance().setReportSoftware(jsonData.getString("enable_report_software"));
                }

                //banner展示方式
                if(jsonData.has("banner_type")){
                    LoginSettings.getInstance().setBannerType(jsonData.getString("banner_type"));
                }
                
                if (jsonData.has("auth-code")) {
                    // An auth-code inside data replaces the stored token.
                    LoginSettings.getInstance().setToken(jsonData.getString("auth-code"));
                }
                
                if (jsonData.has("new_pnsurl")) {
					LoginSettings.getInstance().setNewPnsUrl(
							jsonData.getString("new_pnsurl"));
				}
				if (jsonData.has("zk_expiretime")) {
					String expiretime = jsonData.getString("zk_expiretime");
					LoginSettings.getInstance().setZkExpireTime(expiretime);
					// Validity is the expire time minus the server datetime; for example, an
					// expire time of 5000 and a datetime of 2000 give 3000. Both values must be
					// positive, so without a server datetime only the raw expire time is stored.
					long expiretimeLong = CommonUtils.parseLongOr(expiretime, -1);
					if (datetimeTmp > 0 && expiretimeLong > 0) {
						long validTimestamp = expiretimeLong - datetimeTmp;
						LoginSettings.getInstance().setValidTimestamp(validTimestamp);
						LogWriter.logError("TOKEN***login back validtimestamp|expiretime " + validTimestamp + "|" + expiretimeLong);
					}
                }
                
                
				if (jsonData.has("zk_token")) {
					// The token and the refresh token are stored as received; the expire time
					// above is handled separately.
					LoginSettings.getInstance().setZkToken(jsonData.getString("zk_token"));
					LogWriter.logError("token login");
				}
				if (jsonData.has("zk_retoken")) {
					LoginSettings.getInstance().setZkRetoken(jsonData.getString("zk_retoken"));
				}
                                
            }
        } catch (Exception e) {
            // Settings and files already written before the failure stay in place, even though the
            // parse reports false.
            result = false;
        }
        return result;
    }
}
