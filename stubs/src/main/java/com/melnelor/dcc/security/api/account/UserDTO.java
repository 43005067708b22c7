/*
 * Has no setters; Jackson fills its fields.
 */
package com.melnelor.dcc.security.api.account;

/**
 * Stand-in for the user directory's user.
 */
public class UserDTO {

	private Integer id;

	private String loginName;

	private String userName;

	private String mobilephone;

	public Integer getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getUserName() {
		return userName;
	}

	public String getMobilephone() {
		return mobilephone;
	}
}
