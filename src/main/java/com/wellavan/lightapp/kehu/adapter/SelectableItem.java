/*
 * Plain id, code, name and value record that implements Selectable as a flat entry that can always
 * be selected. Its level is always 0, its key is its id, and selected and checked share one flag,
 * so setSelected and setChecked have the same effect.
 */
package com.wellavan.lightapp.kehu.adapter;

import com.wellavan.lightapp.dailyreport.model.Selectable;

public class SelectableItem implements Selectable
{
    public String id;
    public String code;
    public String name;
    public String value;
    public boolean selected = false;

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    @Override
    public int getLevel()
    {
        return 0;
    }

    @Override
    public boolean isCheckable()
    {
        return true;
    }

    @Override
    public boolean isSelected()
    {
        return this.selected;
    }

    @Override
    public String getKey()
    {
        return this.id;
    }

    @Override
    public String getCode()
    {
        return this.code;
    }

    @Override
    public boolean isSelectable()
    {
        return true;
    }

    @Override
    public boolean isChecked()
    {
        return this.selected;
    }

    @Override
    public void setChecked(boolean checked)
    {
        this.selected = checked;
    }

    /**
     * Returns the code, so views that render items with toString show the code rather than the
     * name.
     */
    @Override
    public String toString()
    {
        return this.code;
    }
}
