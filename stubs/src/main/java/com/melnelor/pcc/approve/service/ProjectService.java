package com.melnelor.pcc.approve.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the project module: project fields by project id from a JSON file, the setting
 * approve.projects.file (default stubs/projects.json on the classpath).
 */
@Service
public class ProjectService {

	private Map<Integer, Map<String, Object>> projects;

	@Value("${approve.projects.file:classpath:stubs/projects.json}")
	private Resource file;

	@PostConstruct
	void load() throws IOException {
		try (InputStream in = file.getInputStream()) {
			projects = new ObjectMapper().readValue(in, new TypeReference<Map<Integer, Map<String, Object>>>() {});
		}
	}

	// a new mutable map of the project's fields; empty for an unknown id
	public Map<String, Object> getProjectInfoByProjectId(Integer projectId) {
		Map<String, Object> project = projects.get(projectId);
		return project == null ? new HashMap<>() : new HashMap<>(project);
	}
}
