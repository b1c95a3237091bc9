/*
 * Builds a form-encoded request for the client cache data action, sending the token as the
 * auth-code header and the version string as the multiDataVer parameter.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.TypedRequest;

public class CacheDataRequest extends TypedRequest {

	public int dataVersion;
	
	public CacheDataRequest(String token, String versionString){
		super(19);
		this.message = "/client/cache_getData.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            extras.put("auth-code", token);
        } catch (Exception e) {
        }
        params.put("multiDataVer", versionString);
        
	}
}
