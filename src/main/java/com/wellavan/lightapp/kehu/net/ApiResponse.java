package com.wellavan.lightapp.kehu.net;

/**
 * The answer to an ApiRequest. isSuccess is false when the server could not be reached or its
 * reply could not be read; errorMessage then says why.
 */
public abstract class ApiResponse {

	protected int responseCode;
	protected boolean success;
	public String errorMessage = "";

	public ApiResponse(int responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Reads the reply; false when it is not what this response expects.
	 */
	public abstract boolean parse(String result);

	public boolean isSuccess() {
		return success;
	}
}
