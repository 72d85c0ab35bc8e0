/*
 * Fetches a JSON object from the given URL through BaseParser and turns its "success" flag and
 * field-level error lists into one ProfileEntity. The constructor does the work, so callers only
 * construct it and then read getError() and getResponse(). pe stays null when no object came back
 * or when BaseParser failed before GetResponse ran.
 */
package in.co.pelnonix.parser;

import android.util.Log;

import in.co.pelnonix.entity.ProfileEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileParser {
	private String tag = "ProfileParser";
	private String error = "";
	ProfileEntity pe;

	/**
	 * All work happens in the constructor. getError() stays "" on success and is "network"
	 * when no JSON object came back; otherwise it names the exception kind.
	 */
	public ProfileParser(String _urlString) {

		try {
			BaseParser bp = new BaseParser(_urlString);
			JSONObject obj = bp.getJsonObject();
			if (obj != null)
				GetResponse(obj);
			else
				error = "network";
		} catch (JSONException e) {

			Log.e(tag, "=  " + e);
			error = "JSONException";

		} catch (Exception e1) {
			Log.e(tag, "=  " + e1);
			error = "Exception";
		}

	}

	public String getError() {
		return error;
	}

	public ProfileEntity getResponse() {
		return pe;
	}

	/**
	 * pe is created before any key is read, so a JSONException partway through leaves a partly
	 * filled entity that getResponse() still returns. Each error array is joined with ", " and no
	 * trailing separator, e.g. ["Invalid", "Required"] becomes "Invalid, Required". An absent key
	 * leaves its setter uncalled, and an empty array sets "".
	 */
	private void GetResponse(JSONObject obj) throws JSONException {
		String errorProduct = "";
		String errorMobile = "";

		pe = new ProfileEntity();

		if (obj.has("success")) {
			pe.setSuccess(obj.getString("success"));
		}
		if (obj.has("error")) {

			JSONObject obj_error = obj.getJSONObject("error");
			if (obj_error.has("product")) {
				JSONArray ary_product = obj_error.getJSONArray("product");
				int size = ary_product.length();

				for (int i = 0; i < size; i++) {
					if (i == size - 1) {
						errorProduct += ary_product.getString(i);
					} else {
						errorProduct += ary_product.getString(i) + ", ";
					}
				}
				pe.setErrorInProduct(errorProduct);
			}
			if (obj_error.has("mobileNumber")) {
				JSONArray ary_mobile = obj_error.getJSONArray("mobileNumber");
				int size = ary_mobile.length();

				for (int i = 0; i < size; i++) {
					if (i == size - 1) {
						errorMobile += ary_mobile.getString(i);
					} else {
						errorMobile += ary_mobile.getString(i) + ", ";
					}
				}
				pe.setErrorInMobile(errorMobile);
			}
		}
	}
}
