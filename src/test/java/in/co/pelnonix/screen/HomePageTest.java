/*
 * Drives HomePage in Robolectric: loading city suggestions and popular searches, the checks before
 * a search, the free-quotes form, the settings menu, the back question and running without a
 * connection. Each test starts with open, which waits for the popular rows, since they are filled
 * by background requests. Searches are checked through the SearchListPage intent the page starts,
 * with its search and city extras, and messages through Screens.alert, which waits for their exact
 * text. The free-quotes test also reads the "Profile" preferences the page writes after a
 * successful lead.
 */
package in.co.pelnonix.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import in.co.pelnonix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	/**
	 * Replaced on each open, so a second open in one test reads the new page.
	 */
	private HomePage home;
	private LinearLayout popular;

	private void open() {
		home = Robolectric.buildActivity(HomePage.class).setup().windowFocusChanged(true).get();
		popular = home.findViewById(R.id.layout_content_business);
		// A row in the popular list means the loading is done, so every test starts from a filled
		// page.
		Screens.until(() -> popular.getChildCount() > 0);
	}

	private void type(int id, String text) {
		((EditText) home.findViewById(id)).setText(text);
	}

	private void click(int id) {
		// performClick returns true only when a click listener ran, so this also checks that the
		// view has one.
		assertTrue(home.findViewById(id).performClick());
	}

	private static void ok(AlertDialog alert) {
		Screens.answer(alert, AlertDialog.BUTTON_POSITIVE);
	}

	private static void assertSearch(Intent intent, String search, String city) {
		assertEquals(SearchListPage.class.getName(), intent.getComponent().getClassName());
		assertEquals(search, intent.getStringExtra("search"));
		assertEquals(city, intent.getStringExtra("city"));
	}

	@Test
	public void homeLoadsCitySuggestionsThenPopularSearches() {
		open();
		ListAdapter cities = ((AutoCompleteTextView) home.findViewById(R.id.txt_city)).getAdapter();
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < cities.getCount(); i++)
			names.add(cities.getItem(i));
		// The suggestions keep the order of the city list.
		assertEquals(Arrays.asList("Mumbai", "New Delhi", "Bangalore", "Chennai", "Pune"), names);

		List<String> rows = new ArrayList<>();
		for (int i = 0; i < popular.getChildCount(); i++)
			rows.add(Screens.text(popular.getChildAt(i), R.id.txt_cityName));
		// The popular rows show their names as given, capitalised, and keep the answer's order.
		assertEquals(Arrays.asList("Restaurants", "Plumbers", "Hospitals", "Schools", "Car Rental"), rows);
	}

	@Test
	public void searchNeedsQueryAndCityThenOpensResultsAndRemembersCity() {
		open();
		// Without a query the search stops at the first message; the city is checked only once a
		// query is there.
		click(R.id.btn_search);
		ok(Screens.alert("Let us know your need. Enter it in the search text box."));
		type(R.id.edit_search, "plumbers");
		click(R.id.btn_search);
		ok(Screens.alert("Please enter the city name"));

		AutoCompleteTextView city = home.findViewById(R.id.txt_city);
		city.requestFocus();
		// Two letters narrow the suggestions to Chennai alone; the adapter's filter runs off the
		// main thread, hence the wait for a count of 1.
		city.setText("Ch");
		Screens.until(() -> city.getAdapter().getCount() == 1);
		city.showDropDown();
		// Robolectric lays out no popup: its suggestion rows are laid out here, then the first is tapped
		ListPopupWindow suggestions = ShadowListPopupWindow.getLatestListPopupWindow();
		suggestions.getListView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		suggestions.getListView().layout(0, 0, 480, suggestions.getListView().getMeasuredHeight());
		// Tapping the first suggestion fills the city field with Chennai.
		suggestions.performItemClick(0);
		click(R.id.btn_search);
		assertSearch(Screens.nextStarted(home), "plumbers", "Chennai");

		((EditText) home.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertSearch(Screens.nextStarted(home), "plumbers", "Chennai");

		// A fresh page shows the city used last, so the city must have been stored when the search
		// started.
		open();
		assertEquals("Chennai", Screens.text(home.getWindow().getDecorView(), R.id.txt_city));
	}

	@Test
	public void popularSearchRowSearchesInTheCity() {
		open();
		// Row 1 is Plumbers; without a city it asks for one first, and with one it searches the
		// row's own text.
		popular.getChildAt(1).performClick();
		ok(Screens.alert("Please enter the city name"));
		type(R.id.txt_city, "Mumbai");
		popular.getChildAt(1).performClick();
		assertSearch(Screens.nextStarted(home), "Plumbers", "Mumbai");
	}

	@Test
	public void freeQuotesFormSendsTheLeadStoresTheProfileAndResumesTheSearch() {
		open();
		LinearLayout form = home.findViewById(R.id.layout_profile);
		ImageView arrow = home.findViewById(R.id.img_arrow);
		// The form starts collapsed; tapping its header opens it and switches the arrow to the
		// downward image.
		assertEquals(View.GONE, form.getVisibility());
		click(R.id.layout_profile_header);
		assertEquals(View.VISIBLE, form.getVisibility());
		assertEquals(R.drawable.arrow_white_bottom, shadowOf(arrow.getDrawable()).getCreatedFromResId());

		type(R.id.edit_search, "schools");
		click(R.id.btn_search);
		// The refused search keeps its query, which the form's submit later carries out.
		ok(Screens.alert("Please enter the city name"));
		type(R.id.txt_city, "Pune");
		type(R.id.edit_name, "Asha");
		type(R.id.edit_mobile, "9876543210");
		type(R.id.edit_email, "asha@example.com");
		type(R.id.edit_desc, "admission");
		// A successful submit stores the profile under "Profile", closes the form, restores the
		// arrow and starts the search that was waiting.
		click(R.id.btn_submit);

		assertSearch(Screens.nextStarted(home), "schools", "Pune");
		SharedPreferences profile = home.getSharedPreferences("Profile", Context.MODE_PRIVATE);
		assertEquals("success", profile.getString("status", ""));
		assertEquals("Asha", profile.getString("name", ""));
		assertEquals("9876543210", profile.getString("mobile", ""));
		assertEquals("asha@example.com", profile.getString("email", ""));
		assertEquals("admission", profile.getString("desc", ""));
		assertEquals(View.GONE, form.getVisibility());
		assertEquals(R.drawable.arrow_white, shadowOf(arrow.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void freeQuotesShowsTheServersErrorsJoined() {
		open();
		click(R.id.layout_profile_header);
		// An empty search text and a 5-digit number draw both server errors, which the page joins
		// with " and " into one alert.
		type(R.id.edit_mobile, "12345");
		click(R.id.btn_submit);
		Screens.alert("Please tell us what you are looking for and Please enter a valid 10 digit mobile number");
		// After an error the form stays open for correcting.
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_profile).getVisibility());
	}

	@Test
	public void settingsMenuOpensAboutUsAndPrivacyPolicy() throws Exception {
		open();
		View menu = home.findViewById(R.id.menu_slide);
		// The slide menu toggles on each press of the settings button; the third press leaves it
		// open for the rows below.
		assertFalse(menu.isShown());
		click(R.id.btn_settings);
		assertTrue(menu.isShown());
		click(R.id.btn_settings);
		assertFalse(menu.isShown());
		click(R.id.btn_settings);

		LinearLayout rows = home.findViewById(R.id.layout_settings);
		assertEquals("About Us", Screens.text(rows.getChildAt(0), R.id.txt_settings));
		rows.getChildAt(0).performClick();
		// The intent started by the row is used to build the About Us page, so its own contents
		// can be checked.
		AboutUs about = Robolectric.buildActivity(AboutUs.class, Screens.nextStarted(home)).setup().get();
		assertPage(about, "About Us", "Yellow-Pages-About-us.htm");
		// layout_divum shows on About Us and is hidden on Privacy Policy.
		assertEquals(View.VISIBLE, about.findViewById(R.id.layout_divum).getVisibility());

		rows.getChildAt(1).performClick();
		PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, Screens.nextStarted(home)).setup().get();
		assertPage(policy, "Privacy Policy", "Askme_YP-Privacy-Policy.htm");
		assertEquals(View.GONE, policy.findViewById(R.id.layout_divum).getVisibility());
	}

	/**
	 * Checks the page's header, that its WebView loaded the named file from the app's assets, that
	 * the file exists, and that the back button finishes the page.
	 */
	private static void assertPage(android.app.Activity page, String header, String asset) throws Exception {
		assertEquals(header, Screens.text(page.getWindow().getDecorView(), R.id.txt_header));
		WebView web = page.findViewById(R.id.webView);
		assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
		// Opening throws when the asset is missing, so a page pointing at an absent file fails
		// here.
		page.getAssets().open(asset).close();
		page.findViewById(R.id.btn_back_about).performClick();
		assertTrue(page.isFinishing());
	}

	private void back() {
		// A full press, down then up, as the hardware key sends it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backAsksBeforeLeaving() {
		open();
		back();
		// The first back only asks; No keeps the page, and a second back answered Yes finishes it.
		AlertDialog ask = Screens.alert("Are you sure you want to leave?");
		assertFalse(home.isFinishing());
		Screens.answer(ask, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		back();
		ok(Screens.alert("Are you sure you want to leave?"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void withoutConnectionHomeOffersTryAgainAndSearchReportsIt() {
		// The old connection is kept so it can be restored before answering try again.
		android.net.NetworkInfo network = Screens.connect(null);
		home = Robolectric.buildActivity(HomePage.class).setup().get();
		AlertDialog retry = Screens.alert(Screens.TRY_AGAIN);

		type(R.id.edit_search, "schools");
		type(R.id.txt_city, "Pune");
		click(R.id.btn_search);
		// The started results page has no connection either and must show the toast rather than
		// request.
		Robolectric.buildActivity(SearchListPage.class, Screens.nextStarted(home)).setup();
		assertEquals("Network connection problem", ShadowToast.getTextOfLatestToast());

		// Restoring the network before Yes lets the repeated request succeed and fill all five
		// popular rows.
		Screens.connect(network);
		ok(retry);
		popular = home.findViewById(R.id.layout_content_business);
		Screens.until(() -> popular.getChildCount() == 5);
	}

	@Test
	public void turningWhileLoadingClosesTheLoadingDialog() {
		// null, since the home page needs no extras.
		Screens.turningWhileLoadingClosesTheDialog(HomePage.class, null);
	}
}
