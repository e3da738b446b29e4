package CM.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CM.Configuration.Configuration;
import CM.Tools.FileWork;
import CM.data.CM_data;

import java.io.File;

import org.junit.Test;

/**
 * Tests run in a scratch working folder (target/scratch, set in the pom), so the program's
 * relative cache/ and data/ folders land there.
 */
public class StartTest {

    static void startProgram() throws Exception {
        if (new File("data/CM_data.dat").exists()) FileWork.delete("data/CM_data.dat");
        cmGUI.main(new String[0]);
        // launch starts the program on the event thread; this waits until it has run
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    @Test
    public void startCountsStartUps() throws Exception {
        startProgram();
        assertTrue(cmGUI.getApplication().getMainFrame().isShowing());
        assertTrue(new File("cache").isDirectory());
        assertEquals(1, ((CM_data) FileWork.readObjectfromFile("data/CM_data.dat")).getTotalStartUps());

        Configuration.getInstance().startUpTask();
        assertEquals(2, ((CM_data) FileWork.readObjectfromFile("data/CM_data.dat")).getTotalStartUps());
    }
}
