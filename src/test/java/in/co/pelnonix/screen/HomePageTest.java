package in.co.pelnonix.screen;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import in.co.pelnonix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	private HomePage home;
	private LinearLayout popular;

	private void open() {
		home = Robolectric.buildActivity(HomePage.class).setup().get();
		popular = home.findViewById(R.id.layout_content_business);
		Screens.until(() -> popular.getChildCount() > 0);
	}

	@Test
	public void homeLoadsCitySuggestionsThenPopularSearches() {
		open();
		ListAdapter cities = ((AutoCompleteTextView) home.findViewById(R.id.txt_city)).getAdapter();
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < cities.getCount(); i++)
			names.add(cities.getItem(i));
		assertEquals(Arrays.asList("Mumbai", "New Delhi", "Bangalore", "Chennai", "Pune"), names);

		List<String> rows = new ArrayList<>();
		for (int i = 0; i < popular.getChildCount(); i++)
			rows.add(Screens.text(popular.getChildAt(i), R.id.txt_cityName));
		assertEquals(Arrays.asList("Restaurants", "Plumbers", "Hospitals", "Schools", "Car Rental"), rows);
	}
}
