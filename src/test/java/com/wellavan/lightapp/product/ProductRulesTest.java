/*
 * Runs the real request classes through ProductTask against the rule's server and checks the
 * parsed price, promotion and stock replies. It also feeds JSON straight into ProductInfo to pin
 * its field parsing rules, with no network. send turns the Handler handoff into a call that blocks
 * until the reply arrives, and token() reads the token left by the login each network test does
 * first.
 */
package com.wellavan.lightapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welmerex.shennongke.client.AppTestRule;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.net.ProductTask;
import com.wellavan.lightapp.product.response.CustomerPriceRequest;
import com.wellavan.lightapp.product.response.CustomerStockRequest;
import com.wellavan.lightapp.product.response.ProductPriceParser;
import com.wellavan.lightapp.product.response.StockParser;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/** The price, promotion and stock replies the product screens rest on, and the product record's own parsing rules. */
@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * A one-slot array serves as the box that the anonymous Handler writes into, since a local
     * captured there must be effectively final. The Handler runs on the main looper and stores
     * msg.obj. waitFor then polls until that slot is non-null, and the caller casts the result to
     * the parser type it expects.
     */
    private static Object send(ResultHolder request) {
        final Object[] reply = new Object[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.obj;
            }
        };
        new ProductTask(handler, request).start();
        AppTestRule.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Reads the token saved by the login, so LoginFlows.login must have run before any request is
     * built.
     */
    private static String token() {
        return LoginSettings.getInstance().getToken(RuntimeEnvironment.getApplication());
    }

    @Test
    public void customerPricesAndPromotionsAreRead() {
        LoginFlows.login("zhangsan", "123456");
        // The first request passes an empty product id and customer 10001. Its reply carries code
        // "1", and row 0 is product 6001 at 3.2.
        ProductPriceParser prices = (ProductPriceParser) send(new CustomerPriceRequest(token(), "", "10001", "1", false, false, false));
        assertTrue(prices.isSuccess());
        assertEquals("1", prices.code);
        HashMap<String, String> orange = prices.data.get(0);
        assertEquals("6001", orange.get("prod_id"));
        assertEquals("3.2", orange.get("show_price_full"));

        // V1: the gift line is the one with is_gift "1"; V2: the TJ tag goes to every item, and the start is today
        ProductPromotion v1 = prices.promotionsV1.get(0);
        assertEquals("9101", v1.getCode());
        assertEquals(2, v1.items.size());
        ProductBrief gift = v1.items.get(1);
        assertTrue(gift.getPaid());
        assertFalse(v1.items.get(0).getPaid());
        assertEquals("9101", gift.getCustomerName());
        ProductPromotion v2 = prices.promotionsV2.get(0);
        // The V2 start is set to today in yyyy-MM-dd, so the expected value is formatted the same
        // way at run time. getClosed is set on its items, and the promotion counts as effective.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), v2.getSpec());
        assertTrue(v2.items.get(0).getClosed());
        assertTrue(v2.isEffective());
        // The server records each posted body under "productqueries". The first one must carry the
        // customer id as cm_id.
        assertTrue(app.server.data().posted("productqueries").get(0).contains("\"cm_id\":\"10001\""));

        // another customer gets the sale price and no V2 promotion
        ProductPriceParser other = (ProductPriceParser) send(new CustomerPriceRequest(token(), "6001", "10002", "1", false, false, false));
        assertEquals("3.5", other.data.get(0).get("show_price_full"));
        assertEquals(0, other.promotionsV2.size());
    }

    @Test
    public void stockRowsAreRead() {
        LoginFlows.login("zhangsan", "123456");
        // Stock for product 6002 at customer 10001 comes back with current stock 30 and usable
        // stock 24, both kept as strings.
        StockParser stock = (StockParser) send(new CustomerStockRequest(token(), "6002", "10001"));
        assertEquals("1", stock.code);
        assertEquals("30", stock.data.get(0).get("currentstock"));
        assertEquals("24", stock.data.get(0).get("enablestock"));

        // a reply without "code" is not accepted
        StockParser empty = new StockParser();
        assertFalse(empty.parse("{\"data\":[]}"));
        assertTrue(empty.parse("{\"code\":\"0\",\"message\":\"无权限\"}"));
        assertEquals(0, empty.data.size());
    }

    @Test
    public void productRecordParsingRules() throws Exception {
        // Traced rules: bigPkgNum "x" gives 0.0. A missing price stays null. A missing minNum
        // falls back to coalesce 5. maxNum "7.5" gives 0 because only whole numbers parse.
        // enable_num 4 is used over storeCount 9. tagNew "1" is true, and an empty tagSale is
        // false.
        ProductInfo info = new ProductInfo();
        info.parseJson(new JSONObject("{\"id\":\"6001\",\"code\":\"P001\",\"bigPkgNum\":\"x\",\"coalesce\":\"5\","
                + "\"maxNum\":\"7.5\",\"storeCount\":\"9\",\"enable_num\":\"4\",\"tagNew\":\"1\",\"tagSale\":\"\"}"));
        assertEquals("P001", info.getCode());
        assertEquals(0.0, info.getBigPkgNum(), 0);      // present but unparsable
        assertNull(info.getPrice());                     // absent price
        assertEquals(5.0, info.minNum, 0);               // minNum absent: coalesce
        assertEquals(0.0, info.maxNum, 0);               // only whole numbers parse
        assertEquals(4.0, info.getStoreCount(), 0);      // enable_num wins over storeCount
        assertTrue(info.getTagNew());
        assertFalse(info.getTagSale());
        // A copy made by the copy constructor equals its source, yet two new, empty records
        // compare unequal to each other.
        ProductInfo same = new ProductInfo(info);
        assertEquals(info, same);
        assertFalse(new ProductInfo().equals(new ProductInfo()));
        // nullToEmpty maps the literal text "null" to an empty string.
        assertEquals("", ProductInfo.nullToEmpty("null"));
    }
}
