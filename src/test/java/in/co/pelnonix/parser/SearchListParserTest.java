/*
 * Checks how SearchListParser turns the r array of an answer into rows. Number arrays are joined
 * with ", ", a null array leaves the field "", and an empty object still yields a row with every
 * field empty. An answer without r gives an empty list and no error, so callers tell no results
 * from failure only through getError.
 */
package in.co.pelnonix.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.co.pelnonix.entity.SearchEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchListParserTest {
	@Test
	public void numbersAreJoinedNullsSkippedAndEmptyRowsKept() throws Exception {
		try (Fixture answer = new Fixture("{\"r\":[{\"n\":\"A\",\"e\":\"1\",\"mph\":[9820010001,9820010002],\"lph\":null},"
				+ "{\"n\":\"B\",\"mph\":null,\"lph\":[22040001]},{}]}")) {
			SearchListParser parser = new SearchListParser(answer.url());
			assertEquals("", parser.getError());
			ArrayList<SearchEntity> rows = parser.getSearchList();
			// Three rows, counting the empty {} at the end.
			assertEquals(3, rows.size());
			assertEquals("9820010001, 9820010002", rows.get(0).getMph());
			assertEquals("", rows.get(0).getLph());
			assertEquals("", rows.get(1).getMph());
			assertEquals("22040001", rows.get(1).getLph());
			assertEquals("", rows.get(2).getN());
			assertEquals("", rows.get(2).getE());
		}
	}

	@Test
	public void anAnswerWithoutResultsIsAnEmptyListWithoutError() throws Exception {
		try (Fixture answer = new Fixture("{\"total\":0}")) {
			SearchListParser parser = new SearchListParser(answer.url());
			assertEquals("", parser.getError());
			assertTrue(parser.getSearchList().isEmpty());
		}
	}
}
