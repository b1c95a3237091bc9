/*
 * Holds a display name, an icon and a selected flag, and orders items by name so a list of them
 * can be sorted; ordering fails when this item's name is null.
 */
package com.wellavan.lightapp.im.adapter;

import android.graphics.drawable.Drawable;

public class IconItem implements Comparable
{
    public String name;
    public Drawable icon;
    public boolean selected = false;

    public IconItem(String name, Drawable icon)
    {
        this.name = name;
        this.icon = icon;
    }

    /**
     * compare By Name
     */
    public int compareByName(IconItem other)
    {
        if(name != null)
        {
            return name.compareTo(other.name);
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * compare with Other
     */
    @Override
    public int compareTo(Object o)
    {
        // An argument that is not an IconItem fails the cast with ClassCastException.
        return this.compareByName((IconItem)o);
    }
}
