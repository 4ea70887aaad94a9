/*
 * Reads the purchase server's command answer into Response and its receipt check into
 * VerifyReceipt, and writes a CommandRequest as request JSON. The string helper turns absent keys
 * and JSON nulls alike into null, while optInt, optDouble and optBoolean give 0 or false for them.
 * Text that is not a JSON object, or a product entry that is not an object, makes the whole read
 * fail with an IllegalArgumentException carrying the input.
 */
package com.selrefen.webtoon.iap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The same conversions as GsonConverter, done by hand on org.json: absent keys leave defaults,
 * null fields are left out of the request JSON.
 */
public class JsonConverter implements Converter {

	@Override
	public Response fromJson(String json) {
		try {
			JSONObject o = new JSONObject(json);
			Response response = new Response();
			response.api_version = string(o, "api_version");
			response.identifier = string(o, "identifier");
			response.method = string(o, "method");
			JSONObject r = o.optJSONObject("result");
			if (r != null) {
				Response.Result result = new Response.Result();
				result.code = string(r, "code");
				result.message = string(r, "message");
				result.txid = string(r, "txid");
				result.receipt = string(r, "receipt");
				// An absent or non-numeric count reads as 0.
				result.count = r.optInt("count");
				JSONArray products = r.optJSONArray("product");
				// The list stays null when the key is absent and becomes empty for an empty array.
				if (products != null) {
					result.product = new ArrayList<Response.Product>();
					for (int i = 0; i < products.length(); i++) {
						// getJSONObject throws for a non-object entry, which fails the whole
						// conversion.
						JSONObject p = products.getJSONObject(i);
						Response.Product product = new Response.Product();
						product.id = string(p, "id");
						product.name = string(p, "name");
						product.type = string(p, "type");
						product.price = p.optDouble("price", 0);
						product.validity = p.optInt("validity");
						product.purchasability = p.optBoolean("purchasability");
						result.product.add(product);
					}
				}
				response.result = result;
			}
			return response;
		} catch (JSONException e) {
			throw new IllegalArgumentException("Not a purchase server response: " + json, e);
		}
	}

	@Override
	public VerifyReceipt fromJson2VerifyReceipt(String json) {
		try {
			JSONObject o = new JSONObject(json);
			VerifyReceipt receipt = new VerifyReceipt();
			receipt.status = o.optInt("status");
			receipt.detail = string(o, "detail");
			receipt.message = string(o, "message");
			receipt.count = o.optInt("count");
			JSONArray products = o.optJSONArray("product");
			if (products != null) {
				receipt.product = new ArrayList<VerifyReceipt.Product>();
				for (int i = 0; i < products.length(); i++) {
					JSONObject p = products.getJSONObject(i);
					VerifyReceipt.Product product = new VerifyReceipt.Product();
					product.appid = string(p, "appid");
					product.product_id = string(p, "product_id");
					product.tid = string(p, "tid");
					product.charge_amount = p.optDouble("charge_amount", 0);
					product.log_time = string(p, "log_time");
					receipt.product.add(product);
				}
			}
			return receipt;
		} catch (JSONException e) {
			throw new IllegalArgumentException("Not a receipt verification answer: " + json, e);
		}
	}

	@Override
	public String toJson(CommandRequest request) {
		try {
			JSONObject o = new JSONObject();
			o.putOpt("method", request.method);
			if (request.param != null) {
				JSONObject param = new JSONObject();
				List<String> ids = request.param.product_id;
				// putOpt skips a null value, so the key is left out; a list such as a and b
				// becomes the array ["a","b"].
				param.putOpt("product_id", ids == null ? null : new JSONArray(ids));
				param.putOpt("appid", request.param.appid);
				param.putOpt("action", request.param.action);
				o.put("param", param);
			}
			return o.toString();
		} catch (JSONException e) {
			// The checked exception is rethrown unchecked, so callers need no catch.
			throw new IllegalStateException(e);
		}
	}

	private static String string(JSONObject o, String key) {
		// Any non-null value comes back as text, e.g. a count of 5 read here gives "5".
		return o.isNull(key) ? null : o.optString(key);
	}
}
