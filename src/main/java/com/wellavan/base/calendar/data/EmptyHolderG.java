/*
 * Declares an empty package-private class without fields or methods.
 */
package com.wellavan.base.calendar.data;

class EmptyHolderG {
}
