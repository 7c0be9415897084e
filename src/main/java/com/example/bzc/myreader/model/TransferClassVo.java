/*
 * Holds one class transfer: its own long id, a status code, and the whole class being moved as a
 * nested ClassVo.
 */
package com.example.bzc.myreader.model;

/**
 * A class transfer to this teacher; status 0 waits for an answer.
 */
public class TransferClassVo {

    private long id;
    private int status;
    /**
     * The class's own fields, such as its name and size, are read through this object and not from
     * the transfer.
     */
    private ClassVo classInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ClassVo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassVo classInfo) {
        this.classInfo = classInfo;
    }
}
