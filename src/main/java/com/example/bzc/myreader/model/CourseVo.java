/*
 * Holds one course: a long id, its name, and the name of its grade as plain text rather than as a
 * grade id.
 */
package com.example.bzc.myreader.model;

public class CourseVo {

    private long id;
    private String courseName;
    private String gradeName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
