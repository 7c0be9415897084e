/*
 * Holds one book as the screens show and pass it around. It is Serializable so a list of books can
 * travel whole in an intent extra, as the task form reads its books.
 */
package com.example.bzc.myreader.model;

import java.io.Serializable;

public class BookVo implements Serializable {

    /**
     * dataId, not bookId, is the key the screens use. The search selection map is keyed by it, and
     * releasing a task sends these ids to the server.
     */
    private int dataId;
    private int bookId;
    private String bookName;
    private String coverUrl;
    private String author;
    private String intro;
    private int seasonType;
    /**
     * checked is screen state rather than book data. The search screen sets it from whether dataId
     * is in its selection before the list adapter shows the book.
     */
    private boolean checked;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getSeasonType() {
        return seasonType;
    }

    public void setSeasonType(int seasonType) {
        this.seasonType = seasonType;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
