/*
 * Holds one reading task of a class together with display state. It is Serializable so a task can
 * be passed whole between screens. Its list of book details is created with the object, so callers
 * can add to it without a null check.
 */
package com.example.bzc.myreader.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reading task of a class: status 0 not started, 1 in progress, 2 ended, 3 completed. The book details are loaded on demand into detialVos, which is never null.
 */
public class JobVo implements Serializable {

    /**
     * jobId is the long task id; classJobIndex is a separate int held beside it.
     */
    private long jobId;
    private int classJobIndex;
    private int status;
    private String scheduleStartTime;
    private String scheduleEndTime;
    private String title;
    private String description;
    /**
     * The overall progress arrives as text and is kept apart from the numeric process of each book
     * detail.
     */
    private String progressPercentage;
    private int bookCount;
    private boolean extend;
    /**
     * Because the list is created at construction, an empty list means the details have not been
     * loaded or there are none, never that the field is missing.
     */
    private List<JobDetialVo> detialVos = new ArrayList<>();

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public int getClassJobIndex() {
        return classJobIndex;
    }

    public void setClassJobIndex(int classJobIndex) {
        this.classJobIndex = classJobIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getScheduleStartTime() {
        return scheduleStartTime;
    }

    public void setScheduleStartTime(String scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    public String getScheduleEndTime() {
        return scheduleEndTime;
    }

    public void setScheduleEndTime(String scheduleEndTime) {
        this.scheduleEndTime = scheduleEndTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(String progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public boolean getExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    /**
     * There is no setter, so callers fill or clear this returned list itself, and every holder of
     * the task sees the same list.
     */
    public List<JobDetialVo> getDetialVos() {
        return detialVos;
    }
}
