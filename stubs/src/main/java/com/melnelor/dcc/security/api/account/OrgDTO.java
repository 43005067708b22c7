package com.melnelor.dcc.security.api.account;

/**
 * Stand-in for the user directory's unit.
 */
public class OrgDTO {

	private String fullName;

	public String getFullName() {
		return fullName;
	}
}
