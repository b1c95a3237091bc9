package com.welmerex.gaea.client.paths;

import com.welmerex.gaea.client.config.AppConfig;

public class PathConstants {
    /**
     * Each path is built once, when this class first loads, from the data root or sdcard dir that
     * AppConfig reports at that moment. Only some of them end with a slash.
     */
    public static final String customFormDir = AppConfig.getInstance().getDataRoot() + "data/customform/";
    public static final String dailyDir = AppConfig.getInstance().getDataRoot() + "data/daily/";
    public static final String tmpDir = AppConfig.getInstance().getSdcardDir() + "data/tmp/";
    public static final String cameraDir= AppConfig.getInstance().getDataRoot()+"data/camera";

    public static final String h5TempDir = AppConfig.getInstance().getSdcardDir()+"data/h5temp";
	
	public static final String listWallDir = AppConfig.getInstance().getSdcardDir()+"data/listwall";

	public static final String startupPageDir = AppConfig.getInstance().getSdcardDir()+"data/startuppage";

	public static final String xlocDir = AppConfig.getInstance().getSdcardDir()+"xloc/";
}
