package CM.GUI;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test run, in the scratch working folder (target/scratch, set in the
 * pom), with a fresh data file, an empty cache and no delays between queries.
 */
class Program {

    private static cmGUIView view;

    static synchronized cmGUIView start() throws Exception {
        if (view == null) {
            FileWriter settings = new FileWriter("settings.properties");
            settings.write("delay=0\ndelayRandMin=0\ndelayRandMax=0\nwaitDelayRandMin=0\nwaitDelayRandMax=0\n"
                    + "minPageNum=0\nmaxPageNum=0\nmaxChachedFileNum=20\nnoChacheBefore=2010 01 01 00\\:00\\:00\n"
                    + "isCacheEnabled=true\n");
            settings.close();
            clear(new File("cache"));
            clear(new File("data"));
            cmGUI.main(new String[0]);
            onEdt(new Runnable() { public void run() { } });
            view = (cmGUIView) cmGUI.getApplication().getMainView();
        }
        return view;
    }

    static void clear(File folder) {
        File[] files = folder.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Waits until the desktop holds a visible frame of type c that the given one is not.
     */
    static <T extends JInternalFrame> T awaitFrame(Class<T> c, JInternalFrame not) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (JInternalFrame f : cmGUIView.desktopPane.getAllFrames()) {
                if (c.isInstance(f) && f != not && f.isVisible()) return c.cast(f);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + c.getSimpleName() + " appeared");
    }
}
