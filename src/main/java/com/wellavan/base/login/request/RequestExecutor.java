/*
 * Runs a typed login-module request on the calling thread and turns its outcome into a
 * RequestResult. createRequestHandler maps the request code to a result subclass. executeRequest
 * chooses the transport by code: zip download, image download to a given path, log file upload,
 * avatar multipart upload, offline data download, or a plain POST. The result then parses the
 * response or the saved file through accepts, and setEnabled records whether parsing worked.
 * Failures are caught and become a disabled result with a resultCode, and some of them set the
 * success flag that asks RequestThread to retry with host resolution.
 */
package com.wellavan.base.login.request;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.gaea.client.printer.SettingsUtils;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request2.AlwaysSuccessResult;
import com.wellavan.base.login.request2.AuthTokenResult;
import com.wellavan.base.login.request2.CacheDataRequest;
import com.wellavan.base.login.request2.ClearLogResult;
import com.wellavan.base.login.request2.CodeMessageDefaultResult;
import com.wellavan.base.login.request2.CodeMessageLenientResult;
import com.wellavan.base.login.request2.CodeMessageLogResult;
import com.wellavan.base.login.request2.CodeMessageResult;
import com.wellavan.base.login.request2.CodeMessageStrictResult;
import com.wellavan.base.login.request2.CodeResponse;
import com.wellavan.base.login.request2.ConfirmResponse;
import com.wellavan.base.login.request2.DownloadRequest;
import com.wellavan.base.login.request.impl.ExtraResponse;
import com.wellavan.base.login.request2.GroupNoticeResponse;
import com.wellavan.base.login.request2.KeyIdResponse;
import com.wellavan.base.login.request.impl.ListResponse;
import com.wellavan.base.login.request.impl.LogStatusResult;
import com.wellavan.base.login.request2.LoginDetailResponse;
import com.wellavan.base.login.request2.LoginResponse;
import com.wellavan.base.login.request2.LoginStatusResponse;
import com.wellavan.base.login.request2.NoticeBannerResponse;
import com.wellavan.base.login.request.impl.OfflineDataResponse;
import com.wellavan.base.login.request2.OptCodeMessageEmptyResult;
import com.wellavan.base.login.request2.OptCodeMessageResult;
import com.wellavan.base.login.request2.OptResponse;
import com.wellavan.base.login.request2.OptStatusResponse;
import com.wellavan.base.login.request.impl.PlainResponse;
import com.wellavan.base.login.request.impl.ProfileResponse;
import com.wellavan.base.login.request2.RawResult;
import com.wellavan.base.login.request2.RemindSettingResponse;
import com.wellavan.base.login.request2.ResultResponse;
import com.wellavan.base.login.request2.ScoreRankResponse;
import com.wellavan.base.login.request2.SendSettingResponse;
import com.wellavan.base.login.request2.SignResponse;
import com.wellavan.base.login.request2.SplashPicResponse;
import com.wellavan.base.login.request2.StarRankResponse;
import com.wellavan.base.login.request2.StatusResponse;
import com.wellavan.base.login.request2.TokenRefreshResponse;
import com.wellavan.base.login.request2.UpdateFaceResponse;
import com.wellavan.base.login.request.impl.UploadFileRequest;
import com.wellavan.base.login.request.impl.ZipDownloadRequest;
import com.wellavan.compons.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

/**
 * 请求执行
 */
public class RequestExecutor {
    /**
     * Returns a fresh result object for the request's code. Codes without a case, such as 14, 24,
     * 29 or anything above 40, return null. Codes 19 and 35 cast the request to CacheDataRequest
     * and DownloadRequest to pass its dataVersion or storageType, so those codes must come with
     * those request types.
     */
    public static RequestResult createRequestHandler(TypedRequest request) {
        RequestResult result = null;
        switch (request.getCode()) {
            case 1:
                result = new LoginResponse();
                break;
            case 2:
                result = new CodeMessageLogResult();
                break;
            case 3:
                result = new AlwaysSuccessResult();
                break;
            case 4:
                result = new CodeMessageResult();
                break;
            case 5:
                result = new ClearLogResult();
                break;
            case 6:
                result = new GroupNoticeResponse();
                break;
            case 7:
                result = new UpdateFaceResponse();
                break;
            case 8:
                result = new AuthTokenResult();
                break;
            case 9:
                result = new KeyIdResponse();
                break;
            case 10:
                result = new OptStatusResponse();
                break;
            case 11:
                result = new CodeMessageStrictResult();
                break;
            case 12:
                result = new StatusResponse();
                break;
            case 13:
                result = new ConfirmResponse();
                break;
            case 15:
                result = new ExtraResponse();
                break;
            case 16:
                result = new ListResponse();
                break;
            case 17:
                result = new ResultResponse();
                break;
            case 18:
                result = new PlainResponse();
                break;
            case 19:
                result = new OfflineDataResponse(((CacheDataRequest) request).dataVersion);
                break;
            case 20:
                result = new RawResult();
                break;
            case 21:
                result = new CodeMessageLenientResult();
                break;
            case 22:
                result = new OptResponse();
                break;
            case 23:
                result = new LoginStatusResponse();
                break;
            case 25:
                result = new LogStatusResult();
                break;
            case 26:
                result = new LoginDetailResponse();
                break;
            case 27:
                result = new StarRankResponse();
                break;
            case 28:
                result = new ScoreRankResponse();
                break;
            case 30:
                result = new ProfileResponse();
                break;
            case 31:
                result = new CodeResponse();
                break;
            case 32:
                result = new CodeMessageDefaultResult();
                break;
            case 33:
                result = new SignResponse();
                break;
            case 34:
                result = new NoticeBannerResponse();
                break;
            case 35:
                result = new SplashPicResponse(((DownloadRequest) request).storageType);
                break;
            case 36:
                result = new TokenRefreshResponse();
                break;
            case 37:
                result = new OptCodeMessageResult();
                break;
            case 38:
                result = new RemindSettingResponse();
                break;
            case 39:
                result = new OptCodeMessageEmptyResult();
                break;
            case 40:
                result = new SendSettingResponse();
                break;
        }

        return result;
    }

    /**
     * Performs one attempt. dnsjiexi only affects the server-URL branch, where it swaps the
     * configured host for a resolved one. Header extras are copied into a new map, so a Host
     * header added below never lands in the request's own extras.
     */
    public static RequestResult executeRequest(TypedRequest request, boolean dnsjiexi) {
        RequestResult ret = null;

        Map<String, String> exts = new HashMap<String, String>();
        if (request.getExtras() != null)
            exts.putAll(request.getExtras());

        try {

            Context ctx = ExmobiApp.getInstance().getApplicationContext();
            // Read up front because the offline data branch stores its file under a per-user
            // folder.
            String uid = LoginSettings.getInstance().getUserId(ctx);

            // Code 20 fetches the ZipDownloadRequest's URL and saves it under data/cuslogindown/,
            // naming the file by the MD5 hex of the URL plus '.zip', so the same URL always maps
            // to the same file.
            if (request.getCode() == 20) {
                // 文件下载请求

                ZipDownloadRequest dlrequest = (ZipDownloadRequest) request;

                String url = dlrequest.url;
                String filePath = AppConfig.getInstance().getSdcardDir() + "data/cuslogindown/";
                File fdir = new File(filePath);
                if (!fdir.exists())
                    fdir.mkdirs();
                String storeFilePath = filePath + CommonUtils.md5Hex(url) + ".zip"; // 下载的文件路径

                InputStream in = HttpHelper.getStream(url, null);
                // false opens the file for overwrite, not append.
                OutputStream os = new FileOutputStream(new File(storeFilePath), false);

                // Bytes are copied in 4096-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                int read = 0;

                // 保存文件
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.close();
                in.close();

                // The result parses the saved file path rather than a response body, and its
                // enabled flag records whether that parse succeeded.
                ret = createRequestHandler(request);
                boolean b = ret.accepts(storeFilePath);
                ret.setEnabled(b);
            } else if (request.getCode() == 35) {
                // 全局图片下载(启动页使用)

                DownloadRequest downloadRequest = (DownloadRequest) request;
                // Code 35 writes the response body straight to the request's localPath. No
                // directory is created here, so a missing parent folder makes FileOutputStream
                // throw, which ends in the IOException branch.
                String url = downloadRequest.fileKey;

                String filePath = downloadRequest.localPath;
                File targetFile = new File(filePath);

                Response resp = HttpHelper.getResponse(url, null);
                InputStream is = resp.body().byteStream();

                OutputStream os = new FileOutputStream(targetFile, false);
                byte[] buffer = new byte[4096];
                int read = 0;

                // 保存图片
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.close();
                is.close();

                // The result is built only after the whole body has been saved, so accepts sees
                // the complete file. The Content-Length header is then copied as text, and
                // String.valueOf turns a missing header into the string "null".
                ret = createRequestHandler(request);
                boolean b = ret.accepts(filePath);
                ret.setEnabled(b);
                ((SplashPicResponse) ret).contentLength = String.valueOf(resp.headers().get("Content-Length"));
            } else {

                // All remaining codes post to the configured server URL with the request's message
                // appended directly, with no separator added.
                String url = String.format("%s%s", AppConfig.getServerUrl(), request.getMessage());

                if (dnsjiexi) {
                    // 对域名进行解析
                    if (request.getCode() == 1) {

                        // Code 1 hands the whole URL to SettingsUtils.resolveUrl.
                        url = SettingsUtils.resolveUrl(ctx, url);
                    } else {

                        // Other codes resolve the serverIp setting. When that gives a non-empty
                        // host, every occurrence of the setting in the URL is replaced with it,
                        // and the original value is sent as the Host header so the server still
                        // receives the configured name.
                        String host = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
                        if (!TextUtils.isEmpty(host)) {

                            exts.put("Host", AppConfig.getSettings().serverIp);
                            url = url.replace(AppConfig.getSettings().serverIp, host);
                        }
                    }
                }

                // Code 5 uploads a file from the UploadFileRequest. A non-empty stored
                // 'login_xloc_url' setting replaces the server base URL but keeps the message
                // suffix.
                if (request.getCode() == 5) {

                    try {

                        // 日志上传接口地址
                        String loginXlocUrlArray = AppHelper.getString2(ExmobiApp.getInstance(),
                                "login_xloc_url", "");
                        if (!TextUtils.isEmpty(loginXlocUrlArray)) {
                            url = String.format("%s%s", loginXlocUrlArray, request.getMessage());
                        }

                        String filePath = ((UploadFileRequest) request).filePath;
                        // With a null filePath nothing is uploaded and a disabled result is created.
                        if (filePath != null) {
                            // uploadFile returns the response text, which the result then parses.
                            String str = HttpHelper.uploadFile(url, exts, filePath);

                            ret = createRequestHandler(request);
                            boolean b = ret.accepts(str);
                            // 1005 marks a response that arrived but could not be parsed, apart
                            // from the transport codes 1001 to 1004 set in the catch blocks.
                            if (b == false) {
                                // 说明对接口返回的数据解析是异常的。
                                ret.resultCode = 1005;
                            }
                            ret.setEnabled(b);
                        } else {
                            ret = createRequestHandler(request);
                            ret.setEnabled(false);
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                } else if (request.getCode() == 7) {
                    // 头像上传

                    Set<Map.Entry<String, String>> set = request.getOptions().entrySet();
                    // Only the option keyed 'imgUpload' is sent, with its value passed to the
                    // multipart upload under that same key; ret is assigned only inside that
                    // match.
                    for (Map.Entry<String, String> entry : set) {
                        String key = entry.getKey();
                        String value = entry.getValue();

                        // 上传头像
                        if ("imgUpload".equals(key)) {
                            String str = HttpHelper.uploadMultipartForm(url, exts, null, key, value, 0L);
                            ret = createRequestHandler(request);
                            boolean b = ret.accepts(str);
                            if (b == false) {
                                // 说明对接口返回的数据解析是异常的。
                                ret.resultCode = 1005;
                            }
                            ret.setEnabled(b);
                        }
                    }
                } else if (request.getCode() == 19) {

                    // 离线数据
                    String filePath = AppConfig.getInstance().getDataRoot() + "data/offline/" + uid + "/";
                    // Code 19 posts the params and saves the returned bytes under the data root as
                    // data/offline/<uid>/cachedata<dataVersion>, so version 3 gives file
                    // cachedata3 and replaces any earlier file for that version.
                    File fdir = new File(filePath);
                    if (!fdir.exists())
                        fdir.mkdirs();

                    String storeFilePath = filePath + "cachedata"
                            + ((CacheDataRequest) request).dataVersion; // 下载的文件路径

                    InputStream in = HttpHelper.postBytes(url, exts, request.getParams());
                    OutputStream os = new FileOutputStream(new File(storeFilePath), false);

                    byte[] buffer = new byte[4096];
                    int read = 0;

                    // 保存文件
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                    os.close();
                    in.close();

                    ret = createRequestHandler(request);
                    boolean b = ret.accepts(storeFilePath);
                    ret.setEnabled(b);
                } else {
                    // 普通接口信息

                    String resp = null;

                    // Code 33 uses postBytesLong and every other plain call uses postString; both
                    // return a string that the result parses.
                    if (request.getCode() == 33) {

                        resp = HttpHelper.postBytesLong(url, exts, request.getParams());
                    } else {

                        resp = HttpHelper.postString(url, exts, request.getParams());
                    }

                    ret = createRequestHandler(request);
                    boolean b = ret.accepts(resp);
                    if (b == false) {
                        ret.resultCode = 1005;
                    }
                    ret.setEnabled(b);
                }
            }
        } catch (SocketTimeoutException e) {
            LogWriter.logError("cuslogin\u63a5\u53e3\u901a\u4fe1\u8d85\u65f6\u9519\u8bef=" + e.getMessage() + " cmdtype:" + request.getCode());

            // Each catch replaces any partly built result with a fresh disabled one.
            // SocketTimeoutException and UnknownHostException are caught before their superclass
            // IOException, so they keep their own codes, 1002 and 1001.
            ret = createRequestHandler(request);
            ret.setEnabled(false);
            ret.resultCode = 1002;

            // Setting success asks RequestThread to retry with host resolution; a timeout and an
            // unknown host set it for every code.
            ret.success = true;
            if (request.getCode() == 1) {
                // The full stack trace is logged only for code 1.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                LogWriter.logError("cuslogin SocketTimeoutException :" + sw.toString());
            }
        } catch (UnknownHostException e) {
            LogWriter.logError("cuslogin\u63a5\u53e3\u901a\u4fe1\u4f4d\u7f6e\u57df\u540d\u9519\u8bef=" + e.getMessage() + " cmdtype:" + request.getCode());

            ret = createRequestHandler(request);
            ret.setEnabled(false);
            ret.resultCode = 1001;

            ret.success = true;
            if (request.getCode() == 1) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                LogWriter.logError("cuslogin UnknownHostException :" + sw.toString());
            }
        } catch (IOException e) {
            LogWriter.logError("cuslogin\u63a5\u53e3\u901a\u4fe1IO\u9519\u8bef=" + e.getMessage() + " cmdtype:" + request.getCode());

            ret = createRequestHandler(request);
            ret.setEnabled(false);
            ret.resultCode = 1003;
            // For a general I/O error, only code 1 is marked for a resolving retry.
            if (request.getCode() == 1) {
                ret.success = true;

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                LogWriter.logError("cuslogin IOException :" + sw.toString());
            }
        } catch (Exception e) {
            LogWriter.logError("cuslogin\u63a5\u53e3\u901a\u4fe1\u5f02\u5e38=" + e.getMessage() + " cmdtype:" + request.getCode());

            ret = createRequestHandler(request);
            ret.setEnabled(false);
            // Any other exception gives 1004 and leaves success false, so a retry by RequestThread
            // runs without host resolution.
            ret.resultCode = 1004;

            if (request.getCode() == 1) {

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                LogWriter.logError("cuslogin Exception :" + sw.toString());
            }
        }

        // The request's count is copied onto the returned result as its level, on success and
        // failure paths alike.
        ret.setLevel(request.getCount());
        return ret;
    }
}
