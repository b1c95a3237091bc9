/*
 * Maps a command's numeric type to a server path, posts the command's form parameters with the
 * login token as a header, and turns the reply into a typed response. createResponse builds that
 * response, choosing the subclass by the same type number, so every type added to sendRequest
 * needs a matching case in createResponse. Transport and parse failures do not escape as
 * exceptions from the request step. Each one becomes an unsuccessful response with an error code.
 * Timeouts and unknown-host errors also set needDnsResolve, which RequestThread reads to retry
 * through an IP resolved by HttpHelper. The calls block until the server answers.
 */
package com.wellavan.lightapp.dailyreport.request;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dailyreport.request.command.AttentionListResponse;
import com.wellavan.lightapp.dailyreport.request.command.BlogCommand;
import com.wellavan.lightapp.dailyreport.request.command.BlogDetailResponse;
import com.wellavan.lightapp.dailyreport.request.command.BlogFilterRequest;
import com.wellavan.lightapp.dailyreport.request.command.BlogFilterResponse;
import com.wellavan.lightapp.dailyreport.request.command.BlogHistoryRequest;
import com.wellavan.lightapp.dailyreport.request.command.BlogHistoryResponse;
import com.wellavan.lightapp.dailyreport.request.command.BlogModelResponse;
import com.wellavan.lightapp.dailyreport.request.command.BlogResponse;
import com.wellavan.lightapp.dailyreport.request.command.BlogTypeResponse;
import com.wellavan.lightapp.dailyreport.request.command.CancelAttentionResponse;
import com.wellavan.lightapp.dailyreport.request.command.CommentInfoRequest;
import com.wellavan.lightapp.dailyreport.request.command.CommentInfoResponse;
import com.wellavan.lightapp.dailyreport.request.command.CommentListUpdateRequest;
import com.wellavan.lightapp.dailyreport.request.command.CommentListUpdateResponse;
import com.wellavan.lightapp.dailyreport.request.command.CommentStatusRequest;
import com.wellavan.lightapp.dailyreport.request.command.CommentStatusResponse;
import com.wellavan.lightapp.dailyreport.request.command.DeleteRequest;
import com.wellavan.lightapp.dailyreport.request.command.MainListUpdateRequest;
import com.wellavan.lightapp.dailyreport.request.command.MainListUpdateResponse;
import com.wellavan.lightapp.dailyreport.request.command.MyAtInfoResponse;
import com.wellavan.lightapp.dailyreport.request.command.MyAttentionRequest;
import com.wellavan.lightapp.dailyreport.request.command.PersonalDetailResponse;
import com.wellavan.lightapp.dailyreport.request.command.PositionListResponse;
import com.wellavan.lightapp.dailyreport.request.command.PraiseRequest;
import com.wellavan.lightapp.dailyreport.request.command.ReportUploadResult;
import com.wellavan.lightapp.dailyreport.request.command.SendBlogRequest;
import com.wellavan.lightapp.dailyreport.request.command.SendCommentResponse;
import com.wellavan.lightapp.dailyreport.request.command.SetBlogStatusResponse;
import com.wellavan.lightapp.dailyreport.request.command.SummaryDataResponse;
import com.wellavan.lightapp.dailyreport.request.command.SupportBlogResponse;
import com.wellavan.lightapp.dailyreport.request.command.UpdateAttentionRequest;
import com.wellavan.lightapp.dailyreport.request.command.UpdateAttentionResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 用来发送HTTP请求获取数据并返回各个请求得到的数据(不能直接在UI的主线程中调用)
 */
public class BlogApi {

    /**
     * 发送http请求到服务器，获取结果，并调用parseResponse方法进行解析，进而返回结果
     * @param command 请求命令
     * @param isNeedRetried 是否通过DNS解析出的地址请求
     * @return BlogResponse对应实例
     */
    public static BlogResponse sendRequest(BlogCommand command, boolean isNeedRetried) {
        // Stays null until createResponse builds it, either after the reply arrives or inside one
        // of the catch blocks.
        BlogResponse response = null;
        // The application context is used only to read the stored login token for the auth-code
        // header.
        Context ctx = ExmobiApp.getInstance().getApplicationContext();
        try {
            StringBuffer urlBuffer = new StringBuffer();
            // Each case appends the path for one command type, and createResponse must use the
            // same numbers. For example, type 4 becomes "/app/blog/v8/getOneBlog" and is parsed by
            // BlogDetailResponse.
            switch (command.getType()) {
            case 2:
                urlBuffer.append("/app/blog/v8/getMainListUpdate");
                break;
            case 3:
                urlBuffer.append("/app/blog/v8/getCommentListUpdate");
                break;
            case 4:
                urlBuffer.append("/app/blog/v8/getOneBlog");
                break;
            case 5:
                urlBuffer.append("/app/blog/v8/sendBlogComment");
                break;
            case 6:
                urlBuffer.append("/app/blog/v8/sendBlog");
                break;
            case 7:
                urlBuffer.append("/app/blog/v8/sendBlogSupport");
                break;
            case 8:
                urlBuffer.append("/app/blog/v8/setOneBlogStatus");
                break;
            case 9:
                urlBuffer.append("/app/blog/v8/cancelMyBlogAttentionSuggest");
                break;
            case 10:
                urlBuffer.append("/app/blog/v8/getBlogHistory");
                break;

            case 11:
                urlBuffer.append("/app/blog/v8/getMyBlogAttention");
                break;

            case 12:
                urlBuffer.append("/app/blog/v8/updateBlogAttentionForEmployee");
                break;

            case 13:
                urlBuffer.append("/app/blog/v8/getCommentInfo");
                break;
            case 14:
                urlBuffer.append("/app/blog/v8/getBlogByFilter");
                break;
            case 20:
                urlBuffer.append("/app/blog/v8/getBlogModel");
                break;
            case 15://岗位列表接口
                urlBuffer.append("/app/blog/v8/getPositionList");
                break;
            case 16://获取日报数
                urlBuffer.append("/app/blog/v8/getPersonalDetail");
                break;
            case 17://评论状态改变
                urlBuffer.append("/app/blog/v8/setOneBlogCommentStatus");
                break;
            case 21://获取日志类型
                urlBuffer.append("/app/blog/v8/getBlogType");
                break;
            case 22://获取我的@信息
                urlBuffer.append("/app/blog/v8/getMyAtInfo");
                break;
            case 23://获取工作统计（数据）
                urlBuffer.append("/app/blog/v8/getSummaryData");
                break;
            // An unmapped type leaves the path empty, so the request goes to the server URL
            // followed only by ".action".
            default:
                urlBuffer.append("");
                break;
            }
            // Every path ends in ".action", so type 4 gives "/app/blog/v8/getOneBlog.action".
            urlBuffer.append(".action");
            
            // The configured server base is simply prefixed to the path, with no separator added;
            // the paths above already start with "/".
            String url = String.format("%s%s", AppConfig.getServerUrl(), urlBuffer.toString());
         
            HashMap<String, String> headers = new HashMap<String, String>();
            // The server receives the login token as the auth-code header on every request,
            // including retries.
            headers.put("auth-code", LoginSettings.getInstance().getToken(ctx));
            // On a retry the configured server host is resolved to an IP and substituted into the
            // URL. The Host header keeps the original name so the request is still addressed to
            // that host. If resolution returns an empty result, the URL and headers stay unchanged
            // and the retry uses the host name again.
            if (isNeedRetried) {
                //DNS通信
                String ip = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
                if (!TextUtils.isEmpty(ip)) {
                    headers.put("Host", AppConfig.getSettings().serverIp);
                    url = url.replace(AppConfig.getSettings().serverIp, ip);
                }
            }
            // Blocking call; its result is the reply body as text, which the response subclasses
            // parse as JSON despite the variable name.
            String responseXml = HttpHelper.postForm(url, headers, command.getParams());
            // 解析
            response = createResponse(command);
            boolean isOk = response.parseResponse(responseXml);
            // 1005 marks a reply that arrived but could not be parsed, distinct from the transport
            // codes 1001, 1002 and 1004 below.
            if (!isOk) {
                response.errorCode = 1005;
            }
            response.setSuccess(isOk);

        } catch (SocketTimeoutException e) {
            LogWriter.logError("日报接口通信超时异常=" + e.getMessage() + " cmdtype:" + command.getType());
            response = createResponse(command);
            response.setSuccess(false);
            response.errorCode = 1002;
            response.needDnsResolve = true;
        } catch (UnknownHostException e) {
            LogWriter.logError("日报接口通信位置域名异常=" + e.getMessage() + " cmdtype:" + command.getType());
            response = createResponse(command);
            response.setSuccess(false);
            response.errorCode = 1001;
            response.needDnsResolve = true;
        } catch (Exception e) {
            LogWriter.logError("日报接口通信异常=" + e.getMessage() + " cmdtype:" + command.getType());
            response = createResponse(command);
            response.setSuccess(false);
            response.errorCode = 1004;
        }
        
        return response;
    }
    
    /**
     * Builds an empty response of the subclass that matches the command type, copying from the
     * request the values that response keeps, such as the blog id or page index. Each cast assumes
     * the command is the request subclass paired with its type number; a mismatch throws
     * ClassCastException. An unmapped type returns null.
     */
    public static BlogResponse createResponse(BlogCommand command) {
        BlogResponse response = null;
        switch (command.getType()) {
        case 14:
            response = new BlogFilterResponse(((BlogFilterRequest)command).filter);
            break;
        case 10:
            BlogHistoryRequest historyRequest = (BlogHistoryRequest) command;
            response = new BlogHistoryResponse(historyRequest.historyType,
                    historyRequest.pageIndex);
            break;
        case 2:
            response = new MainListUpdateResponse(((MainListUpdateRequest)command).updateType);
            break;
        case 3:
            response = new CommentListUpdateResponse(((CommentListUpdateRequest)command).blogId);
            break;
        case 4:
            response = new BlogDetailResponse();
            break;
        case 5:
            response = new SendCommentResponse();
            break;
        case 6:
            SendBlogRequest sendRequest = ((SendBlogRequest)command);
            response = new ReportUploadResult(sendRequest.report,sendRequest.localId);
            break;
        case 7:
            response = new SupportBlogResponse(((PraiseRequest)command).blogId);
            break;
        case 8:
            response = new SetBlogStatusResponse(((DeleteRequest)command).blogId);
            break;
        case 9:
            response = new CancelAttentionResponse();
            break;
        case 11:
            response = new AttentionListResponse(((MyAttentionRequest)command).pageIndex);
            break;
        case 12:
            response = new UpdateAttentionResponse(((UpdateAttentionRequest)command).attentionIds,
                    ((UpdateAttentionRequest)command).operateType);
            break;
        case 13:
            response = new CommentInfoResponse(((CommentInfoRequest)command).commentId);
            break;
        case 15://岗位列表接口
            response = new PositionListResponse();
            break;
        case 16://获取日报数
            response = new PersonalDetailResponse();
            break;
        case 17://评论状态改变
            CommentStatusRequest commStatusRequest = (CommentStatusRequest)command;
            response = new CommentStatusResponse(commStatusRequest.commentId,commStatusRequest.status);
            break;
        case 20:
            response = new BlogModelResponse();
            break;
        case 21://获取日志类型
            response = new BlogTypeResponse();
            break;
        case 22://获取我的@信息
            response = new MyAtInfoResponse();
            break;
        case 23://获取工作统计（数据）
            response = new SummaryDataResponse();
            break;
        default:
            break;
        }
        return response;
    }
}
