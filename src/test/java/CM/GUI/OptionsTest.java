/*
 * Tests of the options window and its help set. Saved values must show in the next window and in a
 * newly built Configuration. A non-integer file count must be refused with settings.properties
 * left unchanged. Deleting the cache must empty the cache folder. Window building and field
 * changes go through Program.onEdt, and buttons are found by component name.
 */
package CM.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CM.Configuration.Configuration;

import com.toedter.calendar.JDateChooser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

public class OptionsTest {

    static cmOptionsWindow open() throws Exception {
        // The one-element array lets the anonymous Runnable hand back the window it builds on the
        // event thread.
        final cmOptionsWindow[] window = new cmOptionsWindow[1];
        Program.onEdt(new Runnable() { public void run() { window[0] = new cmOptionsWindow(); } });
        return window[0];
    }

    static void set(final cmOptionsWindow window, final String files, final boolean cache, final Date date) throws Exception {
        Program.onEdt(new Runnable() { public void run() {
            Program.find(window, JTextField.class, "jTextField_NumberOfChachedFiles").setText(files);
            Program.find(window, JRadioButton.class, cache ? "jRadioButton_cachingEnabled" : "jRadioButton_cachingDisabled").setSelected(true);
            // A null date leaves the date chooser as it is.
            if (date != null) Program.find(window, JDateChooser.class, null).setDate(date);
        } });
    }

    static void press(cmOptionsWindow window, String button) throws Exception {
        ResultActionsTest.click(Program.find(window, JButton.class, button));
    }

    @Test
    public void savedOptionsReachTheNextWindowAndAFreshConfiguration() throws Exception {
        Program.start();
        // The date is parsed with the configuration's own format, so it compares equal after
        // saving and reloading.
        Date date = Configuration.getInstance().getDf().parse("2021 03 04 00:00:00");
        cmOptionsWindow window = open();
        set(window, "7", false, date);
        press(window, "jButton_save");
        try {
            cmOptionsWindow next = open();
            assertEquals("7", Program.find(next, JTextField.class, "jTextField_NumberOfChachedFiles").getText());
            assertEquals(date, Program.find(next, JDateChooser.class, null).getDate());
            assertTrue(Program.find(next, JRadioButton.class, "jRadioButton_cachingDisabled").isSelected());

            // Clearing the private singleton field makes getInstance build a new Configuration, so
            // the values checked next do not come from the instance already in memory.
            Field instance = Configuration.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Configuration fresh = Configuration.getInstance();
            assertEquals(7, fresh.getMaxChachedFileNum());
            assertFalse(fresh.isIsCacheEnabled());
            assertEquals(date, fresh.getNoChacheBefore());
            assertEquals(0, fresh.getDelay());
        } finally {
            // Puts back a count of 20 with caching on, so later tests start from those values
            // whatever the assertions did.
            cmOptionsWindow restore = open();
            set(restore, "20", true, null);
            press(restore, "jButton_save");
        }
    }

    @Test
    public void nonIntegerFileCountIsRefusedAndNothingWritten() throws Exception {
        Program.start();
        // The file's bytes before the failed save are compared with its bytes afterwards, so any
        // write at all fails the test.
        byte[] before = Files.readAllBytes(Paths.get("settings.properties"));
        cmOptionsWindow window = open();
        set(window, "abc", true, null);
        press(window, "jButton_save");
        assertEquals("Max number of cached files must be integer!", Program.answerMessage());
        assertEquals(new String(before), new String(Files.readAllBytes(Paths.get("settings.properties"))));
    }

    @Test
    public void deleteCacheEmptiesTheCacheFolder() throws Exception {
        Program.start();
        // A file placed in cache must be gone afterwards; list() returns null if the folder itself
        // is no longer a directory.
        new File("cache/old.scl").createNewFile();
        press(open(), "jButton_deleteChache");
        assertEquals("Cache has been deleted!", Program.answerMessage());
        assertEquals(0, new File("cache").list().length);
    }

    @Test
    public void helpSetMapsTheIndexesPage() throws Exception {
        // The help set is loaded from the classpath; the test checks that the indexes ID is mapped
        // and that the home ID is "appwithhelp.home".
        HelpSet hs = new HelpSet(null, cmOptionsWindow.class.getResource("/appwithhelp/docs/appwithhelp-hs.xml"));
        assertTrue(hs.getCombinedMap().isValidID("appwithhelp.indexes", hs));
        assertEquals("appwithhelp.home", hs.getHomeID().getIDString());
    }
}
