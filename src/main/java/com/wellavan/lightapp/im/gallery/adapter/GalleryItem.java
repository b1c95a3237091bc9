/*
 * Describes one gallery photo: its MediaStore thumbnail id, its file path and its flags. New items
 * start unselected, enabled and not original.
 */
package com.wellavan.lightapp.im.gallery.adapter;

import java.io.Serializable;

public class GalleryItem implements Serializable {
	public String thumbnailId;
	public boolean selected;
	public String path;
	public boolean enabled;
	public boolean original;

	public GalleryItem(String id, String path) {
		this.thumbnailId = id;
		this.selected = false;
		this.enabled = true;
		this.original = false;
		this.path = path;
	}

}
