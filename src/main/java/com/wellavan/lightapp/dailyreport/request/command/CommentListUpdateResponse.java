/*
 * Parses an incremental comment update for one blog, command type 3, into the ids of deleted
 * comments and the list of new comments with commenter details. The blogId passed in from the
 * request is kept with the result to show which blog the update belongs to. Missing required keys
 * or malformed JSON make parseResponse return false, which BlogApi records as error 1005.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import java.util.ArrayList;

import com.wellavan.lightapp.dailyreport.model.CommentInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListUpdateResponse extends BlogResponse {
    public String code;
    public String message;
    public int blogId;
    public ArrayList<String> deletedCommentIds;
    public ArrayList<CommentInfo> comments;

    /**
     * blogId comes from CommentListUpdateRequest through BlogApi.createResponse; this class does
     * not read it from the reply.
     */
    public CommentListUpdateResponse(int blogId) {
        super(203);

        code = "";
        message = "";
        this.blogId = blogId;
    }

    @Override
    public boolean parseResponse(String xmlstr) {
        try {
            JSONObject jsonObject = new JSONObject(xmlstr);
            JSONArray jsonArray = null;
            JSONObject subJsonObeject = null;
            if (jsonObject.has("code"))
                code = jsonObject.getString("code");
            if (jsonObject.has("message"))
                message = jsonObject.getString("message");

            // Without "data" both lists stay null and the parse still reports success, so readers
            // must check for null.
            if (jsonObject.has("data")) {
                subJsonObeject = jsonObject.getJSONObject("data");
                // "comments_del" and "comments" are both required arrays; if either is missing,
                // the parse fails.
                jsonArray = subJsonObeject.getJSONArray("comments_del");
                deletedCommentIds = new ArrayList<String>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    // Deleted ids are read as strings whatever their JSON type, matching the
                    // string id fields of CommentInfo.
                    String deletedCommentId = jsonArray.getString(j);
                    deletedCommentIds.add(deletedCommentId);
                }
                
                jsonArray = subJsonObeject.getJSONArray("comments");
                comments = new ArrayList<CommentInfo>(1);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject childJsonObeject = jsonArray.getJSONObject(j);
                    CommentInfo commentInfo = new CommentInfo();
                    commentInfo.id = childJsonObeject.getString("id");
                    // Unlike BlogDetailResponse, each comment's infoId is read from the reply
                    // rather than filled in from blogId.
                    commentInfo.infoId = childJsonObeject.getString("info_id");
                    commentInfo.commentators = childJsonObeject.getString("commenter_id");
                    commentInfo.commentatorsName = childJsonObeject.getString("commenter_name");
                    commentInfo.commentatorsPicPath = childJsonObeject.getString("publish_face");
                    commentInfo.smallCommentatorsPicPath = childJsonObeject
                            .getString("publish_small_face");
                    commentInfo.commentatorsPicUpdTime = childJsonObeject.getString("face_time");
                    commentInfo.terminalType = childJsonObeject
                            .getString("terminal_type");
                    commentInfo.commentTime = childJsonObeject
                            .getString("comment_time");
                    commentInfo.commentContent = childJsonObeject
                            .getString("comment_content");
                    commentInfo.commented = childJsonObeject.getString("commented_id");
                    commentInfo.commentedName = childJsonObeject
                            .getString("commented_name");
                    commentInfo.commentedContent = childJsonObeject
                            .getString("commented_content");
                    commentInfo.commentedInfoType = childJsonObeject
                            .getString("commented_type");
                    // The commented type name and the work id and type are optional; the other
                    // keys read above are required for every comment.
                    if (childJsonObeject.has("commented_type_name")) {
                        commentInfo.commentedInfoTypeName = childJsonObeject.getString("commented_type_name");
                    }
                    if (childJsonObeject.has("commented_work_id")) {
                        commentInfo.commentedWorkId = childJsonObeject.getString("commented_work_id");
                    }
                    if (childJsonObeject.has("commented_work_type")) {
                        commentInfo.commentedWorkType = childJsonObeject.getString("commented_work_type");
                    }
                    comments.add(commentInfo);
                }
            }
        } catch (Exception e) {
            // Any parse error returns false, and lists already created may hold partial content.
            return false;
        }
        
        return true;
    }

}
