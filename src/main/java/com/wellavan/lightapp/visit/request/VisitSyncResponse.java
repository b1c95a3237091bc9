/*
 * Handles the visit sync reply. It reads code, message and editable, then checks the "data",
 * "cuxiao_data", "assetinspect_data" and "terminal_data" sections in turn. Each present section is
 * parsed through VisitHelper into its list and may cause the entire raw reply text to be saved
 * under PathConstants.customFormDir, named by the top-level releaseTime. The three extra sections
 * also record a time and plan id split from releaseTime. accepts returns false on any exception,
 * leaving fields set before it.
 */
package com.wellavan.lightapp.visit.request;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.lightapp.assetinspect.model.AssetInspect;
import com.wellavan.lightapp.promotion.model.Promotion;
import com.wellavan.lightapp.terminalcheck.model.TemplateItem;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.model.CyclePlanGroup;
import com.wellavan.lightapp.visit.network.Response2;

public class VisitSyncResponse extends Response2 {
	public String responseCode = "";
	public String message = "";
	public String editable = "";
	/**
	 * Holds the path of the last file written by a promotion, asset-inspection or terminal
	 * section. The "data" section writes without setting it, and it stays empty if no write passed
	 * the checks.
	 */
	public String savedFilePath = "";
	public ArrayList<CyclePlanGroup> visits = new ArrayList<CyclePlanGroup>(0);
	public ArrayList<Promotion> promotions = new ArrayList<Promotion>(0);
	public ArrayList<AssetInspect> assetInspects = new ArrayList<AssetInspect>(0);
	public ArrayList<TemplateItem> terminalChecks = new ArrayList<TemplateItem>(0);

	public VisitSyncResponse() {
		super(810);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			if (json.has("code")) {
				responseCode = json.getString("code");
			}
			if (json.has("message")) {
				message = json.getString("message");
			}
			if (json.has("editable")) {
				editable = json.getString("editable");
			}
			String releaseTime = "";
			if (json.has("releaseTime")) {
				releaseTime = json.getString("releaseTime");
			}
			if (json.has("data")) {
				// The VisitHelper parsers receive the full reply string, not the section object.
				visits = VisitHelper.parseVisitFormData(str);
				// Form data is saved only when editable is exactly "1" and releaseTime is
				// non-empty; the other sections need only releaseTime.
				if ("1".equals(editable)
						&& !TextUtils.isEmpty(releaseTime)) {
					String path = PathConstants.customFormDir;
					File saveDir = new File(path);
					if (!saveDir.exists()) {
						saveDir.mkdirs();
					}
					String fileName = path + releaseTime;
					if (isInsideDir(saveDir, fileName)) {
						// Every section uses the same fileName and writes the same str, so when
						// several sections are present the file is rewritten with identical
						// content.
						FileDownloader.writeFile(fileName, str);
					}
				}
			}
			if (json.has("cuxiao_data")) {
				promotions = VisitHelper.parseCuxiaoData(str);
				if (!TextUtils.isEmpty(releaseTime)) {
					String path = PathConstants.customFormDir;
					File saveDir = new File(path);
					if (!saveDir.exists()) {
						saveDir.mkdirs();
					}
					String fileName = path + releaseTime;
					if (isInsideDir(saveDir, fileName)) {
						savedFilePath = fileName;
						FileDownloader.writeFile(savedFilePath, str);
						try {
							// For releaseTime "f_3_9", this yields time "3" and planId "9". With
							// fewer than two underscores, substring throws and the catch skips the
							// record, while the written file and savedFilePath stay.
							String time = releaseTime.substring(
									releaseTime.indexOf('_') + 1,
									releaseTime.lastIndexOf('_'));
							String planId = releaseTime.substring(releaseTime
									.lastIndexOf('_') + 1);
							VisitHelper.saveCuxiaoRecord(time, planId);
						} catch (Exception e) {
							// ignore
						}
					}
				}
			}
			if (json.has("assetinspect_data")) {
				assetInspects = VisitHelper.parseAssetInspectData(str);
				if (!TextUtils.isEmpty(releaseTime)) {
					String path = PathConstants.customFormDir;
					File saveDir = new File(path);
					if (!saveDir.exists()) {
						saveDir.mkdirs();
					}
					String fileName = path + releaseTime;
					if (isInsideDir(saveDir, fileName)) {
						savedFilePath = fileName;
						FileDownloader.writeFile(savedFilePath, str);
						try {
							String time = releaseTime.substring(
									releaseTime.indexOf('_') + 1,
									releaseTime.lastIndexOf('_'));
							String planId = releaseTime.substring(releaseTime
									.lastIndexOf('_') + 1);
							VisitHelper.saveAssetInspectRecord(time, planId);
						} catch (Exception e) {
							// ignore
						}
					}
				}
			}
			if (json.has("terminal_data")) {
				terminalChecks = VisitHelper.parseTerminalData(str);
				if (!TextUtils.isEmpty(releaseTime)) {
					String path = PathConstants.customFormDir;
					File saveDir = new File(path);
					if (!saveDir.exists()) {
						saveDir.mkdirs();
					}
					String fileName = path + releaseTime;
					if (isInsideDir(saveDir, fileName)) {
						savedFilePath = fileName;
						FileDownloader.writeFile(savedFilePath, str);
						try {
							String time = releaseTime.substring(
									releaseTime.indexOf('_') + 1,
									releaseTime.lastIndexOf('_'));
							String planId = releaseTime.substring(releaseTime
									.lastIndexOf('_') + 1);
							VisitHelper.saveTerminalCheckRecord(time, planId);
						} catch (Exception e) {
							// ignore
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Resolves both paths canonically. A path that leads out of the directory through ".." or
	 * links, or one that only shares the directory's name prefix, returns false and the write is
	 * skipped; a failed resolution also returns false.
	 */
	private static boolean isInsideDir(File dir, String fileName) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return new File(fileName).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
