/*
 * Stand-in for the ad SDK's tracked event (com.elbelor.sdk.event.EventModel); ads are not rebuilt here.
 */
package com.elbelor.sdk.event;

import com.elbelor.sdk.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class EventModel {
	String category, name, label;
	float value;

	public EventModel() {
	}

	public EventModel(String category, String name, String label, float value) {
		this.category = category;
		this.name = name;
		this.label = label;
		this.value = value;
	}

	/** The event with the user's info under "user"; the event fields only when they were set. */
	public JSONObject toJsonEvent(UserInfo userInfo) throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject user = new JSONObject();
		if (userInfo != null) {
			for (Map.Entry<String, String> e : userInfo.values.entrySet()) {
				user.put(e.getKey(), e.getValue());
			}
		}
		json.put("user", user);
		if (category != null || name != null) {
			json.put("eventCategory", category).put("eventName", name).put("eventLabel", label).put("eventValue", value);
		}
		return json;
	}
}
