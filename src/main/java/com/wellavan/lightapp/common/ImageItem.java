/*
 * One picture, held either by its server URLs or by local paths. Fields start null, and which ones
 * are set depends on where the picture came from.
 */
package com.wellavan.lightapp.common;

import java.io.Serializable;

/**
 * One picture of a picture field: its server address and thumbnail, or the local file it was
 * taken to.
 */
public class ImageItem implements Serializable {

	/**
	 * Server picture and its thumbnail. Both are null for a picture that exists only locally.
	 */
	public String url;
	public String thumbUrl;
	public String localPath;
	public String title;
	/** Shown file (the suyan picture field): the compressed copy, else originalPath. */
	public String path;
	public String originalPath;
}
