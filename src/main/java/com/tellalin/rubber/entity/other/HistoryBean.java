/*
 * Holds a name and a type as two strings, both null until set; nothing here limits type to
 * particular values.
 */
package com.tellalin.rubber.entity.other;

import java.io.Serializable;

/**
 * 搜索历史bean
 */

public class HistoryBean implements Serializable{

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
