/*
 * Serializable section of a cycle plan: a title and its ScanFieldItem customers, both non-null by
 * default.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CyclePlanSection implements Serializable {

    public String title="";
    public ArrayList<ScanFieldItem>customers=new  ArrayList<ScanFieldItem>(0);
}
