/*
 * Groups picker request types; the nested DirectorySelectParam is a different class from the
 * adapter package's DirectorySelectParam of the same simple name, so the import decides which one
 * a caller builds.
 */
package com.wellavan.lightwork.directory;

import java.io.Serializable;

/**
 * Requests of the directory pickers. Holds the request of the H5 tree pickers
 * (h5.ui.acty.TreeSingleSelectActy), passed as "param".
 */
public class RequestSender {

	/**
	 * Request of the tree picker: the picked nodes come back in a SelectionEvent whose returnTo is
	 * callbackId.
	 */
	public static class DirectorySelectParam implements Serializable {
		public String title;
		public String topTitle;
		/** departments (nodes with children) may be checked too */
		public boolean checkNode;
		/** 1: a single pick confirms at once; otherwise several nodes and OK */
		public int mode;
		public String callbackId;
		/** comma-separated ids shown checked */
		public String selectedIds;
	}
}
