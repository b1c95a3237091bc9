/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.wellavan.compons.location;

class LocationBridge {
}
