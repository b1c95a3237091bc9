/*
 * Describes one downloadable file plus a progress value; toString joins the id, name, size and
 * extra fields with "|" separators.
 */
package com.wellavan.lightapp.kehu.adapter;

public class FileItem {
	//文件id	
	public String fileId="";
	//文件名	
	public String fileName="";
	//文件大小	
	public int size=0;
	public String extra="";
	
	public int progress;
	
	@Override
	public String toString(){
		return fileId + "|" + fileName + "|" + size + "|" + extra;
	}
	
}
