/*
 * Empty package-private class that declares no members and no behaviour.
 */
package com.wellavan.base.print;

class PrintPlaceholder {

}
