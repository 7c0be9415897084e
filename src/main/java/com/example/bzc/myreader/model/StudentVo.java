/*
 * Holds a student's long id and name. The students screen reads only the names.
 */
package com.example.bzc.myreader.model;

public class StudentVo {

    private long id;
    private String studentName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
