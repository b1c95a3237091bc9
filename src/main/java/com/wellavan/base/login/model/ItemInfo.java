/*
 * Mutable list item holding a level, title, subtitle, count, URL, icon and visibility flag. The
 * title and subtitle have only setters, while the other fields can be read back.
 */
package com.wellavan.base.login.model;

public class ItemInfo {
    private int level;
    private String title;
    private String subtitle;
    private int count;
    private String url;
    private String icon;
    /**
     * Defaults to false until setVisible(true) is called.
     */
    private boolean visible;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getLevel() {
        return level;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
