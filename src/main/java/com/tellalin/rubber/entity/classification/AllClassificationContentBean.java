/*
 * Pairs a category name with a string id. Both stay null until their setters run, and nothing here
 * checks that the id is non-empty or unique.
 */
package com.tellalin.rubber.entity.classification;

import java.io.Serializable;

/**
 * 分类bean
 */

public class AllClassificationContentBean implements Serializable{

    private String categoryName;
    private String id;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
