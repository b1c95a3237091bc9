/*
 * Holds one trial version on the industry screen. Its versionId is what StartExperienceRequest
 * receives when the item is tapped.
 */
package com.wellavan.base.triallogin.model;

import java.io.Serializable;

/**
 * 试用版本（行业）选项
 */
public class TrialBusinessInfo implements Serializable {
	public String versionId;
	public String icon;
	public String name;
	public boolean selected = false;
}
