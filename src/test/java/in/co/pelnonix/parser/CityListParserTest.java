/*
 * Checks CityListParser on a real city-list request and on a host that cannot be reached. Problems
 * come back through getError, which is "" on success and "network" when no answer arrives; in that
 * case the city list is empty rather than null.
 */
package in.co.pelnonix.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.co.pelnonix.constants.GetAPI;
import in.co.pelnonix.entity.CityEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityListParserTest {
	@Test
	public void citiesAreParsedWithIdAndName() {
		CityListParser parser = new CityListParser(GetAPI._cityList);
		assertEquals("", parser.getError());
		ArrayList<CityEntity> cities = parser.getCityList();
		// Five cities, kept in the order the answer lists them.
		assertEquals(5, cities.size());
		assertEquals("4", cities.get(0).getCityId());
		assertEquals("Mumbai", cities.get(0).getCityName());
		assertEquals("New Delhi", cities.get(1).getCityName());
	}

	@Test
	public void unreachableHostIsANetworkError() {
		CityListParser parser = new CityListParser("http://nowhere.business-listings.example/json/popular-metros.html");
		assertEquals("network", parser.getError());
		assertTrue(parser.getCityList().isEmpty());
	}
}
