/*
 * Parses the JSON reply for a single blog, command type 4, into a ReportDetail holding the blog
 * item and its comments, plus the list of likers and the current user's support flag. Required
 * keys are read with getString or getJSONArray, so a missing one throws, and parseResponse then
 * returns false, which BlogApi records as error 1005. The constructor sets code, message and
 * isSupport to empty strings, so they are never null when the reply omits them.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import android.text.TextUtils;

import java.util.ArrayList;

import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.PictureInfo;
import com.wellavan.lightapp.dailyreport.model.ReportDetail;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogDetailResponse extends BlogResponse{

    public String code;
    public String message;
    public ReportDetail blogDetail;
    public ArrayList<ReportLiker> supports;
    public String isSupport;
    

    public BlogDetailResponse() {
        super(204);
        
        code = "";
        message = "";
        isSupport = "";
    }

    @Override
    public boolean parseResponse(String xmlstr) {
            try {
                // supports and blogDetail are recreated on each parse. A reply without "data"
                // still returns true, with an empty ReportDetail whose item and comments are never
                // set.
                supports = new ArrayList<ReportLiker>();
                JSONObject jsonObject = new JSONObject(xmlstr);
                JSONArray jsonArray = null;
                JSONObject subJsonObeject = null;
                blogDetail = new ReportDetail();
                ReportItem reportItem = null;
                if (jsonObject.has("code"))
                    code = jsonObject.getString("code");
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");
                if (jsonObject.has("data")) {
                    subJsonObeject = jsonObject.getJSONObject("data");
                    
                    // Within "data", the object "blog" and the fields read here without a has
                    // check are required. Any one missing aborts the whole parse.
                    JSONObject blog  = subJsonObeject.getJSONObject("blog");
                    reportItem = new ReportItem();
                    reportItem.id = blog.getString("id");
                    reportItem.promulgator = blog.getString("publish_id");
                    reportItem.promuName = blog.getString("publish_name");
                    reportItem.promuPicPath = blog.getString("publish_face");
                    reportItem.smallPromuPicPath = blog
                            .getString("publish_small_face");
                    reportItem.promuPicUpdTime = blog.getString("face_time");
                    reportItem.publishedTime = blog
                            .getString("publish_time");
                    reportItem.terminalType = blog.getString("terminal_type");
                    StringBuffer buffer = new StringBuffer();
                    String content = blog
                            .getString("content");
                    // Each template module with a non-empty value is placed before the body as its
                    // label link followed by the value. A newline follows unless it is the array's
                    // last entry and the body is empty. For modules A="x" and B="y" and body "c",
                    // the text is link(A)+"x\n"+link(B)+"y\n"+"c".
                    if (blog.has("model_value")) {
                        JSONArray modelArray = blog.getJSONArray("model_value");
                        for (int i = 0; i < modelArray.length(); i++) {
                            JSONObject modelobj = modelArray.getJSONObject(i);
                            String label = modelobj.getString("label");
                            String value = modelobj.getString("value");
                            if (!TextUtils.isEmpty(value)) {
                                buffer.append(DailyReportUtil.buildModelLink(label));
                                buffer.append(value);
                                if (i != modelArray.length() - 1
                                        || !TextUtils.isEmpty(content)) {//不是最后一个模块或正文不为空时换行
                                    buffer.append("\n");
                                }
                            }
                            
                        }
                    }
                    buffer.append(content);
                    reportItem.content = buffer.toString();
                    
                    if (blog.has("biz_model_value")) {
                        reportItem.bizModelValue = blog.getString("biz_model_value");
                    }
                    // blog_type and comment_times are required, while the neighbouring fields are
                    // kept only when present and otherwise left at ReportItem's defaults.
                    reportItem.infoType = blog.getString("blog_type");
                    if (blog.has("blog_type_name")) {
                        reportItem.infoTypeName = blog.getString("blog_type_name");
                    }
                    if (blog.has("location_a")) {
                        reportItem.location = blog.getString("location_a");
                    }
                    reportItem.commentTimes = blog.getString("comment_times");
                    if (blog.has("score")) {
                        reportItem.score = blog.getString("score");
                    }
                    if (blog.has("superior_id")) {
                        reportItem.surperCode = blog.getString("superior_id");
                    }
                    if (blog.has("work_id")) {
                        reportItem.workId = blog.getString("work_id");
                    }
                    if (blog.has("work_type")) {
                        reportItem.workType = blog.getString("work_type");
                    }
                    
                    // Likers are optional; each entry must carry both id and name or the parse
                    // fails.
                    if (blog.has("supports_new")) {
                        jsonArray = blog.getJSONArray("supports_new");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject childJsonObject = jsonArray.getJSONObject(j);
                            ReportLiker liker = new ReportLiker();
                            liker.id = childJsonObject.getString("id");
                            liker.name = childJsonObject.getString("name");
                            supports.add(liker);
                        }
                    }
                    if (blog.has("is_support")) {
                        isSupport = blog.getString("is_support");
                    }
                    // The pictures array is required, even when empty.
                    jsonArray = blog.getJSONArray("pictures");
                    ArrayList<PictureInfo> pictures = new ArrayList<PictureInfo>(1);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject childJsonObeject = jsonArray.getJSONObject(j);
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.id = childJsonObeject.getString("id");
                        pictureInfo.infoId = childJsonObeject.getString("info_id");
                        pictureInfo.picturePath = childJsonObeject.getString("pic");
                        pictureInfo.smallPicturePath = childJsonObeject
                                .getString("pic_small");
                        pictures.add(pictureInfo);
                    }
                    reportItem.pictures=pictures;//日报图片
                    blogDetail.item = reportItem;//返回动态主对象
                    
                    // Comments come from "data", not from "blog". Each comment's infoId is taken
                    // from the parsed blog id rather than from the comment itself.
                    jsonArray = subJsonObeject.getJSONArray("comments");
                    ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>(1);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject childJsonObeject = jsonArray.getJSONObject(j);
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.id = childJsonObeject.getString("id");
                        commentInfo.infoId = reportItem.id;
                        commentInfo.commentators = childJsonObeject.getString("commenter_id");
                        commentInfo.commentatorsName = childJsonObeject.getString("commenter_name");
                        commentInfo.commentTime = childJsonObeject.getString("comment_time");
                        commentInfo.commentContent = childJsonObeject.getString("comment_content");
                        commentInfo.commented = childJsonObeject.getString("commented_id");
                        commentInfo.commentedName = childJsonObeject.getString("commented_name");
                        commentInfo.commentedInfoType = childJsonObeject
                                .getString("commented_type");
                        if (childJsonObeject.has("commented_type_name")) {
                            commentInfo.commentedInfoTypeName = childJsonObeject.getString("commented_type_name");
                        }
                        comments.add(commentInfo);
                    }
                    blogDetail.comments = comments;
                }
            } catch (Exception e) {

                // Any parse error returns false, but fields assigned before the failure keep their
                // partial values.
                return false;
            }
            
        return true;
    }

}
