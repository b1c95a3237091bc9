/*
 * Mutable key and value string pair; both fields start empty rather than null.
 */
package com.wellavan.lightapp.kehu.adapter;

public class TextPair
{
    public TextPair()
    {
    }

    public String key = "";

    public String value = "";

}
