/*
 * Runs the app's home screen: a right-side sliding menu, a city autocomplete, a search box, a list
 * of popular searches and a collapsible profile form. Start-up loads cities on a background task,
 * and only when that succeeds does it fill the city suggestions and start a second task that loads
 * popular searches into tappable rows. A search from the keyboard, the search button or a popular
 * row checks the inputs and then opens SearchListPage, saving the chosen city so the next start
 * pre-fills it. Submitting the profile sends the form fields in a URL; on success they are saved
 * to preferences and any search the user had started is resumed. Fields such as searchText,
 * cityName, txtCity, status_register and _isclicked carry state between these handlers.
 */
package in.co.pelnonix.screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import in.co.pelnonix.R;
import in.co.pelnonix.constants.GetAPI;
import in.co.pelnonix.entity.CityEntity;
import in.co.pelnonix.entity.ProfileEntity;
import in.co.pelnonix.parser.BaseParser;
import in.co.pelnonix.parser.CityListParser;
import in.co.pelnonix.parser.ProfileParser;
import in.co.pelnonix.util.App_Variable;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends SlidingFragmentActivity implements View.OnClickListener {

	private ImageView img_arrow, btn_search, btn_settings;
	private TextView btn_submit;
	private AutoCompleteTextView txt_city;
	private EditText edit_search, edit_name, edit_mobile, edit_email,
			edit_desc, edit_price;
	private LinearLayout layout_profile, layout_content_business;
	private RelativeLayout layout_business, layout_profile_header;
	private SlidingMenu sm;
	private FragmentTransaction t;
	/**
	 * Names parallel to listOfCity by index, rebuilt by showCityList; the suggestion click handler
	 * maps a picked name back to its position here to read the city id from listOfCity.
	 */
	private String[] cities;

	private ProgressDialog progressDialog;

	/**
	 * cityID keeps its initial value until a suggestion is picked, and it is sent as the location
	 * of a profile submit. cityName is set only by a suggestion pick, while txtCity is re-read
	 * from the text box before each search, so typed text is accepted even without a pick.
	 */
	private String errorString = "", status_register = "", profileName = "",
			profileMobile = "", profileMail = "", profileDesc = "",
			searchText = "", cityID = "4", cityName = "",
			alertTextEmpty = "Let us know your need. Enter it in the search text box.",
			alertCityEmpty = "Please enter the city name";

	/**
	 * Both lists hold CityEntity objects; business rows use only the business-name property.
	 */
	private ArrayList<CityEntity> listOfCity, listOfBusiness;
	private ListView list_city;
	public ProfileEntity profileEntity;
	private SharedPreferences ProfilePref;
	/**
	 * Set when the user starts a search and cleared when the profile panel is opened from its
	 * header; a successful profile submit continues into the search only while it is true.
	 */
	private boolean _isclicked = false;
	private ProgressBar progressCity, progressBusiness;

	private String txtCity = "";
	/**
	 * Error code from the popular-search task, kept apart from errorString: "network" offers a
	 * retry, and any other non-empty value is shown as a toast.
	 */
	private String errorInBusiness = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The behind view is set before the sliding menu is configured; its menu_slide container
		// is then filled with SlideViewer through a fragment transaction.
		setBehindContentView(R.layout.slide_menu);
		setContentView(R.layout.activity_main);
		_isclicked = false;
		// Marking the profile as registered makes performSearch and the popular-search rows go
		// straight to the search instead of the profile prompt.
		status_register = "success";

		t = this.getSupportFragmentManager().beginTransaction();
		SlideViewer mFrag = new SlideViewer();
		t.replace(R.id.menu_slide, mFrag);
		t.commit();

		// customize the SlidingMenu
		sm = getSlidingMenu();
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The menu slides in from the right, and with full-screen touch mode a swipe anywhere can
		// open it; toggle switches it from its initial state, and btn_settings toggles it again
		// later.
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setBehindScrollScale(0.25f);
		sm.toggle();

		listOfCity = new ArrayList<CityEntity>();

		btn_settings = (ImageView) findViewById(R.id.btn_settings);
		btn_settings.setOnClickListener(this);

		// The city last used for a search, stored by StoreCity under the same file and key,
		// pre-fills the box; it is empty on first run.
		SharedPreferences CityPref = getSharedPreferences("City", MODE_PRIVATE);
		txt_city = (AutoCompleteTextView) findViewById(R.id.txt_city);
		txt_city.setText(CityPref.getString("cityValue", ""));

		txt_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View arg1, int pos,
					long id) {
				// The position from parent refers to the filtered suggestion list, not to cities,
				// so the picked name is looked up in cities instead. For example, a name found at
				// index 2 sets cityID from listOfCity.get(2), which works because cities is built
				// from listOfCity in the same order.
				int index = -1, len = cities.length;
				System.out.println("city text::" + txt_city.getText());

				cityName = (String) parent.getItemAtPosition(pos);

				for (int i = 0; i < len; i++) {
					if (cities[i].equals(cityName)) {
						index = i;
						break;
					}
				}
				System.out.println("index:::" +cityName+","+ index);

				cityID = listOfCity.get(index).getCityId();

			}
		});

		// The keyboard search action on the city box, as on the search box below, runs the same
		// checks as the search button; only that action is reported as handled.
		txt_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					handled = true;
				}

				return handled;
			}
		});

		btn_search = (ImageView) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		edit_search = (EditText) findViewById(R.id.edit_search);
		edit_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							performSearch();
							handled = true;
						}

						return handled;
					}
				});

		list_city = (ListView) findViewById(R.id.list_city);
		list_city.setVisibility(View.GONE);

		progressCity = (ProgressBar) findViewById(R.id.progressCity);
		progressCity.setVisibility(View.GONE);

		progressBusiness = (ProgressBar) findViewById(R.id.progressCity);
		progressBusiness.setVisibility(View.GONE);

		// One progress dialog is shared by all three background tasks; it is shown when city or
		// profile loading begins, and the city task leaves it open until the popular-search task
		// finishes.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading ...");

		layout_profile = (LinearLayout) findViewById(R.id.layout_profile);

		layout_profile_header = (RelativeLayout) findViewById(R.id.layout_profile_header);
		layout_profile_header.setOnClickListener(this);

		layout_business = (RelativeLayout) findViewById(R.id.layout_business);
		layout_business.setOnClickListener(this);

		img_arrow = (ImageView) findViewById(R.id.img_arrow);

		btn_submit = (TextView) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_mobile = (EditText) findViewById(R.id.edit_mobile);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_desc = (EditText) findViewById(R.id.edit_desc);
		edit_price = (EditText) findViewById(R.id.edit_price);

		// These profile fields are still empty here; they get values only after a successful
		// profile submit.
		edit_name.setText(profileName);
		edit_mobile.setText(profileMobile);
		edit_email.setText(profileMail);
		edit_desc.setText(profileDesc);

		// Starts the load chain: cities first, then popular searches.
		callCityParser();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so a dialog left showing by a task does not outlive the activity.
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Writes the city under the key onCreate reads back, so the next launch pre-fills it; commit
	 * writes synchronously on the calling thread.
	 */
	protected void StoreCity(String city) {
		SharedPreferences pref = getSharedPreferences("City", MODE_PRIVATE);

		SharedPreferences.Editor editor_start = pref.edit();

		editor_start.putString("cityValue", city);

		editor_start.commit();
	}

	/**
	 * A single handler for the four clickable views registered in onCreate, chosen by view id.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_search:
			performSearch();
			break;
		case R.id.layout_profile_header:
			// The header toggles the profile panel and flips the arrow icon; opening it clears
			// _isclicked, so a later submit does not jump into a search the user has not asked for
			// again.
			if (layout_profile.getVisibility() == View.VISIBLE) {
				img_arrow.setImageResource(R.drawable.arrow_white);
				layout_profile.setVisibility(View.GONE);
			} else {
				_isclicked = false;
				img_arrow.setImageResource(R.drawable.arrow_white_bottom);
				layout_profile.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_submit:
			callSubmitProfileParser();
			break;
		case R.id.btn_settings:
			sm.toggle();
			break;

		default:
			break;
		}

	}

	/**
	 * Checks run in order: an empty search text, then a city missing from both the picked
	 * suggestion and the typed box, then an unregistered profile; SearchListPage opens only when
	 * all pass. For example, a search of "plumber" with an empty city box and no pick shows the
	 * city alert.
	 */
	private void performSearch() {
		// Recorded even if a check below fails, so a later profile submit can resume the search.
		_isclicked = true;
		System.out.println("city text::" + txt_city.getText());

		searchText = edit_search.getText().toString().trim();
		txtCity = txt_city.getText().toString().trim();
		if (searchText.equals("")) {
			showAlertPopUP(alertTextEmpty);
		} else if (cityName.equals("") && txtCity.equals("")) {
			showAlertPopUP(alertCityEmpty);
		} else if (status_register.equals("")) {
			showProfilePopUp();
		} else {

			callSearchListActivity();
		}
	}

	private void callSubmitProfileParser() {
		// Each user field is URL-encoded before being appended after its parameter fragment from
		// GetAPI, while cityID is appended as is. searchText is whatever the last search or
		// popular row set, or empty if neither ran.
		String urlString = GetAPI._profile
				+ URLEncoder.encode(searchText)
				+ GetAPI._profile1
				+ GetAPI._profileName
				+ URLEncoder.encode(edit_name.getText() + "")
				+ GetAPI._profileMobile
				+ URLEncoder.encode(edit_mobile.getText() + "")
				+ GetAPI._profileMail
				+ URLEncoder.encode(edit_email.getText() + "")
				+ GetAPI._profileDesc
				+ URLEncoder.encode(edit_desc.getText() + "")
				+ GetAPI._profileLocation
				+ cityID;

		// The network check runs before the task, so an offline device gets a toast and no
		// request.
		if (App_Variable.isNetworkAvailable(HomePage.this)) {
			new ProfileSubmit().execute(urlString); // ProfileParser
		} else
			Toast.makeText(getApplicationContext(), "Network connection problem", Toast.LENGTH_SHORT).show();
	}

	private void callBusinessListParser() {
		if (App_Variable.isNetworkAvailable(HomePage.this)) {
			// A fresh list on each call keeps a retry from adding entries twice; GetBusinessList
			// appends to it from the background thread.
			listOfBusiness = new ArrayList<CityEntity>();
			new BusinessList().execute();
		} else {
			// When offline, the dialog left open by the city task is dismissed here, because
			// BusinessList.onPostExecute will not run to dismiss it.
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "Network connection problem", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a one-button message that cannot be dismissed by back; any exception while building or
	 * showing it is swallowed.
	 */
	public void showAlertPopUP(String errorInProduct) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					HomePage.this);
			alertDialogBuilder.setTitle("");
			alertDialogBuilder
					.setMessage(errorInProduct)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			if (alertDialog != null)
				alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The typed city takes precedence over the picked suggestion name, and whichever is used is
	 * also stored for the next launch. Callers check beforehand that at least one is non-empty.
	 */
	public void callSearchListActivity() {
		Intent intent = new Intent(this, SearchListPage.class);
		intent.putExtra("search", searchText);
		if (!txtCity.equals("")) {
			intent.putExtra("city", txtCity);
			StoreCity(txtCity);
		} else if (!cityName.equals("")) {
			intent.putExtra("city", cityName);
			StoreCity(cityName);
		}
		startActivity(intent);
	}

	/**
	 * When offline, the user gets a retry dialog that calls this again instead of starting the
	 * task.
	 */
	private void callCityParser() {
		if (App_Variable.isNetworkAvailable(HomePage.this)) {
			listOfCity = new ArrayList<CityEntity>();
			new CityList().execute();
		} else
			showTryAgain("city");
	}

	/**
	 * Rebuilds cities from listOfCity in the same order, which the suggestion click handler relies
	 * on; a threshold of 1 shows suggestions after the first typed character.
	 */
	public void showCityList() {

		int size = listOfCity.size();
		cities = new String[size];
		for (int i = 0; i < size; i++) {
			cities[i] = listOfCity.get(i).getCityName();
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.select_city_item, cities);
		txt_city.setThreshold(1);

		txt_city.setAdapter(adapter);

	}

	/**
	 * Inflates one row per popular search and appends it to the layout; rows already present are
	 * not removed, so another call adds a second set.
	 */
	public void showBusinessList() {

		layout_content_business = (LinearLayout) findViewById(R.id.layout_content_business);
		TextView txtCityView;
		int size = listOfBusiness.size();

		for (int i = 0; i < size; i++) {
			final View view_linear = getLayoutInflater().inflate(R.layout.city_list, null);
			txtCityView = (TextView) view_linear
					.findViewById(R.id.txt_cityName);
			txtCityView.setText(listOfBusiness.get(i).getBusinessName());
			// The row's position is stored as its tag so the click handler can read the matching
			// entry from listOfBusiness.
			view_linear.setTag(i);
			view_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) view_linear.getTag();
					System.out.println("index:::" + pos);

					// Tapping a row uses its name as the search text; here the profile check runs
					// before the city check, the reverse of performSearch.
					searchText = listOfBusiness.get(pos).getBusinessName();

					_isclicked = true;
					txtCity = txt_city.getText().toString().trim();

					if (status_register.equals("")) {
						showProfilePopUp();
					} else if (cityName.equals("") && txtCity.equals("")) {
						showAlertPopUP(alertCityEmpty);
					} else {
						callSearchListActivity();
					}

				}
			});

			layout_content_business.addView(view_linear);
		}
	}

	/**
	 * Ok opens the profile panel for the user to fill in; Later repeats the text and city checks
	 * and opens the search without a profile.
	 */
	protected void showProfilePopUp() {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					HomePage.this);
			alertDialogBuilder.setTitle("");
			alertDialogBuilder
					.setMessage(
							"Get Free Quotes for your need! Fill up your profile and we will help you find what you want!")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									img_arrow
											.setImageResource(R.drawable.arrow_white_bottom);
									layout_profile.setVisibility(View.VISIBLE);

								}
							})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									txtCity = txt_city.getText().toString()
											.trim();

									if (searchText.equals("")) {
										showAlertPopUP(alertTextEmpty);
									} else if (cityName.equals("")
											&& txtCity.equals("")) {
										showAlertPopUP(alertCityEmpty);
									} else {
										callSearchListActivity();
									}
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			if (alertDialog != null)
				alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on the background thread and reads dispName from each element of popularSearchList into
	 * listOfBusiness. A missing array adds nothing, which onPostExecute reports as a connection
	 * problem; a missing dispName throws JSONException.
	 */
	public void GetBusinessList(JSONObject obj) throws JSONException {
		if (obj.has("popularSearchList")) {
			JSONArray ary_content = obj.getJSONArray("popularSearchList");
			int size = ary_content.length();
			System.out.println("size:::" + size);
			for (int i = 0; i < size; i++) {

				CityEntity ce = new CityEntity();

				ce.setBusinessName(ary_content.getJSONObject(i).getString(
						"dispName"));
				listOfBusiness.add(ce);
			}
		}
	}

	/**
	 * whichParser selects which load Yes restarts: "city", "business" or "profile"; any other
	 * value, or No, just closes the dialog.
	 */
	protected void showTryAgain(final String whichParser) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					HomePage.this);
			alertDialogBuilder.setTitle("");
			alertDialogBuilder
					.setMessage(
							"Problem connecting to the Internet. Please check your internet connection and try again.")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									if (whichParser.equals("city"))
										callCityParser();
									else if (whichParser.equals("business"))
										callBusinessListParser();
									else if (whichParser.equals("profile"))
										callSubmitProfileParser();

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();

								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			if (alertDialog != null)
				alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Loads cities off the UI thread; on success it fills the suggestions and starts BusinessList,
	 * leaving the progress dialog open for it.
	 */
	class CityList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			errorString = "";
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// CityListParser reports failure through getError, where "network" leads to a retry
			// prompt and any other text is shown as a toast.
			CityListParser cp = new CityListParser(GetAPI._cityList);
			listOfCity = cp.getCityList();
			errorString = cp.getError();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!errorString.equals("")) {
				progressDialog.dismiss();
				if (errorString.equals("network"))
					showTryAgain("city");
				else
					Toast.makeText(getApplicationContext(), errorString,
							Toast.LENGTH_SHORT).show();
			} else {

				// An empty list with no error is still treated as a connection problem and stops
				// the chain before popular searches load.
				if (listOfCity.size() == 0) {
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "Network connection problem", Toast.LENGTH_SHORT).show();
				} else {
					System.out.println("size==" + listOfCity.size());
					showCityList();
					callBusinessListParser();
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Second stage of the load chain; failures are recorded as codes instead of thrown, so
	 * onPostExecute on the UI thread decides what to show.
	 */
	class BusinessList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			errorInBusiness = "";
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject obj;
			try {
				BaseParser parser = new BaseParser(GetAPI._businessList);
				obj = parser.getJsonObject();
				// A null JSON object from BaseParser is treated as a network failure, which offers
				// a retry.
				if (obj != null) {
					GetBusinessList(obj);
				} else
					errorInBusiness = "network";
			} catch (JSONException e) {
				Log.e("business", "  " + e);
				errorInBusiness = "JSONException";
			} catch (Exception e) {
				Log.e("business", "  " + e);
				errorInBusiness = "Exception";
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed first so the dialog closes on every outcome of the chain.
			progressDialog.dismiss();
			if (!errorInBusiness.equals("")) {
				if (errorInBusiness.equals("network"))
					showTryAgain("business");
				else
					Toast.makeText(getApplicationContext(), errorInBusiness,
							Toast.LENGTH_SHORT).show();
			} else {

				if (listOfBusiness.size() == 0) {
					Toast.makeText(getApplicationContext(), "Network connection problem", Toast.LENGTH_SHORT).show();
				} else {
					System.out.println("size==" + listOfBusiness.size());
					showBusinessList();
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends the profile URL built by callSubmitProfileParser, passed as the only parameter.
	 */
	class ProfileSubmit extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			errorString = "";
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			ProfileParser cp = new ProfileParser(params[0]);
			// profileEntity is read in onPostExecute only when errorString is empty.
			profileEntity = cp.getResponse();
			errorString = cp.getError();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			if (!errorString.equals("")) {
				if (errorString.equals("network"))
					showTryAgain("profile");
				else
					Toast.makeText(getApplicationContext(), errorString,
							Toast.LENGTH_SHORT).show();
			} else {
				System.out.println("status::" + profileEntity.getSuccess());
				// A non-empty success value means the profile was accepted; otherwise the entity's
				// mobile and product errors are shown, joined with " and " when both exist.
				if (!profileEntity.getSuccess().equals("")) {
					System.out.println("1111");
					SharedPreferences pref_profile = getSharedPreferences(
							"Profile", MODE_PRIVATE);

					SharedPreferences.Editor editor_start1 = pref_profile.edit();

					// Saving the status as "success" and reading it back into status_register
					// marks the profile as registered for later searches.
					editor_start1.putString("status", "success");
					editor_start1.putString("name", edit_name.getText() + "");
					editor_start1.putString("mobile", edit_mobile.getText()
							+ "");
					editor_start1
							.putString("email", edit_email.getText() + "");
					editor_start1.putString("desc", edit_desc.getText() + "");

					editor_start1.commit();

					// The fields are reloaded from what was just saved, so the form shows the
					// stored values.
					ProfilePref = getSharedPreferences("Profile", MODE_PRIVATE);
					status_register = ProfilePref.getString("status", "");
					profileName = ProfilePref.getString("name", "");
					profileMobile = ProfilePref.getString("mobile", "");
					profileMail = ProfilePref.getString("email", "");
					profileDesc = ProfilePref.getString("desc", "");

					edit_name.setText(profileName);
					edit_mobile.setText(profileMobile);
					edit_email.setText(profileMail);
					edit_desc.setText(profileDesc);
					System.out.println("222");
					img_arrow.setImageResource(R.drawable.arrow_white);
					layout_profile.setVisibility(View.GONE);
					txtCity = txt_city.getText().toString().trim();
					// The search resumes only if the user had started one; a submit after opening
					// the panel from its header just closes the panel.
					if (_isclicked) {
						if (searchText.equals("")) {
							showAlertPopUP(alertTextEmpty);
						} else if (cityName.equals("") && txtCity.equals("")) {
							showAlertPopUP(alertCityEmpty);
						} else {
							callSearchListActivity();
						}
					}
				} else {
					if (!profileEntity.getErrorInMobile().equals("")
							&& !profileEntity.getErrorInProduct().equals(""))
						showAlertPopUP(profileEntity.getErrorInProduct()
								+ " and " + profileEntity.getErrorInMobile());
					else if (!profileEntity.getErrorInMobile().equals(""))
						showAlertPopUP(profileEntity.getErrorInMobile());
					else if (!profileEntity.getErrorInProduct().equals(""))
						showAlertPopUP(profileEntity.getErrorInProduct());
				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted to ask for confirmation; returning true stops the default handling,
		// which would close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callExitPopup();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Because it is not cancelable, the dialog closes only through its buttons; Yes finishes the
	 * activity and No just closes the dialog.
	 */
	private void callExitPopup() {
		AlertDialog alertDialog = new AlertDialog.Builder(HomePage.this)
				.setMessage("Are you sure you want to leave?").setTitle("Exit")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							System.out.println("marko time sucess");

							finish();
						} catch (Exception e) {
							System.out.println("marko time fail");
							finish();

						}
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).create();
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
}
