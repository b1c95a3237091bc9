/*
 * Serializable holder for four display strings, all null until set.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

public class TextBundle implements Serializable
{
    public String title;
    public String subtitle;
    public String detail;
    public String extra;
}
