/*
 * Sends one command to the server as a form POST and turns the reply into a typed CommandResult.
 * sendRequest joins the configured server address with the command's path, can swap the host name
 * for a resolved IP, posts the headers and params, and lets the result object parse the reply.
 * Caught failures become a disabled result with an error code. createResponse picks the result
 * class from the command code.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.request;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.OrderDetailResponse;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.OrderListResponse;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.SimpleResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class RequestHelper {

    /**
     * 发送请求
     *
     * @param command
     * @param unlocked
     *            是否改用解析出的 IP 访问，并带上 Host 头
     */
    public static CommandResult sendRequest(CommandRequest command,
            boolean unlocked) {
        CommandResult result = null;
        ExmobiApp.getInstance().getApplicationContext();

        // Headers are copied into a fresh map, so adding Host below leaves the command's own
        // extras untouched.
        HashMap<String, String> headers = new HashMap<>();
        if (command.getExtras() != null) {
            headers.putAll(command.getExtras());
        }

        try {
            String url = String.format("%s%s", AppConfig.getServerUrl(), command.getMessage());
            // When the name resolves, every occurrence of it in the URL is replaced by the IP and
            // the name goes into the Host header, so the server still sees the original host.
            if(unlocked) {
                String ip = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
                if (!TextUtils.isEmpty(ip)) {
                    headers.put("Host", AppConfig.getSettings().serverIp);
                    url = url.replace(AppConfig.getSettings().serverIp, ip);
                }
            }
            System.out.println("车铺接口="+url);
            String response = HttpHelper.postForm(url, headers,
                    command.getParams());
            result = createResponse(command);
            // accepts parses the reply, and a refused reply becomes a disabled result with code
            // 1005.
            boolean accept = result.accepts(response);
            if (!accept) {
                result.resultCode = 1005;
            }


            System.out.println("车铺接口="+response);
            result.setEnabled(accept);
        } catch (SocketTimeoutException e) {
            LogWriter.logError("车铺接口通信超时异常=" + e.getMessage() + " cmdtype:"
                    + command.getCode());
            result = createResponse(command);
            result.setEnabled(false);
            result.resultCode = 1002;
            // locked is set only for timeouts and unknown hosts. This is what makes
            // RequestThread's retry go through the resolved IP; other failures leave it unset.
            result.locked = true;
        } catch (UnknownHostException e) {
            LogWriter.logError("车铺接口通信位置域名异常=" + e.getMessage() + " cmdtype:"
                    + command.getCode());
            result = createResponse(command);
            result.setEnabled(false);
            result.resultCode = 1001;
            result.locked = true;
        } catch (Exception e) {
            LogWriter.logError("车铺接口通信异常=" + e.getMessage() + " cmdtype:"
                    + command.getCode());
            result = createResponse(command);
            result.setEnabled(false);
            result.resultCode = 1004;
        }
        // The command's count is copied into the result's level on every path, whether the request
        // succeeded or failed.
        result.setLevel(command.getCount());

        return result;
    }


    public static CommandResult createResponse(CommandRequest command) {
        CommandResult result = null;
        // Codes 1002, 1008 and 1022 map to their response classes; any other code returns null.
        switch (command.getCode()) {
            case 1002:
                result = new OrderListResponse();
                break;
            case 1008:
                result = new SimpleResponse();
                break;
            case 1022:
                result = new OrderDetailResponse();
                break;

            default:

                break;
        }
        return result;
    }
}
