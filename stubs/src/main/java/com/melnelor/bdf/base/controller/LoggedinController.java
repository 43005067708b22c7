package com.melnelor.bdf.base.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnelor.bdf.base.result.Result;
import com.melnelor.dcc.orup.adapter.ORUPAdapter;
import com.melnelor.dcc.security.api.account.UserDTO;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * Stand-in for the base framework's controller of signed-in requests. Sign-in is not rebuilt: the
 * user id comes in the request header userId and is looked up in the user directory.
 */
public class LoggedinController {

	@Resource
	private ORUPAdapter orupAdapter;

	@Resource
	private ObjectMapper objectMapper;

	protected UserDTO getUser(HttpServletRequest request) {
		String userId = request.getHeader("userId");
		UserDTO user = userId == null ? null : orupAdapter.getUser(Integer.valueOf(userId));
		if (user == null) {
			throw new ResponseStatusException(HttpStatus.UNAUTHORIZED);
		}
		return user;
	}

	protected String success() {
		return success(null);
	}

	protected String success(Object data) {
		try {
			return objectMapper.writeValueAsString(new Result(true, data));
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
