/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.wellavan.lightapp.kehu.adapter;

class Placeholder{
}
