/*
 * Apache HttpClient request that keeps HttpPost's request-body handling but sends PATCH as its
 * HTTP method.
 */
package com.zalvivik.hlfengwo.io.swagger.client;

import org.apache.http.client.methods.HttpPost;

public class HttpPatch extends HttpPost {
    public final static String METHOD_PATCH = "PATCH";

	public HttpPatch(String url) {
		super(url);
	}

	public String getMethod() {
		return METHOD_PATCH;
	}
}
