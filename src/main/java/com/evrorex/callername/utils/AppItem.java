package com.evrorex.callername.utils;

/**
 * One app of the more-apps feed: its name, store url and icon url.
 */
public class AppItem {

    private String name, url, image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
