/*
 * Sends lead requests through ProfileParser, built from GetAPI's URL pieces, and checks how an
 * answer splits into a success text and separate product and mobile errors. send asserts that
 * every request got an answer, so each test looks only at the response content.
 */
package in.co.pelnonix.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import in.co.pelnonix.constants.GetAPI;
import in.co.pelnonix.entity.ProfileEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileParserTest {
	/**
	 * The server's messages for an empty search text and for a mobile number that is not 10 digits
	 * long.
	 */
	private static final String PRODUCT = "Please tell us what you are looking for";
	private static final String MOBILE = "Please enter a valid 10 digit mobile number";

	private static ProfileParser send(String searchText, String mobile) {
		// Only the search text and mobile number vary; the name, the empty e-mail and description
		// and the location "4" stay fixed, so the outcome rests on those two.
		ProfileParser parser = new ProfileParser(GetAPI._profile + searchText + GetAPI._profile1
				+ GetAPI._profileName + "Ravi" + GetAPI._profileMobile + mobile + GetAPI._profileMail
				+ GetAPI._profileDesc + GetAPI._profileLocation + "4");
		assertEquals("", parser.getError());
		return parser;
	}

	@Test
	public void acceptedLeadGivesSuccessAndNoErrors() {
		ProfileEntity pe = send("plumbers", "9876543210").getResponse();
		assertTrue(pe.getSuccess().startsWith("Thank you!"));
		assertEquals("", pe.getErrorInProduct());
		assertEquals("", pe.getErrorInMobile());
	}

	@Test
	public void productAndMobileErrorsComeApart() {
		ProfileEntity product = send("", "9876543210").getResponse();
		assertEquals(PRODUCT, product.getErrorInProduct());
		assertEquals("", product.getErrorInMobile());
		assertEquals("", product.getSuccess());

		ProfileEntity mobile = send("plumbers", "98765").getResponse();
		assertEquals("", mobile.getErrorInProduct());
		assertEquals(MOBILE, mobile.getErrorInMobile());

		// With both inputs wrong, each message still goes to its own field rather than one
		// combined text.
		ProfileEntity both = send("", "98765").getResponse();
		assertEquals(PRODUCT, both.getErrorInProduct());
		assertEquals(MOBILE, both.getErrorInMobile());
	}

	@Test
	public void noAnswerIsANetworkError() {
		ProfileParser parser = new ProfileParser("http://nowhere.business-listings.example/json/lcf.html");
		assertEquals("network", parser.getError());
		// With no answer there is no response object at all, so getResponse is null, not an empty
		// entity.
		assertNull(parser.getResponse());
	}
}
