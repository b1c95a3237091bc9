/*
 * Serializable bean for one reminder row, filled through the four-argument constructor or setters.
 * id is a boxed Long, so it can stay null until the store assigns one. time and repeatDays are
 * free strings here, and nothing checks their format or length.
 */
package com.wellavan.base.db.zydk;

import java.io.Serializable;

/**
 * One free check-in (自由打卡) reminder: time "HH:mm", repeatDays seven '0'/'1' characters
 * from the first weekday on, open whether it rings.
 */
public class ReminderEntity implements Serializable {

    private Long id;
    private String time;
    private String repeatDays;
    /**
     * Primitive flag, so a reminder made with the no-argument constructor starts as false.
     */
    private boolean open;

    public ReminderEntity() {
    }

    public ReminderEntity(Long id, String time, String repeatDays, boolean open) {
        this.id = id;
        this.time = time;
        this.repeatDays = repeatDays;
        this.open = open;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

}
