package com.wellavan.lightapp.dms;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.welmerex.shennongke.client.AppTestRule;

/** Puts a product line into a cart the way the product picker leaves it, and finds seeded dealer documents. */
final class DmsTestData {

    private DmsTestData() {
    }

    static void cartLine(Context context, String cartKey, String code, String name, double quantity, double price) {
        JxcCacheRecord r = new JxcCacheRecord();
        r.setOrderNo(cartKey);
        r.setCode(code);
        r.setName(name);
        r.setQuantity(quantity);
        r.setPrice(price);
        r.setRemark("");
        r.setUnit("");
        JxcCache.getInstance(context).savePdCache(r);
    }

    static JsonObject doc(AppTestRule app, String kind, String field, String value) {
        for (JsonElement e : app.server.data().seed.getAsJsonObject("dms").getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
