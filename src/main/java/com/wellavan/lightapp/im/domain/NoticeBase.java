/*
 * A plain holder for a notice's title and content, filled in through setters; only the title can
 * be read back.
 */
package com.wellavan.lightapp.im.domain;

public class NoticeBase {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;

    }

    public void setTitle(String title) {
        this.title = title;
    }

}
