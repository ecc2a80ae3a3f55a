/*
 * Checked exception carrying its own message and an int code, 0 by default; getMessage returns
 * this message.
 */
package com.valrara.tana.custom;

public class CustomException extends Exception{
	String message = null;
	int errorCode = 0;
	private static final long serialVersionUID = 1L;
	public CustomException(String message,int errorCode)
	{
		this.message = message;
		this.errorCode = errorCode;
	}
	public int getErrorCode()
	{
		return errorCode;
	}
	public String getMessage()
	{
		return message;
	}
	
}
