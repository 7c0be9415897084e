/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share service no registry here
 * serves: a web link with its title, description and thumbnail.
 */
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The text handed to the system's share sheet: title, description and link. */
    public String toText() {
        return title + "\n" + description + "\n" + url;
    }
}
