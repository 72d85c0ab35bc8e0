/*
 * Fetches a JSON object from the given URL through BaseParser, turns each element of its "r" array
 * into a SearchEntity and appends it to list. Failure is recorded as a string kind ("network",
 * "JSONException" or "Exception") instead of being thrown. Callers construct it and then read
 * getError() and getSearchList(). The getter hands back the same list the parser filled, so
 * entries added before an exception stay in it.
 */
package in.co.pelnonix.parser;

import android.util.Log;

import in.co.pelnonix.entity.SearchEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchListParser {
	private String tag = "SearchListParser";
	private String error = "";
	private ArrayList<SearchEntity> list = new ArrayList<SearchEntity>();

	public SearchListParser(String _urlString) {

		try {
			BaseParser bl = new BaseParser(_urlString);
			JSONObject obj = bl.getJsonObject();
			if (obj != null)
				GetSearchList(obj);
			else
				error = "network";
		} catch (JSONException e) {

			Log.e(tag, "  " + e);
			error = "JSONException";

		} catch (Exception e1) {
			Log.e(tag, " " + e1);
			error = "Exception";
		}

	}

	public String getError() {
		return error;
	}

	public ArrayList<SearchEntity> getSearchList() {
		return list;
	}

	/**
	 * A missing "r" key leaves the list empty with no error. Each entry's fields are copied only
	 * when their key is present, so absent keys keep whatever defaults SearchEntity has. A
	 * non-object element in "r" throws and stops the loop, keeping the entries added so far.
	 */
	private void GetSearchList(JSONObject obj) throws JSONException {
		if (obj.has("r")) {

			JSONArray ary_r = obj.getJSONArray("r");
			int size = ary_r.length();
			for (int i = 0; i < size; i++) {

				SearchEntity se = new SearchEntity();
				JSONObject obj_r = ary_r.getJSONObject(i);
				GetMph(obj_r,se);
				
				GetLph(obj_r,se);
				
				if (obj_r.has("s2")) {
					se.setS2(obj_r.getString("s2"));
				}
				if (obj_r.has("s1")) {
					se.setS1(obj_r.getString("s1"));
				}
				if (obj_r.has("e")) {
					se.setE(obj_r.getString("e"));
				}
				if (obj_r.has("c")) {
					se.setC(obj_r.getString("c"));
				}
				if (obj_r.has("n")) {
					se.setN(obj_r.getString("n"));
				}
				if (obj_r.has("s3")) {
					se.setS3(obj_r.getString("s3"));
				}
				if (obj_r.has("nbh")) {
					se.setNbh(obj_r.getString("nbh"));
				}
				if (obj_r.has("ct")) {
					se.setCt(obj_r.getString("ct"));
				}
				list.add(se);

			}
		}
	}

	/**
	 * Skips the field when getString gives the text "null", which is what it returns for a JSON
	 * null. Any other value must be an array, or getJSONArray throws a JSONException that aborts
	 * the whole parse. Elements are joined with ", ", e.g. ["0801", "0802"] becomes "0801, 0802".
	 */
	private void GetLph(JSONObject obj_r, SearchEntity se) throws JSONException {
		if (obj_r.has("lph")) {

			if (!obj_r.getString("lph").equals("null")) {
				if (obj_r.getJSONArray("lph") != null) {
					JSONArray ary_lph = obj_r.getJSONArray("lph");
					int sizeLph = ary_lph.length();
					String lph = "";
					for (int j = 0; j < sizeLph; j++) {

						if (j == sizeLph - 1) {
							lph += ary_lph.getString(j);
						} else
							lph += ary_lph.getString(j) + ", ";
					}
					se.setLph(lph);
				}
			}

		}
	}

	/**
	 * Same rules as GetLph for the "mph" key: a JSON null is skipped, a non-array value aborts the
	 * parse, and the elements are joined with ", ".
	 */
	private void GetMph(JSONObject obj_r, SearchEntity se) throws JSONException {
		if (obj_r.has("mph")) {

			if (!obj_r.getString("mph").equals("null")) {
				if (obj_r.getJSONArray("mph") != null) {
					JSONArray ary_mph = obj_r.getJSONArray("mph");
					int sizeMph = ary_mph.length();
					String mph = "";
					for (int j = 0; j < sizeMph; j++) {

						if (j == sizeMph - 1) {
							mph += ary_mph.getString(j);
						} else
							mph += ary_mph.getString(j) + ", ";
					}
					se.setMph(mph);
				}
			}

		}
	}
}
