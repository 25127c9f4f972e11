/*
 * An unchangeable pair of a display name and a url string, which MainActivity fills from
 * channel_ids.
 */
package com.ixnenor.app.models;

public class Channels {
    private String name;
    private String url;

    public Channels(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
