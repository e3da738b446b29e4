/*
 * Unit tests of MyTableModel's index and average statistics on small lists of papers, built with
 * chosen citation and self-citation counts.
 */
package CM.GUI;

import static org.junit.Assert.assertEquals;

import CM.core.Content;
import CM.core.SearchObject;

import java.util.ArrayList;

import org.junit.Test;

public class MyTableModelTest {

    /**
     * Builds one paper per entry of cites, reading self at the same index, so self must be at
     * least as long as cites.
     */
    static MyTableModel model(int[] cites, int[] self) {
        ArrayList<Content> papers = new ArrayList<Content>();
        for (int i = 0; i < cites.length; i++) {
            Content c = new Content();
            c.setCitNum(cites[i]);
            c.setSelfCitNum(self[i]);
            papers.add(c);
        }
        MyTableModel model = new MyTableModel("test");
        model.setSo(new SearchObject(papers, false, ""));
        return model;
    }

    @Test
    public void emptyListGivesZeroes() {
        // With no papers, every index, median and average must be 0 instead of failing.
        MyTableModel m = model(new int[0], new int[0]);
        assertEquals(0, m.getHindex());
        assertEquals(0, m.getHSindex());
        assertEquals(0, m.getGindex());
        assertEquals(0, m.getAindex(), 0);
        assertEquals(0, m.getMedian(), 0);
        assertEquals(0, m.getAVGall(), 0);
    }

    @Test
    public void tiesCountTowardsTheIndexes() {
        // Sorted counts 3, 3, 3, 1: h = 3; a = (3+3+3)/3 = 3; g = 3, as the top 3 sum to 9 ≥ 9 but
        // all 4 sum to 10 < 16; median 3; average 10/4 = 2.5. Without self-citations, sorted 3, 2,
        // 1, 1 give h = 2, median (2+1)/2 = 1.5 and average 7/4 = 1.75.
        MyTableModel m = model(new int[] {3, 1, 3, 3}, new int[] {1, 0, 2, 0});
        assertEquals(3, m.getHindex());
        assertEquals(3, m.getAindex(), 1e-9);
        assertEquals(3, m.getGindex());
        assertEquals(3, m.getMedian(), 1e-9);
        assertEquals(2.5, m.getAVGall(), 1e-9);
        // without self-citations: 2, 1, 1, 3
        assertEquals(2, m.getHSindex());
        assertEquals(1.5, m.getMedianS(), 1e-9);
        assertEquals(1.75, m.getAVGallNoSelf(), 1e-9);
    }

    @Test
    public void oneHighlyCitedPaperLiftsGAndA() {
        // Sorted 10, 1, 0: h = 1, a = 10/1 = 10, and g = 3, since the top 3 sum to 11 ≥ 9; the
        // median is 1.
        MyTableModel m = model(new int[] {0, 10, 1}, new int[] {0, 0, 0});
        assertEquals(1, m.getHindex());
        assertEquals(10, m.getAindex(), 1e-9);
        assertEquals(3, m.getGindex());
        assertEquals(1, m.getMedian(), 1e-9);
    }
}
