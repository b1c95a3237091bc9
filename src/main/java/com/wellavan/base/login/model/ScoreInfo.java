/*
 * Holds score ranking numbers; the int fields default to 0 and the refresh time to empty.
 */
package com.wellavan.base.login.model;

/**
 * 积分排名
 */
public class ScoreInfo {
	public int totalScore;
	public int rankRate;
	public int userCount;
	public String cycleRefreshTime = "";
}
