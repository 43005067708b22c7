package com.melnelor.bdf.base.result;

/**
 * Stand-in for the base framework's answer: a success flag and the data.
 */
public class Result {

	private final boolean success;

	private final Object data;

	public Result(boolean success, Object data) {
		this.success = success;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getData() {
		return data;
	}
}
