/*
 * Robolectric tests that drive SearchListPage through the Screens helpers. search builds the
 * activity from the results intent and keeps the page and its list in fields, so every other
 * helper must run after search. awaitRows waits on the adapter, row builds one row view, and
 * dragUp fakes a finger dragging to the end of the list. The tests cover row text, the no-results
 * alert, paging on scroll, retry after a failed page, turning while loading, and try again.
 */
package in.co.pelnonix.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import in.co.pelnonix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchListPageTest {
	private SearchListPage page;
	private ListView list;

	/** Opens the results as HomePage does, and waits for the first page. */
	private void search(String query, String city) {
		page = Robolectric.buildActivity(SearchListPage.class, Screens.results(query, city)).setup().get();
		list = page.findViewById(R.id.list_search);
	}

	private void awaitRows(int count) {
		// Waits, through Screens.until, until the adapter exists and holds exactly count rows; a
		// null adapter counts as not ready.
		Screens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
	}

	private View row(int position) {
		// A null convertView makes getView build a fresh row, so rows off screen, such as row(13),
		// can still be read.
		return list.getAdapter().getView(position, null, list);
	}

	/** A finger drags the list up, as far as it goes. */
	private void dragUp() {
		// Runs the work queued on the main looper before the list's size is read.
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		// The drag starts at the middle, 10 px above the bottom, then moves up 100 px every 20 ms
		// for 20 steps (2000 px) and lifts at 500 ms.
		int x = list.getWidth() / 2, y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 2000, 0));
	}

	@Test
	public void resultsShowNameAddressAndPhones() {
		search("restaurants", "Mumbai");
		awaitRows(10);
		assertEquals("RESTAURANTS", Screens.text(page.getWindow().getDecorView(), R.id.txt_searchKey));
		View first = row(0);
		assertEquals("Spice Route Kitchen", Screens.text(first, R.id.txt_name));
		assertEquals("Shop 1, Ground Floor, Station Road, Colaba, Mumbai", Screens.text(first, R.id.txt_address));
		assertEquals("Ph: 9820010001, 22040001", Screens.text(first, R.id.txt_phone));
		assertEquals("Ph: 9820010003", Screens.text(row(2), R.id.txt_phone));
		assertEquals("Ph: 22040007", Screens.text(row(6), R.id.txt_phone));

		search("restaurants", "New Delhi");
		awaitRows(2);
		// In this New Delhi result, the phone view of the row is hidden rather than showing an
		// empty "Ph:".
		assertEquals(View.GONE, row(1).findViewById(R.id.txt_phone).getVisibility());
	}

	@Test
	public void noResultsSaysSo() {
		search("submarines", "Pune");
		Screens.alert("Sorry, we could not find any listings matching submarines");
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageWhereTheUserIs() {
		search("restaurants", "Mumbai");
		awaitRows(10);
		// A one-element array lets the anonymous observer change the count from inside.
		int[] shown = {0};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				shown[0]++;
			}
		});
		dragUp();
		// The first change after the drag is the appended page, which takes the list from 10 to 14
		// rows.
		Screens.until(() -> shown[0] == 1);
		assertEquals(14, list.getCount());
		assertEquals("Veggie Delight", Screens.text(row(13), R.id.txt_name));
		ShadowLooper.idleMainLooper();
		// The list stays where the user scrolled instead of jumping back to the top.
		assertTrue(list.getFirstVisiblePosition() > 0);
		dragUp();
		Screens.until(() -> shown[0] == 2);
		// A second drag brings one more change, but the count stays at 14.
		assertEquals(14, list.getCount());
	}

	@Test
	public void aNextPageThatFailedIsAskedForAgain() {
		search("restaurants", "Mumbai");
		awaitRows(10);
		// connect hands back the current network, which is restored after the failure toast.
		NetworkInfo network = Screens.connect(null);
		dragUp();
		assertEquals("Network connection problem", ShadowToast.getTextOfLatestToast());
		Screens.connect(network);
		list.setSelection(0); // back up, and down to the end again
		dragUp();
		awaitRows(14);
		assertEquals("Veggie Delight", Screens.text(row(13), R.id.txt_name));
	}

	@Test
	public void turningWhileLoadingClosesTheLoadingDialog() {
		Screens.turningWhileLoadingClosesTheDialog(SearchListPage.class, Screens.results("restaurants", "Mumbai"));
	}

	@Test
	public void unknownCityOffersTryAgainWhichRepeatsTheSearch() {
		search("restaurants", "Atlantis");
		Screens.tryAgainAsksAgain();
	}
}
