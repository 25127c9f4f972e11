/*
 * An unchangeable pair of page URL and user agent; MainActivity passes it to the web page and the
 * user agent alone to the channel page.
 */
package com.ixnenor.app.models;

public class WebviewDto {
    private String url;
    private String user_agent;

    public WebviewDto(String url, String user_agent) {
        this.url = url;
        this.user_agent = user_agent;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_agent() {
        return user_agent;
    }
}
