/*
 * Checks that a gzip-encoded answer read by BaseParser decodes back to every original character.
 */
package in.co.pelnonix.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseParserTest {
	@Test
	public void gzipAnswerThroughDoHttpGetKeepsEveryCharacter() throws Exception {
		String name = "a" + "é".repeat(1000); // two bytes each, so some fall across the reads
		// true makes the fixture gzip the body and send Content-Encoding: gzip, so the parser must
		// inflate before decoding.
		try (Fixture server = new Fixture("{\"n\":\"" + name + "\"}", true)) {
			assertEquals(name, new BaseParser(server.url()).getAuthJsonObject().getString("n"));
		}
	}
}
