/*
 * Holds the request data sent to the purchase server: an app id, an optional action, and a list of
 * product ids copied from the given array. A null array leaves the list empty.
 */
package com.selrefen.webtoon.iap;

import java.util.ArrayList;
import java.util.List;

public class CommandRequest$Parameter {

	public final List<String> product_id;
	public final String appid;
	public final String action;

	private CommandRequest$Parameter(String appid, String... product_id) {
		this.appid = appid;
		this.action = null;
		this.product_id = new ArrayList<String>();
		if (product_id != null) {
			for (String id : product_id) {
				this.product_id.add(id);
			}
		}
	}
	
	private CommandRequest$Parameter(String appid, String query, String... product_id) {		
		this.appid = appid;
		action = query;
		this.product_id = new ArrayList<String>();
		if (product_id != null) {
			for (String id : product_id) {
				this.product_id.add(id);
			}
		}
	}

	public static CommandRequest$Parameter makeParam(String mid, String query, String[] productIds) {
		return new CommandRequest$Parameter(mid, query, productIds);
	}

	/**
	 * The three-argument overload takes a String[], not varargs, so makeParam("m", "a", "b")
	 * resolves here: both "a" and "b" become product ids and action stays null.
	 */
	public static CommandRequest$Parameter makeParam(String mid, String... productIds) {
		return new CommandRequest$Parameter(mid, productIds);
	}

}
