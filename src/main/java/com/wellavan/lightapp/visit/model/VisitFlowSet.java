/*
 * A serializable id and name pair, both "" until set.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

/**
 * The approval flow a missed visit goes through.
 */
public class VisitFlowSet implements Serializable {
	public String id = "";
	public String name = "";
}
