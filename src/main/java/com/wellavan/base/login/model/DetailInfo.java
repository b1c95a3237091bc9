/*
 * Mutable display item with a level, size, title, tag, URL, icon, subtitle, count and visibility
 * flag. Only the level, URL, icon, count and visibility can be read back; the width, height,
 * title, subtitle and tag have setters alone.
 */
package com.wellavan.base.login.model;

public class DetailInfo {
    private int level;
    private int width;
    private int height;
    private String title;
    private String tag;
    private String url;
    private String icon;
    private String subtitle;
    private int count;
    /**
     * Defaults to false, so isVisible returns false until setVisible(true) is called.
     */
    private boolean visible;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
