/*
 * Feeds DetailParser fixed answers and checks how it sorts contacts by type, joins the provides
 * map and reads the rating, including a rating of null.
 */
package in.co.pelnonix.parser;

import static org.junit.Assert.assertEquals;

import in.co.pelnonix.entity.DetailEntity;

import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailParserTest {
	@Test
	public void contactsSplitByTypeAndProvidesListsJoined() throws Exception {
		try (Fixture answer = new Fixture("{\"l\":{\"n\":\"A\",\"ct\":[{\"t\":\"Phone\",\"s\":\"022\",\"c\":22040001},"
				+ "{\"t\":\"Email\",\"s\":\"\",\"c\":\"a@example.com\"},{\"t\":\"Mobile\",\"s\":\"+91\",\"c\":9820010001},"
				+ "{\"t\":\"Fax\",\"s\":\"\",\"c\":1}]},\"cpbm\":{\"Services\":[\"Repair\",\"Fitting\"],\"Note\":\"text\"},"
				+ "\"rating\":{\"averageRating\":\"3.5\"}}")) {
			DetailParser parser = new DetailParser(answer.url());
			assertEquals("", parser.getError());
			// Phone and Mobile entries both land in the mobile list, in answer order, Email goes
			// to the mail list, and the Fax entry to neither.
			assertEquals(2, parser.getListForMobile().size());
			assertEquals("022", parser.getListForMobile().get(0).getCt_s());
			assertEquals("9820010001", parser.getListForMobile().get(1).getCt_c());
			assertEquals(1, parser.getListForMail().size());
			assertEquals("a@example.com", parser.getListForMail().get(0).getCt_c());
			// Only array values of cpbm are kept, joined with ", ": Services becomes "Repair,
			// Fitting", while the plain string Note is dropped.
			assertEquals(new Hashtable<>(Map.of("Services", "Repair, Fitting")), parser.getDataForCpbm());
			assertEquals("3.5", parser.getDetail().getAverageRating());
		}
	}

	@Test
	public void nullRatingIsSkipped() throws Exception {
		// rating is JSON null here, so parsing must skip it rather than fail, leaving
		// averageRating at its "" default.
		try (Fixture answer = new Fixture("{\"l\":{\"n\":\"A\",\"cp\":\"B\"},\"cpbm\":{},\"rating\":null}")) {
			DetailParser parser = new DetailParser(answer.url());
			assertEquals("", parser.getError());
			DetailEntity detail = parser.getDetail();
			assertEquals("B", detail.getCp());
			assertEquals("", detail.getAverageRating());
		}
	}
}
