/*
 * Maps one cart line of the xUtils table ShoCarTable: which user holds how many of which product.
 * The database generates the id key, and ischack is an in-memory flag kept beside the row.
 */
package com.jalrerel.cn.yjjapp.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ShoCarTable")
public class ShoCarBen extends BaseBen {
    public static final String TAB_NAME = "ShoCarTable";
    public static final String TAG = "ShoCarBen";

    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String PRODUCTID = "ProductId";
    public static final String COUNT = "count";

    /**
     * autoGen true, so a new line is saved with id left at 0 and the database numbers it. Nothing
     * here stops two lines from sharing the same username and ProductId.
     */
    @Column(autoGen = true, isId = true, name = ID)
    private int id;                  //购物车列表编号
    @Column(name = USERNAME)
    private String username;         //用户名
    @Column(name = PRODUCTID)
    private int ProductId;          //产品编号
    @Column(name = COUNT)
    private int count;                 //数量
    private boolean ischack = false;

    public boolean ischack() {
        return ischack;
    }

    public void setIschack(boolean ischack) {
        this.ischack = ischack;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
