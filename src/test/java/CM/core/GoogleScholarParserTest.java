/*
 * Feeds fixed page fragments to GoogleScholarParser and checks the total count, self-citations,
 * the no-results case and a record without citations.
 */
package CM.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GoogleScholarParserTest {

    @Test
    public void headerGivesTheTotal() throws Exception {
        // The thousands comma is dropped and an "about" before the number is ignored, so "about
        // 1,230" gives 1230.
        assertEquals(1230, GoogleScholarParser.getContNum(
                "Results <b>1</b> - <b>100</b> of about <b>1,230</b> for <b>author:\"J Smith\"</b>."));
        assertEquals(7, GoogleScholarParser.getContNum("Results <b>1</b> - <b>7</b> of <b>7</b> for <b>author:\"J Smith\"</b>."));
        assertEquals(1050, GoogleScholarParser.getContNum("Results <b>1</b> - <b>100</b> of <b>1,050</b> for <b>author:\"J Smith\"</b>."));
    }

    @Test
    public void selfCitationsCountANameAtTheEndOfThePage() {
        // Matching ignores case, so "j smith" at the very end, with no separator after it, counts
        // as the second hit.
        assertEquals(2, new GoogleScholarParser().getSelfCitNum("J Smith, Q Other - J, 2010\nP Brown, j smith", new String[] {"J Smith"}));
    }

    @Test(expected = NoResultsException.class)
    public void noResultsPageThrows() throws Exception {
        GoogleScholarParser.getContNum("Your search - <b>author:\"X\"</b> - did not match any articles.");
    }

    @Test
    public void recordWithoutCitedByHasNoCitations() {
        GoogleScholarParser parser = new GoogleScholarParser();
        // Without a "Cited by" link, the parser gives 0 citations and the link "NA".
        String record = "<h3><a href=\"http://papers.example/5\" class=yC0>A title</a></h3><span class=gs_a>"
                + "J Smith - Some Journal, 2004 - pub.org</span><br></div>";
        assertEquals(0, parser.getCitNum(record));
        assertEquals("NA", parser.getCitLink(record));
        assertEquals("A title", parser.getTitle(record));
        assertEquals(2004, parser.getYear(record));
    }
}
