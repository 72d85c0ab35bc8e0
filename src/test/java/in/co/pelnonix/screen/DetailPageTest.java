/*
 * Drives DetailPage in Robolectric and checks what it shows for a listing and what its buttons
 * start. A page is opened with the intent SearchListPage sends, carrying the listing id and the
 * search text, and the test waits for the company name, since the details arrive from a background
 * request. Parts a listing lacks must be hidden, Contact opens a dialog of phone numbers whose
 * rows place calls, and Email starts a chooser. A failed request, a missing connection and a
 * rotation while loading are covered through Screens' shared helpers.
 */
package in.co.pelnonix.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import in.co.pelnonix.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {
	/**
	 * Replaced by each open call, so every later lookup reads the newest page.
	 */
	private DetailPage page;

	/** Opens a listing's details as SearchListPage does, and waits for them. */
	private void open(Intent intent) {
		page = Robolectric.buildActivity(DetailPage.class, intent).setup().get();
		// An empty company name means the details have not arrived; every check after open relies
		// on this wait.
		Screens.until(() -> !text(R.id.txt_company_name).isEmpty());
	}

	/** The intent SearchListPage starts for a tapped listing. */
	private static Intent details(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), DetailPage.class).putExtra("id", id)
				.putExtra("search", "restaurants");
	}

	private void open(String id) {
		open(details(id));
	}

	private String text(int id) {
		return Screens.text(page.getWindow().getDecorView(), id);
	}

	private int visibility(int id) {
		return page.findViewById(id).getVisibility();
	}

	@Test
	public void tappedResultShowsItsDetails() {
		SearchListPage results = Robolectric.buildActivity(SearchListPage.class, Screens.results("restaurants", "Mumbai"))
				.setup().get();
		ListView list = results.findViewById(R.id.list_search);
		Screens.until(() -> list.getAdapter() != null);
		// Taps the third result, position 2, which must carry the id MUM-R03 to the details page.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent details = Screens.nextStarted(results);
		assertEquals("MUM-R03", details.getStringExtra("id"));
		open(details);

		// The search text passed along is shown in capitals: "restaurants" becomes "RESTAURANTS".
		assertEquals("RESTAURANTS", text(R.id.txt_searchKey));
		assertEquals("Green Leaf Thali", text(R.id.txt_company_name));
		assertEquals("Not Mentioned", text(R.id.txt_person_name));
		assertEquals("Shop 3, Ground Floor, Station Road, Dadar, Mumbai - 400003", text(R.id.txt_compny_address));
		assertEquals(4.2f, ((RatingBar) page.findViewById(R.id.ratingBar)).getRating(), 0.01f);
		assertEquals("Family restaurant in Dadar serving lunch and dinner.", text(R.id.txt_desc));
		assertEquals(View.VISIBLE, visibility(R.id.txt_desc));
		// Each child is one provides row with a title and its joined items; collecting them in a
		// map makes the check independent of row order.
		LinearLayout provides = page.findViewById(R.id.layout_busines_provide);
		Map<String, String> rows = new HashMap<>();
		for (int i = 0; i < provides.getChildCount(); i++)
			rows.put(Screens.text(provides.getChildAt(i), R.id.txt_provide_each_title),
					Screens.text(provides.getChildAt(i), R.id.txt_provides));
		assertEquals(Map.of("Cuisine", "North Indian, Chinese", "Services", "Home Delivery, Catering"), rows);
		// With phones and an e-mail, Contact and Email show and btn_contacts_1 stays hidden;
		// MUM-R04 below checks the reverse.
		assertEquals("Contact", text(R.id.btn_contacts));
		assertEquals(View.VISIBLE, visibility(R.id.btn_contacts));
		assertEquals(View.VISIBLE, visibility(R.id.btn_email));
		assertEquals(View.GONE, visibility(R.id.btn_contacts_1));
	}

	@Test
	public void missingPartsAreHidden() {
		open("MUM-R04"); // two phones, no e-mail, no rating, no "business provides"
		assertEquals("Manager 4", text(R.id.txt_person_name));
		// Without a rating the bar stays at 0.
		assertEquals(0f, ((RatingBar) page.findViewById(R.id.ratingBar)).getRating(), 0f);
		assertEquals(View.GONE, visibility(R.id.txt_provide_title));
		assertEquals(View.GONE, visibility(R.id.layout_busines_provide));
		assertEquals(View.GONE, visibility(R.id.btn_contacts));
		assertEquals(View.GONE, visibility(R.id.btn_email));
		// Without e-mail, the single btn_contacts_1, labelled in the plural, replaces both Contact
		// and Email.
		assertEquals(View.VISIBLE, visibility(R.id.btn_contacts_1));
		assertEquals("Contacts", text(R.id.btn_contacts_1));

		open("MUM-R05"); // no description
		assertEquals(View.GONE, visibility(R.id.txt_desc_title));
		assertEquals(View.GONE, visibility(R.id.txt_desc));

		open("DEL-R02"); // no phone, no e-mail
		// With neither phones nor e-mail the whole contact area is hidden.
		assertEquals(View.GONE, visibility(R.id.layout_mail_contacts));
	}

	@Test
	public void contactsListsThePhonesAndATapCallsOne() {
		open("MUM-R01");
		page.findViewById(R.id.btn_contacts).performClick();
		AlertDialog phones = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Phone Numbers", shadowOf(phones).getTitle().toString());
		ListView list = phones.findViewById(R.id.listView1);
		// The dialog's adapter holds plain number strings, listed in the listing's order.
		assertEquals("+919820010001", list.getAdapter().getItem(0));
		assertEquals("02222040001", list.getAdapter().getItem(1));
		// Tapping position 1 must call exactly that row's number, behind the tel: scheme.
		list.performItemClick(null, 1, 1);
		Intent call = shadowOf(page).getNextStartedActivity();
		// ACTION_CALL places the call directly, unlike ACTION_DIAL, which only opens the dialler.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02222040001", call.getDataString());
	}

	@Test
	public void emailOpensAChooserForTheListingsAddresses() {
		open("MUM-R01");
		page.findViewById(R.id.btn_email).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// EXTRA_EMAIL holds the listing's own address and nothing else.
		assertArrayEquals(new String[] {"table1@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Request for quotes", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void failedRequestOffersTryAgainWhichRepeatsIt() {
		page = Robolectric.buildActivity(DetailPage.class, details("NOPE")).setup().get();
		// The id NOPE makes the request fail; tryAgainAsksAgain checks that answering Yes sends it
		// again and it fails again.
		Screens.tryAgainAsksAgain();
	}

	@Test
	public void withoutConnectionTheContactAndEmailButtonsStillAnswer() {
		// With no active network the page makes no request and shows a toast, yet both buttons
		// must still work on the empty details.
		Screens.connect(null);
		page = Robolectric.buildActivity(DetailPage.class, details("MUM-R01")).setup().get();
		assertEquals("Network connection problem", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.btn_contacts).performClick();
		assertEquals("Phone Numbers", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		page.findViewById(R.id.btn_email).performClick();
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The address array is empty rather than null when no details were loaded, so the chooser
		// still opens.
		assertEquals(0, send.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
	}

	@Test
	public void turningWhileLoadingClosesTheLoadingDialog() {
		// The helper holds the first request, recreates the page and expects the loading dialog
		// gone with the old one.
		Screens.turningWhileLoadingClosesTheDialog(DetailPage.class, details("MUM-R01"));
	}
}
