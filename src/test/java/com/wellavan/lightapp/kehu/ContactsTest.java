/*
 * Walks through the contact screens: the contact list and its search, one contact's details, a
 * customer's own contacts reached from the customer files, and the add-contact form. Saves are
 * checked in the fake server's posted("linkman") list. The refused save is checked by that list
 * staying empty and by the text of the latest toast.
 */
package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightcrm.linkman.CMLinkManActivity;
import com.wellavan.lightcrm.linkman.CMLinkManDetailActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the contacts (联系人 tile), one contact's details, a customer's contacts and a new contact (a name required). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void listSearchOpenAndAdd() {
        LoginMainActivity home = CustomerListTest.home();
        CMLinkManActivity list = CustomerListTest.subTile(home, "联系人", CMLinkManActivity.class);
        // The list loads asynchronously with two contacts.
        AppTestRule.waitFor(() -> list.linkmen.size() == 2);
        ((EditText) list.findViewById(R.id.clm_et_search)).setText("陈");
        // This is checked without waiting: typing in the search box narrows linkmen from two to
        // one at once.
        assertEquals(1, list.linkmen.size());
        ((ListView) list.findViewById(R.id.clm_lv_linkmen)).performItemClick(null, 0, 0);
        CMLinkManDetailActivity detail = AppTestRule.next(list, CMLinkManDetailActivity.class);
        assertEquals("陈经理", detail.linkman.name);

        // 客户档案 → the customer → 联系人
        CustomerCRCActivity files = CustomerListTest.subTile(home, "客户档案", CustomerCRCActivity.class);
        AppTestRule.waitFor(() -> CustomerListTest.listed(files, "华联超市中关村店"));
        // List positions include header rows, so the first customer sits at getHeaderViewsCount().
        files.listView.performItemClick(null, files.listView.getHeaderViewsCount(), 0);
        CRCDetailsActivity details = AppTestRule.next(files, CRCDetailsActivity.class);
        // Waits for the customer's detail to load before opening its contacts.
        AppTestRule.waitFor(() -> details.customerDetail != null);
        details.findViewById(R.id.crcd_tv_contacts).performClick();
        CMContactActivity ofCustomer = AppTestRule.next(details, CMContactActivity.class);
        assertEquals(1, ofCustomer.items.size());
        assertEquals("刘店长", ofCustomer.items.get(0).get("linkman"));

        ofCustomer.findViewById(R.id.ccl_tv_add).performClick();
        CMAddNewContactActivity add = AppTestRule.next(ofCustomer, CMAddNewContactActivity.class);
        LinearLayout fields = (LinearLayout) add.findViewById(R.id.cnc_ll_fields);
        // Only the mobile is filled, so the name stays empty.
        CustomerEditTest.field(fields, "mobile").setValue("13900000099");
        add.findViewById(R.id.cnc_tv_save).performClick();
        // The save is refused: nothing is posted, and the toast says the name cannot be empty.
        assertTrue("no name: refused", app.server.data().posted("linkman").isEmpty());
        assertEquals("姓名不能为空", ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.ctv_tv)).getText().toString());
        CustomerEditTest.field(fields, "name").setValue("赵采购");
        add.findViewById(R.id.cnc_tv_save).performClick();
        AppTestRule.waitFor(add::isFinishing);
        String saved = app.server.data().posted("linkman").get(0);
        // The saved contact carries the typed name, the mobile, and 10001, the id of the customer
        // whose contact list was opened.
        assertTrue(saved.contains("赵采购") && saved.contains("10001") && saved.contains("13900000099"));
    }
}
