/*
 * Serializable value holder for one user identity, pairing an integer id with its name through
 * plain getters and setters with no checks.
 */
package com.tellalin.rubber.entity.user;

import java.io.Serializable;

/**
 * 用户身份bean
 */

public class UserType implements Serializable{

    private int id;
    private String name;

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
}
