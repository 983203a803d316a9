/*
 * Checks DBUtils directly against the app's database under Robolectric, with no login or sync. The
 * cases are: upgrading a version 2 file, per-user cart rows, keyword search, first-level menus and
 * their goods, and the goods that need a download. The menu and goods helpers save rows with only
 * the fields these queries read. ids turns any result into a sorted id string, so the assertions
 * don't depend on the order the query returns.
 */
package com.jalrerel.cn.yjjapp;

import android.database.sqlite.SQLiteDatabase;

import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.data.ShoCarBen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DbTest extends AppTestBase {

    /**
     * In these tests the row saved with type 3 (视频) and its goods never show up in search or
     * first-level results.
     */
    private static void menu(int id, String name, int type, int parent, int priority, boolean locked) {
        MenuBen ben = new MenuBen();
        ben.setClassId(id);
        ben.setClassName(name);
        ben.setTypeId(type);
        ben.setParentId(parent);
        ben.setPriority(priority);
        ben.setLocked(locked);
        DBUtils.saveMenu(ben);
    }

    /**
     * Returns the saved row so a test can set more fields and save it again. series goes into
     * property2, and the search case shows property2 is matched against the keyword: 302 matches
     * only through 岩板系列.
     */
    private static GoodsBen goods(int id, int classId, String className, String name, String spec, String series) {
        GoodsBen ben = new GoodsBen();
        ben.setProductId(id);
        ben.setClassId(classId);
        ben.setClassName(className);
        ben.setName(name);
        ben.setSpec(spec);
        ben.setProperty2(series);
        DBUtils.saveGoodsBen(ben);
        return ben;
    }

    /**
     * Sorting removes query order from the result, e.g. rows 303 then 301 give "[301, 303]".
     */
    private static String ids(List<GoodsBen> list) {
        List<Integer> ids = new ArrayList<>();
        for (GoodsBen ben : list) {
            ids.add(ben.getProductId());
        }
        Collections.sort(ids);
        return ids.toString();
    }

    /** A version 2 database whose only root menu row has the given name. */
    private static void version2Db(String root) {
        // Writes the file the app opens as data.db, so the next DBUtils call finds a version 2
        // database rather than creating a new one.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("data.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE MenRootTable (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, isMenuBen INTEGER, menuID INTEGER, isPassword INTEGER)");
        db.execSQL("INSERT INTO MenRootTable (name, isMenuBen, menuID, isPassword) VALUES (?, 0, -1, 0)", new Object[]{root});
        // The stored schema version is what sends the app down its upgrade path from version 2.
        db.setVersion(2);
        db.close();
    }

    @Test
    public void upgradeFromVersion2RenamesVideoRoot() {
        // The only root, 視頻中心 by name, must come back as 形象宣传 without an extra root row appearing.
        version2Db("视频中心");
        assertEquals("形象宣传", DBUtils.getRootMen().get(0).getName());
        assertEquals(1, DBUtils.getRootMen().size());
    }

    @Test
    public void upgradeFromVersion2WithoutVideoRootKeepsRoots() {
        // A root with any other name is kept as it was.
        version2Db("系统首页");
        assertEquals("系统首页", DBUtils.getRootMen().get(0).getName());
    }

    @Test
    public void cartRowsArePerUserAndMissingProductCostsNothing() {
        // dealer is saved twice for product 211: the second save adds to the existing row, giving
        // count 2. boss gets its own row with count 1.
        for (String user : new String[]{"dealer", "boss", "dealer"}) {
            ShoCarBen ben = new ShoCarBen();
            ben.setProductId(211);
            ben.setUsername(user);
            ben.setCount(1);
            DBUtils.saveShopCarBen(ben);
        }
        assertEquals(2, DBUtils.getUserShoCarBens("dealer").get(0).getCount());
        assertEquals(1, DBUtils.getUserShoCarBens("boss").size());
        assertEquals(1, DBUtils.getUserShoCarBens("boss").get(0).getCount());
        // Product 999 has no row, and its price reads as 0 rather than throwing.
        assertEquals(0, DBUtils.getNowPrice(999));
    }

    @Test
    public void searchLeavesOutLockedClassesAndVideos() {
        menu(3, "餐桌", 1, 0, 3, false);
        menu(5, "视频", 3, 0, 5, false);
        goods(301, 3, "餐桌", "岩板餐桌", "1400*800", "意式系列");
        goods(302, 3, "餐桌", "实木圆桌", "1200*1200", "岩板系列");
        goods(303, 3, "餐桌", "实木方桌", "岩板800*800", "北欧系列");
        goods(401, 4, "定制系列", "岩板衣柜", "2400*600", "定制系列");
        goods(501, 5, "视频", "岩板工厂", "1280*720", "宣传");
        // 301 matches by name, 302 by series, 303 by spec and 401 by name. 401 is found while
        // class 4 has no menu row at all. 501 is left out because its class 5 is the type 3 menu.
        assertEquals("[301, 302, 303, 401]", ids(DBUtils.getSechList("岩板")));
        // Saving class 4 as locked is enough to drop 401 from the next search.
        menu(4, "定制系列", 1, 0, 4, true);
        assertEquals("[301, 302, 303]", ids(DBUtils.getSechList("岩板")));
        // No hit gives null, not an empty list, so callers must check for null.
        assertNull(DBUtils.getSechList("书桌"));
    }

    @Test
    public void firstLevelMenusAndTheirGoods() {
        menu(3, "餐桌", 1, 0, 3, false);
        menu(2, "沙发", 1, 0, 2, false);
        menu(21, "布艺沙发", 1, 2, 1, false);
        menu(22, "皮沙发", 1, 2, 2, false);
        menu(5, "视频", 3, 0, 5, false);
        menu(6, "活动政策", 1, 0, 6, false);
        menu(7, "组装列表", 1, 0, 7, false);
        List<String> names = new ArrayList<>();
        for (MenuBen ben : DBUtils.getOneMenus()) {
            names.add(ben.getClassName());
        }
        // Child rows of 沙发 (parent 2), the type 3 row, 活动政策 and 组装列表 are all absent from the
        // first-level list.
        assertEquals("[沙发, 餐桌]", names.toString());
        goods(200, 2, "沙发", "沙发", "", "");
        goods(211, 21, "布艺沙发", "布艺", "", "");
        goods(221, 22, "皮沙发", "皮", "", "");
        goods(301, 3, "餐桌", "餐桌", "", "");
        // The goods of a first-level class are those of its child classes, 211 and 221. 200, saved
        // directly under class 2, is not included.
        assertEquals("[211, 221]", ids(DBUtils.getGoodsBensForFristClass(2)));
        // 餐桌 has no child classes, so the result is null even though 301 sits directly under it.
        assertNull(DBUtils.getGoodsBensForFristClass(3));
    }

    @Test
    public void filesToDownload() throws Exception {
        File have = File.createTempFile("goods", ".png");
        GoodsBen flagged = goods(1, 3, "餐桌", "a", "", "");
        flagged.setImageUpdated(true);
        flagged.setFile_path(have.getPath());
        DBUtils.saveGoodsBen(flagged);
        GoodsBen present = goods(2, 3, "餐桌", "b", "", "");
        present.setFile_path(have.getPath());
        DBUtils.saveGoodsBen(present);
        GoodsBen missing = goods(3, 3, "餐桌", "c", "", "");
        missing.setFile_path(have.getPath() + ".gone");
        DBUtils.saveGoodsBen(missing);
        goods(4, 3, "餐桌", "d", "", "");
        // 1 is listed because it is flagged as updated though its file exists, 3 because its path
        // points to no file, and 4 because it has no path. 2 has its file and no flag, so it is
        // skipped.
        assertEquals("[1, 3, 4]", ids(DBUtils.getUpdata()));
    }
}
