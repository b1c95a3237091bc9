/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.wellavan.lightapp.chexiao.adapter;

class EmptyStub{	
}
