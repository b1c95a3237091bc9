/*
 * Parses the main document reply into a flat list of DMtab rows and stores it. accepts reads the
 * top-level code, message and create time. It then walks each data entry with parseFolder, which
 * recurses and adds a row to items for every file and subfolder. The rows are written through
 * DocManager and filtered by isFolderDownloaded, leaving the store with only the rows that pass,
 * and then downloaded files are reconciled.
 */
package com.wellavan.lightapp.docmanager.request.model;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.base.triallogin.b.TrialStatusResult;
import com.wellavan.lightapp.docmanager.DocManagerUtil;
import com.wellavan.lightapp.docmanager.bean.DocFile;
import com.wellavan.lightapp.docmanager.bean.DocFolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A.获取主文档
 */
public class DocResponse extends TrialStatusResult {

	public String code;
	public String message;
	public String createTime;
	/**
	 * Rows are added depth-first: for data [{id A, name Docs, file [f1], folder [{id B}]}] the
	 * order is f1, then B, then A with parent "-1".
	 */
	public ArrayList<DMtab> items = new ArrayList<DMtab>();

	public DocResponse() {
		super(1);
	}

	/**
	 * Absent keys leave the DocFile field as it is; a JSONException returns null, and the caller
	 * skips that file.
	 */
	private DocFile parseFile(JSONObject json) {
		DocFile file = null;
		try {
			file = new DocFile();
			if (json.has("id")) {
				file.id = json.getString("id");
			}
			if (json.has("create_time")) {
				file.createTime = json.getString("create_time");
			}
			if (json.has("name")) {
				file.name = json.getString("name");
			}
			if (json.has("path")) {
				file.path = json.getString("path");
			}
			if (json.has("size")) {
				file.size = json.getString("size");
			}
			if (json.has("type")) {
				file.type = json.getString("type");
			}
			if (json.has("user")) {
				file.user = json.getString("user");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	private DocFolder parseFolder(JSONObject json, String parentPath) {
		DocFolder folder = null;
		try {
			folder = new DocFolder();
			if (json.has("id")) {
				folder.id = json.getString("id");
			}
			if (json.has("name")) {
				folder.name = json.getString("name");
			}
			// The path joins folder names with "->", so a file in Sub under Docs gets "Docs->Sub".
			String path = TextUtils.isEmpty(parentPath) ? folder.name
					: parentPath + "->" + folder.name;

			// Each folder with ops overwrites DM_OPS, so the last such folder in the walk decides
			// between 3 and 1.
			if (json.has("ops")) {
				String ops = json.getString("ops");
				if (ops.contains("DOWNLOAD")) {
					AppHelper.saveLong(ExmobiApp.getInstance(), "DM_OPS", 3L);
				} else {
					AppHelper.saveLong(ExmobiApp.getInstance(), "DM_OPS", 1L);
				}
			}

			if (json.has("file")) {
				JSONArray jsonFiles = json.getJSONArray("file");
				if (jsonFiles != null && jsonFiles.length() > 0) {
					for (int j = 0; j < jsonFiles.length(); j++) {
						JSONObject jsonFile = jsonFiles.getJSONObject(j);
						DocFile file = parseFile(jsonFile);
						if (file != null) {
							folder.files.add(file);
							addFileItem(file, folder.id, path);
						}
					}
				}
			}
			// Subfolders are parsed before their own row is added, so their descendants come
			// before them in items.
			if (json.has("folder")) {
				JSONArray jsonFolders = json.getJSONArray("folder");
				if (jsonFolders != null && jsonFolders.length() > 0) {
					for (int k = 0; k < jsonFolders.length(); k++) {
						JSONObject jsonFolder = jsonFolders.getJSONObject(k);
						DocFolder subFolder = parseFolder(jsonFolder, path);
						if (subFolder != null) {
							folder.folders.add(subFolder);
							addFolderItem(subFolder, folder.id);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			folder = null;
		}

		return folder;
	}

	/**
	 * Several fields hold other data: owner holds the size, file size the path, file date the
	 * type, tab title the create time and file status the folder path; DocListAdapter reads them
	 * back by the same mapping.
	 */
	private void addFileItem(DocFile f, String folderId, String path) {
		DMtab item = new DMtab();
		item.setTabId(f.id);// 文件id
		item.setFilePath(folderId);
		item.setTabType("2");// 文件
		item.setFileExt(f.name);// 名称
		item.setTabTitle(f.createTime);
		item.setFileOwner(f.size);
		item.setFileSize(f.path);
		item.setFileDate(f.type);
		item.setFileRemark(f.user);
		item.setFileStatus(path);// 目录路径

		items.add(item);
	}

	/**
	 * Folder rows set only id, parent id, name and type.
	 */
	private void addFolderItem(DocFolder f, String folderId) {
		DMtab item = new DMtab();
		item.setTabId(f.id);
		item.setFilePath(folderId);
		item.setFileExt(f.name);
		item.setTabType("1");// 文件夹
		
		items.add(item);
	}

	@Override
	public boolean accepts(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			if (jsonObj.has("code")) {
				code = jsonObj.getString("code");
				// A code of "0" returns at once, so no data is parsed or stored.
				if ("0".equals(code)) {
					return true;
				}
			}
			if (jsonObj.has("message")) {
				message = jsonObj.getString("message");
			}
			if (jsonObj.has("create_time")) {
				createTime = jsonObj.getString("create_time");
				AppHelper.saveString(ExmobiApp.getInstance(), "DM_LAST_TIME",
						createTime);
			}
			if (jsonObj.has("data")) {
				JSONArray data_array = jsonObj.getJSONArray("data");
				if (data_array != null && data_array.length() > 0) {
					for (int l = 0; l < data_array.length(); l++) {
						JSONObject json_data = data_array.getJSONObject(l);
						DocFolder doc_folder = parseFolder(json_data, "");
						// If parseFolder returned null, this throws and accepts returns false.
						addFolderItem(doc_folder, "-1");
					}

					if (items != null && items.size() > 0) {
						// The full list is stored first and filtered second, so every row is in
						// the store while isFolderDownloaded checks each one; the second delete
						// leaves only the rows that passed.
						DocManager.getInstance(ExmobiApp.getInstance())
								.deleteAllTabs();
						DocManager.getInstance(ExmobiApp.getInstance())
								.saveTabs(items);

						ArrayList<DMtab> lDms = new ArrayList<DMtab>();
						for (int i = 0; i < items.size(); i++) {
							boolean ok = DocManagerUtil.isFolderDownloaded(
									ExmobiApp.getInstance(), items.get(i));
							if (ok) {
								lDms.add(items.get(i));
							}
						}
						DocManager.getInstance(ExmobiApp.getInstance())
								.deleteAllTabs();// 删除所有主文档，但是保留已下载列表
						if (lDms.size() > 0) {
							DocManager.getInstance(ExmobiApp.getInstance())
									.saveTabs(lDms);
						}
						DocManagerUtil.reconcileDownloadedFiles(ExmobiApp.getInstance());
					}
				}
			}
			// A reply with no data, or with an empty data array, is still accepted.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
