/*
 * Holds a class as the teacher screens show it, including its size and a reading summary. It is
 * Serializable so it can be passed whole as an intent extra, as the task form reads it from
 * classInfo.
 */
package com.example.bzc.myreader.model;

import java.io.Serializable;

/**
 * A class. classStatus is 1 for the teacher's own class and 2 for a transfer waiting for an answer, whose id is transId.
 */
public class ClassVo implements Serializable {

    /**
     * id is the value put into class URLs, for example the one used when releasing a task for this
     * class.
     */
    private int id;
    private String className;
    private int gradeId;
    private String announce;
    private String classIcon;
    private int studentCount;
    /**
     * The average is kept as ready-made text, so the client shows it as received and does not
     * compute it.
     */
    private String avgReadWordsText;
    private int classStatus;
    /**
     * transId is a long while id is an int. It is meaningful only when classStatus marks a pending
     * transfer.
     */
    private long transId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    public String getClassIcon() {
        return classIcon;
    }

    public void setClassIcon(String classIcon) {
        this.classIcon = classIcon;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getAvgReadWordsText() {
        return avgReadWordsText;
    }

    public void setAvgReadWordsText(String avgReadWordsText) {
        this.avgReadWordsText = avgReadWordsText;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public long getTransId() {
        return transId;
    }

    public void setTransId(long transId) {
        this.transId = transId;
    }
}
