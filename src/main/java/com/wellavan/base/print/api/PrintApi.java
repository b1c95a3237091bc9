/*
 * Calls the server's print-template actions and returns each reply as a parsed object. Every
 * public method builds a form of string parameters and passes it, with an action name and an empty
 * reply object, to post. post adds the login token as the auth-code header and posts the form to
 * the server URL plus PATH plus the action. It then lets the reply object read the body. Each call
 * blocks on the network. A failed call returns a reply whose isSuccess() is false instead of
 * throwing.
 */
package com.wellavan.base.print.api;

import android.content.Context;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.print.api.response.PrintTemplateResponse;
import com.wellavan.base.print.api.response.RequestResult;
import com.wellavan.base.print.api.response.TemplateListResponse;
import com.wellavan.base.print.api.response.TemplateResponse;
import com.wellavan.base.print.model.PrintConfig;
import com.wellavan.base.print.model.PrintTemplate;
import com.wellavan.compons.http.HttpHelper;

import org.json.JSONException;

import java.util.HashMap;

/**
 * 打印模板接口（在后台线程调用）；通信失败时返回 isSuccess() 为 false 的结果
 */
public class PrintApi {
    /**
     * All actions share this prefix, so getTemplates posts to the server URL followed by
     * "/app/print/client/v1/getTemplateList.action".
     */
    static final String PATH = "/app/print/client/v1/";

    public static TemplateListResponse getTemplates(Context context) {
        return post(context, "getTemplateList.action", new HashMap<String, String>(), new TemplateListResponse());
    }

    public static PrintTemplateResponse getTemplate(Context context, String id, String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A null id or type becomes an empty string, so the form always carries both keys with a
        // value.
        params.put("id", id == null ? "" : id);
        params.put("type", type == null ? "" : type);
        return post(context, "getTemplate.action", params, new PrintTemplateResponse());
    }

    public static RequestResult saveTemplate(Context context, PrintTemplate template) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // When the template cannot be turned into JSON, a fresh RequestResult is returned
            // without any request, so isSuccess() is false and code and message stay empty.
            params.put("template", PrintTemplateResponse.toJson(template).toString());
        } catch (JSONException e) {
            return new RequestResult();
        }
        return post(context, "saveTemplate.action", params, new RequestResult());
    }

    public static TemplateResponse getDmsTemplate(Context context, int templateType, String supplyId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The type is sent as decimal text, so 2 is sent as "2".
        params.put("template_type", String.valueOf(templateType));
        params.put("supply_id", supplyId == null ? "" : supplyId);
        return post(context, "getDmsTemplate.action", params, new TemplateResponse());
    }

    public static RequestResult saveDmsTemplate(Context context, PrintConfig template) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // Same early return as saveTemplate: a JSONException means nothing is sent.
            params.put("template", TemplateResponse.toJson(template).toString());
        } catch (JSONException e) {
            return new RequestResult();
        }
        return post(context, "saveDmsTemplate.action", params, new RequestResult());
    }

    /**
     * Fills the caller's result object in place and returns it. Any exception from the request
     * prints its stack trace and returns the object untouched, so success stays false.
     */
    private static <T extends RequestResult> T post(Context context, String action, HashMap<String, String> params, T result) {
        HashMap<String, String> headers = new HashMap<String, String>();
        // The token is read again on every call, so a new login is used at once.
        headers.put("auth-code", LoginSettings.getInstance().getToken(context));
        try {
            String body = HttpHelper.postForm(AppConfig.getServerUrl() + PATH + action, headers, params);
            result.accepts(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
