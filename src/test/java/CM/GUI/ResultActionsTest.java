/*
 * Exercises a result frame of the running program: extra columns added and removed, export to XLS
 * and PDF, updating a search, and the cache of search snapshots. Each test calls Program.start, so
 * all of them share one program and one cache folder. Swing work mostly runs on the event thread:
 * onEdt waits for a step to finish, while click posts a button press without waiting, so that a
 * modal dialog it opens can be answered from the test thread by Program.answerMessage or
 * Program.chooseFile. Searches and updates are answered by a FakeScholar whose page map the tests
 * change between steps, and the tests find each result by polling for a new frame or a new
 * SearchObject.
 */
package CM.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CM.core.Content;
import CM.core.SearchObject;
import CM.core.SearchParameters;
import CM.Tools.FileWork;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JRadioButton;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.Test;

public class ResultActionsTest {

    /** SEARCH_PAGE with a fourth paper, as the service lists it once the author has published again. */
    static final String GROWN_PAGE = SearchTest.SEARCH_PAGE.replace("<div class=n>",
            FakeScholar.record("14", "New paper", "J Smith", "Journal Three", 2010, "three.org", 0) + "<div class=n>");

    /**
     * Builds a paper whose year is 2000 plus its citation count, so 1, 5 and 9 citations give the
     * years 2001, 2005 and 2009, and ordering by either value gives the same rows; every paper has
     * the single author J Smith.
     */
    static Content paper(String title, int cites) {
        Content c = new Content();
        c.setTitle(title);
        c.setCitNum(cites);
        c.setYear(2000 + cites);
        c.setMedia("Journal");
        c.setPublisher("pub.org");
        c.addAuthor("J Smith");
        return c;
    }

    /**
     * The one-slot array carries the frame out of the runnable, and invokeAndWait returns only
     * after showResult has run, so frame[0] is set when it is read.
     */
    static cmGUIView.ResultFrame showResult(final cmGUIView view, final SearchObject so, final SearchParameters parameters) throws Exception {
        final cmGUIView.ResultFrame[] frame = new cmGUIView.ResultFrame[1];
        Program.onEdt(new Runnable() { public void run() { frame[0] = view.showResult(so, parameters, null); } });
        return frame[0];
    }

    /**
     * doClick is posted without waiting, because a click that opens a modal dialog would otherwise
     * hold the test thread until the dialog closed. The empty invokeAndWait that follows returns
     * once the event thread has reached the events queued behind the click, which a modal dialog's
     * own event loop also dispatches.
     */
    static void click(final javax.swing.AbstractButton button) throws Exception {
        Program.later(new Runnable() { public void run() { button.doClick(); } });
        Program.onEdt(new Runnable() { public void run() { } });
    }

    /**
     * Sets the name and the type, text or boolean, in one event-thread step, so the add button
     * reads both values when the click runs.
     */
    static void addColumn(final cmGUIView.ResultFrame frame, final String name, final boolean text) throws Exception {
        Program.onEdt(new Runnable() { public void run() {
            frame.panel.getjTextField_newColName().setText(name);
            (text ? frame.panel.getjRadioButton_text() : frame.panel.getjRadioButton_boolean()).setSelected(true);
        } });
        click(frame.panel.jButton_addNewColumn);
    }

    /**
     * Two added columns make 11, so the fixed table has 9 columns and the first extra column sits
     * at index 9. Reading the second paper's list shows that a new column reaches every paper,
     * kept in the order the columns were added.
     */
    @Test
    public void columnsAreAddedToEveryPaperAndRefusedWhenEmptyOrUsed() throws Exception {
        cmGUIView view = Program.start();
        ArrayList<Content> papers = new ArrayList<Content>();
        papers.add(paper("A", 1));
        papers.add(paper("B", 2));
        cmGUIView.ResultFrame frame = showResult(view, new SearchObject(new Date(), new String[] {"J Smith"},
                new String[0], 0, 0, new String[0], papers, false), null);

        addColumn(frame, "read", false);
        addColumn(frame, "note", true);
        assertEquals(11, frame.model.getColumnCount());
        assertEquals("note", papers.get(1).getExtraColumnElementArray().get(1).getName());
        // Each refusal opens a message dialog that answerMessage closes. A name already in use is
        // refused even when its type differs, and the column count stays at 11.
        addColumn(frame, "", true);
        assertEquals("Please give a name for the new column.", Program.answerMessage());
        addColumn(frame, "note", false);
        assertEquals("There is a column of that name already.", Program.answerMessage());
        assertEquals(11, frame.model.getColumnCount());

        // Removing "read" drops the table to 10 columns and leaves every paper with "note" alone,
        // which is now at index 0.
        frame.panel.jComboBox1.setSelectedItem("read");
        click(frame.panel.jButton1);
        assertEquals(10, frame.model.getColumnCount());
        for (Content c : papers) {
            assertEquals(1, c.getExtraColumnElementArray().size());
            assertEquals("note", c.getExtraColumnElementArray().get(0).getName());
        }
    }

    @Test
    public void exportFollowsTheTableOrder() throws Exception {
        cmGUIView view = Program.start();
        ArrayList<Content> papers = new ArrayList<Content>();
        papers.add(paper("Middle paper", 5));
        papers.add(paper("Most cited paper", 9));
        papers.add(paper("Least cited paper", 1));
        final cmGUIView.ResultFrame frame = showResult(view, new SearchObject(new Date(), new String[] {"J Smith"},
                new String[0], 0, 0, new String[0], papers, false), null);
        addColumn(frame, "note", true);
        // Model row 1 is "Most cited paper", which the sort below moves to the last row.
        frame.model.setValueAt("checked", 1, 9);
        // Sorts column 3 in ascending order. The rows with 1, 5 and 9 citations (years 2001, 2005,
        // 2009) then read least, middle, most, while the model keeps middle, most, least, so the
        // export is checked against the view order.
        Program.onEdt(new Runnable() { public void run() { frame.table.getRowSorter().toggleSortOrder(3); } });

        File xls = new File("export-test.xls");
        click(frame.panel.jButton_Export);
        Program.chooseFile(xls);
        // The empty event-thread step lets the work queued by approving the chooser run before the
        // file is read.
        Program.onEdt(new Runnable() { public void run() { } });
        // Row 0 holds the headers and column 1 the titles; "checked" in sheet row 3 shows that the
        // extra cell moved along with its paper.
        Sheet sheet = new HSSFWorkbook(new FileInputStream(xls)).getSheet("Scientific search RESULTS");
        assertEquals("note", sheet.getRow(0).getCell(9).getStringCellValue());
        assertEquals("Least cited paper", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals("Middle paper", sheet.getRow(2).getCell(1).getStringCellValue());
        assertEquals("Most cited paper", sheet.getRow(3).getCell(1).getStringCellValue());
        assertEquals("checked", sheet.getRow(3).getCell(9).getStringCellValue());

        File pdf = new File("export-test.pdf");
        click(frame.panel.jButton_Export);
        Program.chooseFile(pdf);
        Program.onEdt(new Runnable() { public void run() { } });
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = "";
        // PdfReader numbers pages from 1, and the text of all pages is joined so the order checks
        // still hold across page breaks.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) text += new PdfTextExtractor(reader).getTextFromPage(page);
        assertTrue(text.indexOf("Least cited paper") < text.indexOf("Middle paper"));
        assertTrue(text.indexOf("Middle paper") < text.indexOf("Most cited paper"));
        assertTrue(text.contains("checked"));
    }

    /**
     * Searches the served SEARCH_PAGE for author and types value into a new text column "note" of the first row.
     */
    static cmGUIView.ResultFrame searchWithNote(final cmGUIView view, FakeScholar scholar, final String author, String value) throws Exception {
        // The page is registered under "q=author", which occurs in the author query URL that a
        // search sends (see the URL checked in SearchTest).
        scholar.pages.put("q=author", SearchTest.SEARCH_PAGE);
        // The snapshot of frames taken before the search lets awaitFrame pick out only the frame
        // that this search opens.
        List<JInternalFrame> old = Program.frames();
        Program.onEdt(new Runnable() { public void run() {
            SearchTest.fillSearchFrame(view, author, false);
            view.search();
        } });
        cmGUIView.ResultFrame frame = Program.awaitFrame(cmGUIView.ResultFrame.class, old);
        addColumn(frame, "note", true);
        // Column 9 is the new "note" column, and model row 0 holds "First paper".
        frame.model.setValueAt(value, 0, 9);
        return frame;
    }

    static SearchObject update(cmGUIView.ResultFrame frame) throws Exception {
        SearchObject before = frame.model.getSo();
        click(frame.panel.jButton_Update);
        // Polls up to 100 times at 50 ms, about 5 seconds, until the model holds a different
        // SearchObject. On a timeout it returns the old object, which the identity check in the
        // caller then fails.
        for (int i = 0; i < 100 && frame.model.getSo() == before; i++) Thread.sleep(50);
        return frame.model.getSo();
    }

    @Test
    public void updateKeepsMarksAndColumnsOfMatchingPapers() throws Exception {
        final cmGUIView view = Program.start();
        FakeScholar scholar = new FakeScholar();
        try {
            final cmGUIView.ResultFrame frame = searchWithNote(view, scholar, "Update Author", "keep me");
            Program.onEdt(new Runnable() { public void run() {
                // Selects row 1 and the "not mine" choice, so that the button below marks "Second
                // paper" as not the author's.
                frame.table.setRowSelectionInterval(1, 1);
                Program.find(frame.panel, JRadioButton.class, "jRadioButton_notmine").setSelected(true);
            } });
            click(frame.panel.jButton_setSelectedRPto);
            SearchObject before = frame.model.getSo();
            assertFalse(before.getSearchResults().get(1).isMine());

            int served = scholar.requests.size();
            SearchObject after = update(frame);
            assertTrue(after != before);
            // More requests than before show that the update asked the service again instead of
            // reading the cache.
            assertTrue(scholar.requests.size() > served);
            assertEquals("First paper", after.getSearchResults().get(0).getTitle());
            // After the update, "First paper" is still row 0 and keeps its note. Row 1 is still
            // not the author's, and row 2, never marked, is still the author's.
            assertEquals("keep me", after.getSearchResults().get(0).getExtraColumnElementArray().get(0).getContent());
            assertFalse(after.getSearchResults().get(1).isMine());
            assertTrue(after.getSearchResults().get(2).isMine());
        } finally {
            scholar.stop();
        }
    }

    @Test
    public void updateGivesAPaperNewToTheResultBlankCells() throws Exception {
        final cmGUIView view = Program.start();
        FakeScholar scholar = new FakeScholar();
        try {
            cmGUIView.ResultFrame frame = searchWithNote(view, scholar, "Growing Author", "great");
            // From here the service lists the fourth paper "New paper" with no citations, and the
            // update below picks it up.
            scholar.pages.put("q=author", GROWN_PAGE);
            update(frame);
            // The new paper is appended as row 3 with an empty "note" cell, while the older rows
            // keep theirs.
            assertEquals(4, frame.model.getRowCount());
            assertEquals("great", frame.model.getValueAt(0, 9));
            assertEquals("New paper", frame.model.getValueAt(3, 1));
            assertEquals("", frame.model.getValueAt(3, 9));
        } finally {
            scholar.stop();
        }
    }

    @Test
    public void cacheKeepsEveryFileAndAnswersWithTheNewestSnapshot() throws Exception {
        final cmGUIView view = Program.start();
        FakeScholar scholar = new FakeScholar();
        try {
            // Empties the cache again so that the search below writes cache1.scl, the file name
            // the copy step relies on.
            Program.clear(new File("cache"));
            cmGUIView.ResultFrame frame = searchWithNote(view, scholar, "Cache Author", "x");
            // cache3.scl is a second snapshot holding the same 3 papers, with a file number above
            // the one the update writes next.
            Files.copy(new File("cache/cache1.scl").toPath(), new File("cache/cache3.scl").toPath());
            scholar.pages.put("q=author", GROWN_PAGE);
            update(frame);
            // Three files (cache1, cache3 and the update's own file) show that the update
            // overwrote and removed nothing, within the limit of 20 set in Program.start.
            assertEquals(3, new File("cache").list().length);
            assertEquals(3, FileWork.readSearchObjectfromFile("cache/cache3.scl").getSearchResults().size());

            int served = scholar.requests.size();
            List<JInternalFrame> old = Program.frames();
            // Searches again with the fields still filled in by searchWithNote.
            Program.onEdt(new Runnable() { public void run() { view.search(); } });
            cmGUIView.ResultFrame cached = Program.awaitFrame(cmGUIView.ResultFrame.class, old);
            assertEquals(served, scholar.requests.size());
            // The answer comes from the cache without a request and has 4 rows, so it was taken
            // from the update's snapshot and not from cache3.scl, even though cache3.scl has the
            // highest file number.
            assertEquals(4, cached.model.getRowCount());
        } finally {
            scholar.stop();
        }
    }
}
