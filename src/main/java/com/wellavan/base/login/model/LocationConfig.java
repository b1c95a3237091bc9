/*
 * Holds one location task's settings as plain strings, each defaulting to empty rather than null.
 */
package com.wellavan.base.login.model;

import java.io.Serializable;

/**
 * 定位任务配置。policy：0 不允许定位时需提示，1、2 有定位任务，其它无任务。
 */
public class LocationConfig implements Serializable {
	public String policy = "";
	public String taskId = "";
	public String weekFilter = "";
	public String timeFilter = "";
}
