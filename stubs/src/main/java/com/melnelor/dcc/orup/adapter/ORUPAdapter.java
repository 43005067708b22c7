package com.melnelor.dcc.orup.adapter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the user directory: users and their units from a JSON file, the setting
 * dcc.users.file (default stubs/users.json on the classpath).
 */
@Component
public class ORUPAdapter {

	private final ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

	private final Map<Integer, JsonNode> users = new HashMap<>();

	@Value("${dcc.users.file:classpath:stubs/users.json}")
	private Resource file;

	@PostConstruct
	void load() throws IOException {
		try (InputStream in = file.getInputStream()) {
			for (JsonNode user : mapper.readTree(in)) {
				users.put(user.get("id").asInt(), user);
			}
		}
	}

	// null for an unknown id
	public UserDTO getUser(Integer id) {
		JsonNode user = users.get(id);
		return user == null ? null : mapper.convertValue(user, UserDTO.class);
	}

	// the units of that type of the user with that login name, in the file's order
	public List<OrgDTO> getUserUnit(int type, String loginName) {
		List<OrgDTO> units = new ArrayList<>();
		for (JsonNode user : users.values()) {
			if (user.path("loginName").asText().equals(loginName)) {
				for (JsonNode unit : user.path("units")) {
					if (unit.path("type").asInt() == type) {
						units.add(mapper.convertValue(unit, OrgDTO.class));
					}
				}
			}
		}
		return units;
	}
}
