/*
 * POST request whose body is the parameter list form-encoded in the request charset, or else a
 * directly assigned entity.
 */
package com.pelvaza.client;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * HTTP POST request using "application/x-www-form-urlencoded" as content type.
 */
final class PostRequest extends RequestBase {

	protected List<NameValuePair> params;
	protected HttpEntity entity;

	protected PostRequest(String url) {
		super(url);
	}

	@Override
	protected HttpUriRequest createRequest() throws UnsupportedEncodingException {
		HttpPost post = new HttpPost(url);
		// A set params list rebuilds entity on every call, overwriting any assigned one; with
		// neither set, the POST carries no body.
		if (params != null) entity = new UrlEncodedFormEntity(params, charset);
		post.setEntity(entity);
		return post;
	}

}
