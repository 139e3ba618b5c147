/*
 * Carries what one HTTP call needs: method, URL, headers, request and response kinds, and a body
 * given either as a raw HttpEntity or as loopj RequestParams. Both public constructors go through
 * one private constructor and differ only in which body field they set, so at most one of
 * mHttpEntity and mRequestParams is non-null. Content type is the only value that can change after
 * construction, and its default is JSON in UTF-8. A caller reads the body form it needs through
 * the matching getter and finds the other one null.
 */
package com.galdarix.uhome.upcloud.config;

import com.galdarix.uhome.upcloud.enums.HttpMethod;
import com.galdarix.uhome.upcloud.enums.ReqType;
import com.galdarix.uhome.upcloud.enums.RespType;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.HttpEntity;

public final class ArgumentConfig {

	private String mUrl;
	private HttpMethod mHttpMethod;
	/**
	 * Stays in effect unless setContentType replaces it, even when the body is given as
	 * RequestParams.
	 */
	private String mContentType = "application/json;charset=utf-8";
	private Map<String, String> mHeaders;
	private ReqType mReqType;
	private RespType mRespType;
	private HttpEntity mHttpEntity;
	private RequestParams mRequestParams;

	/**
	 * This constructor is private, so a caller has to pick a body form through one of the public
	 * constructors.
	 */
	private ArgumentConfig(HttpMethod httpMethod, String url, Map<String, String> HeaderMap, ReqType reqType,
			RespType respType) {
		this.mUrl = url;
		// The caller's map is stored by reference and not copied, so later changes to it show up
		// in getHeaders.
		this.mHeaders = HeaderMap;
		this.mReqType = reqType;
		this.mRespType = respType;
		this.mHttpMethod = httpMethod;
	}

	public ArgumentConfig(HttpMethod httpMehtod, String url, Map<String, String> HeaderMap, ReqType reqType,
			RespType respType, HttpEntity httpEntity) {
		this(httpMehtod, url, HeaderMap, reqType, respType);

		this.mHttpEntity = httpEntity;
	}

	public ArgumentConfig(HttpMethod httpMehtod, String url, Map<String, String> HeaderMap, ReqType reqType,
			RespType respType, RequestParams requestParams) {
		this(httpMehtod, url, HeaderMap, reqType, respType);

		this.mRequestParams = requestParams;
	}

	public String getContentType() {
		return mContentType;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	public HttpEntity getHttpEntity() {
		return mHttpEntity;
	}

	public HttpMethod getHttpMethod() {
		return mHttpMethod;
	}

	public ReqType getReqType() {
		return mReqType;
	}

	public RequestParams getRequestParams() {
		return mRequestParams;
	}

	public RespType getRespType() {
		return mRespType;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * Call this before the config is used to build a request; a later change has no effect on a
	 * request that was already built from it.
	 */
	public void setContentType(String contentType) {
		mContentType = contentType;
	}

	@Override
	public String toString() {
		return ArgumentConfig.class.getSimpleName() + " [mUrl=" + mUrl + ", mHttpMethod=" + mHttpMethod
				+ ", mContentType=" + mContentType + ", mHeaders=" + mHeaders + ", mReqType=" + mReqType
				+ ", mRespType=" + mRespType + ", mHttpEntity=" + mHttpEntity + ", mRequestParams=" + mRequestParams
				+ "]";
	}

}
