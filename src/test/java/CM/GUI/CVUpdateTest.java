/*
 * End-to-end test of the CV update against FakeScholar. It writes a CV descriptor with one
 * snapshot of two papers whose citation links are 31 and 32, then serves cluster and cites pages
 * for those ids. A name variant is added through the options panel. Three updates follow: with the
 * self-citation filter, without it while one page fails, and with a 503 on a second page of citing
 * papers. Each update checks counts, self-citation counts and error state.
 */
package CM.GUI;

import static CM.GUI.FakeScholar.header;
import static CM.GUI.FakeScholar.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CM.Tools.FileWork;
import CM.Tools.XML_creator;
import CM.core.Content;
import CM.core.SearchObject;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Date;

import javax.swing.JInternalFrame;
import javax.swing.JRadioButton;

import org.junit.Test;

public class CVUpdateTest {

    /**
     * Selects the radio button with the given name, clicks update, then polls the progress frame
     * for at most 100 × 50 ms = 5 s before passing an empty task through the event thread.
     */
    static void runUpdate(final cmGUIView view, final String filter) throws Exception {
        Program.onEdt(new Runnable() { public void run() {
            Program.find(view.cvPanel, JRadioButton.class, filter).setSelected(true);
        } });
        ResultActionsTest.click(view.cvPanel.jButton_CV_Update);
        for (int i = 0; i < 100 && cmGUIView.progressFrame.isVisible(); i++) Thread.sleep(50);
        Program.onEdt(new Runnable() { public void run() { } });
    }

    @Test
    public void updateTakesTheServedCountsAndCountsNameVariants() throws Exception {
        final cmGUIView view = Program.start();
        File folder = new File("cv-update").getAbsoluteFile();
        folder.mkdirs();
        SearchObject snapshot = CVTest.search("J Smith", 2, 1);
        // The links "31" and "32" match the "cluster=" and "cites=" keys served below.
        snapshot.getSearchResults().get(0).setCitLink("31");
        snapshot.getSearchResults().get(1).setCitLink("32");
        String snapshotPath = new File(folder, "snapshot1.scl").getPath();
        FileWork.write(snapshot, snapshotPath, false);
        CvObject cv = new CvObject("Update CV", new Date());
        cv.addSnapshot(new SoAndFileName(snapshot, snapshotPath));
        final String descriptor = new File(folder, "cvDescriptor.xml").getPath();
        FileWork.write(new XML_creator().createCVdescriptor(cv), descriptor, false);

        FakeScholar scholar = new FakeScholar();
        try {
            // Cluster pages give current counts of 3 and 1. Among the three papers citing 31,
            // records 41 and 42 carry "J Smith" or "Jo Smith" in their authors, and the only paper
            // citing 32 does not.
            scholar.pages.put("cluster=31", header(1, 1) + record("31", "J Smith paper 0", "J Smith", "J", 2002, "p.org", 3));
            scholar.pages.put("cluster=32", header(1, 1) + record("32", "J Smith paper 1", "J Smith", "J", 2001, "p.org", 1));
            scholar.pages.put("cites=31", header(3, 3) + record("41", "x", "J Smith, Q Other", "J", 2010, "p.org", 0)
                    + record("42", "y", "Jo Smith", "J", 2011, "p.org", 0) + record("43", "z", "Q Other", "J", 2012, "p.org", 0));
            scholar.pages.put("cites=32", header(1, 1) + record("44", "w", "Q Other", "J", 2012, "p.org", 0));
            Program.onEdt(new Runnable() { public void run() { view.setCVSummaryVisible(descriptor); } });

            final java.util.List<JInternalFrame> old = Program.frames();
            ResultActionsTest.click(view.cvPanel.jButton_CV_Update_options);
            final CV_UpdateOtions_Panel options = Program.find(Program.awaitFrame(JInternalFrame.class, old), CV_UpdateOtions_Panel.class, null);
            Program.onEdt(new Runnable() { public void run() {
                options.addName("Jo Smith");
                // The include names checked below hold "Jo Smith" once, so the lower-case copy is
                // expected not to be added.
                options.addName("jo smith");
                options.Save();
            } });
            assertEquals("[J Smith, Jo Smith]", java.util.Arrays.toString(cmGUIView.cvSo.getInclNames()));

            runUpdate(view, "jRadioButton_Self_cit_filt");
            for (Window w : Window.getWindows()) {
                assertFalse(w.isShowing() && w instanceof Frame && ((Frame) w).getTitle().equals("Citation Manager Help"));
            }
            Content first = cmGUIView.cvSo.getSearchResults().get(0);
            // The count comes from the cluster page (3); the self count of 2 comes from records 41
            // and 42.
            assertEquals(3, first.getCitNum());
            assertEquals(2, first.getSelfCitNum());
            assertEquals(0, cmGUIView.cvSo.getSearchResults().get(1).getSelfCitNum());
            assertEquals("3", view.cvModel.getValueAt(0, 3).toString());

            scholar.pages.put("cluster=31", header(1, 1) + record("31", "J Smith paper 0", "J Smith", "J", 2002, "p.org", 5));
            // With cluster=32 answering HTTP 500, the second paper is expected to keep its earlier
            // count of 1, while the first takes the new 5.
            scholar.pages.put("cluster=32", "status 500");
            runUpdate(view, "jRadioButton1");
            assertEquals(5, first.getCitNum());
            assertEquals(2, first.getSelfCitNum());
            assertEquals(1, cmGUIView.cvSo.getSearchResults().get(1).getCitNum());

            // A count of 150 means more than one page of citing papers, so a request with
            // start=100 follows.
            scholar.pages.put("cluster=31", header(1, 1) + record("31", "J Smith paper 0", "J Smith", "J", 2002, "p.org", 150));
            String cites = scholar.pages.remove("cites=31");
            scholar.pages.put("start=100&hl=en&num=100&as_sdt=2000&cites=31", "status 503");
            // Removing and re-adding "cites=31" puts it after the start=100 key in the map's
            // order; the second page's URI also contains "cites=31" and would otherwise match the
            // full page.
            scholar.pages.put("cites=31", cites);
            runUpdate(view, "jRadioButton_Self_cit_filt");
            assertTrue(cmGUIView.banned);
            assertTrue(Program.answerMessage().startsWith("Access denied"));
            // The refused update leaves the earlier self count of 2 in place.
            assertEquals(2, first.getSelfCitNum());
        } finally {
            scholar.stop();
        }
    }
}
