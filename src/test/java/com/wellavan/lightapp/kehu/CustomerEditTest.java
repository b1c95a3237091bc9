package com.wellavan.lightapp.kehu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerDetailItem;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: add a customer (a required field left empty is refused), re-add and edit one. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    static CMCustomView field(android.widget.LinearLayout fields, String code) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof CMCustomView && code.equals(((CMCustomView) fields.getChildAt(i)).getCode())) {
                return (CMCustomView) fields.getChildAt(i);
            }
        }
        throw new AssertionError("no field " + code);
    }

    /** 客户档案 → 新增: the name left empty is refused; with a type picked, a phone and the located address it is kept. */
    @Test
    public void addRefusesAnEmptyNameThenSaves() {
        LoginMainActivity home = CustomerListTest.home();
        CustomerCRCActivity list = CustomerListTest.subTile(home, "客户档案", CustomerCRCActivity.class);
        list.findViewById(R.id.ccrc_tv_add).performClick();
        CMAddCustomerActivity add = AppTestRule.next(list, CMAddCustomerActivity.class);
        LoginFlows.locateAt(39.99, 116.32);
        AppTestRule.waitFor(() -> add.selectedLocation != null);
        field(add.customFieldLayout, "code").setValue("C900");
        field(add.customFieldLayout, "tel").setValue("010-62345678");
        add.findViewById(R.id.cac_tv_save).performClick();
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertTrue(((TextView) refusal.findViewById(R.id.confirm_dialog_message)).getText().toString().contains("客户名称"));
        assertTrue(app.server.data().posted("customer").isEmpty());
        refusal.findViewById(R.id.button3).performClick();
        AppTestRule.idle();
        assertTrue(add.saveButton.isEnabled());

        field(add.customFieldLayout, "name").setValue("新开便利店");
        add.typeView.performClick();
        Intent toTypes = shadowOf(add).peekNextStartedActivity();
        CMCustomerTypePickerActivity types = AppTestRule.next(add, CMCustomerTypePickerActivity.class);
        AppTestRule.waitFor(() -> types.picker.getTreeAdapter() != null && types.picker.getCount() == 3);
        types.picker.performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(toTypes, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertTrue(CustomerListTest.texts(add.typeView).contains("[便利店]"));
        add.findViewById(R.id.cac_tv_save).performClick();
        AppTestRule.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        String saved = app.server.data().posted("customer").get(0);
        assertTrue(saved, saved.contains("新开便利店") && saved.contains("C900") && saved.contains("\"typeId\":\"9002\"")
                && saved.contains("\"tel\":\"010-62345678\"") && saved.contains("\"location\":\"116.32,39.99\""));
        assertTrue(saved, saved.contains("\"addr\":\"" + add.selectedLocation.getAddress() + "\"") && !saved.contains("|_"));
    }

    /** 地图新增 (no screen opens it): the map's centre is the new customer's location; the device's fix does not replace it. */
    @Test
    public void addByMapSavesTheMapCentre() {
        LoginMainActivity home = CustomerListTest.home();
        CMAddCustomerByMapActivity map = Robolectric.buildActivity(CMAddCustomerByMapActivity.class,
                new Intent(home, CMAddCustomerByMapActivity.class)).setup().get();
        map.baiduMap.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(39.95, 116.40)));
        map.findViewById(R.id.cabm_tv_add).performClick();
        CMAddCustomerActivity add = AppTestRule.next(map, CMAddCustomerActivity.class);
        LoginFlows.locateAt(39.99, 116.32);
        AppTestRule.idle();
        field(add.customFieldLayout, "name").setValue("地图新店");
        add.findViewById(R.id.cac_tv_save).performClick();
        AppTestRule.waitFor(add::isFinishing);
        String saved = app.server.data().posted("customer").get(0);
        assertTrue(saved, saved.contains("\"location\":\"116.4,39.95\""));
    }

    @Test
    public void editChangesTheCustomer() {
        LoginMainActivity home = CustomerListTest.home();
        Intent intent = new Intent(home, CMCustomerBasicInfoEditActivity.class);
        intent.putExtra("cmId", "10001");
        CMCustomerBasicInfoEditActivity edit = Robolectric.buildActivity(CMCustomerBasicInfoEditActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> edit.fieldContainer.getChildCount() > 0);
        field(edit.fieldContainer, "name").setValue("");
        edit.submitButton.performClick();
        assertTrue(edit.hintDialog.isShowing());
        edit.hintDialog.findViewById(R.id.button3).performClick();

        field(edit.fieldContainer, "name").setValue("华联超市中关村旗舰店");
        edit.submitButton.performClick();
        AppTestRule.waitFor(edit::isFinishing);
        assertEquals(115, shadowOf(edit).getResultCode());
        String saved = app.server.data().posted("customer").get(0);
        assertTrue(saved, saved.contains("华联超市中关村旗舰店") && saved.contains("\"typeId\":\"9001\""));
        // the credit handed back keeps its credit id beside its name
        String creditId = null;
        for (Object item : (java.util.List<?>) shadowOf(edit).getResultIntent().getSerializableExtra("modifycmdetails")) {
            creditId = "credit".equals(((CustomerDetailItem) item).key) ? ((CustomerDetailItem) item).valueId : creditId;
        }
        assertEquals("91110108MA0001", creditId);
    }
}
