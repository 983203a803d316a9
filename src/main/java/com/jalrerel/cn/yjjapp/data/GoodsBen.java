/*
 * Maps one product row of the xUtils table GoodsTable to a Serializable object. Each stored field
 * carries a @Column whose name comes from the matching string constant, so queries built from
 * those constants line up with the stored columns. ProductId is the primary key and is set by the
 * caller, not generated. The list field has no annotation, so it travels with the object in memory
 * and through serialization but never reaches the table. Every other member is a plain getter or
 * setter with no checks.
 */
package com.jalrerel.cn.yjjapp.data;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "GoodsTable")
public class GoodsBen implements Serializable {
    public static final String TAB_NAME = "GoodsTable";
    public static final String CLASSID = "clsasid";
    public static final String PRODUCTID = "productid";
    public static final String CLASSNAME = "classname";
    public static final String NAME = "name";
    public static final String IMAGEUPDATED = "imageupdated";
    public static final String IMAGE = "image";
    public static final String MODEL = "model";
    public static final String SPEC = "spec";
    public static final String PRICE = "price";
    public static final String NOW_PRICE = "now_price";
    public static final String PROPERTY1 = "pro1";
    public static final String PROPERTY2 = "pro2";
    public static final String STYLE = "style";
    public static final String GOODS_FILE_PATH = "goods_file_path";
    public static final String ISNEW = "IsNew";
    public static final String FOCUS = "Focus";
    public static final String OFFPRICE = "OffPrice";
    public static final String KEYWORD = "keyword";


    @Column(name = CLASSID)
    private int ClassId;
    /**
     * autoGen false means the database does not assign this key. It must be set before saving, and
     * two objects with the same ProductId map to the same row. An unset key stays 0.
     */
    @Column(autoGen = false, isId = true, name = PRODUCTID)
    private int ProductId;
    @Column(name = CLASSNAME)
    private String ClassName;
    @Column(name = NAME)
    private String Name;
    @Column(name = IMAGEUPDATED)
    private boolean ImageUpdated;
    @Column(name = IMAGE)
    private String Image;
    @Column(name = MODEL)
    private String Model;
    @Column(name = SPEC)
    private String Spec;
    /**
     * Price and now_price are ints, so any fractional amount must be scaled or rounded before it
     * is stored here.
     */
    @Column(name = PRICE)
    private int Price;
    @Column(name = NOW_PRICE)
    private int now_price;
    @Column(name = PROPERTY1)
    private String Property1;
    @Column(name = PROPERTY2)
    private String Property2;
    @Column(name = STYLE)
    private String Style;
    /**
     * Stored under goods_file_path, unlike most fields, whose column names follow the field name.
     */
    @Column(name = GOODS_FILE_PATH)
    private String file_path;
    @Column(name = ISNEW)
    private boolean IsNew;
    @Column(name = FOCUS)
    private boolean Focus;
    @Column(name = OFFPRICE)
    private boolean OffPrice;
    @Column(name = KEYWORD)
    private String Keyword;

    private List<GoodsBen> list;

    public List<GoodsBen> getList() {
        return list;
    }

    public void setList(List<GoodsBen> list) {
        this.list = list;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getClassId() {
        return ClassId;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public boolean isImageUpdated() {
        return ImageUpdated;
    }

    public void setImageUpdated(boolean imageUpdated) {
        ImageUpdated = imageUpdated;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public String getProperty1() {
        return Property1;
    }

    public void setProperty1(String property1) {
        Property1 = property1;
    }

    public String getProperty2() {
        return Property2;
    }

    public void setProperty2(String property2) {
        Property2 = property2;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        Style = style;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getNow_price() {
        return now_price;
    }

    public void setNow_price(int now_price) {
        this.now_price = now_price;
    }

    public boolean isNew() {
        return IsNew;
    }

    public void setIsNew(boolean isNew) {
        IsNew = isNew;
    }

    public boolean isFocus() {
        return Focus;
    }

    public void setFocus(boolean focus) {
        Focus = focus;
    }

    public boolean isOffPrice() {
        return OffPrice;
    }

    public void setOffPrice(boolean offPrice) {
        OffPrice = offPrice;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }
}
