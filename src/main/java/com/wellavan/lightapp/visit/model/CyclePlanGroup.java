/*
 * Serializable cycle-plan group: identifying strings plus its list of sections, with every field
 * starting as an empty string or an empty list rather than null.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CyclePlanGroup implements Serializable{
    
    public String id="";
    public String code="";
    public String type="";
    public String name="";
    public String date="";
    public String remark="";
    public ArrayList<CyclePlanSection>sections=new ArrayList<CyclePlanSection>(0);

}
