/*
 * Package-private class with no fields, methods or behavior.
 */
package com.wellavan.base.login.adapter;

class EmptyStub {
}
