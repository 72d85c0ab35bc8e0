/*
 * Fetches one listing as a JSON object during construction and spreads it over several results.
 * These are a DetailEntity with the listing's fields and rating, separate lists of email and phone
 * or mobile contacts, and a table of cpbm keys mapped to joined strings. GetDetail drives the
 * work, calling the url, data and contact helpers on the l object before reading cpbm and rating.
 * getError reports "network" when no object came back, or an exception label when parsing stopped,
 * in which case the results hold whatever was filled before the failure.
 */
package in.co.pelnonix.parser;

import android.util.Log;

import in.co.pelnonix.entity.DetailEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailParser
{
	private String tag			= "DetailParser";
	private String error		= "";
	
	private ArrayList<DetailEntity> list_phone_ct		= null;
	private ArrayList<DetailEntity> list_mail_ct		= null;
	/**
	 * Stays null unless the response has a cpbm key, so getDataForCpbm can return null even on
	 * success.
	 */
	private Hashtable hashCpbm									= null;
	
	/**
	 * Created only by GetDetail, so it stays null when the fetch fails and getDetail then returns
	 * null.
	 */
	DetailEntity se		= null;

	/**
	 * <p>
	 * parsing process has done in this constructor
	 * </p>
	 * Involving the network and parsing process.
	 * @param _urlString
	 */
	public DetailParser(String _urlString)
	{
		try
		{
			//arrayList value for mobile number and mail address
			list_phone_ct 	= new ArrayList<DetailEntity>();
			list_mail_ct 	= new ArrayList<DetailEntity>();
			
			BaseParser parser 	= new BaseParser(_urlString);
			JSONObject obj 		= parser.getJsonObject();			
			
			if (obj != null)
				GetDetail(obj);
			else
				error = "network";
		}
		catch (JSONException e) 
		{
			Log.e(tag, "  " + e);
			error = "JSONException";
		}
		catch (Exception e1)
		{
			Log.e(tag, " " + e1);
			error = "Exception";
		}
	}
	
	private void GetDetail(JSONObject obj) throws JSONException
	{
		se = new DetailEntity();
		
		//check listing object
		if(obj.has("l"))
		{
			JSONObject obj_l = obj.getJSONObject("l");
			GetDetailsUrl(obj_l,se);
			GetDetailData(obj_l,se);
			GetDetailCT(obj_l,se);
		}
		
		//check cpbm
		if(obj.has("cpbm"))
		{
			hashCpbm = new Hashtable();
			JSONObject obj_cpbm = obj.getJSONObject("cpbm");
			
			Iterator<String> keys = obj_cpbm.keys();
			
			while (keys.hasNext()) 
			{
				String key = keys.next();
				
				// Only array values are kept; each is flattened to one comma-separated string, so
				// ["a","b"] under key k stores "a, b", and non-array values are ignored.
				if (obj_cpbm.get(key) instanceof JSONArray) 
				{
					JSONArray ary = obj_cpbm.getJSONArray(key); 
					int sizeAry = ary.length();
					for(int i=0; i< sizeAry; i++)
					{
						String data = "";
						for(int j=0; j<sizeAry; j++)
						{
							if(j==sizeAry-1)
								data +=ary.getString(j);
							else
								data +=ary.getString(j)+", ";
						}
						System.out.println("data:::::"+data);
						hashCpbm.put(key, data);
					}
				} 
			}
		}
		
		//get rating details
		GetRating(obj,se);
	}
	
	/**
	 * Reads rating from the top-level object, not from l, and skips it when its string form is
	 * "null", which is how a JSON null reads through getString; each present field is copied as a
	 * string.
	 */
	private void GetRating(JSONObject obj, DetailEntity se) throws JSONException
	{
		//Add rating details
		if(obj.has("rating"))
		{
			if(!obj.getString("rating").equals("null"))
			{
				if(obj.getJSONObject("rating") != null)
				{
					JSONObject obj_rating = obj.getJSONObject("rating");
					
					if(obj_rating.has("averageRating"))
						se.setAverageRating(obj_rating.getString("averageRating"));
					
					if(obj_rating.has("entityId"))
						se.setEntityId(obj_rating.getString("entityId"));
					
					if(obj_rating.has("entityType"))
						se.setEntityType(obj_rating.getString("entityType"));
					
					if(obj_rating.has("fiveStar"))
						se.setFiveStar(obj_rating.getString("fiveStar"));
					
					if(obj_rating.has("lastModifiedById"))
						se.setLastModifiedById(obj_rating.getString("lastModifiedById"));
					
					if(obj_rating.has("lastModifiedDate"))
						se.setLastModifiedDate(obj_rating.getString("lastModifiedDate"));
					
					if(obj_rating.has("oneStar"))
						se.setOneStar(obj_rating.getString("oneStar"));
					
					if(obj_rating.has("threeStar"))
						se.setThreeStar(obj_rating.getString("threeStar"));
					
					if(obj_rating.has("totalRatings"))
						se.setTotalRatings(obj_rating.getString("totalRatings"));
					
					if(obj_rating.has("twoStar"))
						se.setTwoStar(obj_rating.getString("twoStar"));
				}
			}
		}
	}
	
	/**
	 * Sorts each ct contact by its t value: "Email" goes to the mail list, "Phone" or "Mobile"
	 * goes to the phone list, and any other type is dropped. These entries are new entities,
	 * separate from se.
	 */
	private void GetDetailCT(JSONObject obj_l, DetailEntity se) throws JSONException 
	{
		if(obj_l.has("ct"))
		{
			JSONArray ary_ct = obj_l.getJSONArray("ct");
			int size = ary_ct.length();
			for(int i=0; i<size; i++)
			{
				DetailEntity de_ct = new DetailEntity();
				
				JSONObject obj_ct = ary_ct.getJSONObject(i);
				
				if(obj_ct.has("t"))
					de_ct.setCt_t(obj_ct.getString("t"));
				
				if(obj_ct.has("s"))
					de_ct.setCt_s(obj_ct.getString("s"));
				
				if(obj_ct.has("c"))
					de_ct.setCt_c(obj_ct.getString("c"));
				
				//mail address
				if(de_ct.getCt_t().equals("Email"))
					list_mail_ct.add(de_ct);
				//phone number
				else if(de_ct.getCt_t().equals("Phone") || de_ct.getCt_t().equals("Mobile"))
					list_phone_ct.add(de_ct);
			}
		}
	}

	/**
	 * Joins every u entry with ", " into one string, so ["x","y"] becomes "x, y" and an empty
	 * array stores an empty string.
	 */
	private void GetDetailsUrl(JSONObject obj_l, DetailEntity se) throws JSONException 
	{
		if(obj_l.has("u"))
		{
			JSONArray ary_u = obj_l.getJSONArray("u");
			
			int sizeU = ary_u.length();
			String url ="";
			
			for(int i=0; i<sizeU; i++)
			{
				if(i==sizeU-1)
					url += ary_u.getString(i);
				else
					url += ary_u.getString(i)+", ";
			}
			
			se.setU(url);
		}
	}

	/**
	 * Copies each present key as a string; absent keys leave the entity's own defaults in place.
	 */
	private void GetDetailData(JSONObject obj_l, DetailEntity se) throws JSONException
	{
		if(obj_l.has("s2"))
			se.setS2(obj_l.getString("s2"));
		
		if(obj_l.has("s1"))
			se.setS1(obj_l.getString("s1"));
		
		if(obj_l.has("d"))
			se.setD(obj_l.getString("d"));
		
		if(obj_l.has("e"))
			se.setE(obj_l.getString("e"));
		
		if(obj_l.has("c"))
			se.setC(obj_l.getString("c"));
		
		if(obj_l.has("p"))
			se.setP(obj_l.getString("p"));
		
		if(obj_l.has("n"))
			se.setN(obj_l.getString("n"));
		
		if(obj_l.has("s3"))
			se.setS3(obj_l.getString("s3"));
		
		if(obj_l.has("nbh"))
			se.setNbh(obj_l.getString("nbh"));
		
		if(obj_l.has("cp"))
			se.setCp(obj_l.getString("cp"));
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
	 * <p>getting set details</p>
	 * @return DetailEntity instance has details information
	 */
	public DetailEntity getDetail()
	{
		return se;
	}
	
	/**
	 * <p>
	 * CPBM object has key value datas, so get as hashtable from parsing method
	 * </p> 
	 * @return hashtable value
	 */
	public Hashtable getDataForCpbm()
	{
		return hashCpbm;
	}
	
	/**
	 * <p>
	 * List of Mobile & phone number 
	 * </p>
	 * @return arrayList of mobile number
	 */
	public ArrayList<DetailEntity> getListForMobile()
	{
		return list_phone_ct;
	}
	
	/**
	 * <p>
	 * List of Mail Address 
	 * </p>
	 * @return arrayList of mail address
	 */
	public ArrayList<DetailEntity> getListForMail()
	{
		return list_mail_ct;
	}
}
