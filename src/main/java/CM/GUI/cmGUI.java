package CM.GUI;

import CM.Configuration.Configuration;
import CM.Tools.FileWork;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class cmGUI extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // The cache and data folders are made before the configuration's start-up task and before
        // any frame can run a search.
        FileWork.createDir("cache");
        FileWork.createDir("data");
        Configuration.getInstance().startUpTask();
        show(new cmGUIView(this));
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of cmGUI
     */
    public static cmGUI getApplication() {
        return Application.getInstance(cmGUI.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch creates the single instance and calls startup on the event dispatch thread.
        launch(cmGUI.class, args);
    }
}
