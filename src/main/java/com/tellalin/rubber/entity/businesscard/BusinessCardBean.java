package com.tellalin.rubber.entity.businesscard;

import java.io.Serializable;

/**
 * 名片bean
 */

public class BusinessCardBean implements Serializable{

    private String id;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
