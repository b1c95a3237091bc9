/*
 * Shows a full-screen share popup with a haoyou target, a pengyouquan target and a cancel button,
 * and hands the chosen target to the activity that created it. Callers run initScreenSize before
 * showShareMenu, since that call sizes the window and records the offset used when showing it. The
 * optional setters store link data that is read only for a WqCordovaActivity host. A tap on either
 * target dismisses the popup, then calls a share method picked by the host's class, passing 0 for
 * haoyou or 1 for pengyouquan.
 */
package com.wellavan.lightapp.cockpit.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;

import org.apache.cordova.WqCordovaActivity;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private Bitmap bitmap = null;
    /**
     * Host activity; its runtime class decides which share method onClick calls.
     */
    Activity activity;
    private RelativeLayout contentLayout;
    private Handler handler = new Handler();
    private int screenHeight;
    private int screenWidth;
    /**
     * Top edge of the window's visible frame, used as the vertical offset in showShareMenu; it
     * stays 0 until initScreenSize runs.
     */
    private int statusBarTop;
    private String imageUrl;
    private String content;
    private String title;
    private String url;

    public SharePopupWindow(Activity activity) {
        this.activity = activity;
    }

    private void closeMenu() {
        dismiss();
    }

    /**
     * Measures the display and makes the popup cover its full width and height. It also stores the
     * visible frame's top edge, so it must run before showShareMenu.
     */
    public void initScreenSize() {
        Rect frame = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        this.statusBarTop = frame.top;
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        setWidth(this.screenWidth);
        setHeight(this.screenHeight);
    }

    public void showShareMenu(View parent, int top) {
        // A new layout is inflated on every call, so all listeners are bound again each time the
        // menu is shown.
        this.contentLayout = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.center_music_more_window, null);
        setContentView(this.contentLayout);
        LinearLayout layout_haoyou = (LinearLayout) this.contentLayout.findViewById(R.id.cockpit_id_share_lay_haoyou);
        layout_haoyou.setOnClickListener(this);
        ImageView icon_haoyou = (ImageView) this.contentLayout.findViewById(R.id.cockpit_id_share_img_haoyou);
        // The touch listener only swaps the icon and returns false, so the click listener set just
        // above still fires.
        layout_haoyou.setOnTouchListener(new HaoyouTouchListener(this, icon_haoyou));
        LinearLayout layout_pengyouquan = (LinearLayout) this.contentLayout.findViewById(R.id.cockpit_id_share_lay_pengyouquan);
        layout_pengyouquan.setOnClickListener(this);
        ImageView icon_pengyouquan = (ImageView) this.contentLayout.findViewById(R.id.cockpit_id_share_img_pengyouquan);
        layout_pengyouquan.setOnTouchListener(new PengyouquanTouchListener(this, icon_pengyouquan));
        this.contentLayout.findViewById(R.id.id_share_tv_cancel).setOnClickListener(this);
        // A non-null background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // 80 is Gravity.BOTTOM, so the popup is anchored to the bottom edge and raised by
        // statusBarTop pixels.
        showAtLocation(parent, 80, 0, this.statusBarTop);
    }

    /**
     * The link fields set here are used only when the host is a WqCordovaActivity; an unset or
     * empty url makes that host share without them.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cockpit_id_share_lay_haoyou:
                // The popup is dismissed before sharing; a host of any other class just sees it
                // close.
                if (isShowing()) {
                    closeMenu();
                }
                if (this.activity instanceof CockpitMainActivity) {
                    CockpitMainActivity cockpitMainActivity = (CockpitMainActivity) this.activity;
                    cockpitMainActivity.shareToWeixin(0);
                    return;
                } else if (this.activity instanceof WqCordovaActivity) {
                    // TextUtils.isEmpty is true for both null and "", so without a prior setUrl
                    // call this falls back to share2weixin.
                    if (TextUtils.isEmpty(this.url)) {
                        WqCordovaActivity wqCordovaActivity = (WqCordovaActivity) this.activity;
                        wqCordovaActivity.share2weixin(0);
                        return;
                    }
                    WqCordovaActivity wqCordovaActivity2 = (WqCordovaActivity) this.activity;
                    wqCordovaActivity2.share2weixinUrl(0, this.url, this.content, this.title, this.imageUrl);
                    return;
                } else if (this.activity instanceof ProductDetailFullViewActivity) {
                    ProductDetailFullViewActivity productDetailFullViewActivity = (ProductDetailFullViewActivity) this.activity;
                    productDetailFullViewActivity.shareToWeixin(0);
                    return;
                } else {
                    return;
                }
            case R.id.cockpit_id_share_lay_pengyouquan:
                if (isShowing()) {
                    closeMenu();
                }
                if (this.activity instanceof CockpitMainActivity) {
                    CockpitMainActivity cockpitMainActivity2 = (CockpitMainActivity) this.activity;
                    cockpitMainActivity2.shareToWeixin(1);
                    return;
                } else if (this.activity instanceof WqCordovaActivity) {
                    if (TextUtils.isEmpty(this.url)) {
                        WqCordovaActivity wqCordovaActivity3 = (WqCordovaActivity) this.activity;
                        wqCordovaActivity3.share2weixin(1);
                        return;
                    }
                    WqCordovaActivity wqCordovaActivity4 = (WqCordovaActivity) this.activity;
                    wqCordovaActivity4.share2weixinUrl(1, this.url, this.content, this.title, this.imageUrl);
                    return;
                } else if (this.activity instanceof ProductDetailFullViewActivity) {
                    ProductDetailFullViewActivity productDetailFullViewActivity2 = (ProductDetailFullViewActivity) this.activity;
                    productDetailFullViewActivity2.shareToWeixin(1);
                    return;
                } else {
                    return;
                }
            case R.id.id_share_tv_cancel:
                // Cancel only closes the popup; nothing is shared.
                if (isShowing()) {
                    closeMenu();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
