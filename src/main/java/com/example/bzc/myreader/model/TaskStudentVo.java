/*
 * Holds one student's result in one task, identified by the pair studentId and jobId, with three
 * book counts and a best-accuracy text.
 */
package com.example.bzc.myreader.model;

/**
 * A student's standing in a task: complete of target books passed.
 */
public class TaskStudentVo {

    private long studentId;
    private long jobId;
    private String studentName;
    /**
     * target, complete and passCount are separate ints with no check between them here. Any ratio,
     * such as 2 of 3, is formed by whoever reads them.
     */
    private int target;
    private int complete;
    private int passCount;
    /**
     * This is already text and is not derived from the counts.
     */
    private String bestAccuracyDesc;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getPassCount() {
        return passCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public String getBestAccuracyDesc() {
        return bestAccuracyDesc;
    }

    public void setBestAccuracyDesc(String bestAccuracyDesc) {
        this.bestAccuracyDesc = bestAccuracyDesc;
    }
}
