/*
 * Maps one menu class row of the xUtils table MenuTable, keyed by a caller-supplied ClassId. Each
 * column-name constant equals the name of the field it annotates, so selectors can use the
 * constants directly. Accessors copy values in and out without checks.
 */
package com.jalrerel.cn.yjjapp.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MenuTable")
public class MenuBen implements Serializable {
    /**
     * Not a column name; unlike the other constants it appears in no annotation.
     */
    public static final String TAG = "MenuBen";
    public static final String CLASSNAME = "ClassName";
    public static final String CLASSID = "ClassId";
    public static final String TYPEID = "TypeId";
    public static final String PARENTID = "ParentId";
    public static final String PRIORITY = "Priority";
    public static final String LOCKED = "Locked";

    /**
     * autoGen false: ClassId must be set before saving, and saving two objects with the same
     * ClassId targets one row.
     */
    @Column(autoGen = false, isId = true, name = CLASSID)
    private int ClassId;
    @Column(name = CLASSNAME)
    private String ClassName;
    @Column(name = TYPEID)
    private int TypeId;                //int 分类类型
    @Column(name = PARENTID)
    private int ParentId;           //int 父级分类号
    /**
     * Only stored here; any ordering by Priority has to be asked for in the query.
     */
    @Column(name = PRIORITY)
    private int Priority;           //int 序号
    @Column(name = LOCKED)
    private boolean Locked;            //boolean 隐藏锁定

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
        this.ClassName = className;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public boolean isLocked() {
        return Locked;
    }

    public void setLocked(boolean locked) {
        Locked = locked;
    }
}
