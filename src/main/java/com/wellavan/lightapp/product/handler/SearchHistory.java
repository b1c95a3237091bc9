/*
 * Stores product search keywords per user in the "product" SharedPreferences file, under the user
 * id followed by "searchHistory". One shared instance keeps an insertion-ordered set as an
 * in-memory mirror. getInstance reloads that set whenever the logged-in user changes, so later
 * checks and adds apply to the current user. The value stored is the set's toString form, such as
 * "[a, b]", and it is read back by stripping the brackets and splitting on commas.
 */
package com.wellavan.lightapp.product.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;

import java.util.LinkedHashSet;

/**
 * 商品搜索历史的本地存储
 */

public class SearchHistory {

    /**
     * Created on the first getInstance call, and the Context passed then decides which preferences
     * all later calls use.
     */
    private static SearchHistory instance;
    private SharedPreferences prefs;
    /**
     * One editor is reused for every write, and each change is committed synchronously with
     * commit().
     */
    private SharedPreferences.Editor editor;
    private String historyKey = LoginSettings.getInstance().getUserId(
            ExmobiApp.getInstance().getApplicationContext()) +
            "searchHistory";// 按用户区分的搜索历史键
    private String firstRunKey = "isfirst_orderselectproduct";

    /**
     * Insertion order is kept, so history lists keywords in the order they were added, and
     * duplicate keywords collapse into one.
     */
    private LinkedHashSet<String> keywords;

    private SearchHistory(Context ctx) {
        prefs = ctx.getSharedPreferences("product", Context.MODE_PRIVATE);
        editor = prefs.edit();
        keywords = loadKeywords();
    }

    public static SearchHistory getInstance(Context ctx) {
        if (instance == null) {
            instance = new SearchHistory(ctx);
        }
        String userKey = LoginSettings.getInstance().getUserId(
                ExmobiApp.getInstance().getApplicationContext()) +
                "searchHistory";
        // The key is recomputed on every call; when a different user id appears, the key is
        // swapped and the set is reloaded from that user's stored value.
        if (!userKey.equals(instance.historyKey)) {
            instance.historyKey = userKey;
            instance.keywords = instance.loadKeywords();
        }
        return instance;
    }

    /**
     * @return 已保存的搜索关键字
     */
    private LinkedHashSet<String> loadKeywords() {
        // A missing key yields "[]", which leads to an empty body and an empty set.
        String keysArry = prefs.getString(historyKey, "[]");
        // Drops the first character and everything from the last "]" on, so "[a, b]" becomes "a,
        // b".
        keysArry = keysArry.substring(1, keysArry.lastIndexOf("]"));
        String[] arr = keysArry.split(",");
        LinkedHashSet<String> keys = new LinkedHashSet<String>();
        for (String k : arr) {
            if (TextUtils.isEmpty(k) ==false) {
                // Trimming undoes the ", " separator, so "a, b" splits into "a" and " b" and is
                // stored as "a" and "b".
                if (TextUtils.isEmpty(k.trim()) == false) {
                    keys.add(k.trim());
                }
            }
        }
        return keys;
    }

    /**
     * Returns true for null, empty or whitespace-only input, or for a key whose trimmed form is
     * already in the set.
     */
    public boolean isBlankOrSaved(String key) {
        return TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())
                || keywords.contains(key.trim());
    }

    /**
     * 获取搜索历史
     */
    public String[] getHistory() {
        // Reads preferences directly instead of the set and does not trim, so "[a, b]" returns "a"
        // and " b".
        String keysArry = prefs.getString(historyKey, "[]");
        keysArry = keysArry.substring(1, keysArry.lastIndexOf("]"));
        // An empty body returns a zero-length array rather than the single empty string that split
        // would give.
        if (TextUtils.isEmpty(keysArry)) {
            return new String[0];
        }
        return keysArry.split(",");
    }

    /**
     * 清空记录
     */
    public void clearHistory() {
        // Memory and storage are cleared together so the two stay in step.
        keywords.clear();
        editor.remove(historyKey);
        editor.commit();
    }

    /**
     * 未记录的添加记录
     */
    public void addKeyword(String key) {
        if (TextUtils.isEmpty(key)
                || TextUtils.isEmpty(key.trim())
                || keywords.contains(key.trim())) {
            return;
        }
        keywords.add(key.trim());
        // The whole set is rewritten each time, with the new keyword at the end.
        editor.putString(historyKey, keywords.toString());
        editor.commit();
    }


}
