/*
 * Parses the reply to publishing a report: the published report, a tip, and where its pictures
 * should be uploaded. The constructor keeps the report and local id the caller sent. When the
 * reply contains a blog, a successful parse replaces both report and reportItem with one new item,
 * so the two fields then refer to the same object. Only the blog id is required, so a partial blog
 * record still parses.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.PictureInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 发布日报的结果：data.blog 为发布后的日报，data.tip 为提示，data.upload_info 为图片上传的目标
 */
public class ReportUploadResult extends BlogResponse {
    public ReportItem report;
    /**
     * localId is stored as given, and parsing never changes it.
     */
    public String localId;
    /** 发布后的日报（与 report 相同） */
    public ReportItem reportItem;
    /**
     * Starts as an empty string, and optString keeps it empty when data has no tip.
     */
    public String tip = "";
    /** 图片上传的目标，没有图片时为空 */
    public UploadInfo uploadInfo;

    public ReportUploadResult(ReportItem report, String localId) {
        super(206);
        this.report = report;
        this.localId = localId;
    }

    /**
     * 图片上传到的记录和文件名
     */
    public static class UploadInfo {
        /**
         * Each of these fields is read from upload_info and becomes an empty string when its key
         * is missing.
         */
        public String id;
        public String name;
        public String dataId;
        public String dataCode;
        public String userId;
        public String tenantId;
        /** 本机文件 */
        public ArrayList<String> files = new ArrayList<String>();
        /** 上传后的文件名 */
        public ArrayList<String> fileNames = new ArrayList<String>();
    }

    @Override
    public boolean parseResponse(String body) {
        if (!super.parseResponse(body)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                // When there is no data, the call succeeds, the caller's own report is left
                // unchanged, and uploadInfo stays null.
                return true;
            }
            tip = data.optString("tip");
            JSONObject blog = data.optJSONObject("blog");
            if (blog != null) {
                ReportItem item = new ReportItem();
                // Only the blog id is mandatory; every other blog field may be absent.
                item.id = blog.getString("id");
                item.promulgator = blog.optString("publish_id");
                item.promuName = blog.optString("publish_name");
                item.promuPicPath = blog.optString("publish_face");
                item.smallPromuPicPath = blog.optString("publish_small_face");
                item.publishedTime = blog.optString("publish_time");
                item.terminalType = blog.optString("terminal_type");
                item.content = blog.optString("content");
                item.infoType = blog.optString("blog_type");
                item.infoTypeName = blog.optString("blog_type_name");
                item.location = blog.optString("location_a");
                item.commentTimes = blog.optString("comment_times", "0");
                item.modelId = blog.optString("model_id");
                JSONArray pictures = blog.optJSONArray("pictures");
                for (int j = 0; pictures != null && j < pictures.length(); j++) {
                    JSONObject picture = pictures.getJSONObject(j);
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.id = picture.optString("id");
                    pictureInfo.infoId = item.id;
                    pictureInfo.picturePath = picture.optString("pic");
                    pictureInfo.smallPicturePath = picture.optString("pic_small");
                    // url starts out equal to the full picture path.
                    pictureInfo.url = pictureInfo.picturePath;
                    item.pictures.add(pictureInfo);
                }
                // From here on, report refers to the server's copy rather than the object passed
                // to the constructor.
                report = item;
                reportItem = item;
            }
            JSONObject upload = data.optJSONObject("upload_info");
            // uploadInfo is created only when upload_info exists, and parsing fills only
            // fileNames, never files.
            if (upload != null) {
                uploadInfo = new UploadInfo();
                uploadInfo.id = upload.optString("id");
                uploadInfo.name = upload.optString("name");
                uploadInfo.dataId = upload.optString("data_id");
                uploadInfo.dataCode = upload.optString("data_code");
                uploadInfo.userId = upload.optString("user_id");
                uploadInfo.tenantId = upload.optString("tenant_id");
                JSONArray names = upload.optJSONArray("file_names");
                for (int i = 0; names != null && i < names.length(); i++) {
                    uploadInfo.fileNames.add(names.getString(i));
                }
            }
        } catch (Exception e) {
            // A parse error returns false, but fields already assigned, such as tip, keep their
            // new values.
            return false;
        }
        return true;
    }
}
