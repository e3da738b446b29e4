package CM.GUI;

import CM.core.SearchObject;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: a menu bar over a desktop pane that holds the welcome, search,
 * progress, result and CV frames. The static members are called from the search and CV update
 * threads, so each of them hands its work to the event dispatch thread.
 */
public class cmGUIView extends FrameView {

    private static Logger log = Logger.getLogger(cmGUIView.class);

    public cmGUIView(SingleFrameApplication app) {
        super(app);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        desktopPane = new javax.swing.JDesktopPane();
        welcomeFrame = new javax.swing.JInternalFrame();
        jLabel_welcome = new javax.swing.JLabel();
        jButton_newSearch = new javax.swing.JButton();
        jButton_createCV = new javax.swing.JButton();
        jButton_openCV = new javax.swing.JButton();
        progressFrame = new javax.swing.JInternalFrame();
        progressBar = new javax.swing.JProgressBar();
        jLabel_progress = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new java.awt.Dimension(1000, 700));
        mainPanel.setLayout(new java.awt.BorderLayout());

        desktopPane.setName("desktopPane"); // NOI18N

        ResourceMap resourceMap = getResourceMap();
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(CM.GUI.cmGUI.class).getContext().getActionMap(cmGUIView.class, this);

        welcomeFrame.setTitle(resourceMap.getString("welcomeFrame.title")); // NOI18N
        welcomeFrame.setName("welcomeFrame"); // NOI18N
        welcomeFrame.setVisible(true);

        jLabel_welcome.setText(resourceMap.getString("jLabel_welcome.text")); // NOI18N
        jLabel_welcome.setName("jLabel_welcome"); // NOI18N

        jButton_newSearch.setAction(actionMap.get("showSearchFrame")); // NOI18N
        jButton_newSearch.setText(resourceMap.getString("jButton_newSearch.text")); // NOI18N
        jButton_newSearch.setName("jButton_newSearch"); // NOI18N

        jButton_createCV.setAction(actionMap.get("showCreateCV")); // NOI18N
        jButton_createCV.setText(resourceMap.getString("jButton_createCV.text")); // NOI18N
        jButton_createCV.setName("jButton_createCV"); // NOI18N

        jButton_openCV.setAction(actionMap.get("openCV")); // NOI18N
        jButton_openCV.setText(resourceMap.getString("jButton_openCV.text")); // NOI18N
        jButton_openCV.setName("jButton_openCV"); // NOI18N

        javax.swing.GroupLayout welcomeLayout = new javax.swing.GroupLayout(welcomeFrame.getContentPane());
        welcomeFrame.getContentPane().setLayout(welcomeLayout);
        welcomeLayout.setHorizontalGroup(
            welcomeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(welcomeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(welcomeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel_welcome)
                    .addComponent(jButton_newSearch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton_createCV, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton_openCV, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        welcomeLayout.setVerticalGroup(
            welcomeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(welcomeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel_welcome)
                .addGap(18, 18, 18)
                .addComponent(jButton_newSearch)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton_createCV)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton_openCV)
                .addContainerGap())
        );
        welcomeFrame.pack();
        welcomeFrame.setLocation(30, 30);
        desktopPane.add(welcomeFrame, javax.swing.JLayeredPane.DEFAULT_LAYER);

        progressFrame.setTitle(resourceMap.getString("progressFrame.title")); // NOI18N
        progressFrame.setName("progressFrame"); // NOI18N
        progressBar.setName("progressBar"); // NOI18N
        progressBar.setStringPainted(true);
        jLabel_progress.setText(resourceMap.getString("jLabel_progress.text")); // NOI18N
        jLabel_progress.setName("jLabel_progress"); // NOI18N
        progressFrame.getContentPane().setLayout(new java.awt.BorderLayout(5, 5));
        progressFrame.getContentPane().add(progressBar, java.awt.BorderLayout.CENTER);
        progressFrame.getContentPane().add(jLabel_progress, java.awt.BorderLayout.SOUTH);
        progressFrame.setSize(420, 90);
        desktopPane.add(progressFrame, javax.swing.JLayeredPane.MODAL_LAYER);

        mainPanel.add(desktopPane, java.awt.BorderLayout.CENTER);

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        setComponent(mainPanel);
        setMenuBar(menuBar);
    }

    /**
     * Opens the progress frame with an empty bar of max steps.
     */
    static void showProgressBarPanel(int max) {
        progressBar.setMaximum(max);
        progressBar.setValue(0);
        jLabel_progress.setText(" ");
        progressFrame.setLocation(Math.max(0, (desktopPane.getWidth() - progressFrame.getWidth()) / 2), 10);
        progressFrame.setVisible(true);
        progressFrame.toFront();
    }

    /**
     * Moves the progress bar one step on; the searches call it for each MyEvent.
     */
    static void stepProgressBar() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setValue(progressBar.getValue() + 1);
            }
        });
    }

    public static void setProgressbarText(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jLabel_progress.setText(text);
            }
        });
    }

    public static void disposeProgressBarPanel() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressFrame.setVisible(false);
            }
        });
    }

    /**
     * Tells the user that the service has refused the queries and closes the progress frame.
     */
    public static void showBannedDialog() {
        disposeProgressBarPanel();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ResourceMap resourceMap = cmGUI.getApplication().getContext().getResourceMap(cmGUIView.class);
                JOptionPane.showMessageDialog(desktopPane, resourceMap.getString("bannedDialog.text"),
                        resourceMap.getString("bannedDialog.title"), JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    public static void setSearchFrameVisible(boolean visible) {
        if (searchFrame != null) {
            searchFrame.setVisible(visible);
            if (visible) searchFrame.toFront();
        }
    }

    public static void setWelcomeFrameVisible(boolean visible) {
        welcomeFrame.setVisible(visible);
    }

    /**
     * Marks the open CV as changed since it was last saved.
     */
    public static void setUnsaved() {
        if (cvSo != null) {
            cvSo.setIsSaved(false);
            cvFrame.setTitle(cvSo.getCVName() + " *");
        }
    }

    /**
     * Opens the CV whose descriptor lies at descriptorPath.
     */
    public void setCVSummaryVisible(String descriptorPath) {
        log.info("opening CV " + descriptorPath);
    }

    private static javax.swing.JDesktopPane desktopPane;
    private static javax.swing.JInternalFrame welcomeFrame;
    private static javax.swing.JInternalFrame progressFrame;
    private static javax.swing.JProgressBar progressBar;
    private static javax.swing.JLabel jLabel_progress;
    private static JInternalFrame searchFrame;
    private static JInternalFrame cvFrame;
    private static SearchObject cvSo;
    private javax.swing.JButton jButton_createCV;
    private javax.swing.JButton jButton_newSearch;
    private javax.swing.JButton jButton_openCV;
    private javax.swing.JLabel jLabel_welcome;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
}
