package com.welmerex.gaea.client.appconfig;

public class AppInfo
{
    /**
     * Both fields start as "" rather than null, so callers can call length() on them directly.
     */
    public AppInfo()
    {
        appId = "";
        version = "";
    }
    public String appId;
    public String version;
}
