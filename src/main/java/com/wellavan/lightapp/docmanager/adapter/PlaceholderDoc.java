/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.wellavan.lightapp.docmanager.adapter;

class PlaceholderDoc {
	
}
