/*
 * Mutable record of a visit item's name, code and note, plus a selected flag the setters can
 * change.
 */
package com.wellavan.lightapp.visit.model;

public class VisitItemInfo {
	
	private String name;
    private String cmCode;
    private String note;
    private boolean selected;
    
    /**
     * Starts every text field as an empty string, so the getters return "" rather than null.
     */
    public VisitItemInfo() {
        this.name = "";
        this.cmCode = "";
        this.note = "";
        this.selected = false;
    }

    /**
     * Stores the arguments as given, so nulls stay null. selected is left at the Java default of
     * false.
     */
    public VisitItemInfo(String name, String code, String note) {
        this.name = name;
        this.cmCode = code;
        this.note = note;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public String getCmCode() {
        return cmCode;
    }

    /**
     * Stores the code that getCmCode returns. The constructor's code argument sets the same field.
     */
    public void setCmCode(String cm_code) {
        this.cmCode = cm_code;
    }
    
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isSelected() {
        return selected;
    }

}
