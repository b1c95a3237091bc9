/*
 * Plain id/name item for Selectable lists, where a single selected flag backs both the selected
 * and checked accessor pairs. Depth and level are always 0, and every item reports itself as
 * selectable.
 */
package com.wellavan.lightapp.diaobodan.transfer;

import com.wellavan.lightapp.dailyreport.model.Selectable;

/**
 * 遵循Selectable接口的通用选择项
 */
public class SelectableItem implements Selectable {

    public String id;
    public String name;
    public boolean selected = false;

    public SelectableItem() {
    }

    public SelectableItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public String toString() {
        // The name is the display text for anything that renders items through toString; it stays
        // null after the no-argument constructor until it is assigned.
        return name;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    @Override
    public int getLevel() {
        return getDepth();
    }
}
