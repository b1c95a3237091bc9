/*
 * Feeds OfflineDataManager.importFile hand-written directive text and checks what the queries then
 * return. A section opens with "#table#showtime#version" and is followed by directives such as
 * #clear, #insert, #update, #delete, #self_add and #self_remove, each with a count and one record
 * or id per line. Fields are split by "@=@", and #end closes the section. The tests cover applying
 * changes over a full import, rolling back a broken section, the customer filters and distance
 * order, and linkman grouping.
 */
package com.wellavan.base.db.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightcrm.linkman.model.LinkManItem;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the offline import and the picker queries rest on: stream directives, data scope,
 * sort orders, distance filters.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private Context context;
    private OfflineDataManager manager;

    /**
     * One root department with two children sorted 2 and 1, three employees of whom the last is
     * disabled, and self_add lines that put ids into the user's own scope.
     */
    private static final String PEOPLE =
            "#dept#2024-01-01 08:00:00#100\n"
            + "#clear\n"
            + "#insert#3\n"
            + "3000@=@@=@总部@=@0@=@99999999@=@0\n"
            + "3001@=@@=@销售一部@=@3000@=@2@=@0\n"
            + "3002@=@@=@销售二部@=@3000@=@1@=@0\n"
            + "#self_add#2\n3001\n3002\n"
            + "#end\n"
            + "#emp#2024-01-01 08:00:00#100\n"
            + "#clear\n"
            + "#insert#3\n"
            + "2001@=@张三@=@zhangsan@=@13800000001@=@@=@经理@=@3001@=@@=@@=@@=@@=@@=@0@=@@=@99999999@=@1\n"
            + "2002@=@李四@=@lisi@=@@=@@=@@=@3002@=@2001@=@@=@@=@@=@@=@0@=@@=@5@=@1\n"
            + "2003@=@王五@=@wangwu@=@@=@@=@@=@3002@=@@=@@=@@=@@=@@=@0@=@@=@99999999@=@0\n"
            + "#self_add#2\n2001\n2002\n"
            + "#end\n";

    /**
     * Five customers, one of them far away and one without a location and not cooperating, and
     * three linkmen whose spellings start with c, l and a digit.
     */
    private static final String CUSTOMERS =
            "#cm#2024-01-01 08:00:00#100\n"
            + "#clear\n"
            + "#insert#5\n"
            + "10001@=@1@=@C001@=@华联超市@=@hualian@=@中关村大街1号@=@9001@=@9102@=@116.316,39.984@=@116.316@=@39.984@=@张三@=@1@=@1@=@后门\n"
            + "10002@=@1@=@C002@=@快客便利@=@kuaike@=@成府路28号@=@9002@=@9102@=@116.338,39.992@=@116.338@=@39.992@=@张三,李四@=@1@=@2\n"
            + "10003@=@2@=@D001@=@顺达商贸@=@shunda@=@南京路100号@=@9003@=@9103@=@117.200,39.120@=@117.200@=@39.120@=@李四@=@1@=@1@=@仓库\n"
            + "10004@=@3@=@D002@=@安达批发@=@anda@=@北四环1号@=@9003@=@9102@=@116.320,39.990@=@116.320@=@39.990@=@李四@=@1@=@1@=@\n"
            + "10005@=@1@=@C003@=@旧街口小卖部@=@jiujiekou@=@老街5号@=@9002@=@9102@=@@=@@=@@=@张三@=@0@=@1@=@\n"
            + "#end\n"
            + "#linkman#2024-01-01 08:00:00#100\n"
            + "#clear\n"
            + "#insert#3\n"
            + "11001@=@10001@=@华联超市@=@刘店长@=@liudianzhang@=@13900000011@=@@=@店长@=@@=@@=@@=@@=@@=@@=@@=@@=@@=@1\n"
            + "11002@=@10003@=@顺达商贸@=@陈经理@=@chenjingli@=@13900000012@=@@=@@=@@=@@=@@=@@=@@=@@=@@=@@=@@=@1\n"
            + "11003@=@10003@=@顺达商贸@=@8号仓管@=@8haocangguan@=@13900000013@=@@=@@=@@=@@=@@=@@=@@=@@=@@=@@=@@=@1\n"
            + "#end\n";

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = OfflineDataManager.getInstance(context);
    }

    @After
    public void tearDown() {
        // Closed after each test so no database handle carries over into the next.
        manager.close();
    }

    private String importText(String text) throws IOException {
        // importFile reads from a path, so the text is written to a UTF-8 temp file; the return
        // value is "SUCCESS" or the error text.
        File f = File.createTempFile("cachedata", ".txt");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return manager.importFile(f.getAbsolutePath());
    }

    private static ArrayList<String> names(ArrayList<? extends ContactInfo> list) {
        ArrayList<String> names = new ArrayList<>();
        for (ContactInfo c : list) {
            names.add(c.name);
        }
        return names;
    }

    @Test
    public void updatesDeletesAndScopeChangesApplyOnTopOfAFullImport() throws IOException {
        assertEquals("SUCCESS", importText(PEOPLE));
        OfflineDataQuery query = OfflineDataQuery.getInstance(context);
        // The header's last field becomes the table's version under the table name plus "tab", and
        // its middle field goes under the showtime key.
        assertEquals("100", manager.loadTimestamps().get("emptab"));
        assertEquals("2024-01-01 08:00:00", manager.loadTimestamps().get("depttab_showtime"));

        DepartmentNode root = new DepartmentNode();
        root.id = "3000";
        // departments by their sort value, employees by sort value then spelling; a disabled one only on request
        assertEquals("[销售二部, 销售一部]", names(query.listDeptChildren(root, DataScope.SELF)).toString());
        // The employee with sort 5 precedes those with 99999999, which then order by spelling; the
        // disabled one appears only when true is passed.
        assertEquals("[李四, 张三]", names(query.listEmployees(DataScope.ALL, false)).toString());
        assertEquals("[李四, 王五, 张三]", names(query.listEmployees(DataScope.ALL, true)).toString());
        // The explicitly sorted employee gets "$", and the next gets the initial of its spelling.
        assertEquals("$", query.listEmployees(DataScope.ALL, false).get(0).sortLetter);
        assertEquals("Z", query.listEmployees(DataScope.ALL, false).get(1).sortLetter);
        // Read from the employee's manager field, which holds 2001.
        assertEquals("张三", query.getManagerName("2002"));
        // Department names joined from the root down with "-".
        assertEquals("总部-销售二部", query.getDeptPath("2002"));
        // Matches on spelling, within SELF scope only.
        assertEquals("[张三]", names(query.searchEmployees(DataScope.SELF, false, "zhang")).toString());

        // One section can mix directives: it updates 2001, deletes 2002 and moves the own scope
        // from 2001 to 2003.
        String changes = "#emp#2024-01-02 08:00:00#200\n"
                + "#update#1\n"
                + "2001@=@张三丰@=@zhangsanfeng@=@13800000001@=@@=@总监@=@3001@=@@=@@=@@=@@=@@=@0@=@@=@99999999@=@1\n"
                + "#delete#1\n2002\n"
                + "#self_remove#1\n2001\n"
                + "#self_add#1\n2003\n"
                + "#end\n";
        assertEquals("SUCCESS", importText(changes));
        assertEquals("200", manager.loadTimestamps().get("emptab"));
        // A deleted employee's name lookup gives an empty string, not null.
        assertEquals("", query.getEmployeeName("2002"));
        assertEquals("总监", query.findEmployee("2001").position);
        assertEquals("[王五, 张三丰]", names(query.listEmployees(DataScope.ALL, true)).toString());
        assertEquals("[王五]", names(query.listEmployees(DataScope.SELF, true)).toString());
        // 2003 is the only employee in scope and it is disabled, so SELF without disabled
        // employees is empty.
        assertTrue(query.listEmployees(DataScope.SELF, false).isEmpty());
    }

    @Test
    public void aBrokenSectionIsRolledBackAndStopsTheImport() throws IOException {
        assertEquals("SUCCESS", importText(PEOPLE));
        OfflineDataQuery query = OfflineDataQuery.getInstance(context);

        // a record whose sort is not a number aborts the section: its #clear is undone
        String bad = "#emp#2024-01-03 08:00:00#300\n#clear\n#insert#1\n"
                + "2009@=@赵六@=@zhaoliu@=@@=@@=@@=@3001@=@@=@@=@@=@@=@@=@0@=@@=@abc@=@1\n#end\n";
        // abc is not a number, so the section fails while parsing the sort.
        assertTrue(importText(bad).startsWith("handleData Exception"));
        // Still three employees and version 100: both the #clear and the header's version were
        // undone.
        assertEquals(3, query.listEmployees(DataScope.ALL, true).size());
        assertEquals("100", manager.loadTimestamps().get("emptab"));

        // a header without its timestamp and an unknown directive both stop the import
        assertTrue(importText("#dept#2024-01-03\n#clear\n#end\n").startsWith("handleData Exception"));
        // An unknown directive is not an exception: the import stops and returns the directive
        // itself.
        assertEquals("#bogus", importText("#dept#2024-01-03 08:00:00#300\n#bogus\n#end\n"));
        assertEquals("总部", query.getDeptName("3000"));
        // Neither attempt touched the department table or its version.
        assertEquals("100", manager.loadTimestamps().get("depttab"));
    }

    @Test
    public void customerQueriesFilterByDistanceStatusAndTypeAndSortNearestFirst() throws IOException {
        assertEquals("SUCCESS", importText(CUSTOMERS));
        OfflineDataCache cache = OfflineDataCache.getInstance(context);
        // The radius that queryAllCustomers applies when nearCustomer is set.
        AppHelper.saveLong(context, "nearby_max", 3000L);

        HashMap<String, String> args = new HashMap<>();
        args.put("queryPos", "116.317,39.985");
        args.put("nearCustomer", "nearCustomer");
        ArrayList<CustomerInfo> near = cache.queryAllCustomers(args);
        // within 3 km only, nearest first; the one without a location and the far one are left out
        assertEquals(3, near.size());
        // The customer closest to the query point comes first.
        assertEquals("10001", near.get(0).id);
        assertTrue(near.get(0).distance < near.get(1).distance && near.get(1).distance < near.get(2).distance);

        HashMap<String, String> all = new HashMap<>();
        // customers not cooperating (status 0) are left out unless all are asked for
        assertEquals(4, cache.queryAllCustomers(all).size());
        all.put("cooperate_status", "all");
        assertEquals(5, cache.queryAllCustomers(all).size());
        all.remove("cooperate_status");
        all.put("approvaled", "true");
        // approvaled keeps 3 of those 4.
        assertEquals(3, cache.queryAllCustomers(all).size());
        all.remove("approvaled");
        // "2or3" keeps customers whose type field is 2 or 3, which are 10003 and 10004.
        all.put("tradeType", "2or3");
        assertEquals(2, cache.queryAllCustomers(all).size());
        all.remove("tradeType");
        // a customer whose linkman has the phone number matches a keyword search
        all.put("queryStr", "13900000012");
        // The keyword search also covers linkman phones: this number belongs to linkman 11002,
        // whose customer is 10003.
        assertEquals(1, cache.countCustomersBySql(all));
        assertEquals("10003", cache.queryCustomersPageBySql(all).get(0).id);

        // A position must be "x,y", and its first part becomes posX.
        assertTrue(cache.updateCustomerPosition("10005", "116.400,39.900"));
        assertEquals("116.400", cache.getCustomer("10005").posX);
        // A value without the comma is refused and returns false.
        assertFalse(cache.updateCustomerPosition("10005", "116.400"));
        // The ids arrive as a ready quoted, comma-joined list.
        cache.updateApprovalStatus("'10001', '10002'", "3");
        assertEquals("3", cache.getCustomer("10002").approvalStatus);
        assertTrue(cache.deleteCustomer("10002"));
        assertNull(cache.getCustomer("10002"));
    }

    @Test
    public void linkmenAreGroupedByTheirPinyinInitialWithOthersLast() throws IOException {
        assertEquals("SUCCESS", importText(CUSTOMERS));
        OfflineDataCache cache = OfflineDataCache.getInstance(context);
        ArrayList<LinkManItem> linkmen = cache.queryLinkmenPage(new HashMap<String, String>());
        assertEquals(3, linkmen.size());
        // Ordered by initial: C and L from the spellings, then # for the spelling that starts with
        // a digit, placed last.
        assertEquals("C", linkmen.get(0).sortLetter);
        assertEquals("L", linkmen.get(1).sortLetter);
        assertEquals("#", linkmen.get(2).sortLetter);
        HashMap<String, String> args = new HashMap<>();
        // A prefix shared by all three phone numbers matches every linkman.
        args.put("searchKey", "1390000001");
        assertEquals(3, cache.countLinkmen(args));
    }
}
