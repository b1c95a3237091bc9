/*
 * Holds one process-wide mutable static counter that starts at zero.
 */
package com.wellavan.lightapp.kehu.adapter;

public class GlobalCounter {
    public static long counter = 0;
}
