/*
 * Font choices read by Utility.getFontType; NONE matches none of its branches, so it yields null.
 */
package com.valrara.tana.dto;

public enum FontTypes
{
	NONE,
	ARIAL,
	ARIALBOLD,
	HELVETICA ,
	ROCKWELL,
	ROCKWELL_NORMAL,
	HELVETICA_BOLD,
	HELVETICA_ROMAN;
}
