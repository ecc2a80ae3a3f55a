/*
 * Carries one API call through its run. It is built with a request id, given its listener, and
 * later refilled with the result or the error.
 */
package com.valrara.tana.dto;

import com.valrara.tana.common.IAPICallListener;

/**
 * One API call handed to CustomToast: the request id, the listener that runs it and, once it has
 * run, its result. On failure the id becomes the error code and the object the message.
 */
public class UrlParameterDto {

	private int id;
	private Object object = null;
	private IAPICallListener iapiCallListener = null;

	public UrlParameterDto(int id) {
		this.id = id;
	}

	public int getId() {
		return id ;
	}
	/**
	 * On failure the id is overwritten with the error code, so after the call the id no longer
	 * names the request.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public Object getObject() {
		return object ;
	}
	public void setObject(Object object) {
		this.object = object;
	}
	public IAPICallListener getIapiCallListener() {
		return iapiCallListener ;
	}
	public void setIapiCallListener(IAPICallListener iapiCallListener) {
		this.iapiCallListener = iapiCallListener;
	}
}
