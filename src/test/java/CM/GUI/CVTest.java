/*
 * Integration test that builds a CV from the create-CV panel, fills it from two shown result
 * tables, then saves it and reopens it from its descriptor file. It also removes a row and exports
 * to a spreadsheet. The two helpers share one path: search makes the papers, and addToCV shows
 * them in a result frame, selects leading rows and pushes them into the view's open CV.
 */
package CM.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CM.core.Content;
import CM.core.SearchObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

public class CVTest {

    /**
     * Builds one paper per count, titled "<name> paper <i>", with the name as the only include
     * name; search("A Author", 9, 4, 1) gives three papers cited 9, 4 and 1 times.
     */
    static SearchObject search(String name, int... cites) {
        ArrayList<Content> papers = new ArrayList<Content>();
        for (int i = 0; i < cites.length; i++) papers.add(ResultActionsTest.paper(name + " paper " + i, cites[i]));
        return new SearchObject(new Date(), new String[] {name}, new String[0], 0, 0, new String[0], papers, false);
    }

    static void addToCV(cmGUIView view, SearchObject so, final int rows) throws Exception {
        final cmGUIView.ResultFrame frame = ResultActionsTest.showResult(view, so, null);
        // The selection runs through Program.onEdt because the table is a Swing component; rows
        // must be at least 1, since the interval ends at rows - 1.
        Program.onEdt(new Runnable() { public void run() { frame.table.setRowSelectionInterval(0, rows - 1); } });
        ResultActionsTest.click(frame.panel.jButton_setSelectedRPto);
    }

    @Test
    public void createdCVKeepsItsPapersThroughSaveAndOpen() throws Exception {
        final cmGUIView view = Program.start();
        final File home = new File("cv-home").getAbsoluteFile();
        // Leftovers from an earlier run are removed first, so the descriptor check below can only
        // pass on a freshly written folder.
        Program.clear(new File(home, "Test CV"));
        new File(home, "Test CV").delete();
        home.mkdirs();
        Program.onEdt(new Runnable() { public void run() {
            JInternalFrame frame = new JInternalFrame();
            CreateCVPanel panel = new CreateCVPanel(frame, view);
            Program.find(panel, JTextField.class, "jTextField_NameCV").setText("Test CV");
            Program.find(panel, JTextField.class, "jTextField_HomeCV").setText(home.getPath());
            // createCV runs twice with the same name and home; the later assertions still expect
            // exactly the four rows added afterwards.
            panel.createCV();
            panel.createCV();
        } });
        String descriptor = new File(home, "Test CV/cvDescriptor.xml").getPath();
        assertTrue(new File(descriptor).isFile());

        addToCV(view, search("A Author", 9, 4, 1), 2);
        addToCV(view, search("B Author", 6, 3), 2);
        // Two rows taken from each search give 2 + 2 = 4 rows.
        assertEquals(4, view.cvModel.getRowCount());
        Program.onEdt(new Runnable() { public void run() { view.cvPanel.setCVName("Renamed CV"); view.saveCV(); } });
        assertTrue(new File(home, "Test CV/snapshot2.scl").isFile());

        Program.onEdt(new Runnable() { public void run() { view.setCVSummaryVisible(new File(descriptor).getPath()); } });
        assertEquals("Renamed CV", view.cvPanel.getCVName());
        assertEquals(4, view.cvModel.getRowCount());
        assertEquals("A Author paper 0", view.cvModel.getValueAt(0, 1));
        assertEquals("B Author paper 1", view.cvModel.getValueAt(3, 1));
        // The CV holds counts 9, 4, 6 and 3: three papers have at least 3 citations, but there are
        // not four with at least 4, so h = 3.
        assertEquals(3, view.cvModel.getHindex());
        // Include names from both searches are merged into the CV's search object.
        assertEquals("[A Author, B Author]", java.util.Arrays.toString(cmGUIView.cvSo.getInclNames()));

        Program.onEdt(new Runnable() { public void run() { view.cvTable.setRowSelectionInterval(0, 0); } });
        // Excluding row 0, "A Author paper 0", leaves three rows and moves "A Author paper 1" to
        // the top after saving and reopening.
        ResultActionsTest.click(view.cvPanel.jButtton_Exclude);
        Program.onEdt(new Runnable() { public void run() { view.saveCV(); view.setCVSummaryVisible(new File(descriptor).getPath()); } });
        assertEquals(3, view.cvModel.getRowCount());
        assertEquals("A Author paper 1", view.cvModel.getValueAt(0, 1));

        File xls = new File("cv-export.xls");
        ResultActionsTest.click(view.cvPanel.jButton_Export);
        Program.chooseFile(xls);
        // An empty task goes through Program.onEdt so that events queued ahead of it are handled
        // before the workbook is read.
        Program.onEdt(new Runnable() { public void run() { } });
        Row header = new HSSFWorkbook(new FileInputStream(xls)).getSheet("Scientific search RESULTS").getRow(0);
        assertEquals(8, header.getLastCellNum());
        assertEquals("year", header.getCell(7).getStringCellValue());
    }
}
