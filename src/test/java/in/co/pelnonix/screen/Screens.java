/*
 * Holds the helpers the screen tests share: waiting on the app's background requests by polling
 * the main looper, and reading text, alerts and started intents. until underlies nextStarted and
 * alert, so every wait has the same time limit. connect swaps the network the device reports,
 * letting tests run pages with no connection and then restore it.
 */
package in.co.pelnonix.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the screen tests share: waiting for the app's requests, and reading what it shows and starts. */
class Screens {
	static final String TRY_AGAIN = "Problem connecting to the Internet. Please check your internet connection and try again.";

	/** Runs the main looper until done holds: the AsyncTasks' results reach the UI through it. */
	static void until(BooleanSupplier done) {
		// Thirty seconds allows for a real request; past that the test fails instead of hanging.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Idling runs queued main-thread work, such as an AsyncTask's result, before the
			// condition is checked again; the short sleep leaves time to the request threads.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static Intent nextStarted(Activity activity) {
		// A one-element array lets the lambda hand out what it found; getNextStartedActivity
		// removes the intent from the queue, so the first hit must be kept.
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for an alert with this message and returns it. */
	static AlertDialog alert(String message) {
		until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The alert must still show and its message match exactly, so a dismissed earlier
			// alert with the same text is not taken.
			return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString());
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void answer(AlertDialog alert, int button) {
		alert.getButton(button).performClick();
		// Idling lets the click's effect, such as a dismissed dialog, a new request or a finishing
		// activity, take place before the caller goes on.
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the try-again question, answers Yes, and waits for the repeated request to ask again. */
	static void tryAgainAsksAgain() {
		AlertDialog retry = alert(TRY_AGAIN);
		answer(retry, AlertDialog.BUTTON_POSITIVE);
		// Waiting for a different latest alert makes sure the next match comes from the repeated
		// request, not from the alert just answered.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != retry);
		alert(TRY_AGAIN);
	}

	/** The intent HomePage starts for a search. */
	static Intent results(String query, String city) {
		return new Intent(RuntimeEnvironment.getApplication(), SearchListPage.class)
				.putExtra("search", query).putExtra("city", city);
	}

	static String text(View parent, int id) {
		TextView view = parent.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	/** Sets the connection this machine reports (null: none) and returns the one it had. */
	static NetworkInfo connect(NetworkInfo network) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo had = cm.getActiveNetworkInfo();
		// With null, getActiveNetworkInfo returns null, which App_Variable.isNetworkAvailable
		// reads as no network.
		shadowOf(cm).setActiveNetworkInfo(network);
		return had;
	}

	/** Turns the screen while its first request is held: the "Loading ..." dialog goes with the old screen. */
	static <T extends Activity> void turningWhileLoadingClosesTheDialog(Class<T> screen, Intent intent) {
		// An executor that drops every task keeps the first request pending, so the loading dialog
		// is still showing when the screen is recreated.
		ShadowPausedAsyncTask.overrideExecutor(request -> {});
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		controller.recreate();
		assertFalse(loading.isShowing());
	}
}
