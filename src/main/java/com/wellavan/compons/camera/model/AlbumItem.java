/*
 * Plain Serializable holder; its two public strings are set directly.
 */
package com.wellavan.compons.camera.model;

import java.io.Serializable;

/**
 * A picture picked from the album: path holds its album id ("-1" for one taken with the camera),
 * name the picture's file.
 */
public class AlbumItem implements Serializable {

	public String path;
	public String name;
}
