/*
 * Plain data holder for one document file; every field, size included, is a string.
 */
package com.wellavan.lightapp.docmanager.bean;

/**
 * 文档文件
 */
public class DocFile {
	public String id;
	public String createTime;
	public String name;
	public String path;
	public String size;
	public String type;
	public String user;
}
