/*
 * Checks that JSONParser answers null for a page that is not found, for a body that is an image
 * rather than JSON, and for a failed service call.
 */
package com.valmerel.whatsupbahrain.app;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JSONParserTest extends AppTest {

	@Test
	public void answersNullWhenTheRequestOrTheParseFails() {
		JSONParser parser = new JSONParser();
		assertNull(parser.getJSONFromUrl("http://www.events-portal.example/missing.php", "currentevents", ""));
		assertNull(parser.getJSONFromUrl("http://events.example/media/image/jazz.png", "currentevents", ""));
		assertNull(parser.makeServiceCall("http://maps.googleapis.com/maps/api/missing", 1));
	}
}
