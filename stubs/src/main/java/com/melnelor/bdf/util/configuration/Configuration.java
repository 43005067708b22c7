package com.melnelor.bdf.util.configuration;

import java.net.URL;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * Stand-in for the base framework's configuration reader: an XML file from the classpath.
 */
public class Configuration {

	// null when the file is missing or cannot be read
	public static Document initConfiguration(String path) {
		URL url = Configuration.class.getClassLoader().getResource(path);
		if (url == null) {
			return null;
		}
		try {
			return new SAXReader().read(url);
		} catch (DocumentException e) {
			return null;
		}
	}
}
