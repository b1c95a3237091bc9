/*
 * Declares four callbacks, each taking one Object, that implementers must all provide.
 */
package com.wellavan.base.callback;

public interface RequestCallback {
	public abstract void onSuccess(Object object);

	public void onFailure(Object object);
	
	public void onPrepare(Object object);
	
	public void onCancel(Object object);
}
