/*
 * Callback contract: CallApi runs a request described by a UrlParameterDto and may throw
 * CustomException, HandleResponse takes its result by request id, and getView builds list row
 * views.
 */
package com.valrara.tana.common;

import android.view.View;
import android.view.ViewGroup;

import com.valrara.tana.custom.CustomException;
import com.valrara.tana.dto.UrlParameterDto;

public interface IAPICallListener {	
	
	
	public Object CallApi(UrlParameterDto param)
			throws CustomException;
	
	public void HandleResponse(int requestId, Object response);

	public View getView(int position, View convertView, ViewGroup parent,
			Object dataObject, int type);
	
}
