/*
 * Keeps a per-user SQLite store of offline reference data and fills it from a line-oriented text
 * file through greenDAO DAOs, one per table. A single shared manager, built from the application
 * context, creates the user's directory, opens the database, starts one session and holds all the
 * DAOs. The constructor also compares a stored version number with 32 and, when it is lower,
 * removes the keys dept, emp and cm through AppHelper and records 32. importFile reads the file
 * one command at a time. A table header opens a section and a transaction; commands that follow
 * each carry a count of data lines; #end commits the section and stores its timestamp and show
 * time. loadTimestamps and getOfflineCountMap read those stored pairs back, and the getters hand
 * the DAOs to callers.
 */
package com.wellavan.base.db.offlinedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.login.mainview.LoginSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Callers reach it only through getInstance; the private constructor does all the opening work
 * once per instance.
 */
public class OfflineDataManager {
    /**
     * Shared manager; close sets it back to null so that the next getInstance builds a new one,
     * with the database path of whichever user is logged in at that time.
     */
    private static OfflineDataManager instance;

    /**
     * The application context, not the caller's, so the long-lived manager holds no reference to
     * an Activity.
     */
    private Context context;
    /**
     * One writable connection used by every DAO, and used directly by importFile for transactions,
     * raw deletes and is_self updates.
     */
    private SQLiteDatabase database;
    private OfflineDataDaoMaster daoMaster;
    /**
     * Created with IdentityScopeType.None, so greenDAO caches no entities and each load builds a
     * new object from the current row.
     */
    private OfflineDataSession daoSession;

    private DepttabDao deptDao;
    private EmptabDao empDao;
    private PdtabDao pdDao;
    private PdtypetabDao pdTypeDao;
    private CmtabDao cmDao;
    private CmtypetabDao cmTypeDao;
    private CmdisttabDao cmDistDao;
    private TimestamptabDao timestampDao;
    private LinkmantabDao linkmanDao;
    private PdUnitDao pdUnitDao;
    private PdExtDetailDao pdExtDetailDao;
    private PdDicDao pdDicDao;

    /**
     * These names go straight into the raw SQL of importFile and also serve as timestamp keys, so
     * each must equal the real table name. cmrelationtab has no DAO here; its sections are read
     * past without being written.
     */
    private String deptTableName = "depttab";
    private String empTableName = "emptab";
    private String pdTableName = "pdtab";
    private String pdTypeTableName = "pdtypetab";
    private String cmTableName = "cmtab";
    private String cmTypeTableName = "cmtypetab";
    private String cmDistTableName = "cmdisttab";
    private String timestampTableName = "timestamptab";
    private String cmRelationTableName = "cmrelationtab";
    private String linkmanTableName = "linkmantab";
    private String pdUnitTableName = "PdUnit";
    private String pdExtDetailTableName = "PdExtDetail";
    private String pdDicTableName = "PdDic";
    /**
     * For the cm, linkman, PdUnit, PdExtDetail and PdDic sections, the pending list is written and
     * cleared once it holds more than this many records. The check runs after each data line, so a
     * write happens at 10001 records.
     */
    private int batchSize = 10000;


    /**
     * Opens or creates the database file of the user who is logged in now, so each user keeps
     * separate offline data.
     */
    private OfflineDataManager(Context context) {
        this.context = context.getApplicationContext();

        // The user id becomes the last directory name, which keeps one user's imported rows out of
        // another user's file.
        String userId = LoginSettings.getInstance().getUserId(this.context);
        // The path is the data root, then "data/offline/", then the user id; the database file
        // name is appended further down, after the directory exists.
        String filePath = AppConfig.getInstance().getDataRoot()
                +"data/offline/"+userId;
        File file = new File(filePath);
        // The directories must exist before the open helper can create the database file inside
        // them.
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath = filePath + "/offlinedata.db";

        OfflineDataDaoMaster.DropUpgradeOpenHelper helper = new OfflineDataDaoMaster.DropUpgradeOpenHelper(context,
                filePath, null);
        // This opens the file, or creates it on first use; it is writable because importFile
        // deletes and updates rows directly.
        database = helper.getWritableDatabase();
        daoMaster = new OfflineDataDaoMaster(database);
        // All the DAOs below come from this one session, so they share the connection and its
        // transactions.
        daoSession = daoMaster.createSession(IdentityScopeType.None);
        deptDao = daoSession.getDeptDao();
        empDao = daoSession.getEmployeeDao();
        pdDao = daoSession.getProductDao();
        pdTypeDao = daoSession.getProductTypeDao();
        cmDao = daoSession.getCustomerDao();
        cmTypeDao = daoSession.getCustomerTypeDao();
        cmDistDao = daoSession.getCustomerDistDao();
        timestampDao = daoSession.getTimestampDao();
        linkmanDao = daoSession.getLinkmanDao();
        pdUnitDao = daoSession.getPdUnitDao();
        pdExtDetailDao = daoSession.getPdExtDetailDao();
        pdDicDao = daoSession.getPdDicDao();



        // Runs when the stored version is lower than 32; the == 0 test is already covered by the
        // second test. For example, 0 or 31 removes the keys and saves 32, and 32 leaves
        // everything as it is. Saving 32 straight after the removal means the reset happens only
        // once.
        if (AppHelper.getLong(context, "offline_db_version", 0L) == 0
                || (32 > AppHelper.getLong(context, "offline_db_version",
                0L))) {
            ArrayList<String> keys = new ArrayList<String>();
            keys.add("dept");
            keys.add("emp");
            keys.add("cm");
            AppHelper.removeKeys(context, keys);
            AppHelper.saveLong(context, "offline_db_version", 32L);
        }
    }

    /**
     * Builds the manager on the first call. Later calls return the same object and ignore their
     * context argument until close clears it.
     */
    public static OfflineDataManager getInstance(Context context) {
        if (null == instance)
            instance = new OfflineDataManager(context.getApplicationContext());
        return instance;
    }

    /**
     * Gives direct access to the same connection that importFile and the DAOs write through.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Imports one sync file and returns "SUCCESS" or an error string: the bad header, the unknown
     * line itself, or "handleData Exception:" followed by the exception message. It is
     * synchronized on the manager, as loadTimestamps, flush and getOfflineCountMap are, so an
     * import never interleaves with reading the timestamps. Rows written before a failure stay
     * only if their section already reached #end.
     */
    public synchronized String importFile(String filePath) {
        String ret = "SUCCESS";

        File f = new File(filePath);
        // 读取文件,处理数据
        BufferedReader reader = null;
        String tempString = null;
        // An empty currentTable means no section is open; every data command checks this before it
        // writes.
        String currentTable = "";
        // Holds each data line as it is read, and for the delete and is_self commands it also
        // holds the SQL text for a moment.
        String lastSql = "";
        // The two values from the section header; #end writes them under the keys in
        // curTimestampKey and curShowtimeKey.
        String curTimestamp = "";
        String curShowtime = "";
        String curShowtimeKey = "";
        String curTimestampKey = "";
        // Used only for the debug print. Each command adds its own data-line count plus one, so in
        // the usual case it follows the physical line number of the next command.
        int line = 1;
        ArrayList<String> items;
        ArrayList<String> result;
        SQLiteStatement stat = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            while ((tempString = reader.readLine()) != null) {
                // Only header and command lines are printed; data lines are read inside the
                // branches and never reach this print.
                System.out.println("line " + line + ": " + tempString);
                // The trailing '#' in each prefix keeps headers apart. For example, "#cmtype#…"
                // does not start with "#cm#", and "#pdtype#…" does not start with "#pd#".
                if (tempString.startsWith("#dept#")) {
                    items = new ArrayList<String>();
                    // A header must split on '#' into exactly four items. The third is kept as the
                    // show time and the fourth as the timestamp.
                    CommonUtils.splitInto(tempString, '#', items);
                    // Any other item count stops the import at once, and ret carries the whole
                    // header line.
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    // The table name selects the branch used by the commands that follow, and it
                    // is also the timestamp key. The show time key adds "_showtime", so the dept
                    // keys are "depttab" and "depttab_showtime".
                    currentTable = deptTableName;
                    curTimestampKey = deptTableName;
                    curShowtimeKey = deptTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    // Every write in the section happens inside this transaction. The DAO batch
                    // calls open nested transactions within it, so nothing lasts until #end marks
                    // it successful and ends it.
                    database.beginTransaction();
                } else if (tempString.startsWith("#emp#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = empTableName;
                    curTimestampKey = empTableName;
                    curShowtimeKey = empTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#pd#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = pdTableName;
                    curTimestampKey = pdTableName;
                    curShowtimeKey = pdTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#pdtype#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = pdTypeTableName;
                    curTimestampKey = pdTypeTableName;
                    curShowtimeKey = pdTypeTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#cm#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = cmTableName;
                    curTimestampKey = cmTableName;
                    curShowtimeKey = cmTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#cmtype#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = cmTypeTableName;
                    curTimestampKey = cmTypeTableName;
                    curShowtimeKey = cmTypeTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#cmdist#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = cmDistTableName;
                    curTimestampKey = cmDistTableName;
                    curShowtimeKey = cmDistTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#cmrelation#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = cmRelationTableName;
                    curTimestampKey = cmRelationTableName;
                    curShowtimeKey = cmRelationTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#pdunit#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = pdUnitTableName;
                    curTimestampKey = pdUnitTableName;
                    curShowtimeKey = pdUnitTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#pdext#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = pdExtDetailTableName;
                    curTimestampKey = pdExtDetailTableName;
                    curShowtimeKey = pdExtDetailTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#pddic#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = pdDicTableName;
                    curTimestampKey = pdDicTableName;
                    curShowtimeKey = pdDicTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#linkman#")) {
                    items = new ArrayList<String>();
                    CommonUtils.splitInto(tempString, '#', items);
                    if (items.size() != 4) {
                        ret = "handleData Exception: tempdata = " + tempString;
                        LogWriter.logError("offlinedata handleData Exception: tempdata = " + tempString);
                        break;
                    }

                    currentTable = linkmanTableName;
                    curTimestampKey = linkmanTableName;
                    curShowtimeKey = linkmanTableName + "_showtime";
                    curShowtime = items.get(2);
                    curTimestamp = items.get(3);

                    database.beginTransaction();
                } else if (tempString.startsWith("#clear")) {
                    if (currentTable.length() > 0 && curTimestamp.length() > 0) {
                        if (!currentTable.equals(cmRelationTableName))
                        {
                            database.execSQL("delete from " + currentTable + ";");
                        }
                    }
                } else if (tempString.startsWith("#insert#") || tempString.startsWith("#update#")) {
                    // "#insert#" and "#update#" are both eight characters long, so the count
                    // starts at index 8 either way. For example, "#insert#250" gives 250.
                    int beg = tempString.startsWith("#insert#") ? 8 : 8;
                    // A count that does not parse becomes 0, which reads no data lines.
                    int count = CommonUtils.parseIntOr(tempString.substring(beg), 0);
                    // When no section is open or the count is not positive, nothing is read here,
                    // and the loop handles the following lines as commands.
                    if (count > 0 && currentTable.length() > 0 && curTimestamp.length() > 0) {
                        if (currentTable.equals(deptTableName)) {
                            // Each data line splits on "@=@". Lines with fewer than six fields are
                            // dropped without an error, and fields after the sixth are ignored.
                            ArrayList<DeptRecord> valueList = new ArrayList<DeptRecord>();
                            for (int i = 0; i < count; ++i) {
                                // Exactly count lines are read. A null at end of file is skipped,
                                // so a short file only yields fewer records.
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    if (result.size() >= 6) {
                                        DeptRecord record = new DeptRecord();
                                        record.setId(result.get(0));
                                        record.setCode(result.get(1));
                                        record.setName(result.get(2));
                                        record.setParentId(result.get(3));
                                        // A sort value that does not parse falls back to
                                        // 9.9999999E07, which is 99999999.0, so the record is
                                        // still kept.
                                        record.setSortValue(Double.valueOf(CommonUtils.parseDoubleOr(result.get(4), 9.9999999E07)));
                                        record.setSelfFlag(result.get(5));
                                        valueList.add(record);
                                    }
                                }
                            }
                            // The whole dept section is kept in one list and written in a single
                            // call, with no batchSize split.
                            deptDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(empTableName)) {
                            ArrayList<EmployeeRecord> valueList = new ArrayList<EmployeeRecord>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    // Employee lines need sixteen fields.
                                    if (result.size() >= 16) {
                                        EmployeeRecord record = new EmployeeRecord();
                                        record.setId(result.get(0));
                                        record.setName(result.get(1));
                                        record.setSpell(result.get(2));
                                        record.setMobile(result.get(3));
                                        record.setEmail(result.get(4));
                                        record.setPosition(result.get(5));
                                        record.setDeptId(result.get(6));
                                        record.setManagerId(result.get(7));
                                        record.setOfficePhone(result.get(8));
                                        record.setFax(result.get(9));
                                        record.setAddress(result.get(10));
                                        record.setTitle(result.get(11));
                                        record.setSelfFlag(result.get(12));
                                        record.setRemark(result.get(13));
                                        // Unlike dept, Double.parseDouble has no fallback. An
                                        // empty or non-numeric sort value throws, the catch below
                                        // ends the import, and the open section is rolled back.
                                        record.setSortValue(Double.parseDouble(result.get(14)));
                                        // Only the exact text "1" counts as enabled; anything
                                        // else, including blank, gives false.
                                        record.setEnabled("1".equals(result.get(15)));
                                        valueList.add(record);
                                    }
                                }
                            }
                            empDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(pdTableName)) {
                            ArrayList<PdtabEntity> valueList = new ArrayList<PdtabEntity>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    // Product lines need 26 fields. The optional groups that
                                    // follow are filled only when the line has every column of the
                                    // group. For example, a 33-field line sets columns 26 to 32
                                    // but leaves small unit, name spec, weight, cost price and
                                    // sale status unset.
                                    if (result.size() >= 26) {
                                        PdtabEntity record = new PdtabEntity();
                                        record.setId(result.get(0));
                                        record.setProdCode(result.get(1));
                                        record.setName(result.get(2));
                                        record.setShortName(result.get(3));
                                        record.setProdName(result.get(4));
                                        record.setBarcode(result.get(5));
                                        record.setTypeId(result.get(6));
                                        record.setProp(result.get(7));
                                        record.setClassNames(result.get(8));
                                        record.setSpec(result.get(9));
                                        // Prices go through parseDoubleOrNull, while seq below
                                        // falls back to 9.9999999E07.
                                        record.setSalePrice(CommonUtils.parseDoubleOrNull(result.get(10)));
                                        record.setExchangePrice(CommonUtils.parseDoubleOrNull(result.get(11)));
                                        record.setReturnPrice(CommonUtils.parseDoubleOrNull(result.get(12)));
                                        record.setUnit(result.get(13));
                                        record.setBrand(result.get(14));
                                        // isAvailable and isActive keep the raw text of their
                                        // fields.
                                        record.setIsAvailable(result.get(15));
                                        record.setIsActive(result.get(16));
                                        // Same fallback as the dept sort value: an unparseable seq
                                        // becomes 99999999.0.
                                        record.setSeq(Double.valueOf(CommonUtils.parseDoubleOr(result.get(17), 9.9999999E07)));
                                        record.setBigPkgUnit(result.get(18));
                                        record.setBigPkgNum(CommonUtils.parseDoubleOrNull(result.get(19)));
                                        record.setShowUnitId(result.get(20));
                                        record.setShowUnitName(result.get(21));
                                        // These four flags become booleans from whether the field
                                        // is blank, not from what it says.
                                        record.setIsNewProd(!CommonUtils.isBlank(result.get(22)));
                                        record.setIsKeyProd(!CommonUtils.isBlank(result.get(23)));
                                        record.setIsPromotion(!CommonUtils.isBlank(result.get(24)));
                                        record.setIsGift(!CommonUtils.isBlank(result.get(25)));
                                        // Columns 26 to 29 are read together, so a line of 27 to
                                        // 29 fields leaves all four unset.
                                        if(result.size() >= 30) {
                                            record.setIsNew(result.get(26));
                                            record.setIsMustSale(result.get(27));
                                            record.setProductPic(result.get(28));
                                            record.setProductRemarks(result.get(29));
                                        }
                                        if(result.size() >= 31) {
                                            record.setPropDetail(result.get(30));
                                        }
                                        if(result.size() >= 33) {
                                            record.setMidUnit(result.get(31));
                                            record.setMidUnitNum(CommonUtils.parseDoubleOrNull(result.get(32)));
                                        }
                                        if(result.size() >= 35) {
                                            record.setSmallUnit(result.get(33));
                                            record.setNameSpec(result.get(34));
                                        }
                                        if(result.size() >= 38) {
                                            record.setWeight(result.get(35));
                                            record.setCostPrice(CommonUtils.parseDoubleOrNull(result.get(36)));
                                            record.setSaleStatus(result.get(37));
                                        }
                                        // values not delivered by the import are reset
                                        record.setBaseUnitPrice((Double) null);
                                        record.setShowPrice((Double) null);
                                        record.setBaseUnitPriceUp((Double) null);
                                        record.setBaseUnitPriceDown((Double) null);
                                        valueList.add(record);
                                    }
                                }
                            }
                            // Product rows are written in one call for the whole section.
                            pdDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(pdTypeTableName)) {
                            ArrayList<PdtypetabEntity> valueList = new ArrayList<PdtypetabEntity>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    if (result.size() >= 4) {
                                        PdtypetabEntity record = new PdtypetabEntity();
                                        record.setId(result.get(0));
                                        record.setName(result.get(1));
                                        record.setParentId(result.get(2));
                                        // Long.parseLong has no fallback here either. A blank or
                                        // non-integer seq throws, and the import ends through the
                                        // catch.
                                        record.setSeq(Long.parseLong(result.get(3)));
                                        valueList.add(record);
                                    }
                                }
                            }
                            pdTypeDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(cmTableName)) {
                            ArrayList<OfflineDetailRecord> valueList = new ArrayList<OfflineDetailRecord>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    // Customer lines need fourteen fields; a fifteenth one, when
                                    // present, becomes the delivery address.
                                    if (result.size() >= 14) {
                                        OfflineDetailRecord record = new OfflineDetailRecord();
                                        record.setId(result.get(0));
                                        record.setTradeType(result.get(1));
                                        record.setCode(result.get(2));
                                        record.setName(result.get(3));
                                        record.setNamePy(result.get(4));
                                        record.setAddr(result.get(5));
                                        record.setTypeId(result.get(6));
                                        record.setDistId(result.get(7));
                                        record.setLocation(result.get(8));
                                        record.setPosX(result.get(9));
                                        record.setPosY(result.get(10));
                                        record.setOwnerNames(result.get(11));
                                        record.setCooperateStatus(result.get(12));
                                        record.setApprovalStatus(result.get(13));

                                        if (result.size() > 14)
                                            record.setDeliveryAddr(result.get(14));

                                        valueList.add(record);
                                    }
                                }

                                // Checked after every data line, even one that was dropped. Once
                                // 10001 records are pending they are written and the list is
                                // cleared, so the records held in memory stay bounded however
                                // large count is.
                                if (valueList.size() > batchSize) {
                                    cmDao.insertOrReplaceInTx(valueList);
                                    valueList.clear();
                                }
                            }

                            // Writes what is left after the last batch; this can be an empty list
                            // when count was an exact multiple of a flush point.
                            cmDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(cmTypeTableName)) {
                            ArrayList<OfflineLookupItem> valueList = new ArrayList<OfflineLookupItem>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    // Six fields are required, but field index 2 is never read;
                                    // the name comes from index 3.
                                    if (result.size() >= 6) {
                                        OfflineLookupItem record = new OfflineLookupItem();
                                        record.setId(result.get(0));
                                        record.setCode(result.get(1));
                                        record.setName(result.get(3));
                                        record.setModelType(result.get(4));
                                        record.setOrderNo(result.get(5));
                                        valueList.add(record);
                                    }
                                }
                            }
                            cmTypeDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(cmDistTableName)) {
                            // District lines need six fields, all kept as text.
                            ArrayList<Cmdisttab> valueList = new ArrayList<Cmdisttab>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    if (result.size() >= 6) {
                                        Cmdisttab record = new Cmdisttab();
                                        record.setId(result.get(0));
                                        record.setCode(result.get(1));
                                        record.setName(result.get(2));
                                        record.setParentId(result.get(3));
                                        record.setDepartmentId(result.get(4));
                                        record.setRemark(result.get(5));
                                        valueList.add(record);
                                    }
                                }
                            }
                            cmDistDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(cmRelationTableName)) {
                            // Relation rows are read and thrown away, so the reader stays on the
                            // next command line.
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                            }
                        } else if (currentTable.equals(linkmanTableName)) {
                            ArrayList<LinkmanEntity> valueList = new ArrayList<LinkmanEntity>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    // Linkman lines need eighteen fields, all stored as text,
                                    // including birthday and status.
                                    if (result.size() >= 18) {
                                        LinkmanEntity record = new LinkmanEntity();
                                        record.setId(result.get(0));
                                        record.setCustomerId(result.get(1));
                                        record.setCustomerName(result.get(2));
                                        record.setName(result.get(3));
                                        record.setNamePy(result.get(4));
                                        record.setMobile(result.get(5));
                                        record.setTel(result.get(6));
                                        record.setPosition(result.get(7));
                                        record.setDepartment(result.get(8));
                                        record.setEmail(result.get(9));
                                        record.setSex(result.get(10));
                                        record.setBirthday(result.get(11));
                                        record.setAddress(result.get(12));
                                        record.setQq(result.get(13));
                                        record.setWechat(result.get(14));
                                        record.setHobby(result.get(15));
                                        record.setRemark(result.get(16));
                                        record.setStatus(result.get(17));
                                        valueList.add(record);
                                    }
                                }

                                // Same batching rule as customers: pending records are written
                                // once there are more than batchSize, and the rest are written
                                // after the loop.
                                if (valueList.size() > batchSize) {
                                    linkmanDao.insertOrReplaceInTx(valueList);
                                    valueList.clear();
                                }
                            }
                            linkmanDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(pdUnitTableName)) {
                            ArrayList<OfflineUnit> valueList = new ArrayList<OfflineUnit>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    // Unit lines need seven fields. isBase is true only for "1",
                                    // and ratio and seq go through parseDoubleOrNull.
                                    if (result.size() >= 7) {
                                        OfflineUnit record = new OfflineUnit();
                                        record.setId(result.get(0));
                                        record.setProdId(result.get(1));
                                        record.setName(result.get(2));
                                        record.setIsBase("1".equals(result.get(3)));
                                        record.setRatio(CommonUtils.parseDoubleOrNull(result.get(4)));
                                        record.setBarcode(result.get(5));
                                        record.setSeq(CommonUtils.parseDoubleOrNull(result.get(6)));
                                        valueList.add(record);
                                    }
                                }

                                if (valueList.size() > batchSize) {
                                    pdUnitDao.insertOrReplaceInTx(valueList);
                                    valueList.clear();
                                }
                            }
                            pdUnitDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(pdExtDetailTableName)) {
                            ArrayList<PdExtDetailEntity> valueList = new ArrayList<PdExtDetailEntity>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    // Extension detail lines need three fields: id, product id and
                                    // content.
                                    if (result.size() >= 3) {
                                        PdExtDetailEntity record = new PdExtDetailEntity();
                                        record.setId(result.get(0));
                                        record.setProdId(result.get(1));
                                        record.setContent(result.get(2));
                                        valueList.add(record);
                                    }
                                }
                                if (valueList.size() > batchSize) {
                                    pdExtDetailDao.insertOrReplaceInTx(valueList);
                                    valueList.clear();
                                }
                            }
                            pdExtDetailDao.insertOrReplaceInTx(valueList);
                        } else if (currentTable.equals(pdDicTableName)) {
                            ArrayList<PdDicEntity> valueList = new ArrayList<PdDicEntity>();
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    result = new ArrayList<String>();
                                    CommonUtils.splitByString(lastSql, "@=@", result);
                                    // Dictionary lines need four fields, and the fourth goes
                                    // through parseDoubleOrNull into sequ.
                                    if (result.size() >= 4) {
                                        PdDicEntity record = new PdDicEntity();
                                        record.setId(result.get(0));
                                        record.setPropName(result.get(1));
                                        record.setPropCode(result.get(2));
                                        record.setSequ(CommonUtils.parseDoubleOrNull(result.get(3)));
                                        valueList.add(record);
                                    }
                                }
                                if (valueList.size() > batchSize) {
                                    pdDicDao.insertOrReplaceInTx(valueList);
                                    valueList.clear();
                                }
                            }
                            pdDicDao.insertOrReplaceInTx(valueList);
                        }
                    }

                    // Moves the counter past the data lines, which were read without being
                    // printed.
                    line += count;
                } else if (tempString.startsWith("#delete#")) {
                    // "#delete#" is eight characters long, so the id count starts at index 8.
                    int count = CommonUtils.parseIntOr(tempString.substring(8), 0);
                    if (count > 0 && currentTable.length() > 0 && curTimestamp.length() > 0) {
                        if (!currentTable.equals(cmRelationTableName)) {
                            // The table name is joined into the SQL text, and only the id is
                            // bound. Each data line holds one id.
                            lastSql = "delete from " + currentTable + " where id = ?";
                            // The statement is compiled once per command and run once per id, with
                            // each bind replacing the previous value.
                            stat = database.compileStatement(lastSql);
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    // Ids must parse as long; a blank or non-numeric line throws
                                    // and ends the import through the catch.
                                    stat.bindLong(1, Long.parseLong(lastSql));
                                    stat.execute();
                                }
                            }
                        } else {
                            // Relation ids are read past so the next command line lines up.
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                            }
                        }

                        line += count;
                    } else {
                        // When no section is open the ids are still read, so they are not taken
                        // for commands. A non-positive count reads nothing.
                        for (int i = 0; i < count; ++i) {
                            lastSql = reader.readLine();
                        }

                        line += count;
                    }
                } else if (tempString.startsWith("#self_add#")) {
                    // "#self_add#" is ten characters long. Each id read sets is_self to 1, and the
                    // current table must have that column or the SQL error ends the import.
                    int count = CommonUtils.parseIntOr(tempString.substring(10), 0);
                    if (count > 0 && currentTable.length() > 0 && curTimestamp.length() > 0) {
                        if (!currentTable.equals(cmRelationTableName)) {
                            lastSql = "update " + currentTable + " set is_self = 1 where id = ?";
                            stat = database.compileStatement(lastSql);
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    stat.bindLong(1, Long.parseLong(lastSql));
                                    stat.execute();
                                }
                            }
                        } else {
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                            }
                        }

                        line += count;
                    } else {
                        for (int i = 0; i < count; ++i) {
                            lastSql = reader.readLine();
                        }

                        line += count;
                    }
                } else if (tempString.startsWith("#self_remove#")) {
                    // "#self_remove#" is thirteen characters long; it works like self_add but sets
                    // is_self to 0.
                    int count = CommonUtils.parseIntOr(tempString.substring(13), 0);
                    if (count > 0 && currentTable.length() > 0 && curTimestamp.length() > 0) {
                        if (!currentTable.equals(cmRelationTableName)) {
                            lastSql = "update " + currentTable + " set is_self = 0 where id = ?";
                            stat = database.compileStatement(lastSql);
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                                if (lastSql != null) {
                                    stat.bindLong(1, Long.parseLong(lastSql));
                                    stat.execute();
                                }
                            }
                        } else {
                            for (int i = 0; i < count; ++i) {
                                lastSql = reader.readLine();
                            }
                        }
                        line += count;
                    } else {
                        for (int i = 0; i < count; ++i) {
                            lastSql = reader.readLine();
                        }

                        line += count;
                    }
                } else if (tempString.startsWith("#end")) {// 单表数据导入结束
                    // The timestamps are written inside the section transaction, so a table's data
                    // and its sync point are committed together or not at all.
                    if (currentTable.length() > 0 && curTimestamp.length() > 0 && curShowtime.length() > 0) {
                        if (!currentTable.equals(cmRelationTableName)) {
                            TimestamptabEntity timestampItem = new TimestamptabEntity();
                            timestampItem.setKey(curTimestampKey);
                            timestampItem.setValue(curTimestamp);
                            // insertOrReplace on the key means each table has one row per key, and
                            // that row holds the latest timestamp.
                            timestampDao.insertOrReplaceInTx(timestampItem);

                            TimestamptabEntity timestampItem2 = new TimestamptabEntity();
                            timestampItem2.setKey(curShowtimeKey);
                            timestampItem2.setValue(curShowtime);
                            timestampDao.insertOrReplaceInTx(timestampItem2);
                        }

                        // Marking success before ending is what commits the section, including the
                        // nested DAO batches and the timestamp rows.
                        database.setTransactionSuccessful();
                        database.endTransaction();
                    }

                    // Clearing the section state makes later commands do nothing until the next
                    // header.
                    currentTable = "";
                    curTimestamp = "";
                    curTimestampKey = "";
                    curShowtime = "";
                    curShowtimeKey = "";
                } else {
                    // A line matching no known prefix ends the import, and ret becomes that line.
                    // A blank line also lands here.
                    LogWriter.logError("offlinedata handleData Exception: tempString = " + tempString);
                    ret = tempString;
                    break;
                }

                line++;
            }

            // Closing again in finally has no further effect, because closing a closed reader is a
            // no-op.
            reader.close();
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            LogWriter.logError("offlinedata handleData Exception:" + sw.toString());

            ret = "handleData Exception:" + e.getMessage();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }

            try {
                // Ends the transaction of a section left open without marking it successful, so
                // that section's rows are rolled back. When no transaction is open this call
                // throws, and the empty catch swallows it.
                database.endTransaction();
            } catch (Exception e) {
            }
        }

        return ret;
    }

    public DepttabDao getDeptDao() {
        return deptDao;
    }

    public EmptabDao getEmpDao() {
        return empDao;
    }

    /**
     * The offline product of the given id, as the store report's batch rows show it; null when the
     * offline data has none.
     */
    public com.wellavan.lightapp.product.model.Product getProduct(Long id) {
        // A null id returns null without touching the database.
        if (id == null) {
            return null;
        }
        // Product keys are stored as text, so the numeric id is turned into its decimal string
        // first; for example, 1024L is looked up as "1024".
        PdtabEntity entity = getPdDao().load(String.valueOf(id));
        return entity == null ? null : com.wellavan.lightapp.product.model.Product.from(entity);
    }

    public PdtabDao getPdDao() {
        return pdDao;
    }

    public PdtypetabDao getPdTypeDao() {
        return pdTypeDao;
    }

    public CmtabDao getCmDao() {
        return cmDao;
    }

    public CmtypetabDao getCmTypeDao() {
        return cmTypeDao;
    }

    public CmdisttabDao getCmDistDao() {
        return cmDistDao;
    }

    public LinkmantabDao getLinkmanDao() {
        return linkmanDao;
    }

    public synchronized void flush() {
    }

    /**
     * Builds a key-to-value map from the timestamp table, for example "depttab" to the header's
     * fourth item and "depttab_showtime" to its third. Only sections that reached #end and were
     * committed appear in it.
     */
    public synchronized HashMap<String, String> loadTimestamps() {
        HashMap<String, String> result = new HashMap<String, String>();

        List<TimestamptabEntity> tList = timestampDao.loadAll();
        // When the table has no rows the method returns an empty map.
        if (tList != null) {
            for (int i = 0; i < tList.size(); i++)
                result.put(tList.get(i).getKey(), tList.get(i).getValue());
        }

        return result;
    }

    public PdUnitDao getPdUnitDao() {
        return pdUnitDao;
    }

    /**
     * Closes the shared connection and clears the singleton. DAOs that callers got earlier still
     * point at the closed connection, so they must be fetched again from the next getInstance.
     */
    public void close() {
        if (database != null)
            database.close();

        instance = null;
    }

    public enum DataScope {
        SELF,//only myself
        ALL// all data
    }

    /**
     * The downloaded tables with their last-change timestamps; empty before the first download.
     */
    public synchronized HashMap<String, String> getOfflineCountMap() {
        // Returns exactly what loadTimestamps returns. Both methods are synchronized on the same
        // object, so the nested call takes the lock it already holds.
        return loadTimestamps();
    }
}
