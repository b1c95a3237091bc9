/*
 * Plain holder for an id, a code and a name, all starting as null.
 */
package com.wellavan.lightapp.kehu.adapter;

public class TextTriple
{
    public TextTriple()
    {
    }

    public String id;
    public String code;
    public String name;
}
