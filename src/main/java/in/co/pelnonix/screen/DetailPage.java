/*
 * Shows one business listing. onCreate reads the listing id and search text from the Intent, and
 * DetailData then fetches through DetailParser on a background thread, filling listOfPhone,
 * listOfMail, detailEntity and hashCpbm. On success showDetail fills the name, contact person,
 * address, rating, description and "provides" rows, and sets up the contact and email buttons. A
 * "network" error opens a retry dialog, and other errors show as a toast. Contact taps list the
 * numbers and dial the chosen one, while email taps open a send chooser addressed to every listed
 * mail.
 */
package in.co.pelnonix.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import in.co.pelnonix.R;
import in.co.pelnonix.constants.GetAPI;
import in.co.pelnonix.entity.DetailEntity;
import in.co.pelnonix.parser.DetailParser;
import in.co.pelnonix.util.App_Variable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressLint("NewApi")
public class DetailPage extends Activity implements View.OnClickListener {
	// from Intent
	private String detailId = "";
	private String searchKey = "";
	private ProgressDialog progressDialog;
	private ImageView btn_back;
	private TextView btn_contacts;
	private TextView btn_contacts_1;
	private TextView btn_email;
	private TextView btn_email_1;
	private ArrayList<DetailEntity> listOfPhone = new ArrayList<DetailEntity>();
	private ArrayList<DetailEntity> listOfMail = new ArrayList<DetailEntity>();
	public DetailEntity detailEntity;
	/**
	 * Raw table mapping a section title to its value; SetBusinessProvide casts each key to String
	 * and renders one row per entry.
	 */
	public Hashtable hashCpbm;
	private View view_seperator;
	private RelativeLayout layout_mail_contacts;
	private RatingBar ratingBar;
	/**
	 * Default coordinates used by ShowMap when it places its marker.
	 */
	double latitude = 15;
	double longitude = 75;
	private GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_view);
		detailId = getIntent().getStringExtra("id");
		// The caller must supply the "search" extra: getStringExtra returns null when it is
		// absent, and toUpperCase below would then throw.
		searchKey = getIntent().getStringExtra("search");
		TextView txt_searchKey = (TextView) findViewById(R.id.txt_searchKey);
		txt_searchKey.setText(searchKey.toUpperCase());
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading ...");

		btn_email = (TextView) findViewById(R.id.btn_email);
		btn_email.setOnClickListener(this);

		btn_email_1 = (TextView) findViewById(R.id.btn_email_1);
		btn_email_1.setOnClickListener(this);
		// The "_1" variants start hidden; ShowPhoneAndEmail shows one of them when only one
		// contact kind exists.
		btn_email_1.setVisibility(View.GONE);

		btn_contacts = (TextView) findViewById(R.id.btn_contacts);
		btn_contacts.setOnClickListener(this);

		btn_contacts_1 = (TextView) findViewById(R.id.btn_contacts_1);
		btn_contacts_1.setOnClickListener(this);
		btn_contacts_1.setVisibility(View.GONE);

		view_seperator = findViewById(R.id.view_seperator);

		layout_mail_contacts = (RelativeLayout) findViewById(R.id.layout_mail_contacts);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		callDetailParser();

	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a still-showing progress dialog from outliving the activity
		// window.
		progressDialog.dismiss();
		super.onDestroy();
	}

	private void callDetailParser() {
		// Without a network no task runs, and the screen keeps only its header and empty views.
		if (App_Variable.isNetworkAvailable(this)) {
			// A fresh task is created on each call because an AsyncTask instance can execute only
			// once; this lets the retry dialog call here again.
			new DetailData().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Network connection problem", Toast.LENGTH_SHORT).show();
		}

	}

	class DetailData extends AsyncTask<Void, Void, Void> {
		private String errorString = "";

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DetailParser cp = new DetailParser(GetAPI._detail + detailId + GetAPI._detailRating);
			listOfPhone = cp.getListForMobile();
			listOfMail = cp.getListForMail();
			detailEntity = cp.getDetail();
			hashCpbm = cp.getDataForCpbm();
			errorString = cp.getError();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			// Errors are checked first. An empty errorString with a null detailEntity means the
			// response held no listing.
			if (!errorString.equals("")) {
				if (errorString.equals("network")) {
					showTryAgain();
				} else {

					Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT).show();
				}
			} else if (detailEntity == null) {
				Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();

			} else {

				showDetail();
			}

			super.onPostExecute(result);
		}
	}

	public void showDetail() {

		SetBusinessDetails();
		SetBusinessDesc();
		SetBusinessProvide();
		ShowPhoneAndEmail();

	}

	/**
	 * Adds one titled marker at the latitude and longitude fields; an exception from initializeMap
	 * is only printed, and the marker step still runs.
	 */
	private void ShowMap() {

		try {
			initializeMap();

		} catch (Exception e) {
			e.printStackTrace();
		}

		MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).title("Hello Maps ");

		googleMap.addMarker(marker);

	}

	@SuppressLint("NewApi")
	private void initializeMap() {
	}

	private void ShowPhoneAndEmail() {
		// The label is singular only for exactly one phone; with zero phones it reads "Contacts",
		// though the layout logic below hides that button anyway.
		if (listOfPhone.size() == 1) {
			btn_contacts.setText("Contact");
			btn_contacts_1.setText("Contact");
		} else {
			btn_contacts.setText("Contacts");
			btn_contacts_1.setText("Contacts");
		}

		// Four cases. With both kinds, the layout shows the default pair. With mail only, the
		// separator and first pair are hidden and btn_email_1 is shown. With phone only,
		// btn_contacts_1 is shown instead. With neither, the whole layout is hidden.
		if (listOfMail.size() > 0 && listOfPhone.size() > 0) {
			layout_mail_contacts.setVisibility(View.VISIBLE);
		} else {
			if (listOfMail.size() > 0) {
				view_seperator.setVisibility(View.GONE);
				btn_contacts.setVisibility(View.GONE);
				btn_email.setVisibility(View.GONE);
				btn_email_1.setVisibility(View.VISIBLE);
			} else {
				if (listOfPhone.size() > 0) {
					view_seperator.setVisibility(View.GONE);
					btn_email.setVisibility(View.GONE);
					btn_contacts.setVisibility(View.GONE);
					btn_contacts_1.setVisibility(View.VISIBLE);
				} else {
					layout_mail_contacts.setVisibility(View.GONE);
				}
			}
		}

	}

	private void SetBusinessDetails() {

		TextView txt_company_name = (TextView) findViewById(R.id.txt_company_name);
		txt_company_name.setText(detailEntity.getN());

		TextView txt_person_name = (TextView) findViewById(R.id.txt_person_name);

		// An empty value or the literal text "null" both count as no contact person; getCp() must
		// not return null here.
		if (detailEntity.getCp().equals("") || detailEntity.getCp().equals("null")) {
			txt_person_name.setText("Not Mentioned");
		} else {
			txt_person_name.setText(detailEntity.getCp());
		}

		TextView txt_compny_address = (TextView) findViewById(R.id.txt_compny_address);
		txt_compny_address.setText(getAddress(detailEntity));
		
		String rating = detailEntity.getAverageRating().trim();
		
		// Only text other than "" and "null" reaches parseFloat, so "3.5" sets three and a half
		// stars. A non-numeric value would throw NumberFormatException.
		if (!rating.equals("null") && !rating.equals("") && rating != null) {
			System.out.println("Ratind--->" + rating);
			
			ratingBar.setRating(Float.parseFloat(rating));
		}

	}

	private void SetBusinessProvide() {

		TextView txt_provide_title = (TextView) findViewById(R.id.txt_provide_title);

		LinearLayout layout_busines_provide = (LinearLayout) findViewById(R.id.layout_busines_provide);
		// hashCpbm must be non-null. A size of 0 hides both the title and the container; otherwise
		// one business_provide_view row is inflated per key.
		int busiProvideLength = hashCpbm.size();
		if (busiProvideLength == 0) {
			txt_provide_title.setVisibility(View.GONE);
			layout_busines_provide.setVisibility(View.GONE);
		} else {
			txt_provide_title.setVisibility(View.VISIBLE);
			layout_busines_provide.setVisibility(View.VISIBLE);

			// Hashtable key enumeration follows no insertion order, so rows can appear in any
			// order.
			Enumeration en = hashCpbm.keys();
			while (en.hasMoreElements()) {
				View view_linear = getLayoutInflater().inflate(R.layout.business_provide_view, null);
				String key = (String) en.nextElement();

				TextView txt_provide_each_title = (TextView) view_linear.findViewById(R.id.txt_provide_each_title);
				txt_provide_each_title.setText(key);

				TextView txt_provides = (TextView) view_linear.findViewById(R.id.txt_provides);
				txt_provides.setText("" + hashCpbm.get(key));

				layout_busines_provide.addView(view_linear);

			}

		}

	}

	private void SetBusinessDesc() {

		TextView txt_desc_title = (TextView) findViewById(R.id.txt_desc_title);
		TextView txt_desc = (TextView) findViewById(R.id.txt_desc);

		// As with the contact person, an empty value or the literal text "null" hides both the
		// description title and its text.
		if (detailEntity.getD().equals("") || detailEntity.getD().equals("null")) {
			txt_desc_title.setVisibility(View.GONE);
			txt_desc.setVisibility(View.GONE);
		} else {
			txt_desc.setText(detailEntity.getD());
			txt_desc_title.setVisibility(View.VISIBLE);
			txt_desc.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Joins the non-blank trimmed parts s1, s2, s3, nbh and c with ", ", then appends " - " and p
	 * unless p is blank or "null". For example, s1 "12 Main Rd", nbh "Old Town", p "560001" and
	 * the rest blank give "12 Main Rd, Old Town, ", which trims to "12 Main Rd, Old Town -
	 * 560001".
	 */
	private String getAddress(DetailEntity se) {

		String addressString = "";
		if (!se.getS1().trim().equals("")) {
			addressString += se.getS1().trim() + ", ";
		}

		if (!se.getS2().trim().equals("")) {
			addressString += se.getS2().trim() + ", ";
		}

		if (!se.getS3().trim().equals("")) {
			addressString += se.getS3().trim() + ", ";
		}

		if (!se.getNbh().trim().equals("")) {
			addressString += se.getNbh().trim() + ", ";
		}

		if (!se.getC().trim().equals("")) {
			addressString += se.getC().trim();
		}
		// Removes the single trailing ", " left when c is blank. The regex is anchored to the end,
		// so inner separators stay.
		addressString = addressString.replaceAll(", $", "");

		if (!se.getP().trim().equals("") && !se.getP().trim().equals("null")) {
			addressString += " - " + se.getP().trim();
		}

		return addressString;

	}

	@Override
	public void onClick(View v) {
		// Each visible pair member triggers the same action as its hidden twin, so the two email
		// ids and the two contact ids share one handler each.
		switch (v.getId()) {
		case R.id.btn_back:

			finish();
			break;
		case R.id.btn_email:

			callEmail();
			break;

		case R.id.btn_email_1:

			callEmail();
			break;

		case R.id.btn_contacts:
			callPhone();
			break;
		case R.id.btn_contacts_1:
			callPhone();
			break;

		default:
			break;
		}
	}

	private void callPhone() {
		// custom dialog
		final int size = listOfPhone.size();
		final String[] phones = new String[size];
		for (int i = 0; i < size; i++) {
			// Each entry is getCt_s() followed directly by getCt_c(), e.g. "080" and "2345678"
			// give "0802345678", and that string is dialled as-is.
			phones[i] = listOfPhone.get(i).getCt_s() + listOfPhone.get(i).getCt_c();
		}
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		View convertView = getLayoutInflater().inflate(R.layout.custom_list_phone, null);
		alertDialogBuilder.setView(convertView);

		if (size == 1)
			alertDialogBuilder.setTitle("Phone Number");
		else
			alertDialogBuilder.setTitle("Phone Numbers");
		ListView lv = (ListView) convertView.findViewById(R.id.listView1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, phones);
		lv.setAdapter(adapter);

		// The dialog is created before the item listener is attached so the listener can dismiss
		// it before dialling.
		final AlertDialog alertDialog = alertDialogBuilder.create();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				alertDialog.dismiss();
				// ACTION_CALL dials directly rather than opening the dialer, which needs the
				// CALL_PHONE permission to be granted.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phones[pos]));
				startActivity(callIntent);

			}
		});
		if (alertDialog != null)
			alertDialog.show();
	}

	/**
	 * Collects getCt_c() of every mail entry into the recipient array, then lets the user pick a
	 * send app with a fixed subject and an empty body.
	 */
	protected void callEmail() {
		int size = listOfMail.size();
		System.out.println("size=mail==" + size);
		String mails[] = new String[size];
		for (int i = 0; i < size; i++) {
			System.out.println("" + listOfMail.get(i).getCt_c());
			mails[i] = listOfMail.get(i).getCt_c();

		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setData(Uri.parse("mailto:"));

		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_EMAIL, mails);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Request for quotes");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(intent, "Send Email"));

	}

	/**
	 * Shows a dialog that cannot be cancelled: "Yes" calls callDetailParser again, which rechecks
	 * the network and starts a new DetailData, and "No" just closes it. Any exception while
	 * building or showing the dialog is swallowed.
	 */
	protected void showTryAgain() {
		try {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// set title
			alertDialogBuilder.setTitle("");

			// set dialog message
			alertDialogBuilder.setMessage("Problem connecting to the Internet. Please check your internet connection and try again.").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// retry loading the details
					dialog.cancel();
					callDetailParser();
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			if (alertDialog != null)
				alertDialog.show();
		} catch (Exception e) {

		}
	}
}
