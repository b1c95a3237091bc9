/*
 * Turns a comment sync reply into maps keyed by report id: removed ids, the user's liked ids,
 * scores, picture urls, likers and comments. parseResponse first lets BlogResponse accept the
 * body, then reads each optional section of data on its own, so a missing section just leaves its
 * collection empty. One malformed entry makes the whole call return false, but sections parsed
 * before it stay filled in. commentId only records the value the caller passed.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Comments, likes and scores of a batch of reports (data.comments, data.supports, data.supported,
 * data.scores, data.deleted, data.pictures).
 */
public class CommentInfoResponse extends BlogResponse {
    public String commentId;
    /** Reports deleted meanwhile. */
    public ArrayList<String> removedIds = new ArrayList<String>();
    /** Report id → score. */
    public HashMap<String, String> ratings = new HashMap<String, String>();
    /** Report id → its comments. */
    public HashMap<String, ArrayList<CommentInfo>> comments = new HashMap<String, ArrayList<CommentInfo>>();
    /** Report id → picture urls. */
    public HashMap<String, ArrayList<String>> pictureUrls = new HashMap<String, ArrayList<String>>();
    /** Report id → the people who liked it. */
    public HashMap<String, ArrayList<ReportLiker>> likerMap = new HashMap<String, ArrayList<ReportLiker>>();
    /** Ids of the reports the user liked (value "1"). */
    public HashMap<String, String> supportedMap = new HashMap<String, String>();

    public CommentInfoResponse(String commentId) {
        super(213);
        this.commentId = commentId;
    }

    @Override
    public boolean parseResponse(String body) {
        // If the base check rejects the body, nothing is parsed here and every collection stays
        // empty.
        if (!super.parseResponse(body)) {
            return false;
        }
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            // A reply without data counts as success, with all collections empty.
            if (data == null) {
                return true;
            }
            JSONArray deleted = data.optJSONArray("deleted");
            // The null check sits in the loop condition, so an absent array skips the loop; a
            // non-string element throws, and the parse returns false.
            for (int i = 0; deleted != null && i < deleted.length(); i++) {
                removedIds.add(deleted.getString(i));
            }
            JSONArray supported = data.optJSONArray("supported");
            for (int i = 0; supported != null && i < supported.length(); i++) {
                // Only membership matters: each liked id maps to the constant "1", and a repeated
                // id just overwrites the same entry.
                supportedMap.put(supported.getString(i), "1");
            }
            JSONObject scores = data.optJSONObject("scores");
            // The iterator is null when scores is missing, which ends the loop at once; each score
            // is read as a string, so a numeric 4 is stored as "4".
            for (Iterator<String> it = scores == null ? null : scores.keys(); it != null && it.hasNext();) {
                String key = it.next();
                ratings.put(key, scores.getString(key));
            }
            JSONObject pictures = data.optJSONObject("pictures");
            for (Iterator<String> it = pictures == null ? null : pictures.keys(); it != null && it.hasNext();) {
                String key = it.next();
                ArrayList<String> urls = new ArrayList<String>();
                // getJSONArray throws if a report's value is not an array, which fails the whole
                // response.
                JSONArray a = pictures.getJSONArray(key);
                for (int i = 0; i < a.length(); i++) {
                    urls.add(a.getString(i));
                }
                pictureUrls.put(key, urls);
            }
            JSONObject supports = data.optJSONObject("supports");
            for (Iterator<String> it = supports == null ? null : supports.keys(); it != null && it.hasNext();) {
                String key = it.next();
                ArrayList<ReportLiker> likers = new ArrayList<ReportLiker>();
                JSONArray a = supports.getJSONArray(key);
                for (int i = 0; i < a.length(); i++) {
                    ReportLiker liker = new ReportLiker();
                    // Each liker needs both id and name; if either key is missing, the parse
                    // throws and returns false.
                    liker.id = a.getJSONObject(i).getString("id");
                    liker.name = a.getJSONObject(i).getString("name");
                    likers.add(liker);
                }
                likerMap.put(key, likers);
            }
            JSONObject commentObj = data.optJSONObject("comments");
            for (Iterator<String> it = commentObj == null ? null : commentObj.keys(); it != null && it.hasNext();) {
                String key = it.next();
                ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
                JSONArray a = commentObj.getJSONArray(key);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject c = a.getJSONObject(i);
                    CommentInfo info = new CommentInfo();
                    info.id = c.getString("id");
                    // A comment without info_id falls back to the report id it is listed under.
                    info.infoId = c.optString("info_id", key);
                    // commenter_id, commenter_name, comment_time and comment_content are required;
                    // the other fields become empty strings when absent.
                    info.commentators = c.getString("commenter_id");
                    info.commentatorsName = c.getString("commenter_name");
                    info.commentatorsPicPath = c.optString("publish_face");
                    info.smallCommentatorsPicPath = c.optString("publish_small_face");
                    info.commentatorsPicUpdTime = c.optString("face_time");
                    info.terminalType = c.optString("terminal_type");
                    info.commentTime = c.getString("comment_time");
                    info.commentContent = c.getString("comment_content");
                    info.commented = c.optString("commented_id");
                    info.commentedName = c.optString("commented_name");
                    info.commentedContent = c.optString("commented_content");
                    info.commentedInfoType = c.optString("commented_type");
                    list.add(info);
                }
                comments.put(key, list);
            }
        } catch (Exception e) {
            // Callers see only false; maps filled before the failure are not cleared.
            return false;
        }
        return true;
    }
}
