/*
 * Fetches a URL with an Apache HTTP GET and returns the body as a string, JSONObject or JSONArray.
 * There are two transport paths. getJSONFeedFromServer requests gzip, applies a timeout and
 * decodes according to Content-Encoding. doHttpGet uses a default client and hands the body to
 * convertResponseToString. The public getters pick a path, replace &apos; with an apostrophe
 * before parsing, and swallow every failure, returning null for JSON and an empty string for raw
 * text. Both paths store the last body in response, which getJsonResponse returns.
 */
package in.co.pelnonix.parser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser 
{
	String	TAG		= "BaseParser";
	String	url		= "";
	/**
	 * Holds the last body fetched by either transport; it stays empty until a fetch completes, and
	 * doHttpGet may set it to null.
	 */
	String 	response= "";
	/**
	 * Connection and socket timeout in milliseconds, used only by getJSONFeedFromServer; doHttpGet
	 * leaves the client defaults.
	 */
	static int Timeout = 32000;

	public BaseParser(String _url)
	{
		url = _url;
	}
	
	/**
	 * <p>
	 * get JsonObject of the given url 
	 * </p>
	 * @return JSONObject
	 */
	public JSONObject getJsonObject()
	{
		Log.e(TAG, "url->" + url);
		try
		{
			try
			{
				String resp = getJSONFeedFromServer(url);
				Log.d(TAG, "getJSONFeedFromServer55");
				// The entity is replaced before parsing so the JSON parser sees a plain
				// apostrophe; any fetch or parse failure falls through to return null.
				resp = resp.replace("&apos;", "'");
				Log.d(TAG, "getJSONFeedFromServer66");
				JSONObject object = new JSONObject(resp);
				Log.d(TAG, "getJSONFeedFromServer77");
				return object;
			}
			catch (JSONException e1)
			{
				Log.e("JSONObject", "" + e1);
				e1.printStackTrace();
			}
			catch (Exception e1)
			{
				Log.e(TAG, "" + e1);
			}
		}
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * <p>
	 * get jsonObject of the given url via doHttpGet
	 * </p>
	 * @return JSONObject
	 */
	public JSONObject getAuthJsonObject()
	{
		Log.e(TAG, "url->" + url);
		try 
		{
			try
			{
				// Same flow as getJsonObject but fetched through doHttpGet. If that returns null,
				// the replace call throws and the generic catch turns it into a null result.
				String resp = doHttpGet(url);
				Log.d(TAG, "getJSONFeedFromServer55");
				resp = resp.replace("&apos;", "'");
				Log.d(TAG, "getJSONFeedFromServer66");
				JSONObject object = new JSONObject(resp);
				Log.d(TAG, "getJSONFeedFromServer77");
				return object;
			}
			catch (JSONException e1)
			{
				Log.e("JSONObject", "" + e1);
				e1.printStackTrace();
			}
			catch (Exception e1)
			{
				Log.e(TAG, "" + e1);
			}
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * <p>
	 * get string response of the given url via doHttpGet
	 * </p>
	 * @return String
	 */
	public String getAuthResponse()
	{
		Log.e(TAG, "url->" + url);
		String resp="";
		try
		{
			// A thrown exception leaves resp empty, but doHttpGet can also return null without
			// throwing, so callers may receive null here.
			resp = doHttpGet(url);
		}
		catch (Exception e1)
		{
			Log.e(TAG, "" + e1);
		}
		return resp;
	}
	
	/**
	 * <p>
	 * get string response of the given url
	 * </p>
	 * @return String
	 */
	public String getResponse()
	{
		Log.e(TAG, "url->" + url);
		String resp="";
		try 
		{
			// Failures are logged and yield an empty string, which callers cannot tell apart from
			// an empty body.
			resp = getJSONFeedFromServer(url);
		}
		catch (Exception e1)
		{
			Log.e(TAG, "" + e1);
		}
		return resp;
	}
	
	/**
	 * <p>
	 * get Jsonresponse from get method
	 * </p>
	 * @return String
	 */
	public String getJsonResponse()
	{
		// Returns whatever the most recent fetch on this instance stored, without making a new
		// request; it is empty before any fetch.
		return response;
	}
	
	/**
	 * <p>
	 * get JsonArray of the given url 
	 * </p>
	 * @return JSONArray
	 */
	public JSONArray getJsonArray()
	{
		Log.e(TAG, "url->" + url);
		try
		{
			try
			{
				String resp = getJSONFeedFromServer(url);
				Log.d(TAG, "getJSONFeedFromServer55");
				resp = resp.replace("&apos;", "'");
				Log.d(TAG, "getJSONFeedFromServer66");
				// Expects the body to be a top-level JSON array; an object body raises
				// JSONException and the method returns null.
				JSONArray array = new JSONArray(resp);
				Log.d(TAG, "getJSONFeedFromServer77");
				return array;
			}
			catch (JSONException e1) 
			{
				Log.e("JSONObject", "" + e1);
				e1.printStackTrace();
			}
			catch (Exception e1)
			{
				Log.e(TAG, "" + e1);
			}
		} 
		catch (Exception e1) 
		{
			Log.e(TAG, "" + e1);
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * <p>
	 * get jsonArray of the given url via doHttpGet
	 * </p>
	 * @return  JSONArray
	 */
	public JSONArray getAuthJsonArray()
	{
		Log.e(TAG, "url->" + url);
		try
		{
			try
			{
				String resp = doHttpGet(url);
				Log.d(TAG, "getJSONFeedFromServer55");
				resp = resp.replace("&apos;", "'");
				Log.d(TAG, "getJSONFeedFromServer66");
				// Array counterpart of getAuthJsonObject, with the same null result on any
				// failure.
				JSONArray array = new JSONArray(resp);
				Log.d(TAG, "getJSONFeedFromServer77");
				return array;
			}
			catch (JSONException e1) 
			{
				Log.e("JSONObject", "" + e1);
				e1.printStackTrace();
			}
			catch (Exception e1)
			{
				Log.e(TAG, "" + e1);
			}
		} 
		catch (Exception e1) 
		{
			Log.e(TAG, "" + e1);
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * <p>
	 * get Json response string value from url
	 * </p>
	 * @param inURL string value
	 * @return string object 
	 */
	public synchronized String getJSONFeedFromServer(String inURL) throws Exception
	{
		Log.d(TAG, "getJSONFeedFromServer11");
		// Advertises gzip support; the reply is decompressed only when the server's
		// Content-Encoding header says gzip, compared case-insensitively.
		HttpUriRequest ConnectionURI = new HttpGet(inURL);
		ConnectionURI.addHeader("Accept-Encoding", "gzip");

		HttpParams HttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(HttpParams, Timeout);
		HttpConnectionParams.setSoTimeout(HttpParams, Timeout);
		Log.d(TAG, "getJSONFeedFromServer22");
		// A new client is built on every call, so no connection state survives between requests;
		// the method is synchronized, so one instance runs one fetch at a time.
		HttpClient HTTPClient = new DefaultHttpClient(HttpParams);
		HttpResponse HTTPResponse = HTTPClient.execute(ConnectionURI);

		InputStream InpStream = HTTPResponse.getEntity().getContent();

		Header Encoding = HTTPResponse.getFirstHeader("Content-Encoding");
		Log.d(TAG, "getJSONFeedFromServer33");
		if (Encoding != null && Encoding.getValue().equalsIgnoreCase("gzip"))
		{
			InpStream = new GZIPInputStream(InpStream);
		}
		
		StringBuilder	StrResp	= new StringBuilder();
		int				iRead;
		char			cBuffer[];
		
		try
		{
			cBuffer	=  new char[65536];
			
			Reader InReader = new InputStreamReader(InpStream);
			do
			{
				// Reads up to 65536 chars per pass until read returns -1; a zero-length read just
				// loops again.
				iRead = InReader.read(cBuffer, 0, cBuffer.length);
				if (iRead > 0)
				{
					StrResp.append(cBuffer, 0, iRead);
				}
			}
			while (iRead >= 0);
			InpStream.close();
		}
		catch (Error inErr)
		{
			InpStream.close();
			inErr.printStackTrace();
			Log.e(TAG, "Err:" + inErr);
		}
		finally
		{
			InpStream.close();
		}
		
		response = StrResp.toString();
		Log.d(TAG, "getJSONFeedFromServer44::" + response);
		
		return StrResp.toString();
	}
	
	/**
	 * <p>Do HttpGet and get Json string data from web server</p>
	 * @param url
	 * @return string object
	 */
	public String doHttpGet(String url) throws ClientProtocolException, IOException
	{
		String resp = null;
		try 
		{
			// Network and protocol failures propagate to the caller; only a URISyntaxException is
			// caught here, and it leaves the result null. The status code is logged but not
			// checked, so an error page body is returned like any other.
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			httpget.setURI(new URI(url));
			HttpResponse response = httpclient.execute(httpget);
			Log.i("Response Status ", "" + response.getStatusLine().getStatusCode());
			HttpEntity entity = response.getEntity();
			if (entity != null)
				resp = convertResponseToString(response, entity);
		} 
		catch (URISyntaxException e) 
		{
			Log.e(TAG, "" + e);
		}
		response = resp;
		return resp;
	}
	
	/**
	 * Decodes gzip when the last Content-Encoding header's text contains gzip, reading 1024-char
	 * chunks. Otherwise it reads line by line and joins the lines without separators, so newlines
	 * inside the body are dropped. Any exception is logged and the method returns an empty string.
	 */
	private String convertResponseToString(HttpResponse response, HttpEntity entity) 
	{
		
		String resp = "";
		try 
		{
			InputStream inputStream;
			inputStream = entity.getContent();
			if (response.containsHeader("Content-Encoding")
					&& response.getLastHeader("Content-Encoding").toString().contains("gzip")) 
			{
				Reader gzip = new InputStreamReader(new GZIPInputStream(inputStream));
				StringBuffer szBuffer = new StringBuffer();
	
				char[] tByte = new char[1024];
				while (true)
				{
					int iLength = gzip.read(tByte, 0, 1024);
					if (iLength < 0)
						break;
	
					szBuffer.append(tByte, 0, iLength);
				}
				resp = szBuffer.toString();
			} 
			else 
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
				StringBuffer responseString = new StringBuffer();
				String temp;
				while ((temp = in.readLine()) != null) 
				{
					responseString.append(temp);
				}
				resp = responseString.toString();
			}
			inputStream.close();
		} 
		catch (Exception e) 
		{
			Log.e(TAG, "Error while convertResponseToString " + e);
		}
		return resp;
	}
}
