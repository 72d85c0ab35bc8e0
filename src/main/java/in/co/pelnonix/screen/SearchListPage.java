/*
 * Pages search results for a term and a city into a load-more list, and opens a detail screen for
 * a tapped row. onCreate reads the "search" and "city" extras and requests page 1. Each SearchList
 * task builds the URL from currentPage and fills the shared listOfSearch in the background. On the
 * UI thread it then shows the list, a not-found alert, a retry dialog or a toast. Reaching the
 * list's end calls onLoadMore, which raises currentPage and requests again, and pageFailed lowers
 * it when a later page fails.
 */
package in.co.pelnonix.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.costum.android.widget.LoadMoreListView;

import in.co.pelnonix.R;
import in.co.pelnonix.adapter.SearchListAdapter;
import in.co.pelnonix.constants.GetAPI;
import in.co.pelnonix.entity.SearchEntity;
import in.co.pelnonix.parser.SearchListParser;
import in.co.pelnonix.util.App_Variable;

import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchListPage extends Activity implements View.OnClickListener,
		LoadMoreListView.OnLoadMoreListener {
	private ImageView btn_back;
	private String searchKey = "", searchCity = "";
	private ArrayList<SearchEntity> listOfSearch;
	private LoadMoreListView list_search;
	private SearchListAdapter adapter;
	private ProgressDialog progressDialog;
	private boolean isLoading = true;
	/**
	 * Page number of the latest request, starting at 1. onLoadMore raises it before asking, so a
	 * failed page 2 is stepped back to 1 and the next load-more asks for 2 again.
	 */
	private int currentPage = 1;
	private int currentScrollState;
	private int currentFirstVisibleItem;
	private int currentVisibleItemCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		currentPage = 1;
		// The caller must supply both extras. The key is upper-cased only for the header, and sent
		// as typed in each request and to the detail page.
		searchKey = getIntent().getStringExtra("search");
		searchCity = getIntent().getStringExtra("city");
		TextView txt_searchKey = (TextView) findViewById(R.id.txt_searchKey);
		txt_searchKey.setText(searchKey.toUpperCase());
		list_search = (LoadMoreListView) findViewById(R.id.list_search);
		// Stays hidden until a first page with results arrives, when showSearchList makes it
		// visible.
		list_search.setVisibility(View.GONE);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading ...");
		btn_back = (ImageView) findViewById(R.id.btn_back); 
		btn_back.setOnClickListener(this);
		callSearchListParser();

	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from staying on a window that is going away.
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * A later page that did not load is given up: the next load-more asks for it again, and the
	 * list is told that this load has ended so that it can.
	 */
	private void pageFailed() {
		// Page 1 is never stepped back, since it is repeated only through the retry dialog and
		// never by load-more.
		if (currentPage > 1) {
			currentPage--;
			list_search.onLoadMoreComplete();
		}
	}
	
	/**
	 * Only page 1 starts a new list; later pages keep it so results accumulate. With no network,
	 * a toast is shown and a later page is given up.
	 */
	private void callSearchListParser() {
		if (App_Variable.isNetworkAvailable(this)) {
			if (currentPage == 1) {
				listOfSearch = new ArrayList<SearchEntity>();
			}
			new SearchList().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Network connection problem",
					Toast.LENGTH_SHORT).show();
			pageFailed();
		}
	}

	class SearchList extends AsyncTask<Void, Void, Void> {
		private String errorString = "";

		@Override
		protected void onPreExecute() {
			// Only the first page blocks the screen with the dialog, and later pages load behind
			// the visible list.
			if (currentPage == 1) {
				progressDialog.show();
			}
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The city becomes a lowercase hyphenated path part, so "New Delhi" gives "new-delhi".
			// The key is form-encoded, so "car repair" is sent as "car+repair".
			String city = searchCity.replace(" ", "-").toLowerCase();
			SearchListParser cp = new SearchListParser(GetAPI._http + city
					+ GetAPI._searchList + URLEncoder.encode(searchKey)
					+ GetAPI._page + currentPage);
			// First page replaces the list, later pages are appended
			if (currentPage == 1) {
				listOfSearch = cp.getSearchList();
			} else {
				System.out.println("list===" + cp.getSearchList());

				// A later page whose parser list is null adds nothing, and the results already
				// gathered are kept.
				if (cp.getSearchList() != null) {
					listOfSearch.addAll(cp.getSearchList());
				}
			}
			errorString = cp.getError();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (currentPage == 1) {
				progressDialog.dismiss();
			}
			// An empty error string means success. Only "network" offers a retry, while any other
			// message is shown as a toast and gives up a later page.
			if (!errorString.equals("")) {
				if (errorString.equals("network")) {
					showTryAgain();
				} else {
					Toast.makeText(getApplicationContext(), errorString,
							Toast.LENGTH_SHORT).show();
					pageFailed();
				}
			} else {
				// listOfSearch holds every page so far, so this alert appears only when nothing
				// has been gathered. An empty later page still goes to showSearchList with the
				// earlier rows.
				if (listOfSearch.size() == 0) {
					showAlertPopUP("Sorry, we could not find any listings matching "+searchKey);
				} else {
					System.out.println("size==" + listOfSearch.size());
					showSearchList();
				}
			}
			super.onPostExecute(result);
		}
	}

	public void showSearchList() {
		// The adapter is built over the first page's list; later pages are appended to that list
		// and the adapter is told, so the list stays where the user scrolled it.
		if (currentPage == 1) {
			adapter = new SearchListAdapter(this, listOfSearch);
			list_search.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		list_search.setVisibility(View.VISIBLE);
		// The listener is set again after each page. The tapped position indexes the whole
		// cumulative list, and the entry's getE() value is passed as "id".
		list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent = new Intent(SearchListPage.this, DetailPage.class);
				intent.putExtra("id", listOfSearch.get(pos).getE());
				intent.putExtra("search", searchKey);
				startActivity(intent);
			}
		});
		list_search.setOnLoadMoreListener(this);

		// Ends the current load so that scrolling to the end can call onLoadMore again.
		list_search.onLoadMoreComplete();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void showAlertPopUP(String errorInProduct) {
		try {

			// Builds a dialog that cannot be dismissed by tapping outside it and has one button
			// that closes it. Any exception while building or showing it is swallowed, so the
			// message is simply not shown.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("");
			alertDialogBuilder
					.setMessage(errorInProduct)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			if (alertDialog != null) {
				alertDialog.show();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * "Yes" repeats the request for the current page number, and "No" closes the dialog and gives
	 * up a later page.
	 */
	protected void showTryAgain() {
		try {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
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
									// currentPage is left unchanged, so the same page is asked for
									// again. For page 1 that also starts a fresh list.
									callSearchListParser();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									pageFailed();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			if (alertDialog != null) {
				alertDialog.show();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onLoadMore() {
		// The raised number goes into the next request URL. A failure or a "No" on retry undoes it
		// through pageFailed.
		currentPage++;
		System.out.println("load more");
		callSearchListParser();
		
	}

}
