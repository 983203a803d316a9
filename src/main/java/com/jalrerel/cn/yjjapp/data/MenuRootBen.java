/*
 * Maps an entry of the xUtils table MenRootTable and extends BaseBen to be Serializable. An entry
 * either stands alone or points at a menu class through menuID, with isMenuBen and isPassword as
 * flags. The database generates the id key.
 */
package com.jalrerel.cn.yjjapp.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MenRootTable")
public class MenuRootBen extends BaseBen {
    public static final String TAG = "MenuRootBen";
    public static final String TAB_NAME = "MenRootTable";

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ISMENUBEN = "isMenuBen";
    public static final String MENUID = "menuID";
    public static final String ISPASSWORD = "isPassword";


    public static final String WX_ITEM_1 = "活动政策";
    public static final String WX_ITEM_2 = "组装列表";


    /**
     * autoGen true: leave id at 0 when saving a new entry and the database assigns it.
     */
    @Column(autoGen = true, isId = true, name = ID)
    private int id;

    @Column(name = NAME)
    private String name;
    @Column(name = ISMENUBEN)
    private boolean isMenuBen;
    @Column(name = MENUID)
    private int menuID;

    @Column(name = ISPASSWORD)
    private boolean isPassword;


    /**
     * Builds a standalone entry that is not tied to a menu class and has no password, with menuID
     * set to -1 rather than 0.
     */
    public MenuRootBen(String name) {
        this.name = name;
        this.isMenuBen = false;
        this.isPassword = false;
        this.menuID = -1;
    }

    /**
     * Leaves every field at its Java default, so menuID is 0 here but -1 from the named
     * constructor. The two give different unlinked states unless menuID is set afterwards.
     */
    public MenuRootBen() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMenuBen() {
        return isMenuBen;
    }

    public void setIsMenuBen(boolean isMenuBen) {
        this.isMenuBen = isMenuBen;
    }

    public int getMenuID() {
        return menuID;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public boolean isPassword() {
        return isPassword;
    }

    public void setIsPassword(boolean isPassword) {
        this.isPassword = isPassword;
    }
}
