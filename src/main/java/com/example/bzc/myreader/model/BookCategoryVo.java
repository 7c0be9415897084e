/*
 * Holds a book category as an int id, which is 0 until set, and its display name.
 */
package com.example.bzc.myreader.model;

public class BookCategoryVo {

    private int id;
    private String categoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
