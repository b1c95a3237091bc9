/*
 * Static helpers with no shared state apart from printing. printCallback and dialog are static
 * fields, and printContent installs a new PrintHandler on the shared ExmobiApp.printHelper each
 * time, so the latest caller's handler receives the printer's messages. The text, number and date
 * helpers accept null or blank input and return a default instead of throwing. The size helpers
 * convert using the display metrics. The rest cover the keyboard, images, QR codes, hex digests
 * and device checks.
 */
package com.welmerex.gaea.client.printer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.PrintManager2;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：文本、数字、日期、尺寸、键盘、摘要与蓝牙打印入口
 */
public class CommonUtils {

    /**
     * 打印机状态回调。PrintHandler 把蓝牙打印机的状态消息转给当前登记的回调。The names do not
     * follow the states: PrintHandler calls onPrintSuccess while waiting, onPrintStart while
     * connecting, onConnecting once connected (ready to print), onConnected when the link drops,
     * onDisconnected when connecting fails, onPrintFailure after a job printed and onError when
     * a job failed.
     */
    public interface PrintCallback {
        void onConnecting();

        void onConnected();

        void onDisconnected();

        void onError();

        void onPrintStart();

        void onPrintSuccess();

        void onPrintFailure();
    }

    /**
     * One callback for the whole app; registering another replaces the previous one, and null
     * leaves none.
     */
    public static PrintCallback printCallback = null;

    /**
     * The printer-not-found dialog; PrintDialogListener closes it.
     */
    public static ConfirmDialog dialog = null;

    public static void setPrintCallback(PrintCallback callback) {
        printCallback = callback;
    }

    /**
     * Prints the text on the paired printer, connecting first when needed. The states go to
     * PrintHandler as the printer reports them: connecting, then connected (the text prints and
     * the callback runs) or connect failed.
     */
    public static void printContent(Context context, String text) {
        // Each call builds its own handler, which then replaces the printer helper's previous one
        // below.
        PrintHandler handler = new PrintHandler(text, context);
        if (ExmobiApp.printHelper == null) {
            // Created lazily, then kept in ExmobiApp for every later print.
            ExmobiApp.printHelper = new PrintManager2();
        }
        ExmobiApp.printHelper.setHandler(handler);
        if (!ExmobiApp.printHelper.isConnected()) {
            // The paired printer's address comes from the settings store under
            // print_paired_address.
            String address = AppHelper.getString2(context, "print_paired_address", "");
            // A blank address skips the connect attempt; a null result from connect is handled the
            // same way, and in both cases the handler gets message 6 at once.
            if (isBlank(address) || ExmobiApp.printHelper.connect(address) == null) {
                handler.sendEmptyMessage(6);
            }
            // Once linked the printer reports state 3 to the handler, which prints the text.
            return;
        }
        // Already connected: the handler gets the same state 3 the printer reports on linking, so
        // the text prints immediately.
        handler.obtainMessage(1, 3, 0).sendToTarget();
    }

    /**
     * The status handler of a screen that connects the printer itself (the printer settings): the
     * printer's states go to the registered PrintCallback.
     */
    public static Handler createPrintHandler(Context context) {
        // Unlike printContent's handler, this one is built with a null text.
        return new PrintHandler(null, context);
    }

    public static void showNotFoundDialog(Context context) {
        // Keeps a second request from stacking another dialog while one is still on screen.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Stored in the static field so the guard above and PrintDialogListener can reach the
        // dialog on screen.
        dialog = new ConfirmDialog(context, context.getString(R.string.res_msg_tip),
                context.getString(R.string.print_not_found), ConfirmDialog.TYPE_TWO_BUTTONS,
                new PrintDialogListener(context));
        dialog.show();
    }

    /**
     * Number of different products in the lines; a product with a sale line and a gift line
     * counts once.
     */
    public static int countDistinctKeys(List<ProductDetail> items) {
        // Duplicate keys collapse in the set, e.g. keys "p1|n", "p1|n" and "p2|m" count as 2; a
        // null list gives 0.
        HashSet<String> keys = new HashSet<String>();
        if (items != null) {
            for (ProductDetail item : items) {
                // parsed detail lines carry no row id, only the id text (setId) or the name in id
                keys.add(item.getId() + "|" + item.id);
            }
        }
        return keys.size();
    }

    // ---------------------------------------------------------------- text

    public static boolean isBlank(String s) {
        // Whitespace-only text counts as blank, e.g. "  ", while "a " does not.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Null and the text "null" both give "".
     */
    public static String emptyIfNullString(String s) {
        // Only the exact lowercase text "null" is cleared; "NULL" comes back unchanged.
        return (s == null || "null".equals(s)) ? "" : s;
    }

    /**
     * Printable ASCII only, and not blank.
     */
    public static boolean isValidText(String s) {
        if (isBlank(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Tabs, newlines and any non-ASCII character, such as Chinese text, fail the check.
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumeric(String s) {
        // After trimming it accepts an optional sign and a decimal fraction, so "-12" and " 3.5 "
        // pass while "1e5", ".5" and "5." fail.
        return s != null && s.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }

    /**
     * Appends every piece between separators to list, empty pieces included, e.g. "a,,b" gives
     * "a", "", "b". A null text adds nothing.
     */
    public static void splitInto(String text, char separator, ArrayList<String> list) {
        splitByString(text, String.valueOf(separator), list);
    }

    public static void splitInto(String text, String separator, ArrayList<String> list) {
        splitByString(text, separator, list);
    }

    public static void splitByString(String text, String separator, ArrayList<String> list) {
        if (text == null) {
            return;
        }
        int start = 0;
        int index = text.indexOf(separator, start);
        while (index >= 0) {
            list.add(text.substring(start, index));
            // Skips the whole separator, so multi-character separators such as "||" split
            // correctly.
            start = index + separator.length();
            index = text.indexOf(separator, start);
        }
        // The tail after the last separator is always added, so text without the separator gives
        // one piece and "a," gives "a" and "".
        list.add(text.substring(start));
    }

    public static ArrayList<String> splitToList(String text, char separator) {
        ArrayList<String> list = new ArrayList<String>();
        splitInto(text, separator, list);
        return list;
    }

    /**
     * Compares dotted versions part by part as numbers: 1 when v1 is newer, -1 when older, 0 when
     * equal. A missing part counts as 0, so "3.2" equals "3.2.0".
     */
    public static int compareVersion(String v1, String v2) {
        // nullToEmpty keeps null from throwing; "" splits into one empty part, which reads as 0.
        String[] p1 = nullToEmpty(v1).trim().split("\\.");
        String[] p2 = nullToEmpty(v2).trim().split("\\.");
        int n = Math.max(p1.length, p2.length);
        for (int i = 0; i < n; i++) {
            // A non-numeric part such as "beta" counts as 0 through parseLongOr, so "1.beta"
            // equals "1.0".
            long a = i < p1.length ? parseLongOr(p1[i], 0L) : 0L;
            long b = i < p2.length ? parseLongOr(p2[i], 0L) : 0L;
            if (a != b) {
                // Parts compare as numbers, so "1.10" is newer than "1.9", unlike a text
                // comparison.
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- numbers

    public static double parseDoubleOr(String s, double def) {
        if (isBlank(s)) {
            return def;
        }
        try {
            // Double.parseDouble also accepts "NaN", "Infinity" and exponent forms such as "1e3".
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double parseDoubleOr(Double d, double def) {
        return d == null ? def : d.doubleValue();
    }

    /**
     * Null when the text is blank or not a number.
     */
    public static Double parseDoubleOrNull(String s) {
        if (isBlank(s)) {
            return null;
        }
        try {
            // Same rules as parseDoubleOr, but with null in place of a default so callers can tell
            // a missing value from zero.
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double parseDouble(String s, double def) {
        return parseDoubleOr(s, def);
    }

    public static double parseDouble(Double d, double def) {
        return parseDoubleOr(d, def);
    }

    public static double toDoubleOr(Double d, double def) {
        return parseDoubleOr(d, def);
    }

    public static double toDoubleOr(String s, double def) {
        return parseDoubleOr(s, def);
    }

    public static float parseFloatOr(String s, float def) {
        if (isBlank(s)) {
            return def;
        }
        try {
            // Like the double parser, this also accepts exponent forms and "NaN"; anything else
            // unreadable gives def.
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseIntOr(String s, int def) {
        if (isBlank(s)) {
            return def;
        }
        try {
            // Text out of int range, such as "3000000000", throws NumberFormatException and so
            // gives def; so does a decimal like "2.5".
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int toIntOr(String s, int def) {
        return parseIntOr(s, def);
    }

    public static int parseInt(String s, int def) {
        return parseIntOr(s, def);
    }

    public static long parseLongOr(String s, long def) {
        if (isBlank(s)) {
            return def;
        }
        try {
            // Decimals such as "2.5" are not accepted and give def; the range is that of long.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String s, long def) {
        return parseLongOr(s, def);
    }

    public static boolean toBooleanOr(Boolean b, boolean def) {
        return b == null ? def : b.booleanValue();
    }

    /**
     * Drops trailing zeros, e.g. "3.0" gives "3" and "2.50" gives "2.5". Text that is not a
     * number comes back unchanged.
     */
    public static String formatNumber(String s) {
        try {
            // trim on null throws NullPointerException, which is caught below, so null comes back
            // as null.
            BigDecimal value = new BigDecimal(s.trim());
            if (value.signum() == 0) {
                // Zero is returned directly, so a form such as "0.00" always gives "0", whatever
                // stripTrailingZeros makes of zero.
                return "0";
            }
            // toPlainString avoids exponent output: "1000.0" strips to 1E+3 but prints as "1000".
            return value.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * The current interface language, e.g. "zh_CN".
     */
    public static String getLocaleName() {
        // Language and country are joined by an underscore; a locale without a country gives only
        // the language, e.g. "en".
        return Locale.getDefault().toString();
    }

    // ---------------------------------------------------------------- dates

    /**
     * "yyyy-MM-dd HH:mm:ss" of the given time, or of now when time is 0 or less.
     */
    public static String currentDateTime(long time) {
        Date date = time > 0 ? new Date(time) : new Date();
        // A new SimpleDateFormat per call avoids sharing an instance of that class, which is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * Rewrites a date from one pattern to another; text that does not match the first pattern
     * comes back unchanged.
     */
    public static String reformatDate(String value, String fromPattern, String toPattern) {
        try {
            // Parsing is lenient by default, so an out-of-range field such as month 13 rolls into
            // the next year instead of failing; only text that cannot be read at all comes back
            // unchanged.
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(value);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * Reads "yyyy-MM-dd"; null when the text does not match.
     */
    public static Date parseDate(String value) {
        try {
            // Only the leading part has to match; any text after the date is ignored by parse.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long startOfToday() {
        Calendar cal = Calendar.getInstance();
        // Midnight of today in the device's time zone, in milliseconds.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Calendar days from start to end, ignoring the time of day; negative when end is earlier.
     */
    public static int daysBetween(Date start, Date end) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(start);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(end);
        // Both times are moved to midnight so only calendar days count, e.g. 23:00 on one day to
        // 01:00 on the next gives 1.
        c1.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c1.set(Calendar.MILLISECOND, 0);
        c2.set(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c2.set(Calendar.MILLISECOND, 0);
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes; plain truncation
        // would turn 23/24 of a day into 0.
        return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (24.0 * 3600 * 1000));
    }

    /**
     * One upload folder a day: "yyyyMMdd/".
     */
    public static String getDateDirectory() {
        // Eight digits, year then month then day, followed by "/".
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + "/";
    }

    // ---------------------------------------------------------------- sizes

    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5 px; negative values do not round this way.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPxRounded(Context context, float dp) {
        // Math.round rounds halves upward for negatives too, e.g. -2.5 px becomes -2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int pxToDip(Context context, float px) {
        // Reverse of dipToPx with the same rounding, e.g. 5 px at density 1.5 is 3.33 + 0.5,
        // giving 3 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so results grow with larger system
        // text.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Scales a length laid out for a 240 px wide screen to this screen's width.
     */
    public static int scaleWidth(int value) {
        // Uses the whole display width from the system resources, e.g. 24 on a 720 px wide screen
        // gives 24 × 720 / 240 = 72; fractions are truncated.
        return (int) (value * Resources.getSystem().getDisplayMetrics().widthPixels / 240.0);
    }

    public static int scaleX(int value) {
        return scaleWidth(value);
    }

    /**
     * Scales a length laid out for a 320 px high screen to this screen's height.
     */
    public static int scaleHeight(int value) {
        // e.g. 32 on a 1280 px high screen gives 32 × 1280 / 320 = 128; fractions are truncated.
        return (int) (value * Resources.getSystem().getDisplayMetrics().heightPixels / 320.0);
    }

    // ---------------------------------------------------------------- keyboard

    public static void hideKeyboard(Activity activity) {
        // Without a focused view, the decor view's window token still lets the keyboard be hidden.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboardView(view);
    }

    public static void hideKeyboardView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isKeyboardActive(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // True when the view is the input method's current target.
        return imm.isActive(view);
    }

    /**
     * Focuses the field and opens the soft keyboard a moment later, once the window can take it.
     */
    public static void runDelayed(final EditText editText) {
        editText.requestFocus();
        // The 300 ms delay gives the window time to take focus; a request made at once can be
        // ignored.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT lets the system decline when the user did not explicitly ask for
                // input.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    // ---------------------------------------------------------------- images and files

    public static void loadImage(Context context, ImageView view, String url) {
        if (isBlank(url)) {
            return;
        }
        // Blank urls return above, so the view keeps its current image in that case.
        ImageLoader.with(context).load(url).into(view);
    }

    /**
     * A head picture path that names no picture: blank or the text "null".
     */
    public static boolean isPlaceholderImage(String path) {
        // Case-insensitive and trimmed, so "NULL" and " null " also count.
        return isBlank(path) || "null".equalsIgnoreCase(path.trim());
    }

    /**
     * Icon of the app that opens this type of file, else the system's default app icon.
     */
    public static Drawable getFileIcon(Context context, String mimeType) {
        PackageManager pm = context.getPackageManager();
        if (!isBlank(mimeType)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A bare file URI with the MIME type lets PackageManager match viewers by type alone.
            intent.setDataAndType(Uri.parse("file:///"), mimeType);
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            if (infos != null && infos.size() > 0) {
                // The first matching activity's icon is used; which one comes first is up to
                // PackageManager.
                return infos.get(0).loadIcon(pm);
            }
        }
        return pm.getDefaultActivityIcon();
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        if (isEmpty(content)) {
            return null;
        }
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 module instead of the library default of 4 leaves more of the bitmap
            // to the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are row-major: point (x, y) sits at y * width + x, e.g. (2, 1) in a width of
            // 100 at index 102.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Content that cannot be encoded, such as text too long for a QR code, gives null.
            return null;
        }
    }

    // ---------------------------------------------------------------- digests and encodings

    public static String md5Hex(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The UTF-8 bytes are digested, so the hash does not depend on the device's default
            // charset; null is hashed as the empty text.
            return toHex(md.digest(nullToEmpty(s).getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Hex digits of the text's UTF-8 bytes, two per byte.
     */
    public static String toHexString(String s) {
        try {
            // e.g. "A" gives "41", and a Chinese character gives six digits for its three UTF-8
            // bytes.
            return toHex(nullToEmpty(s).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xf masks keep negative bytes from sign-extending, and the digits come out in
            // lowercase, e.g. byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * The register code in setting.xml is kept in a hidden form that this build does not read:
     * the code is reported as unknown ("").
     */
    public static String decode(String text) {
        return "";
    }

    /**
     * Counterpart of decode: no hidden form is written, so the saved code is empty.
     */
    public static String encode(String text) {
        return "";
    }

    /**
     * Offline employee names come in a hidden form that this build does not read: nothing is
     * added after the name.
     */
    public static String decryptOfflineField(String text) {
        return "";
    }

    // ---------------------------------------------------------------- device

    /**
     * True when an su binary is present in one of the usual places.
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
                "/su/bin/su"};
        for (String path : paths) {
            // Only the file's presence is checked; any one listed path is enough.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkStatus() {
        // Uses the app-wide context from ExmobiApp, so callers need no context of their own.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) com.welmerex.gaea.client.base.ExmobiApp
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, such as Ethernet, reports "mobile".
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
