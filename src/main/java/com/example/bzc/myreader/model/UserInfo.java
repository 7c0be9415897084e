package com.example.bzc.myreader.model;

/**
 * The saved user, as far as the screens read it.
 */
public class UserInfo {

    private int gradeId;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }
}
