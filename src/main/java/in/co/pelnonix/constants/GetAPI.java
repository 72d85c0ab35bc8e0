package in.co.pelnonix.constants;

/**
 * Keeps request address pieces as mutable static strings. Full base addresses cover the city list,
 * popular searches, listing details and profile submission. Fragments starting with "&" add query
 * parameters such as page, rating flag, name, mobile number, email, description and location. The
 * search piece has no scheme or host, so it needs _http and a leading host part placed before it.
 */
public class GetAPI
{
	public static String _cityList		= "http://www.business-listings.example/json/popular-metros.html";
	public static String _http			= "http://";
	public static String _searchList	= ".business-listings.example/json/search-results.html?query=";
	public static String _page			= "&page=";
	public static String _detail		= "http://www.business-listings.example/json/listing-details.html?encodedId=";
	public static String _detailRating	= "&withRating=true";
	public static String _profile		= "http://www.business-listings.example/json/lcf.html?entityType=&searchText=";
	public static String _profile1		= "&vm=n&tnc=yes&product=JSONTestAPI";
	public static String _profileName	= "&name=";
	public static String _profileMobile	= "&mobileNumber=";
	public static String _profileMail	= "&email=";
	public static String _profileDesc	= "&description=";
	public static String _profileLocation="&location=";
	
	//website API tags
	public static String _businessList	= "http://www.business-listings.example/json/mobPopularSearches.html";
}
