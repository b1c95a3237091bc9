/*
 * Handles the results that background request threads post back to the login main screen,
 * dispatching on msg.what and applying each result to the activity's fields and views, to
 * SharedPreferences and to the IM notice database. Several cases start new RequestThread or
 * PushSendThread work with activity.handler, so their results come back through a handler again.
 * Case 2, for example, re-posts comma-joined message ids as what 311, which sends them on. Cases
 * 23 and 35 share the "start_up_pic_url" preferences: 23 records the splash picture URL and
 * decides whether to download it, and 35 later stores the downloaded length that 23 checks. Case
 * 34 keeps per-user "login_light_wall_" keys that decide whether the light-wall image is
 * downloaded again or shown.
 */
package com.wellavan.base.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.xloc.config.XlocGlobal;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request.ShortCachePaths;
import com.wellavan.base.login.request2.CodeMessageDefaultResult;
import com.wellavan.base.login.request2.CodeMessageLenientResult;
import com.wellavan.base.login.request2.CodeResponse;
import com.wellavan.base.login.request2.DownloadRequest;
import com.wellavan.base.login.request2.LoginDetailResponse;
import com.wellavan.base.login.request2.LoginStatusResponse;
import com.wellavan.base.login.request2.NoticeBannerResponse;
import com.wellavan.base.login.request2.RawResult;
import com.wellavan.base.login.request2.ScoreRankResponse;
import com.wellavan.base.login.request2.SplashPicResponse;
import com.wellavan.base.login.request2.StarRankResponse;
import com.wellavan.base.login.model.LocationConfig;
import com.wellavan.base.login.model.UserBaseInfo;
import com.wellavan.base.login.util.LocTaskHelper;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.base.db.imnotice.IMNotice;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.net.message.TokenResponse;
import com.wellavan.lightapp.im.utils.MessageObservable;
import com.wellavan.lightapp.xgpush.net.PushSendThread;
import com.wellavan.lightapp.xgpush.net.message.PushMessageRequest;
import com.wellavan.lightapp.xgpush.net.message.PushNoticeResponse;
import com.wellavan.lightwork.tracker.model.LocationInfo;
import com.wellavan.lightwork.tracker.response.TrackResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Handler created by the activity; with the no-argument Handler constructor it binds to the Looper
 * of the constructing thread, so every view call below relies on that thread being the UI thread.
 */
class LoginMainHandler extends Handler {
	/**
	 * Activity whose public fields and views the cases read and change; held for the handler's
	 * whole life.
	 */
	final LoginMainActivity activity;

	LoginMainHandler(LoginMainActivity theView) {
		activity = theView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Each case casts msg.obj to the type its sender is expected to post, so a what/obj
		// mismatch throws ClassCastException on the looper thread; only cases 35 and 311 guard
		// against a null obj.
		switch (msg.what) {
		case 21:
			if ("1".equals(((CodeMessageLenientResult) msg.obj).code)) {
			}
		break;
		case 15:
			// String.valueOf turns a null obj into the text "null" instead of throwing, so the
			// installer receives that text as the path.
			LoginUtils.installApk(activity, String.valueOf(msg.obj));
			break;

		case 23:
		    LoginStatusResponse statusResponse = (LoginStatusResponse) msg.obj;
            // Set before the success check, so a failed status call still allows the achievement
            // info to be requested again.
            activity.canSendMyAchieInfo = true;
            if (statusResponse.isSuccess() && "1".equals(statusResponse.code)) {
                // Status bar type "0" shows achievement info and "1" shows workhard info; any
                // other value, null included, hides both bars.
                if ("0".equals(LoginSettings.getInstance().getStatusBarType(ExmobiApp.getInstance().getApplicationContext())))
                    activity.setMyAchieinfo(statusResponse.achieveInfo);

                else if ("1"
                        .equals(LoginSettings.getInstance().getStatusBarType(ExmobiApp.getInstance().getApplicationContext())))
                    activity.setMyWorkhardinfo(statusResponse.workhardInfo);

                else {
                    activity.statusbar.setVisibility(View.GONE);
                    activity.newstatusbar.setVisibility(View.GONE);
                }

                LocationConfig config = statusResponse.locationConfig;
                // Location settings are applied only when the response carries a config and the
                // "xlocclose" property is not "true".
                String xlocclose = LoginUtils.getProperty("xlocclose");
                if (config != null && !"true".equals(xlocclose)) {
                    AppHelper.putBoolean(activity, XlocGlobal.locEnabledKey,
                            true);
                    // A missing or non-numeric policy parses to -1. Policy "0" gives hasLocTask
                    // true and isnotallowloc true; "1" or "2" gives isnotallowloc false; "3" or -1
                    // clears hasLocTask. saveLocTask runs in every case.
                    int locPolicy = CommonUtils.parseInt(config.policy, -1);
                    if (locPolicy == 0 || locPolicy == 1
                            || locPolicy == 2) {

                        activity.hasLocTask = true;
                        activity.isReceiveResult = true;
                        if (locPolicy != 0)
                            activity.isnotallowloc = false;
                        else
                            activity.isnotallowloc = true;
                        activity.handleSoftInfoShow();
                    } else
                        activity.hasLocTask = false;
                    // The second argument is true on this status path and false on the detail path
                    // in case 26.
                    new LocTaskHelper(activity).saveLocTask(config, true);

                }
                activity.handleUpdate(statusResponse.updateInfo);

                /** show lightwall */
                activity.showLightWall();

                // Decides whether the splash picture must be downloaded again; needDownFile starts
                // true and ends false only when the stored URL equals the new one, the file
                // exists, and the stored length equals the file's size.
                String startUpUrl = statusResponse.startUpPicUrl;
                SharedPreferences pref = activity.mContext
                        .getSharedPreferences("start_up_pic_url",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                if (!TextUtils.isEmpty(startUpUrl)) {
                    Log.e("LoginSplashActivity", "Loginmain|||" + startUpUrl);
                    String picUrlString = pref.getString("bgimage", "");
                    boolean needDownFile = true;
                    if (!TextUtils.isEmpty(picUrlString)) {
                        if (picUrlString.equals(startUpUrl)) {
                            String filePathString = PathConstants.startupPageDir
                                    + "/staruppage.jpg";
                            File file = new File(filePathString);
                            if (file.exists()) {
                                needDownFile = true;
                                try {
                                    // The default "-1" can never equal a file length, so a picture
                                    // whose length was never stored is always downloaded again. A
                                    // stored value that is not a number also forces a download.
                                    long sizeLong = Long.parseLong(pref
                                            .getString("bgimageLength", "-1"));
                                    if (sizeLong == file.length()) {
                                        needDownFile = false;
                                    }
                                } catch (NumberFormatException e) {
                                    needDownFile = true;
                                }
                            }else{
                                needDownFile = true;
                            }

                        } else {
                            needDownFile = true;
                        }
                    } 
                    // The URL is stored before any download finishes; the matching length arrives
                    // only later through case 35, and that length check is what catches a saved
                    // URL whose file never arrived.
                    editor.putString("bgimage", startUpUrl);
                    editor.commit();

                    Log.e("LoginSplashActivity", "Loginmain|||needDownFile:"
                            + needDownFile);
                    if (needDownFile) {
                        // The third argument here is 1 and 0 for the light-wall image; those are
                        // the fromType values that case 35 branches on.
                        DownloadRequest downloadRequest = new DownloadRequest(startUpUrl,
                                "/staruppage.jpg", 1);
                        new RequestThread(activity.handler, downloadRequest).start();
                    }
                } else {
                    // An empty startup URL removes the cached picture and clears every key in
                    // "start_up_pic_url", including bgimage and bgimageLength.
                    String filePathString = PathConstants.startupPageDir + "/staruppage.jpg";
                    File file = new File(filePathString);
                    if (file.exists()) {
                            file.delete();
                        
                    }
                    editor.clear().commit();
                }

            }

            break;
		case 31: {
			CodeResponse register = (CodeResponse) msg.obj;
			if ("1".equals(register.code)) {
			}
			break;
		}
		case 26:
			LoginDetailResponse detailResponse = (LoginDetailResponse) msg.obj;
			activity.canSendMyAchieInfo = true;
			// Unlike case 23, any code other than "0" counts as success here, so a null code also
			// gets through.
			if (detailResponse.isSuccess() && !"0".equals(detailResponse.code)) {
				LocationConfig config = detailResponse.locationConfig;
				String xlocclose = LoginUtils.getProperty("xlocclose");               
                if (config != null && !"true".equals(xlocclose)) {
                    AppHelper.putBoolean(activity, XlocGlobal.locEnabledKey,
                            true);
                    int locPolicy = CommonUtils.parseInt(config.policy, -1);
                    if (locPolicy == 0 || locPolicy == 1
                            || locPolicy == 2) {

                        activity.hasLocTask = true;
                        activity.isReceiveResult = true;
                        if (locPolicy != 0)
                            activity.isnotallowloc = false;
                        else
                            activity.isnotallowloc = true;
                        activity.handleSoftInfoShow();
                    } else
                        activity.hasLocTask = false;
					new LocTaskHelper(activity)
					.saveLocTask(config, false);

				}

				// baseInfo is read without a null check. Status "0" or "2" exits the app and skips
				// the base-info save, the view setup, the IM config and the update handling.
				UserBaseInfo baseInfo = detailResponse.baseInfo;
				if ("0".equals(baseInfo.status) || "2".equals(baseInfo.status)) {
					activity.exitAppByStatus();
				} else {
					// The base info is saved before the "more" view is initialised, and both
					// happen before the status bar is filled.
					activity.saveBaseInfo(baseInfo);
					activity.moreViewInit();
					if ("0"
							.equals(LoginSettings.getInstance()
									.getStatusBarType(ExmobiApp.getInstance().getApplicationContext())))
						activity.setMyAchieinfo(detailResponse.achieveInfo);
					else if ("1"
							.equals(LoginSettings.getInstance()
									.getStatusBarType(ExmobiApp.getInstance().getApplicationContext())))
						activity.setMyWorkhardinfo(detailResponse.workhardInfo);
					else {
						activity.statusbar.setVisibility(View.GONE);
						activity.newstatusbar.setVisibility(View.GONE);
					}
					// The IM config is handed on only for users that pass the status check above.
					LoginUtils.handleImConfig(activity, detailResponse.imConfig);

					activity.handleUpdate(detailResponse.updateInfo);
				}
			}
			break;
		case 28: {
			ScoreRankResponse scoreRankResponse = (ScoreRankResponse) msg.obj;
			// The flag is set before the code check, as in cases 23 and 26, so a failed rank call
			// still re-enables the request.
			activity.canSendMyAchieInfo = true;
			if (scoreRankResponse.isSuccess() && "1".equals(scoreRankResponse.code)) {
				activity.setMyAchieinfo(scoreRankResponse.scoreInfo);
			}
			break;
		}
		case 27: {
			StarRankResponse starRankResponse = (StarRankResponse) msg.obj;
			activity.canSendMyAchieInfo = true;
			if (starRankResponse.isSuccess() && "1".equals(starRankResponse.code)) {
				activity.setMyWorkhardinfo(starRankResponse.starInfo);
			}
			break;
		}
		// Notice banner handling. Everything inside the try stops at the first exception,
		// including a bad endTime; in that case the banner id at the end is not stored.
		case 34:

			NoticeBannerResponse noticeBannerResponse = (NoticeBannerResponse) msg.obj;
			if (noticeBannerResponse.isSuccess()) {
				try {
					// With an empty endTime, nothing is cached or downloaded, but the banner id
					// below is still stored.
					if (!TextUtils.isEmpty(noticeBannerResponse.endTime)) {
						ArrayList<KeyValueItem> items = new ArrayList<KeyValueItem>();
						items.add(new KeyValueItem("login_light_wall_url_"
								+ LoginSettings.getInstance().getUserId(activity.mContext),
								noticeBannerResponse.tipUrl));
						items.add(new KeyValueItem("login_light_wall_title_"
								+ LoginSettings.getInstance().getUserId(activity.mContext),
								noticeBannerResponse.title));
						items.add(new KeyValueItem("login_light_wall_tip_"
								+ LoginSettings.getInstance().getUserId(activity.mContext),
								noticeBannerResponse.showTip));
						// URL, title and tip are stored per user before the end time is checked,
						// so they are kept even for a banner that has expired.
						AppHelper.putValues(activity.mContext, items);
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// The pattern parses in the default locale; text that does not match
						// throws ParseException, which the outer catch only prints.
						Date endDate = simpleDateFormat
								.parse(noticeBannerResponse.endTime);
						Date now = new Date();
						if (endDate.getTime() > now.getTime()) {
							// The previously stored banner id for this user decides the branch.
							// Example: stored "" and new id "7" goes to the else branch. A later
							// response with id "7" and the image present takes the display path.
							String urlStr = AppHelper.getString(
									activity.mContext, "login_light_wall_"
											+ LoginSettings
													.getInstance()
													.getUserId(
															activity.mContext),
									"");
							String dir = PathConstants.listWallDir + "/";
							File file = new File(dir);
							// The directory is created before the image path is built so the
							// download has somewhere to write.
							if (!file.exists()) {
								file.mkdirs();
							}
							file = new File(dir + "lightwall.jpg");
							// Same banner as before: download the image only if it is missing;
							// otherwise show the pop-up until the image is clicked, and after that
							// flag the campaign bar until its tab is clicked.
							if (urlStr.equals(noticeBannerResponse.id)) {
								if (!file.exists()) {
									DownloadRequest request = new DownloadRequest(
											noticeBannerResponse.imageUrl,
											"/lightwall.jpg", 0);
									new RequestThread(activity.handler, request).start();
								} else {
									if (!AppHelper
											.getBoolean(activity.mContext,
													"login_light_wall_image_click_"
															+ LoginSettings
																	.getInstance()
																	.getUserId(
																			activity.mContext),
													false)) {
										activity.showlightWallPop();
										activity.lightWallPop.showAtLocation(
												activity.viewPager, Gravity.CENTER, 0, 0);
									} else {
										if (!AppHelper
												.getBoolean(activity.mContext,
														"login_light_wall_tab_click_"
																+ LoginSettings
																		.getInstance()
																		.getUserId(
																				activity.mContext),
														false)) {
											activity.isCampaignBar = true;
											activity.handleSoftInfoShow();
										}
									}
								}
							} else {
								// New banner: the old image is deleted, the new one fetched, and
								// both per-user click flags reset to false so the new banner is
								// shown again.
								file.delete();
								DownloadRequest request = new DownloadRequest(
										noticeBannerResponse.imageUrl,
										"/lightwall.jpg", 0);
								new RequestThread(activity.handler, request).start();
								items = new ArrayList<KeyValueItem>();
								items.add(new KeyValueItem(
										"login_light_wall_image_click_"
												+ LoginSettings
														.getInstance()
														.getUserId(
																activity.mContext),
										false));
								items.add(new KeyValueItem(
										"login_light_wall_tab_click_"
												+ LoginSettings
														.getInstance()
														.getUserId(
																activity.mContext),
										false));
								AppHelper.putValues(activity.mContext, items);
							}

						}
					}
					// Stored last so that the next response carrying the same id takes the "same
					// banner" branch above.
					AppHelper.putString(activity.mContext,
							"login_light_wall_"
									+ LoginSettings
											.getInstance()
											.getUserId(
													activity.mContext),
							noticeBannerResponse.id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;

		case 35:
			SplashPicResponse splashPicResponse = (SplashPicResponse) msg.obj;

			// Download results for both kinds of picture arrive here, told apart by fromType.
			if (splashPicResponse != null && splashPicResponse.isSuccess()) {
				try {
					Log.e("LoginSplashActivity", "Loginmain|||fromType:"
							+ splashPicResponse.fromType);
					if(splashPicResponse.fromType == 0){					
							activity.showlightWallPop();
							activity.lightWallPop.showAtLocation(
									activity.viewPager, Gravity.CENTER, 0, 0);						
					}else{
						if(splashPicResponse.fromType == 1){		
							SharedPreferences pref = activity.mContext
									.getSharedPreferences("start_up_pic_url",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							// Records the downloaded splash picture size that case 23 compares
							// with the file on disk to skip a repeat download.
							editor.putString("bgimageLength", splashPicResponse.fileLength);
							editor.commit();
						}						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 32:
			CodeMessageDefaultResult messageDefaultResult = (CodeMessageDefaultResult) msg.obj;
			// On success the user's short-cache file is deleted; the path is the shared prefix
			// followed by the user id.
			if ("1".equals(messageDefaultResult.code)) {
				FileDownloader.deleteFile(ShortCachePaths.shortCachePrefix
						+ LoginSettings.getInstance().getUserId(activity));
			}
			break;
		case 301:
			activity.dismissProgressDialog();
			break;
		case 2:
			PushNoticeResponse pushNoticeResponse = (PushNoticeResponse) msg.obj;
			if (pushNoticeResponse.isSuccess()) {

				// Only code "1" updates the badges and the notice database; any other code leaves
				// them as they were.
				if ("1".equals(pushNoticeResponse.code)) {

					if (DailyReportUtil.isEnabled()) {
						// Both counts default to 0 when absent or not numeric. Example: reminder
						// "0" and comment "3" show the hint image and a comment count of 3; "0"
						// and "0" make the hint invisible.
						int reminderCount = CommonUtils.parseInt(
								pushNoticeResponse.reminderCount, 0);
						activity.dailyCommentCount = CommonUtils
								.parseInt(pushNoticeResponse.commentCount, 0);
						if (reminderCount <= 0&&activity.dailyCommentCount <=0)
							activity.dailyHintImg.setVisibility(View.INVISIBLE);
						else
							activity.dailyHintImg.setVisibility(View.VISIBLE);
						
						if(activity.dailyCommentCount>0)
							activity.loginDailyLay.showCommentCount(activity.dailyCommentCount);
						else
							activity.loginDailyLay.hideCommentCount();						
						
						
					}
					String userId1 = LoginSettings.getInstance().getUserId(activity.mContext);

					// The three message lists are read without null checks, so the response must
					// always supply them, even when they are empty.
					if (pushNoticeResponse.assistantMessages.size() > 0) {
						// Joins the message ids with commas and strips the trailing comma. Ids a,
						// b, c become "a,b,c". The result is re-posted as what 311, which sends it
						// with the user's token.
						String registrationID = "";
						for (ImNoticeMessage notice : pushNoticeResponse.assistantMessages) {
							registrationID += notice.getId() + ",";
						}
						if (registrationID.endsWith(",")) {// 去掉最后一个","号
							registrationID = registrationID.substring(0,
									registrationID.length() - 1);
						}
						if ((activity.handler != null)
								&& (registrationID.length() > 0)) {
							Message message = new Message();
							message.what = 311;
							message.obj = registrationID;
							activity.handler.sendMessage(message);
						}
						// The messages are saved before the notice is looked up; a missing notice
						// is created with type "5", and saveNoticeWithCount then runs on the new
						// or existing notice.
						IMNoticeManager.getInstance(activity.mContext)
								.saveMessages(pushNoticeResponse.assistantMessages);

						IMNotice notice = IMNoticeManager.getInstance(
								activity.mContext).getNoticeById(ImConstants.assistantId);
						if (notice == null && pushNoticeResponse.assistantMessages.size() > 0) {
							String targetId = ImConstants.assistantId;
							String displayName = ImConstants.assistantName;
							notice = new IMNotice();
							notice.setUserId(userId1);
							notice.setType("5");
							notice.setTargetId(targetId);
							notice.setDisplayName(displayName);
							notice.setSearchKey("guanlizhushou glzs");
							IMNoticeManager.getInstance(activity.mContext)
									.saveNotice(notice);
						}
						if (notice != null) {
							IMNoticeManager.getInstance(activity.mContext)
									.saveNoticeWithCount(notice);
						}
					}

					// Same steps as the list above, for the team messages, creating a notice of
					// type "0" when none exists.
					if (pushNoticeResponse.teamMessages.size() > 0) {
						String registrationID = "";
						for (ImNoticeMessage notice : pushNoticeResponse.teamMessages) {
							registrationID += notice.getId() + ",";
						}
						if (registrationID.endsWith(",")) {// 去掉最后一个","号
							registrationID = registrationID.substring(0,
									registrationID.length() - 1);
						}
						if ((activity.handler != null)
								&& (registrationID.length() > 0)) {
							Message message = new Message();
							message.what = 311;
							message.obj = registrationID;
							activity.handler.sendMessage(message);
						}
						IMNoticeManager.getInstance(activity.mContext)
								.saveMessages(pushNoticeResponse.teamMessages);
						IMNotice notice = IMNoticeManager.getInstance(
								activity.mContext).getNoticeById(ImConstants.teamId);
						if (notice == null && pushNoticeResponse.teamMessages.size() > 0) {
							String targetId = ImConstants.teamId;
							String displayName = ImConstants.teamName;
							notice = new IMNotice();
							notice.setUserId(userId1);
							notice.setType("0");
							notice.setTargetId(targetId);
							notice.setDisplayName(displayName);
							notice.setSearchKey("waiqin365tuandui wq365td");
							IMNoticeManager.getInstance(activity.mContext)
									.saveNotice(notice);
						}
						if (notice != null) {
							IMNoticeManager.getInstance(activity.mContext)
									.saveNoticeWithCount(notice);
						}
					}

					// Same steps again for the secretary messages, with notice type "1".
					if (pushNoticeResponse.secretaryMessages.size() > 0) {
						String registrationID = "";
						for (ImNoticeMessage notice : pushNoticeResponse.secretaryMessages) {
							registrationID += notice.getId() + ",";
						}
						if (registrationID.endsWith(",")) {// 去掉最后一个","号
							registrationID = registrationID.substring(0,
									registrationID.length() - 1);
						}
						if ((activity.handler != null)
								&& (registrationID.length() > 0)) {
							Message message = new Message();
							message.what = 311;
							message.obj = registrationID;
							activity.handler.sendMessage(message);
						}
						IMNoticeManager.getInstance(activity.mContext)
								.saveMessages(pushNoticeResponse.secretaryMessages);
						IMNotice notice = IMNoticeManager.getInstance(
								activity.mContext).getNoticeById(ImConstants.secretaryId);
						if (notice == null && pushNoticeResponse.secretaryMessages.size() > 0) {
							notice = new IMNotice();
							String targetId = ImConstants.secretaryId;
							String displayName = ImConstants.secretaryName;
							notice.setUserId(userId1);
							notice.setType("1");
							notice.setTargetId(targetId);
							notice.setDisplayName(displayName);
							notice.setSearchKey("xiaomishu xms");
							IMNoticeManager.getInstance(activity.mContext)
									.saveNotice(notice);
						}
						if (notice != null) {
							IMNoticeManager.getInstance(activity.mContext)
									.saveNoticeWithCount(notice);
						}
					}

					IMNotice notice1;
					notice1 = IMNoticeManager.getInstance(activity.mContext)
							.getNoticeById(ImConstants.todoId);
					if (notice1 == null)
					{
						notice1 = new IMNotice();
						String targetId1 = ImConstants.todoId;
						String displayName1 = ImConstants.todoName;
						notice1.setUserId(userId1);
						notice1.setType("2");
						notice1.setTargetId(targetId1);
						notice1.setDisplayName(displayName1);
						notice1.setSearchKey("daibangongzuo dbgz");
					}
					notice1.setUnreadCount(CommonUtils.parseInt(pushNoticeResponse.todoCount, 0));
					IMNoticeManager.getInstance(activity.mContext).saveNotice(
							notice1);

					ImNoticeMessage message = IMNoticeManager
							.getInstance(activity.mContext)
							.getAnyMessageOfNotice(ImConstants.todoId);
					if (message == null) {
						message = new ImNoticeMessage();
						message.setId(ImConstants.todoId);
						message.setContent(pushNoticeResponse.todoContent);
						message.setStatus("1");
						message.setTitle(pushNoticeResponse.todoTitle);
						message.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
								Locale.CHINA).format(new Date(System
								.currentTimeMillis())));
						IMNoticeManager.getInstance(activity.mContext)
								.saveMessage(
										message,
										false);

					} else {
						message.setContent(pushNoticeResponse.todoContent);
						message.setTitle(pushNoticeResponse.todoTitle);
						message.setStatus("1");
						if (CommonUtils.parseInt(pushNoticeResponse.todoCount, 0) > 0)
							message.setTime(new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.CHINA)
									.format(new Date(System.currentTimeMillis())));
						IMNoticeManager.getInstance(activity.mContext)
								.saveMessage(
										message,
										false);

					}

					IMNotice notice2 = IMNoticeManager.getInstance(
							activity.mContext).getNoticeById(ImConstants.announcementId);
					if (notice2 == null)
					{
						notice2 = new IMNotice();
						String targetId1 = ImConstants.announcementId;
						String displayName1 = ImConstants.announcementName;
						notice2.setUserId(userId1);
						notice2.setType("3");
						notice2.setTargetId(targetId1);
						notice2.setDisplayName(displayName1);
						notice2.setSearchKey("tongzhigonggao tzgg");
					}
					notice2.setUnreadCount(CommonUtils.parseInt(pushNoticeResponse.announcementCount, 0));
					IMNoticeManager.getInstance(activity.mContext).saveNotice(
							notice2);

					ImNoticeMessage message2 = IMNoticeManager
							.getInstance(activity.mContext)
							.getAnyMessageOfNotice(ImConstants.announcementId);
					if (message2 == null) {
						message2 = new ImNoticeMessage();
						message2.setId(ImConstants.announcementId);
						message2.setContent(pushNoticeResponse.announcementContent);
						message2.setStatus("1");
						message2.setTitle(pushNoticeResponse.announcementTitle);
						message2.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
								Locale.CHINA).format(new Date(System
								.currentTimeMillis())));
						IMNoticeManager.getInstance(activity.mContext)
								.saveMessage(
										message2,
										false);

					} else {
						message2.setContent(pushNoticeResponse.announcementContent);
						message2.setStatus("1");
						message2.setTitle(pushNoticeResponse.announcementTitle);
						if (CommonUtils.parseInt(pushNoticeResponse.announcementCount, 0) > 0)
							message2.setTime(new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.CHINA)
									.format(new Date(System.currentTimeMillis() + 1000)));
						IMNoticeManager.getInstance(activity.mContext)
								.saveMessage(
										message2,
										false);

					}

					// Observers are notified only after every notice and message write above has
					// been made.
					MessageObservable.getInstance().notifyObservers();

				}

			}
			break;
		case 311:
			// Only String payloads are sent, as produced by the comma-joined ids in case 2; the
			// thread posts its result back to the activity's handler.
			if (msg.obj != null && msg.obj instanceof String) {
				String token = LoginSettings.getInstance()
						.getToken(activity.mContext);
				PushMessageRequest pushMessageRequest = new PushMessageRequest(
						token, String.valueOf(msg.obj));
				new PushSendThread(activity.handler, pushMessageRequest).start();
			}
			break;

		case 65538:
			TokenResponse tokenResponse = (TokenResponse) msg.obj;
			if (tokenResponse.isSuccess()) {
				// The old cached token is removed before the new one is stored under the user id
				// followed by "rongyunCacheToken", and the login uses the new token.
				if ("1".equals(tokenResponse.code)) {
					// 缓存Token
					AppHelper.remove(activity.mContext, LoginSettings
							.getInstance().getUserId(activity.mContext)
							+ "rongyunCacheToken");
					AppHelper.putString(activity.mContext,
							LoginSettings.getInstance().getUserId(activity.mContext)
									+ "rongyunCacheToken", tokenResponse.token);
					activity.loginRongYun(tokenResponse.token);
				}
			}
			break;

		case 9:
	        TrackResponse resp = (TrackResponse) msg.obj;
	        if (resp.isSuccess()) {
	            //空说明获取成功，非空表示失败
	            String result = resp.getErrorMessage();
	            // An empty error message means success. Every list entry whose userId matches the
	            // current user and whose status is "2" calls showLocDialog, so several matching
	            // entries call it several times.
	            if (TextUtils.isEmpty(result)) {
	                ArrayList<LocationInfo> infoList = resp.getList();
	                for (int index = 0; index < infoList.size(); index++) {
	                    LocationInfo locationInfo = infoList.get(index);
	                    if (locationInfo.userId.equals(LoginSettings.getInstance()
	                            .getUserId(ExmobiApp.getInstance().getApplicationContext())) && "2".equals(locationInfo.status)) {
	                    	activity.showLocDialog();
	                    }
	                }
	            }
	        }
	        break;
		case 538382873:
			// msg.obj is passed on as a token string through toString, so a null obj throws here.
			activity.loginRongYun(msg.obj.toString());
			break;
		case 20:
            // The downloaded file is copied to a fixed "wifidown.apk" path under the SD card
            // directory, and the copy, not the original file, is installed; a missing file is
            // silently ignored.
            RawResult fileResponse = (RawResult) msg.obj;
            if (fileResponse.isSuccess()) {
                String fileName = fileResponse.filePath;
                File file = new File(fileName);
                if (file.exists()) {
                    String path = AppConfig.getInstance().getSdcardDir() + "data/cuslogindown/wifidown.apk";
                    FileDownloader.copyFile(fileName, path);
                    LoginUtils.installApk(activity,
                    		path);
                }
            }

            break;
        default:
			break;
		}
	}
}
