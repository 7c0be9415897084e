/*
 * Holds one banner's image URL and its link, filled through the setters and read through the
 * getters.
 */
package com.example.bzc.myreader.model;

public class BannerVo {

    private String bannerUrl;
    private String link;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
