/*
 * Holds a name with a show flag that defaults to false, so a new instance reads as not shown until
 * setShow(true) is called.
 */
package com.tellalin.rubber.entity.classification;

import java.io.Serializable;

/**
 * 分类选择bean
 */

public class ManyClass implements Serializable{

    private String name;
    private boolean show;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
