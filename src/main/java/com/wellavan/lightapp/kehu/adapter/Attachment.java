/*
 * Serializable record of one attachment's local path, file name and size.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

public class Attachment implements Serializable{
	public String path;
	public String fileName;
	public int size;
}
