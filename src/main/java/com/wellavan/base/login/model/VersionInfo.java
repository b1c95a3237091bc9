/*
 * Serializable server version data: the client version and URL, a force-update flag, a message,
 * the app version and URL, a hint client version and URL, and an incremental-update flag.
 */
package com.wellavan.base.login.model;

import java.io.Serializable;

// 服务器版本信息
public class VersionInfo  implements Serializable {
    
	public String clientVersion;
    public String clientUrl;
    public boolean forceUpdate;
    
    public String message;
    
    public String appVersion;
    public String appUrl;
    
    public String hintClientVersion;
    public String hintClientUrl;
    
    public boolean incrementalUpdate;
 
	/**
	 * Joins the fields as "key=value" pairs separated by "##". Null fields print as "null".
	 */
	@Override
	public String toString() {
		return "clientversion="+clientVersion + "##clienturl="+clientUrl + "##isforce="+forceUpdate + "##msg="+ message +  "##appversion="+appVersion + "##appurl="+appUrl + "##isIncUpdate="+incrementalUpdate+"##hintClientVersion="+hintClientVersion+"##hintClientUrl="+hintClientUrl;
	}
}
