/*
 * Runs author searches through the search frame against a FakeScholar. The first test checks the
 * query URL the program sends, the fields and counts stored in the resulting SearchObject, and
 * that an identical search is answered from the cache while a changed one asks the service again.
 * The second test checks three outcomes of a refused search: an empty result gives 0, a 503 status
 * sets the banned flag and shows an "Access denied" message, and a stopped server gives -2.
 * SEARCH_PAGE and fillSearchFrame are also used by ResultActionsTest.
 */
package CM.GUI;

import static CM.GUI.FakeScholar.header;
import static CM.GUI.FakeScholar.record;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CM.core.CM_Main;
import CM.core.Content;
import CM.core.SearchObject;
import CM.core.SearchParameters;

import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.Test;

public class SearchTest {

    /**
     * Three papers, with ids 11 to 13 and 3, 1 and 0 citations. GROWN_PAGE in ResultActionsTest
     * inserts a fourth record just before the closing "Next" marker.
     */
    static final String SEARCH_PAGE = header(3, 3)
            + record("11", "First paper", "J Smith, P Brown", "Journal One", 2005, "one.org", 3)
            + record("12", "Second paper", "JA Smith", "Journal Two", 2007, "two.org", 1)
            + record("13", "Third paper", "J Smith", "Journal One", 2009, "one.org", 0)
            + "<div class=n>Next</div>";

    /**
     * Area box 3 is the one that the assertions below expect to come out as "eng" (as_subj=eng in
     * the URL).
     */
    static void fillSearchFrame(cmGUIView view, String incl, boolean self) {
        view.jTextField_inclNames.setText(incl);
        view.jTextField_exclNames.setText("K Lee");
        view.jTextField_from.setText("2004");
        view.jTextField_to.setText("2010");
        view.areaBoxes.get(3).setSelected(true);
        view.jCheckBox_selfFilter.setSelected(self);
    }

    @Test
    public void searchShowsTheServedPapersThenTheCachedSnapshot() throws Exception {
        final cmGUIView view = Program.start();
        FakeScholar scholar = new FakeScholar();
        try {
            // Paper 11 has two citing papers, and each names an included author (J Smith in one,
            // JA Smith in the other), so with the self filter on it is expected to have 2
            // self-citations. Paper 12 is cited only by Q Other, giving 0. Paper 13 has no
            // citations, so it gets no citing page.
            scholar.pages.put("cites=11", header(2, 2)
                    + record("21", "Citing one", "J Smith, Q Other", "J", 2010, "p.org", 0)
                    + record("22", "Citing two", "A Smith, JA Smith", "J", 2011, "p.org", 0));
            scholar.pages.put("cites=12", header(1, 1) + record("23", "Citing three", "Q Other", "J", 2012, "p.org", 0));
            scholar.pages.put("q=author", SEARCH_PAGE);
            List<JInternalFrame> old = Program.frames();
            Program.onEdt(new Runnable() {
                public void run() {
                    fillSearchFrame(view, "J Smith, JA Smith", true);
                    view.search();
                }
            });
            cmGUIView.ResultFrame frame = Program.awaitFrame(cmGUIView.ResultFrame.class, old);
            // The included names are joined with OR and the excluded ones are prefixed with a
            // minus. Quotes are encoded as %22 and spaces as %20, and each request asks for 100
            // results together with the year range and area.
            assertEquals("http://scholar.google.com/scholar?start=0&q=author:%22J%20Smith%22%20OR%20author:%22JA%20Smith%22"
                    + "%20-author:%22K%20Lee%22&hl=en&num=100&as_ylo=2004&as_yhi=2010&as_subj=eng", scholar.requests.get(0));

            SearchObject so = frame.model.getSo();
            assertArrayEquals(new String[] {"J Smith", "JA Smith"}, so.getInclNames());
            assertArrayEquals(new String[] {"K Lee"}, so.getExclNames());
            assertArrayEquals(new String[] {"eng"}, so.getAreas());
            assertEquals(2004, so.getYearFrom());
            assertTrue(so.isIsSelfcitationFiltered());
            assertEquals(3, so.getSearchResults().size());
            Content first = so.getSearchResults().get(0);
            assertEquals("First paper", first.getTitle());
            assertEquals("[J Smith, P Brown]", first.getAuthors().toString());
            assertEquals(2005, first.getYear());
            assertEquals("Journal One", first.getMedia());
            assertEquals("one.org", first.getPublisher());
            // The citation count 3 comes from the search record, not from the 2 citing papers
            // actually served.
            assertEquals(3, first.getCitNum());
            assertEquals(2, first.getSelfCitNum());
            assertEquals(0, so.getSearchResults().get(1).getSelfCitNum());
            assertEquals(0, so.getSearchResults().get(2).getCitNum());

            // The same fields again must be served from the cache without a request. Clearing the
            // "to" year changes the query, so the next search has to reach the service again.
            int served = scholar.requests.size();
            old = Program.frames();
            Program.onEdt(new Runnable() {
                public void run() {
                    view.search();
                }
            });
            cmGUIView.ResultFrame cached = Program.awaitFrame(cmGUIView.ResultFrame.class, old);
            assertEquals(served, scholar.requests.size());
            assertEquals(3, cached.model.getRowCount());
            old = Program.frames();
            Program.onEdt(new Runnable() {
                public void run() {
                    view.jTextField_to.setText("");
                    view.search();
                }
            });
            Program.awaitFrame(cmGUIView.ResultFrame.class, old);
            assertTrue(scholar.requests.size() > served);
        } finally {
            scholar.stop();
        }
    }

    @Test
    public void refusedSearchesEndWithoutAResult() throws Exception {
        final cmGUIView view = Program.start();
        FakeScholar scholar = new FakeScholar();
        SearchParameters parameters = new SearchParameters();
        parameters.setInclNames("author:\"Nobody\"");
        parameters.setExclnames("");
        parameters.setFrom("");
        parameters.setTo("");
        parameters.setAreas("");
        parameters.setIncludeArray(new String[] {"Nobody"});
        parameters.setExcludeArray(new String[0]);
        parameters.setAreasArray(new String[0]);
        // A query with no page registered is expected to count 0 papers.
        assertEquals(0, new CM_Main(parameters, null).getContentNum(parameters));

        scholar.status = 503;
        Program.onEdt(new Runnable() {
            public void run() {
                fillSearchFrame(view, "Banned Author", false);
                view.search();
            }
        });
        // Polls for the banned flag for up to about 5 seconds, since the search runs on after
        // search() returns.
        for (int i = 0; i < 100 && !cmGUIView.banned; i++) Thread.sleep(50);
        assertTrue(cmGUIView.banned);
        assertTrue(Program.answerMessage().startsWith("Access denied"));

        scholar.stop();
        // With the server stopped, the count is -2, which keeps it apart from the 0 of an empty
        // result.
        assertEquals(-2, new CM_Main(parameters, null).getContentNum(parameters));
    }
}
