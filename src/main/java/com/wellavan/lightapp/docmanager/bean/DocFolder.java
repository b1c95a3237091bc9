/*
 * Folder node of a document tree; its file and subfolder lists start empty rather than null.
 */
package com.wellavan.lightapp.docmanager.bean;

import java.util.ArrayList;

/**
 * 文档文件夹
 */
public class DocFolder {
	public String id;
	public String name;
	public ArrayList<DocFile> files = new ArrayList<DocFile>();
	public ArrayList<DocFolder> folders = new ArrayList<DocFolder>();
}
