/*
 * Plain holder that microorm fills from a white_list_app row: each @Column maps one column onto a
 * private field (app_name to name, package_name to packageName, selection to isSel), and the rest
 * of the app reads and writes the values only through the getters and setters.
 */
package com.telvevan.simplecameradisablf.model;

import org.chalup.microorm.annotations.Column;

/**
 * One row of the white_list_app table.
 */
public class WhiteListAppBean {

    @Column("app_name")
    private String name;
    @Column("package_name")
    private String packageName;
    @Column("selection")
    private int isSel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIsSel() {
        return isSel;
    }

    public void setIsSel(int isSel) {
        this.isSel = isSel;
    }
}
