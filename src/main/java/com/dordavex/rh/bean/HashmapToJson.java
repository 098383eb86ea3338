/*
 * Builds a JSONObject from the map and returns its compact text form.
 */
package com.dordavex.rh.bean;

import org.json.JSONObject;

import java.util.HashMap;

/** Writes a parameter map as a JSON object text. */
public class HashmapToJson {

	public String toJson(HashMap<String, Object> map) {
		return new JSONObject(map).toString();
	}
}
