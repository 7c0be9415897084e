package com.example.bzc.myreader.model;

import java.io.Serializable;

/**
 * A book of a task with the share of the class that completed it, 0 to 1.
 */
public class JobDetialVo implements Serializable {

    private BookVo book;
    private double process;

    public BookVo getBook() {
        return book;
    }

    public void setBook(BookVo book) {
        this.book = book;
    }

    public double getProcess() {
        return process;
    }

    public void setProcess(double process) {
        this.process = process;
    }
}
