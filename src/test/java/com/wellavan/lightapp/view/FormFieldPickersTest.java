/*
 * Drives each reusable form field inside a live activity. The field is added to the screen's
 * content view and clicked to open its picker, the picker is worked as a user would, and then the
 * field's shown text, getValue and listener are checked. Logins use the offline data set, so
 * customers, employees and addresses come from local data. Where a picker is launched from another
 * screen's intent, the test builds it from that intent and hands its result back with
 * receiveResult; the other pickers report to the field as they close.
 */
package com.wellavan.lightapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.camera.ContinueCameraActivity;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightwork.directory.DirectoryDepartmentSelectSingleModeActivity;
import com.wellavan.lightapp.visit.ChildFormSelectActivity;
import com.wellavan.lightapp.visit.CustomFormActivity;
import com.wellavan.lightwork.directory.DirectorySelectSingleModeActivity;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The form fields as a screen holds them: each opens its picker, the user picks, the field shows
 * the pick and reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class FormFieldPickersTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Attaches the field under android.R.id.content, so it sits in the screen's view tree and
     * starts pickers from that screen. It returns the same field for chaining.
     */
    private static <V extends View> V put(Activity screen, V field) {
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(field);
        return field;
    }

    private static void tapRow(ListView list, int position) {
        // No row view is passed, and the position doubles as id; idle lets the pick reach the
        // field before the asserts.
        list.performItemClick(null, position, position);
        AppTestRule.idle();
    }

    @Test
    public void customerAndEmployeeFieldsPickThroughTheirPickers() {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");

        // customer: the picker lists the offline customers matching the typed text
        CustomerSelectView_Vertical customerField = put(home, new CustomerSelectView_Vertical(home));
        List<CustomerInfo> customers = new ArrayList<>();
        // The listener collects each pick, so the reported object can be checked apart from the
        // shown text.
        customerField.setOnCustomerSelectListener(customers::add);
        customerField.performClick();
        OfflineCmSelectActivity customerPicker = AppTestRule.next(home, OfflineCmSelectActivity.class);
        ((EditText) customerPicker.findViewById(R.id.ocs_et_search)).setText("华联");
        ListView customerList = customerPicker.findViewById(R.id.ocs_lv_customers);
        // Typing in the search box filters at once, and one customer matches.
        assertEquals(1, customerList.getCount());
        tapRow(customerList, 0);
        assertTrue(customerPicker.isFinishing());
        assertEquals("华联超市中关村店", ((TextView) customerField.findViewById(R.id.cmv_tv_content)).getText().toString());
        // getValue gives the customer id, the same id that was passed to the listener.
        assertEquals("10001", customerField.getValue());
        assertEquals("10001", customers.get(0).id);

        // employee: 李四 and 张三 (王五 is disabled), searched by spelling
        EmployeeSelectView_Vertical employeeField = put(home, new EmployeeSelectView_Vertical(home));
        List<ContactInfo> picks = new ArrayList<>();
        employeeField.setEmployeeSelectListener(picks::add);
        employeeField.performClick();
        DirectorySelectSingleModeActivity employeePicker = AppTestRule.next(home, DirectorySelectSingleModeActivity.class);
        ListView employeeList = employeePicker.findViewById(R.id.directoryselectsinglemode_lv);
        // Two employees are listed before any search; the disabled one is left out.
        assertEquals(2, employeePicker.employeeAdapter.getCount());
        ((EditText) employeePicker.findViewById(R.id.query)).setText("zh");
        // The query is matched against spelling, which leaves one employee.
        assertEquals(1, employeePicker.employeeAdapter.getCount());
        tapRow(employeeList, 1); // row 0 is the pull-to-refresh header
        assertTrue(employeePicker.isFinishing());
        assertEquals("张三", ((TextView) employeeField.findViewById(R.id.cmv_tv_content)).getText().toString());
        // The listener receives the picked contact with its id.
        assertEquals("2001", picks.get(0).id);

        // by department: 演示食品有限公司 > 销售二部 > 李四, handed back through the single picker
        employeeField.performClick();
        employeePicker = AppTestRule.next(home, DirectorySelectSingleModeActivity.class);
        // The position row opens department browsing; the test builds that screen from the intent
        // the picker started.
        employeePicker.findViewById(R.id.directoryselectsinglemode_rl_position).performClick();
        Intent toDepartments = shadowOf(employeePicker).getNextStartedActivity();
        DirectoryDepartmentSelectSingleModeActivity departments = Robolectric
                .buildActivity(DirectoryDepartmentSelectSingleModeActivity.class, toDepartments).setup().get();
        ListView nodes = departments.findViewById(R.id.dds_lv_nodes);
        // Tap path: row 0 enters the top node, whose name becomes the title. Row 1 then opens a
        // department with a single member, and row 0 picks that member and finishes.
        tapRow(nodes, 0);
        assertEquals("演示食品有限公司", ((TextView) departments.findViewById(R.id.dds_tv_title)).getText().toString());
        tapRow(nodes, 1);
        assertEquals(1, nodes.getCount());
        tapRow(nodes, 0);
        assertTrue(departments.isFinishing());
        // The department result goes to the single picker against its own starting intent. The
        // picker then passes the member to the field and finishes.
        shadowOf(employeePicker).receiveResult(toDepartments, Activity.RESULT_OK, shadowOf(departments).getResultIntent());
        assertTrue(employeePicker.isFinishing());
        assertEquals("李四", ((TextView) employeeField.findViewById(R.id.cmv_tv_content)).getText().toString());

        // the "no selection" row empties the field
        employeeField.performClick();
        employeePicker = AppTestRule.next(home, DirectorySelectSingleModeActivity.class);
        employeePicker.findViewById(R.id.rl_no_select).performClick();
        // No selection empties the value and reports null to the listener.
        assertEquals("", employeeField.getValue());
        assertNull(picks.get(picks.size() - 1));
    }

    @Test
    public void addressFieldShowsTheDefaultOrOnlyAddressAndPicksAnother() {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        CustomerAddressSelectView field = put(home, new CustomerAddressSelectView(home));
        TextView content = field.findViewById(R.id.cmv_tv_content);

        // 快客便利 has one address, not marked default: it is taken
        field.setCustomerId("10002");
        // The address for a customer id arrives after a lookup, so the test waits until one is
        // set.
        AppTestRule.waitFor(() -> field.getAddress() != null);
        // With one address and none marked default, that address is shown as its full text.
        assertEquals("北京市北京市海淀区成府路28号", content.getText().toString());

        // 华联超市 has two: the default one is taken
        field.setCustomerId("10001");
        AppTestRule.waitFor(() -> field.getAddress() != null);
        // Of two addresses, the default one is chosen, id 8001.
        assertEquals("8001", field.getAddress().id);

        // the list offers both; the tapped one goes back to the field
        List<CustomerAddress> picked = new ArrayList<>();
        field.setAddressSelectListener(picked::add);
        field.performClick();
        CustomerAddressSelectActivity picker = AppTestRule.next(home, CustomerAddressSelectActivity.class);
        ListView list = picker.findViewById(R.id.cas_lv_addresses);
        // The picker lists all addresses of the current customer.
        AppTestRule.waitFor(() -> list.getCount() == 2);
        // Row 1 is the second address; the field shows it and reports it to the listener.
        tapRow(list, 1);
        assertTrue(picker.isFinishing());
        assertEquals("北京市北京市海淀区知春路10号仓库", content.getText().toString());
        assertEquals("8002", picked.get(0).id);
    }

    @Test
    public void pictureFieldTakesPicturesUpToItsMaximumAndQueuesThemForUpload() throws Exception {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        new File(PathConstants.cameraDir + "/queue.txt").delete(); // the camera folder outlives a test
        ImagePreview_Vertical field = put(home, new ImagePreview_Vertical(home));
        // With a maximum of 2, the second shutter press ends the camera session.
        field.setMaxPic(2);
        // The prefix leads every picture name in getValue.
        field.setCusFormPrefix("cm/");
        View add = field.findViewById(R.id.ipv_tv_add);
        add.performClick();
        ContinueCameraActivity camera = AppTestRule.next(home, ContinueCameraActivity.class);
        camera.findViewById(R.id.ccc_tv_shutter).performClick();
        camera.findViewById(R.id.ccc_tv_shutter).performClick();
        // the second picture is the last allowed: the camera closes and hands both over
        assertTrue(camera.isFinishing());
        assertEquals(2, field.getImages().size());
        // At the maximum, the add button is hidden.
        assertEquals(View.GONE, add.getVisibility());
        // getValue joins the picture names with commas. Each name starts with the prefix and ends
        // with _index.jpg, counting from 0.
        String[] names = field.getValue().split(",");
        assertEquals(2, names.length);
        assertTrue(names[0].startsWith("cm/") && names[0].endsWith("_0.jpg"));
        assertTrue(names[1].endsWith("_1.jpg"));

        CustomerUploadParam param = new CustomerUploadParam();
        param.savePath = "cm/1001";
        // enqueueUpload writes one line per picture to queue.txt in the camera folder, pairing
        // each name with its local file path.
        field.enqueueUpload(param);
        List<String> queued = Files.readAllLines(new File(PathConstants.cameraDir + "/queue.txt").toPath());
        assertEquals(2, queued.size());
        // Only the start of each line is checked: filename=<name>&&filepath=<localPath>.
        assertTrue(queued.get(0).startsWith("filename=" + names[0] + "&&filepath=" + field.getImages().get(0).localPath));
    }

    @Test
    public void locationFieldShowsTheFixOrOffersToLocateAgain() {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        List<String> reported = new ArrayList<>();
        LocationView_Vertical field = new LocationView_Vertical(home);
        field.setLocationListener(location -> reported.add(location.getAddress()));
        put(home, field);
        TextView content = field.findViewById(R.id.cmv_tv_content);
        // Once attached, the field starts locating and shows the locating text.
        assertEquals(home.getString(R.string.lvv_locating), content.getText().toString());

        // the device reports no usable position: the field says so, a tap locates again
        BDLocation nowhere = new BDLocation();
        nowhere.setLocType(167);
        // deliver passes the location to the field, and idle lets the field update its view.
        LocationClient.deliver(nowhere);
        AppTestRule.idle();
        // A location with loc type 167 is shown as failed, and tapping the text starts locating
        // again.
        assertEquals(home.getString(R.string.lvv_locate_failed), content.getText().toString());
        content.performClick();
        assertEquals(home.getString(R.string.lvv_locating), content.getText().toString());

        BDLocation fix = new BDLocation();
        // Loc type 161 with coordinates and address parts is taken as a fix.
        fix.setLocType(161);
        fix.setLatitude(39.984);
        fix.setLongitude(116.316);
        fix.setRadius(30);
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("海淀区");
        fix.setStreet("中关村大街");
        LocationClient.deliver(fix);
        AppTestRule.idle();
        // The shown text joins province, district and street; the city, equal to the province
        // here, appears once.
        assertEquals("北京市海淀区中关村大街", content.getText().toString());
        // Only the fix reaches the listener; the failed location reported nothing.
        assertEquals("[北京市海淀区中关村大街]", reported.toString());
        // The value starts with latitude,longitude, then fields separated by |_: a 1, then the
        // address text. Only that start is checked.
        assertTrue(field.getValue().startsWith("39.984,116.316|_1|_北京市海淀区中关村大街|_"));
    }

    @Test
    public void childFormFieldPicksARecordAndOpensIt() {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        Intent toForm = new Intent(home, CustomFormActivity.class);
        toForm.putExtra("funcid", "9100");
        toForm.putExtra("funcname", "门店检查");
        // The field needs a CustomFormActivity host, so the form is built first with a function id
        // and name.
        CustomFormActivity form = Robolectric.buildActivity(CustomFormActivity.class, toForm).setup().get();
        ChildFormSelectView_Vertical field = new ChildFormSelectView_Vertical(form);
        // The child form to pick from is given by id and name. With the last argument false,
        // tapping the shown record opens it, as the end of the test checks.
        field.setFunction("9001", "竞品陈列", false);
        ((ViewGroup) form.findViewById(R.id.cf_ll_fields)).addView(field);

        // the picker lists the child form's records; the tapped one comes back to the form's field
        field.findViewById(R.id.cfs_tv_select).performClick();
        // The picker is built from the intent the field started, and its result is delivered to
        // the form afterwards.
        Intent toPicker = shadowOf(form).getNextStartedActivity();
        ChildFormSelectActivity picker = Robolectric.buildActivity(ChildFormSelectActivity.class, toPicker).setup().get();
        ListView records = picker.findViewById(R.id.cfsa_lv_records);
        // the picker's list pulls to refresh: its rows come after the pull header
        AppTestRule.waitFor(() -> records.getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount() == 2);
        // Header count plus 1 is the second record.
        tapRow(records, records.getHeaderViewsCount() + 1);
        assertTrue(picker.isFinishing());
        // The form receives the picker's result and passes it on to the field.
        shadowOf(form).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TextView content = field.findViewById(R.id.cmv_tv_content);
        // The text joins the child form's name, the record's date and its customer's name, and
        // getValue is the record id.
        assertEquals("竞品陈列 2026-12-05 快客便利", content.getText().toString());
        assertEquals("90012", field.getValue());

        // outside select mode a tap on the record opens it
        content.performClick();
        CustomFormActivity record = AppTestRule.next(form, CustomFormActivity.class);
        // The opened form shows the child form's name as its title and gets the record id as its
        // id extra.
        assertEquals("竞品陈列", ((TextView) record.findViewById(R.id.cf_tv_title)).getText().toString());
        assertEquals("90012", record.getIntent().getStringExtra("id"));
    }

    @Test
    public void placeholderShowsNoDataOrAnErrorWithRetry() {
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        NoNetView placeholder = put(home, new NoNetView(home));
        // init hides the placeholder until a state is shown.
        placeholder.init();
        assertEquals(View.GONE, placeholder.getVisibility());
        TextView message = placeholder.findViewById(R.id.nnv_tv_message);
        int[] retries = {0};

        placeholder.showError(1002, "", () -> retries[0]++);
        // An error with a code and an empty message shows the network error text followed by the
        // code in parentheses.
        assertEquals(home.getString(R.string.nnv_net_error) + "(1002)", message.getText().toString());
        // The reload view runs the callback once per tap.
        placeholder.reloadView.performClick();
        assertEquals(1, retries[0]);

        // the no-data look offers no retry; an error without a callback neither
        placeholder.showNoData();
        assertEquals(home.getString(R.string.nnv_no_data), message.getText().toString());
        // The no-data state hides the reload view.
        assertEquals(View.GONE, placeholder.reloadView.getVisibility());
        placeholder.showError("服务器忙");
        assertEquals("服务器忙", message.getText().toString());
        // A message-only error has no callback, so it shows that text without the reload view.
        assertEquals(View.GONE, placeholder.reloadView.getVisibility());
    }
}
