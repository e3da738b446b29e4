/*
 * Checks the start-up bookkeeping: the first start of the program, with its data folder emptied by
 * Program.start, records 1 start-up, and each later startUpTask call adds one to the count.
 */
package CM.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CM.Configuration.Configuration;
import CM.Tools.FileWork;
import CM.data.CM_data;

import java.io.File;

import org.junit.Test;

public class StartTest {

    @Test
    public void startCountsStartUps() throws Exception {
        Program.start();
        assertTrue(cmGUI.getApplication().getMainFrame().isShowing());
        assertTrue(new File("cache").isDirectory());
        assertEquals(1, ((CM_data) FileWork.readObjectfromFile("data/CM_data.dat")).getTotalStartUps());

        Configuration.getInstance().startUpTask();
        assertEquals(2, ((CM_data) FileWork.readObjectfromFile("data/CM_data.dat")).getTotalStartUps());

        // A data file that holds the wrong object makes startUpTask return 0, set the file aside
        // as _CM_data_broken.dat and begin a new count at 1.
        FileWork.writeObject("not the data", "data/CM_data.dat");
        assertEquals(0, Configuration.getInstance().startUpTask());
        assertEquals("not the data", FileWork.readObjectfromFile("data/_CM_data_broken.dat"));
        assertEquals(1, ((CM_data) FileWork.readObjectfromFile("data/CM_data.dat")).getTotalStartUps());
    }
}
