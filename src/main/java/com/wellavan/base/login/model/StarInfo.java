/*
 * Holds diligence ranking values, all kept as strings that default to empty.
 */
package com.wellavan.base.login.model;

/**
 * 勤奋星级排名
 */
public class StarInfo {
	public String yesStar = "";
	public String rankingStar = "";
	public String yesVisited = "";
	public String rankingVisited = "";
	public String cycleRefreshTime = "";
}
