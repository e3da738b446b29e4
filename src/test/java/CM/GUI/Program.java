package CM.GUI;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test run, in the scratch working folder (target/scratch, set in the
 * pom), with a fresh data file, an empty cache and no delays between queries.
 */
class Program {

    /**
     * One program per JVM, shared by all tests; synchronized so only the first call starts it.
     */
    private static cmGUIView view;

    static synchronized cmGUIView start() throws Exception {
        if (view == null) {
            // Written before main so the program starts with zero delays. In the Java string "\\:"
            // becomes "\:", the properties escape for ":".
            FileWriter settings = new FileWriter("settings.properties");
            settings.write("delay=0\ndelayRandMin=0\ndelayRandMax=0\nwaitDelayRandMin=0\nwaitDelayRandMax=0\n"
                    + "minPageNum=0\nmaxPageNum=0\nmaxChachedFileNum=20\nnoChacheBefore=2010 01 01 00\\:00\\:00\n"
                    + "isCacheEnabled=true\n");
            settings.close();
            // Deletes only files directly inside; a missing folder gives a null list and nothing
            // happens.
            clear(new File("cache"));
            clear(new File("data"));
            cmGUI.main(new String[0]);
            // Waits until startup work queued on the event thread has run.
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
        // invokeAndWait throws if called on the event thread itself, so callers must be on another
        // thread.
        SwingUtilities.invokeAndWait(r);
    }

    static List<JInternalFrame> frames() {
        // A fixed snapshot; awaitFrame compares new frames against it.
        return Arrays.asList(cmGUIView.desktopPane.getAllFrames());
    }

    /**
     * Waits until the desktop holds a visible frame of type c that is not among old.
     */
    static <T extends JInternalFrame> T awaitFrame(Class<T> c, List<JInternalFrame> old) throws Exception {
        // 200 tries at 50 ms, about 10 seconds.
        for (int i = 0; i < 200; i++) {
            for (JInternalFrame f : cmGUIView.desktopPane.getAllFrames()) {
                if (c.isInstance(f) && !old.contains(f) && f.isVisible()) return c.cast(f);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + c.getSimpleName() + " appeared");
    }

    /**
     * Runs r on the event thread without waiting, for actions that open a modal dialog.
     */
    static void later(Runnable r) {
        // invokeAndWait would block until the modal dialog closed.
        SwingUtilities.invokeLater(r);
    }

    /**
     * Depth-first, first match wins, root itself not tested; a null name matches any; returns null
     * when nothing matches.
     */
    static <T extends Component> T find(Container root, Class<T> c, String name) {
        for (Component child : root.getComponents()) {
            if (c.isInstance(child) && (name == null || name.equals(child.getName()))) return c.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, c, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Component> T awaitDialog(Class<T> c) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // Only showing JDialogs are searched, which is where option panes and file
                // choosers are shown.
                T found = w instanceof JDialog && w.isShowing() ? find((JDialog) w, c, null) : null;
                if (found != null) return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog appeared");
    }

    /**
     * Waits for a message dialog, closes it and returns its message.
     */
    static String answerMessage() throws Exception {
        final JOptionPane pane = awaitDialog(JOptionPane.class);
        String message = String.valueOf(pane.getMessage());
        // Setting the value on the pane closes the dialog showing it.
        onEdt(new Runnable() { public void run() { pane.setValue(JOptionPane.OK_OPTION); } });
        return message;
    }

    /**
     * Waits for a file chooser and chooses file in it.
     */
    static void chooseFile(final File file) throws Exception {
        final JFileChooser chooser = awaitDialog(JFileChooser.class);
        onEdt(new Runnable() { public void run() { chooser.setSelectedFile(file); chooser.approveSelection(); } });
    }
}
