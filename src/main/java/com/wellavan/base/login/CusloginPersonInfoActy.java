/*
 * Shows the signed-in user's profile from values stored through AppHelper and lets the user
 * replace the head picture. onResume refills every field each time the screen comes to the front,
 * so values saved while another screen was on top show on return. A pick goes through
 * ACTION_GET_CONTENT, and copyPicture stores a local copy under data/face/. The copy's path is
 * kept in headPicPath before message 2002 goes to CusloginPersonInfoHandler, and uploadHeadPic
 * sends that path with UploadFaceRequest.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.fragment.PageNavigator;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.UploadFaceRequest;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人资料：头像（点击更换）、姓名、部门、企业、账号、手机、邮箱；手机一栏进入账号安全
 */
public class CusloginPersonInfoActy extends WqBaseActivity implements View.OnClickListener {
    ImageView headImageView;
    String headPicPath;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_person_info);
        headImageView = (ImageView) findViewById(R.id.person_info_head);
        findViewById(R.id.person_info_head_layout).setOnClickListener(this);
        findViewById(R.id.person_info_mobile_layout).setOnClickListener(this);
        findViewById(R.id.person_info_back).setOnClickListener(this);
        handler = new CusloginPersonInfoHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setText(R.id.person_info_name, AppHelper.getString2(this, "cuslogin_mydata_data_name", ""));
        setText(R.id.person_info_dept, AppHelper.getString2(this, "cuslogin_mydata_data_department", ""));
        setText(R.id.person_info_company, AppHelper.getString2(this, "cuslogin_mydata_data_company", ""));
        setText(R.id.person_info_account, AppHelper.getString2(this, "cuslogin_mydata_data_code", ""));
        setText(R.id.person_info_email, AppHelper.getString2(this, "cuslogin_mydata_data_email", ""));
        // Without a bound mobile, the row shows a fixed "unbound" string instead of any stored
        // number.
        boolean bound = AppHelper.getBoolean2(this, "cuslogin_mydata_data_mobileBind", false);
        setText(R.id.person_info_mobile, bound ? AppHelper.getString2(this, "cuslogin_mydata_data_mobile", "")
                : getString(R.string.login_mobile_unbound));
        String pic = AppHelper.getString2(this, "cuslogin_mydata_data_pic", "");
        // An empty value leaves the image view as the layout set it. For example, "/sdcard/x.jpg"
        // that exists loads directly, while "face/x.jpg" or a missing absolute path goes through
        // resolveUrl first.
        if (pic.length() > 0) {
            CommonUtils.loadImage(this, headImageView, pic.startsWith("/") && new File(pic).exists()
                    ? pic : LoginSettings.getInstance().resolveUrl(this, pic));
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.person_info_back) {
            back();
        } else if (id == R.id.person_info_head_layout) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // onActivityResult matches request code 7 to recognise this pick.
            startActivityForResult(intent, 7);
        } else if (id == R.id.person_info_mobile_layout) {
            PageNavigator.openAccountSafe(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content Uri, changes nothing.
        if (requestCode == 7 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            headPicPath = copyPicture(data.getData());
            // 2002 is sent only after a successful copy, so headPicPath is already set when the
            // handler receives it.
            if (headPicPath != null) {
                handler.sendEmptyMessage(2002);
            }
        }
    }

    /** 上传头像 */
    final void uploadHeadPic() {
        // headPicPath is read when this is called, so the call must follow a successful copy, and
        // the path is handed to the request as it stands.
        new RequestThread(handler, new UploadFaceRequest(headPicPath)).start();
    }

    /**
     * Copies the stream in 4096-byte chunks into a file named by the current millisecond, such as
     * face_<millis>.jpg. Any exception, for example an unreadable Uri, makes it return null.
     */
    private String copyPicture(Uri uri) {
        try {
            File dir = new File(AppConfig.getInstance().getDataRoot() + "data/face/");
            // The mkdirs result is ignored. If the folder cannot be made, FileOutputStream throws
            // and the method returns null.
            dir.mkdirs();
            File file = new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
