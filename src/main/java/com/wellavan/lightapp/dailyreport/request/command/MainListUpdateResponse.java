/*
 * Parses a channel update reply into ReportItem objects, one per blog, in the order the server
 * sent them. Parsing runs only after the BlogResponse check succeeds, and a reply without data is
 * a success with an empty list. Required fields are read with get*, so a single incomplete blog
 * fails the whole response, though reports already added stay in the list.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.PictureInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a channel's new blogs ("data":{"blogs":[...]}, newest first) into reports. updateType is
 * the channel type the request asked for.
 */
public class MainListUpdateResponse extends BlogResponse {
    public String updateType;
    public ArrayList<ReportItem> reports = new ArrayList<ReportItem>();

    public MainListUpdateResponse(String updateType) {
        super(202);
        this.updateType = updateType;
    }

    @Override
    public boolean parseResponse(String body) {
        if (!super.parseResponse(body)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.has("data")) {
                // Once data is present, blogs must be present too; a data object without a blogs
                // array throws and returns false.
                JSONArray blogs = jsonObject.getJSONObject("data").getJSONArray("blogs");
                for (int i = 0; i < blogs.length(); i++) {
                    JSONObject blog = blogs.getJSONObject(i);
                    ReportItem item = new ReportItem();
                    // id, publish_id, publish_name, publish_time, content and blog_type are
                    // required; every other field is optional and becomes an empty string when
                    // missing.
                    item.id = blog.getString("id");
                    item.promulgator = blog.getString("publish_id");
                    item.promuName = blog.getString("publish_name");
                    item.promuPicPath = blog.optString("publish_face");
                    item.smallPromuPicPath = blog.optString("publish_small_face");
                    item.promuPicUpdTime = blog.optString("face_time");
                    item.publishedTime = blog.getString("publish_time");
                    item.terminalType = blog.optString("terminal_type");
                    item.content = blog.getString("content");
                    item.infoType = blog.getString("blog_type");
                    item.infoTypeName = blog.optString("blog_type_name");
                    item.location = blog.optString("location_a");
                    // comment_times defaults to "0" instead of an empty string, so a missing count
                    // still reads as a number.
                    item.commentTimes = blog.optString("comment_times", "0");
                    item.score = blog.optString("score");
                    item.surperCode = blog.optString("superior_id");
                    item.workId = blog.optString("work_id");
                    item.workType = blog.optString("work_type");
                    item.bizModelValue = blog.optString("biz_model_value");
                    JSONArray pictures = blog.optJSONArray("pictures");
                    // Pictures are optional, but each picture that is present needs id, pic and
                    // pic_small.
                    for (int j = 0; pictures != null && j < pictures.length(); j++) {
                        JSONObject picture = pictures.getJSONObject(j);
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.id = picture.getString("id");
                        // Each picture is linked back to its report through the report id read
                        // above.
                        pictureInfo.infoId = item.id;
                        pictureInfo.picturePath = picture.getString("pic");
                        pictureInfo.smallPicturePath = picture.getString("pic_small");
                        item.pictures.add(pictureInfo);
                    }
                    reports.add(item);
                }
            }
        } catch (Exception e) {
            // Any missing required key or wrong type ends up here, and the partly filled reports
            // list is left as it is.
            return false;
        }
        return true;
    }
}
