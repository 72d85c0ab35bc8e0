/*
 * Fetches a JSON array of cities during construction and turns each element into a CityEntity, so
 * the network call runs on whichever thread creates the parser. Afterwards getError is empty on
 * success, "network" when no array came back, or an exception label if parsing failed. In that
 * last case getCityList returns only the entries added before the failure.
 */
package in.co.pelnonix.parser;

import android.util.Log;

import in.co.pelnonix.entity.CityEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListParser
{
	private String 				tag			= "Citylistparser";
	private String error					= "";
	private ArrayList<CityEntity> 	list	= new ArrayList<CityEntity>();
	
	/**
	 * <p>
	 * parsing process has done in this constructor
	 * </p>
	 * Involving the network and parsing process.
	 * @param _urlString
	 */
	public CityListParser(String _urlString)
	{
		try 
		{
			BaseParser parser = new BaseParser(_urlString);
			JSONArray ary 	= parser.getJsonArray();  			
			if (ary != null)
				GetCityList(ary);
			else
				error = "network";
		}
		catch (JSONException e) 
		{
			Log.e(tag, "CityListParser=  " + e);
			error = "JSONException";
		}
		catch (Exception e1)
		{
			Log.e(tag, "CityListParser=  " + e1);
			error = "Exception";
		}
	}

	/**
	 * <p>
	 * return as empty if no error occurred 
	 * </p> 
	 * @return Strings (error messages's)
	 */
	public String getError()
	{
		return error;
	}
	
	/**
	 * <p>
	 * return as getting citylist of arrays
	 * </p> 
	 * @return ArrayList of citylist
	 */
	public ArrayList<CityEntity> getCityList()
	{
		return list;
	}
	
	/**
	 * <p>Parsing activity has done in this function </p>
	 * <p>getting error if any Exception occur</p>
	 * @param ary Jsonarray
	 * @throws JSONException
	 */
	private void GetCityList(JSONArray ary) throws JSONException 
	{
		int size = ary.length();
		// A missing id or name key is skipped rather than failing, leaving that field at the
		// entity's default; a non-object element throws JSONException and stops the loop.
		for(int i=0; i<size; i++)
		{
			CityEntity ce = new CityEntity();
			JSONObject obj = ary.getJSONObject(i);
			
			if(obj.has("id"))
				ce.setCityId(obj.getString("id"));
			
			if(obj.has("name"))
				ce.setCityName(obj.getString("name"));
			
			list.add(ce);
		}
	}
}
