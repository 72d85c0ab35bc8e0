/*
 * Shows a progress bar while one request to the business list endpoint runs in the background.
 * When that request finishes, it opens HomePage and closes itself. The response is fetched but not
 * kept. Without a network connection only a toast is shown, no task starts, and the splash stays
 * on screen.
 */
package in.co.pelnonix.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import in.co.pelnonix.R;
import in.co.pelnonix.constants.GetAPI;
import in.co.pelnonix.entity.CityEntity;
import in.co.pelnonix.parser.BaseParser;
import in.co.pelnonix.util.App_Variable;

import java.util.ArrayList;

public class SplashPage extends Activity {

	private ProgressBar progress;
	private ArrayList<CityEntity> listOfBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_view);
		progress = (ProgressBar) findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);
		callBusinessListParser();
	}

	private void callBusinessListParser() {
		if (App_Variable.isNetworkAvailable(this)) {
			listOfBusiness = new ArrayList<CityEntity>();
			new BusinessList().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Network connection problem",
					Toast.LENGTH_SHORT).show();
		}
	}

	class BusinessList extends AsyncTask<Void, Void, Void> {
		private String errorInBusiness;

		@Override
		protected void onPreExecute() {
			// The error is cleared at the start of each run.
			errorInBusiness = "";
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Any exception from the request or from reading its JSON is caught and logged. The
			// task therefore always reaches onPostExecute.
			try {
				BaseParser bp = new BaseParser(GetAPI._businessList);
				bp.getJsonObject();
			} catch (Exception e) {
				Log.e("business", "  " + e);
				errorInBusiness = "Exception";

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progress.setVisibility(View.GONE);
			// Open the home page whether or not the request succeeded
			Intent intent = new Intent(SplashPage.this, HomePage.class);
			startActivity(intent);
			// Finishing removes the splash from the back stack, so going back from the home page
			// does not return here.
			finish();
			super.onPostExecute(result);
		}
	}
}
