/*
 * Builds the main window and drives two long-running jobs: searches through CM_Main and CV
 * refreshes through CM_CV_Update. Each job runs on its own thread behind a progress frame. Its
 * step events call stepProgressBar, and its finish event hands the result back to the event
 * dispatch thread, where showResult or showCV fill a MyTableModel and copy its figures into a
 * panel. The component references those threads use are static and are filled in when the view is
 * built, so they are null before then. The open CV is kept as cv (snapshots with file paths),
 * cvDescriptorPath and cvSo (a SearchObject holding the papers of all snapshots); adding,
 * excluding, updating and saving all work on these together.
 */
package CM.GUI;

import CM.Configuration.Configuration;
import CM.core.Areas_enum;
import CM.core.CM_CV_Update;
import CM.core.CM_Main;
import CM.core.Content;
import CM.core.ExtraColumnElement;
import CM.core.PdfTools;
import CM.core.SearchObject;
import CM.core.SearchParameters;
import CM.Tools.FileWork;
import CM.Tools.XML_creator;
import CM.Tools.XML_reader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: a menu bar over a desktop pane that holds the welcome, search,
 * progress, result and CV frames. The static members that the search and CV update threads call
 * hand their work to the event dispatch thread.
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

        // Besides instance fields, this fills the static desktop, welcome, search and progress
        // fields that the static methods below use.
        mainPanel = new javax.swing.JPanel();
        desktopPane = new javax.swing.JDesktopPane();
        welcomeFrame = new javax.swing.JInternalFrame();
        jLabel_welcome = new javax.swing.JLabel();
        jButton_newSearch = new javax.swing.JButton();
        jButton_createCV = new javax.swing.JButton();
        jButton_openCV = new javax.swing.JButton();
        searchFrame = new javax.swing.JInternalFrame();
        jLabel_inclNames = new javax.swing.JLabel();
        jTextField_inclNames = new javax.swing.JTextField();
        jLabel_exclNames = new javax.swing.JLabel();
        jTextField_exclNames = new javax.swing.JTextField();
        jLabel_years = new javax.swing.JLabel();
        jTextField_from = new javax.swing.JTextField();
        jLabel_yearsTo = new javax.swing.JLabel();
        jTextField_to = new javax.swing.JTextField();
        jLabel_areas = new javax.swing.JLabel();
        jPanel_areas = new javax.swing.JPanel();
        jCheckBox_selfFilter = new javax.swing.JCheckBox();
        jButton_search = new javax.swing.JButton();
        progressFrame = new javax.swing.JInternalFrame();
        progressBar = new javax.swing.JProgressBar();
        jLabel_progress = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem newSearchMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem createCVMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem openCVMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem saveCVMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenu toolsMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem optionsMenuItem = new javax.swing.JMenuItem();

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new java.awt.Dimension(1200, 780));
        mainPanel.setLayout(new java.awt.BorderLayout());

        desktopPane.setName("desktopPane"); // NOI18N

        ResourceMap resourceMap = getResourceMap();
        // The names passed to actionMap.get must match @Action method names in this class, such as
        // showSearchFrame, search and saveCV.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(CM.GUI.cmGUI.class).getContext().getActionMap(cmGUIView.class, this);

        welcomeFrame.setTitle(resourceMap.getString("welcomeFrame.title")); // NOI18N
        welcomeFrame.setName("welcomeFrame"); // NOI18N
        // The welcome frame is visible from the start; the search and progress frames stay hidden
        // until asked for.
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

        searchFrame.setClosable(true);
        // Closing only hides the search frame, so its fields keep their text for the next search.
        searchFrame.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        searchFrame.setTitle(resourceMap.getString("searchFrame.title")); // NOI18N
        searchFrame.setName("searchFrame"); // NOI18N

        jLabel_inclNames.setText(resourceMap.getString("jLabel_inclNames.text")); // NOI18N
        jLabel_inclNames.setName("jLabel_inclNames"); // NOI18N
        jTextField_inclNames.setColumns(30);
        jTextField_inclNames.setName("jTextField_inclNames"); // NOI18N
        jLabel_exclNames.setText(resourceMap.getString("jLabel_exclNames.text")); // NOI18N
        jLabel_exclNames.setName("jLabel_exclNames"); // NOI18N
        jTextField_exclNames.setName("jTextField_exclNames"); // NOI18N
        jLabel_years.setText(resourceMap.getString("jLabel_years.text")); // NOI18N
        jLabel_years.setName("jLabel_years"); // NOI18N
        jTextField_from.setColumns(5);
        jTextField_from.setName("jTextField_from"); // NOI18N
        jLabel_yearsTo.setText(resourceMap.getString("jLabel_yearsTo.text")); // NOI18N
        jLabel_yearsTo.setName("jLabel_yearsTo"); // NOI18N
        jTextField_to.setColumns(5);
        jTextField_to.setName("jTextField_to"); // NOI18N
        jLabel_areas.setText(resourceMap.getString("jLabel_areas.text")); // NOI18N
        jLabel_areas.setName("jLabel_areas"); // NOI18N
        jPanel_areas.setName("jPanel_areas"); // NOI18N
        // Two columns of check boxes, with as many rows as needed.
        jPanel_areas.setLayout(new java.awt.GridLayout(0, 2));
        // Creates one box per Areas_enum constant in declaration order, with each label read from
        // the key jCheckBox_ plus the constant name. search relies on this order, taking box i to
        // stand for Areas_enum.values()[i].
        for (Areas_enum area : Areas_enum.values()) {
            JCheckBox box = new JCheckBox(resourceMap.getString("jCheckBox_" + area.name() + ".text")); // NOI18N
            box.setName("jCheckBox_" + area.name()); // NOI18N
            areaBoxes.add(box);
            jPanel_areas.add(box);
        }
        jCheckBox_selfFilter.setText(resourceMap.getString("jCheckBox_selfFilter.text")); // NOI18N
        jCheckBox_selfFilter.setName("jCheckBox_selfFilter"); // NOI18N
        jButton_search.setAction(actionMap.get("search")); // NOI18N
        jButton_search.setName("jButton_search"); // NOI18N

        javax.swing.GroupLayout searchLayout = new javax.swing.GroupLayout(searchFrame.getContentPane());
        searchFrame.getContentPane().setLayout(searchLayout);
        searchLayout.setAutoCreateGaps(true);
        searchLayout.setAutoCreateContainerGaps(true);
        searchLayout.setHorizontalGroup(
            searchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel_inclNames)
            .addComponent(jTextField_inclNames)
            .addComponent(jLabel_exclNames)
            .addComponent(jTextField_exclNames)
            .addGroup(searchLayout.createSequentialGroup()
                .addComponent(jLabel_years)
                .addComponent(jTextField_from, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel_yearsTo)
                .addComponent(jTextField_to, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jLabel_areas)
            .addComponent(jPanel_areas)
            .addComponent(jCheckBox_selfFilter)
            .addComponent(jButton_search, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        searchLayout.setVerticalGroup(
            searchLayout.createSequentialGroup()
            .addComponent(jLabel_inclNames)
            .addComponent(jTextField_inclNames, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel_exclNames)
            .addComponent(jTextField_exclNames, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(searchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel_years)
                .addComponent(jTextField_from, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel_yearsTo)
                .addComponent(jTextField_to, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jLabel_areas)
            .addComponent(jPanel_areas)
            .addComponent(jCheckBox_selfFilter)
            .addComponent(jButton_search)
        );
        searchFrame.pack();
        searchFrame.setLocation(280, 30);
        desktopPane.add(searchFrame, javax.swing.JLayeredPane.DEFAULT_LAYER);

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
        // The modal layer keeps the progress frame above the result and CV frames, which sit in
        // the default layer.
        desktopPane.add(progressFrame, javax.swing.JLayeredPane.MODAL_LAYER);

        mainPanel.add(desktopPane, java.awt.BorderLayout.CENTER);

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        newSearchMenuItem.setAction(actionMap.get("showSearchFrame")); // NOI18N
        newSearchMenuItem.setName("newSearchMenuItem"); // NOI18N
        fileMenu.add(newSearchMenuItem);

        createCVMenuItem.setAction(actionMap.get("showCreateCV")); // NOI18N
        createCVMenuItem.setName("createCVMenuItem"); // NOI18N
        fileMenu.add(createCVMenuItem);

        openCVMenuItem.setAction(actionMap.get("openCV")); // NOI18N
        openCVMenuItem.setName("openCVMenuItem"); // NOI18N
        fileMenu.add(openCVMenuItem);

        saveCVMenuItem.setAction(actionMap.get("saveCV")); // NOI18N
        saveCVMenuItem.setName("saveCVMenuItem"); // NOI18N
        fileMenu.add(saveCVMenuItem);
        fileMenu.addSeparator();

        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        toolsMenu.setText(resourceMap.getString("toolsMenu.text")); // NOI18N
        toolsMenu.setName("toolsMenu"); // NOI18N

        optionsMenuItem.setAction(actionMap.get("showOptions")); // NOI18N
        optionsMenuItem.setName("optionsMenuItem"); // NOI18N
        toolsMenu.add(optionsMenuItem);

        menuBar.add(toolsMenu);

        setComponent(mainPanel);
        setMenuBar(menuBar);
    }

    @Action
    public void showOptions() {
        // The dialog is modal, so this call waits until the options dialog is closed.
        cmOptionsWindow options = new cmOptionsWindow();
        options.setModal(true);
        options.setLocationRelativeTo(getFrame());
        options.setVisible(true);
    }

    @Action
    public void showSearchFrame() {
        setSearchFrameVisible(true);
    }

    /**
     * Builds the search parameters from the search frame, refuses an empty included-names field,
     * and shows a fitting cached snapshot or runs the search on its own thread.
     */
    @Action
    public void search() {
        ResourceMap resourceMap = getResourceMap();
        // Names are comma-separated, and blanks and empty pieces are dropped; for example, " Smith
        // , , Lee" gives Smith and Lee.
        String[] incl = splitNames(jTextField_inclNames.getText());
        if (incl.length == 0) {
            JOptionPane.showMessageDialog(searchFrame, resourceMap.getString("noNames.text"),
                    resourceMap.getString("searchFrame.title"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        SearchParameters parameters = new SearchParameters();
        parameters.setIncludeArray(incl);
        // Builds the author part of the query. For Smith and Lee it reads author:"Smith" OR
        // author:"Lee".
        parameters.setInclNames("author:\"" + String.join("\" OR author:\"", incl) + "\"");
        String[] excl = splitNames(jTextField_exclNames.getText());
        parameters.setExcludeArray(excl);
        String exclNames = "";
        // Each excluded name adds a negated term; for example, Kim gives -author:"Kim". With no
        // excluded names the string stays empty.
        for (String name : excl) exclNames += " -author:\"" + name + "\"";
        parameters.setExclnames(exclNames);
        // An empty year field means no bound (0). Any other text that isn't a whole number stops
        // the search with a warning before anything runs.
        try {
            parameters.setIntFrom(year(jTextField_from.getText()));
            parameters.setIntTo(year(jTextField_to.getText()));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(searchFrame, resourceMap.getString("badYear.text"),
                    resourceMap.getString("searchFrame.title"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A 0 bound adds nothing to the query, while a lower bound of 2005 adds &as_ylo=2005.
        parameters.setFrom(parameters.getIntFrom() == 0 ? "" : "&as_ylo=" + parameters.getIntFrom());
        parameters.setTo(parameters.getIntTo() == 0 ? "" : "&as_yhi=" + parameters.getIntTo());
        ArrayList<String> codes = new ArrayList<String>();
        String areas = "";
        // Box i maps to Areas_enum.values()[i]. With no box ticked, both the code list and the
        // query part stay empty.
        for (int i = 0; i < areaBoxes.size(); i++) {
            if (areaBoxes.get(i).isSelected()) {
                codes.add(Areas_enum.values()[i].getCode());
                areas += "&as_subj=" + Areas_enum.values()[i].getCode();
            }
        }
        parameters.setAreasArray(codes.toArray(new String[0]));
        parameters.setAreas(areas);
        parameters.setIsSelfCitationFiletringEnabled(jCheckBox_selfFilter.isSelected());
        // A fresh search has no snapshot to update and no frame to reuse, so showResult opens a
        // new results frame.
        runSearch(parameters, null, null);
    }

    private static String[] splitNames(String text) {
        ArrayList<String> names = new ArrayList<String>();
        for (String name : text.split(",")) {
            if (!name.trim().equals("")) names.add(name.trim());
        }
        return names.toArray(new String[0]);
    }

    private static int year(String text) {
        // A blank field gives 0, meaning no bound. A non-number throws NumberFormatException,
        // which search catches.
        return text.trim().equals("") ? 0 : Integer.parseInt(text.trim());
    }

    /**
     * Shows the result of the search: in a new results frame, or in frame when a snapshot is
     * updated. A fitting cached snapshot is shown at once; otherwise CM_Main runs on its own thread
     * behind the progress frame.
     */
    void runSearch(final SearchParameters parameters, final SearchObject updatedSo, final ResultFrame frame) {
        final CM_Main cmMain = new CM_Main(parameters, updatedSo);
        // With the cache enabled, a fitting cached snapshot is shown at once, and no thread or
        // progress frame is started.
        if (Configuration.getInstance().isIsCacheEnabled()) {
            SearchObject cached = cmMain.searchInCache();
            if (cached != null) {
                log.info("result taken from the cache");
                showResult(cached, parameters, frame);
                return;
            }
        }
        // Cleared before each job so that a ban reported by an earlier job doesn't hide this
        // result; showBannedDialog sets it again.
        banned = false;
        // A provisional maximum of 10 until the hit count is known; the thread then sets the real
        // maximum.
        showProgressBarPanel(10);
        new Thread(new Runnable() {
            public void run() {
                // Runs on the search thread. The count is read as follows: -1 means banned, -2
                // means a network error, any other value of 0 or below means no results, and
                // anything above 0 is the number of hits.
                final int contentNum = cmMain.getContentNum(parameters);
                if (contentNum == -1) {
                    // showBannedDialog sets banned and closes the progress frame itself.
                    showBannedDialog();
                } else if (contentNum <= 0) {
                    disposeProgressBarPanel();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            String key = contentNum == -2 ? "networkError.text" : "noResults.text";
                            JOptionPane.showMessageDialog(desktopPane, getResourceMap().getString(key),
                                    getResourceMap().getString("searchFrame.title"), JOptionPane.INFORMATION_MESSAGE);
                        }
                    });
                } else {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Counts one step per hundred hits, capped at 1000 hits, plus one step
                            // per hit when self-citations are filtered. So 2500 hits give 10
                            // steps, or 1010 with filtering.
                            progressBar.setMaximum(Math.min(contentNum, 1000) / 100
                                    + (parameters.isIsSelfCitationFiletringEnabled() ? Math.min(contentNum, 1000) : 0));
                        }
                    });
                    // Step events arrive on the search thread, and stepProgressBar moves the bar
                    // on the event dispatch thread.
                    cmMain.addMyEventListener(new MyEventListener() {
                        public void myEventOccurred(MyEvent evt) {
                            stepProgressBar();
                        }
                    });
                    cmMain.addCMFinishListener(new CMFinishListener() {
                        public void CMFinisEvent(CMFinisEvent evt) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    // Checked on the event dispatch thread, so a ban reported
                                    // during the run suppresses the result frame.
                                    if (!banned) showResult(cmMain.getSo(), parameters, frame);
                                }
                            });
                        }
                    });
                    // run is called directly, so CM_Main does its work on this search thread
                    // rather than starting another one.
                    cmMain.run();
                }
            }
        }, "search").start();
    }

    /**
     * Reuses frame when one is given, as an update does; otherwise it adds a new results frame to
     * the desktop. Returns the frame shown.
     */
    ResultFrame showResult(SearchObject so, SearchParameters parameters, ResultFrame frame) {
        if (frame == null) {
            frame = new ResultFrame(parameters);
            desktopPane.add(frame, javax.swing.JLayeredPane.DEFAULT_LAYER);
        }
        frame.show(so);
        return frame;
    }

    /**
     * An internal frame holding one search result: its table and its ResultPanel.
     */
    class ResultFrame extends JInternalFrame implements ActionListener {

        /**
         * Kept so that the Update button can rerun the same search against this frame's snapshot.
         */
        final SearchParameters parameters;
        final MyTableModel model = new MyTableModel("result");
        final JTable table = new JTable(model);
        final javax.swing.JSplitPane split = new javax.swing.JSplitPane();
        ResultPanel panel;

        ResultFrame(SearchParameters parameters) {
            super("", true, true, true, true);
            this.parameters = parameters;
            // With a row sorter, view rows differ from model rows, so the actions below convert
            // each selected row with convertRowIndexToModel.
            table.setAutoCreateRowSorter(true);
            split.setRightComponent(new JScrollPane(table));
            getContentPane().add(split, java.awt.BorderLayout.CENTER);
            // Fills the desktop less a 10-pixel margin on each side, but never smaller than 600 by
            // 400.
            setBounds(10, 10, Math.max(600, desktopPane.getWidth() - 20), Math.max(400, desktopPane.getHeight() - 20));
        }

        /**
         * Shows so in the table, and its figures in the ResultPanel.
         */
        void show(SearchObject so) {
            model.setSo(so);
            setTitle(getResourceMap().getString("resultFrame.title", String.join(", ", so.getInclNames())));
            // The panel is built once per frame, on the first show, with the self-citation setting
            // of that first result; later shows reuse it.
            if (panel == null) {
                panel = new ResultPanel(so.isIsSelfcitationFiltered());
                panel.addActionListenettoButtons(this);
                javax.swing.JPanel top = new javax.swing.JPanel(new java.awt.BorderLayout());
                top.add(panel, java.awt.BorderLayout.NORTH);
                split.setLeftComponent(new JScrollPane(top));
                split.setDividerLocation(panel.getPreferredSize().width + 25);
            }
            // Columns from index 9 on are extra columns. Each name is added to the panel's list
            // only if it isn't there yet, so repeated shows add no duplicates.
            for (int i = 9; i < model.getColumnCount(); i++) {
                if (!panel.isColumnNameinUse(model.getColumnName(i))) panel.addRemovebleLabelName(model.getColumnName(i));
            }
            panel.setDateLabel(Configuration.getInstance().getDf().format(so.getSearchDate()));
            panel.setIncNamesLabel(String.join(", ", so.getInclNames()));
            panel.setExcNamesLabel(String.join(", ", so.getExclNames()));
            panel.setAreasLabel(so.getAreas().length == 0 ? getResourceMap().getString("allAreas.text") : String.join(", ", so.getAreas()));
            // A year of 0 means no bound and shows as an empty label.
            panel.setFromLabel(so.getYearFrom() == 0 ? "" : "" + so.getYearFrom());
            panel.setToLabel(so.getYearTo() == 0 ? "" : "" + so.getYearTo());
            // Shown as the number of rows over getCitnum, for example 120 / 3400.
            panel.setCitNumLabel(model.getRowCount() + " / " + so.getCitnum());
            panel.setSelfCitnumLabel("" + so.getSelfCitnum());
            NumberFormat nf = Configuration.getInstance().getNumberFormat();
            panel.setAvgAllLabel(nf.format(model.getAVGall()));
            panel.setAvgNoSelfLabel(nf.format(model.getAVGallNoSelf()));
            panel.setMedianLabel(nf.format(model.getMedian()));
            panel.setMedianSLabel(nf.format(model.getMedianS()));
            panel.setHindexLabel(nf.format(model.getHindex()));
            panel.setHsIndexLabel(nf.format(model.getHSindex()));
            panel.setAindexLabel(nf.format(model.getAindex()));
            panel.setGindexLabel(nf.format(model.getGindex()));
            // When the result wasn't filtered for self-citations, the self-citation count and the
            // figures computed without self-citations are hidden.
            if (!so.isIsSelfcitationFiltered()) {
                panel.setSelfcitNumlabelVisible(false);
                panel.setSelfCitnumLabel(" ");
                panel.setHSlabelVisible(false);
                panel.setAVGSlabelVisible(false);
                panel.setMedSlabelVisible(false);
            }
            revalidate();
            setVisible(true);
            toFront();
        }

        /**
         * Serves the buttons of the ResultPanel.
         */
        public void actionPerformed(ActionEvent e) {
            SearchObject so = model.getSo();
            ResourceMap resourceMap = getResourceMap();
            // Buttons are told apart by identity with the panel's public fields, so the panel must
            // hand out those same objects.
            if (e.getSource() == panel.jButton_Select_RP) {
                select(table, panel.getSelectionType());
            } else if (e.getSource() == panel.jButton_setSelectedRPto) {
                int[] rows = table.getSelectedRows();
                // Action type 0 copies the selected papers into the open CV. Type 1 marks them as
                // mine, and any other value unmarks them.
                if (panel.getActionType() == 0) {
                    ArrayList<Content> papers = new ArrayList<Content>();
                    // Selected rows are view indices, so they are mapped to model rows before the
                    // search results are indexed.
                    for (int row : rows) papers.add(so.getSearchResults().get(table.convertRowIndexToModel(row)));
                    addToCV(so, papers);
                } else {
                    for (int row : rows) so.getSearchResults().get(table.convertRowIndexToModel(row)).setMine(panel.getActionType() == 1);
                    // A data change is enough here, since no columns are added or removed.
                    model.fireTableDataChanged();
                }
            } else if (e.getSource() == panel.jButton_addNewColumn) {
                String name = panel.getjTextField_newColName().getText().trim();
                // Empty names and names already listed in the panel are refused, which keeps
                // extra-column names unique within this frame.
                if (name.equals("") || panel.isColumnNameinUse(name)) {
                    JOptionPane.showMessageDialog(this, resourceMap.getString(name.equals("") ? "noColumnName.text" : "columnNameInUse.text"),
                            getTitle(), JOptionPane.WARNING_MESSAGE);
                    return;
                }
                ExtraColumnElement.Type type = panel.getjRadioButton_text().isSelected() ? ExtraColumnElement.Type.TEXT : ExtraColumnElement.Type.BOOLEAN;
                // Every row gets the new element at the end of its list, so all rows keep the same
                // column order that MyTableModel reads from the first row.
                for (Content c : so.getSearchResults()) c.getExtraColumnElementArray().add(new ExtraColumnElement(type, name, "", false));
                panel.addRemovebleLabelName(name);
                panel.getjTextField_newColName().setText("");
                // setSo fires a structure change, so the table picks up the new column.
                model.setSo(so);
            } else if (e.getSource() == panel.jButton1) {
                String name = (String) panel.jComboBox1.getSelectedItem();
                // Nothing is selected in the combo box when no extra column is listed.
                if (name == null) return;
                for (Content c : so.getSearchResults()) {
                    // Walks backwards so that removing an element doesn't shift the elements still
                    // to be checked.
                    for (int i = c.getExtraColumnElementArray().size() - 1; i >= 0; i--) {
                        if (c.getExtraColumnElementArray().get(i).getName().equals(name)) c.getExtraColumnElementArray().remove(i);
                    }
                }
                panel.removeRemovebleLabelName(name);
                model.setSo(so);
            } else if (e.getSource() == panel.jButton_Update) {
                Configuration.getInstance().setUpdateSession(true);
                // Passing this snapshot and this frame makes the result replace the frame's
                // content instead of opening a new frame.
                runSearch(parameters, so, this);
                Configuration.getInstance().setUpdateSession(false);
            } else if (e.getSource() == panel.jButton_Export) {
                export(this, table, so);
            }
        }
    }

    /**
     * Selects all rows of table (type 0), none (1), or inverts the selection (2).
     */
    static void select(JTable table, int type) {
        // Selection indices are view rows, so inverting works on the rows as the user sees them.
        if (type == 0) {
            table.selectAll();
        } else if (type == 1) {
            table.clearSelection();
        } else {
            // Inverts by remembering the selection, selecting everything, then dropping the
            // remembered rows. With rows 0 and 2 of 4 selected, rows 1 and 3 end up selected.
            int[] selected = table.getSelectedRows();
            table.selectAll();
            for (int row : selected) table.removeRowSelectionInterval(row, row);
        }
    }

    /**
     * Asks for a file and exports so there, with its rows in the table's order: a name ending in
     * .xls gives a sheet, any other a PDF.
     */
    void export(java.awt.Component parent, JTable table, SearchObject so) {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        if (chooser.showSaveDialog(parent) != javax.swing.JFileChooser.APPROVE_OPTION) return;
        String file = chooser.getSelectedFile().getAbsolutePath();
        // order lists model indices in view order, so the export follows the user's sorting; if
        // the view shows model row 3 first, order[0] is 3.
        int[] order = new int[table.getRowCount()];
        for (int i = 0; i < order.length; i++) order[i] = table.convertRowIndexToModel(i);
        try {
            // The extension test ignores case, so a name ending in .XLS also gives a sheet.
            if (file.toLowerCase().endsWith(".xls")) new PdfTools().exportXLS(file, so, order);
            else new PdfTools().exporPDF(file, so, order);
        } catch (Exception ex) {
            // Any failure is logged and shown to the user with its message; the method doesn't
            // rethrow it.
            log.error("export failed", ex);
            JOptionPane.showMessageDialog(parent, getResourceMap().getString("exportFailed.text", ex.getMessage()),
                    getResourceMap().getString("exportFailed.title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Adds clones of papers, found by the search so, to the open CV as a new snapshot that carries
     * the search's parameters.
     */
    void addToCV(SearchObject so, ArrayList<Content> papers) {
        // Without an open CV nothing is added, and the user gets a notice instead.
        if (cvSo == null) {
            JOptionPane.showMessageDialog(desktopPane, getResourceMap().getString("noCV.text"),
                    getResourceMap().getString("noCV.title"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        ArrayList<Content> clones = new ArrayList<Content>();
        // The CV receives clones rather than the results frame's own Content objects.
        for (Content paper : papers) clones.add(paper.clone());
        SearchObject snapshot = new SearchObject(so.getSearchDate(), so.getInclNames(), so.getExclNames(),
                so.getYearFrom(), so.getYearTo(), so.getAreas(), clones, so.isIsSelfcitationFiltered());
        // Snapshot files are placed in the same folder as the CV descriptor.
        File folder = new File(cvDescriptorPath).getAbsoluteFile().getParentFile();
        // Numbering starts after the snapshot count and skips names already taken on disk or in
        // the CV. With 2 snapshots and snapshot3.scl already present, the new file is
        // snapshot4.scl.
        int n = cv.getSnapshots().size() + 1;
        while (new File(folder, "snapshot" + n + ".scl").exists() || cv.getSoByFileName("snapshot" + n + ".scl") != null) n++;
        // The snapshot is only recorded here; its file is written when the CV is saved.
        cv.addSnapshot(new SoAndFileName(snapshot, new File(folder, "snapshot" + n + ".scl").getPath()));
        // cvSo holds the combined papers, so the new papers are appended to it as well as kept in
        // the snapshot.
        cvSo.getSearchResults().addAll(clones);
        cvSo.setInclNames(cv.getAllNamesInc().toArray(new String[0]));
        setUnsaved();
        showCV();
    }

    @Action
    public void showCreateCV() {
        JInternalFrame frame = new JInternalFrame(getResourceMap().getString("createCVFrame.title"), false, true);
        frame.setName("createCVFrame"); // NOI18N
        frame.getContentPane().add(new CreateCVPanel(frame, this));
        frame.pack();
        frame.setLocation(60, 60);
        // The palette layer keeps the create-CV frame above the result and CV frames.
        desktopPane.add(frame, javax.swing.JLayeredPane.PALETTE_LAYER);
        frame.setVisible(true);
    }

    @Action
    public void openCV() {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        // Only .xml files are offered, under the configured descriptor name as the filter label.
        chooser.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
                Configuration.getInstance().getCvDescriptorName(), "xml"));
        if (chooser.showOpenDialog(getFrame()) == javax.swing.JFileChooser.APPROVE_OPTION) {
            setCVSummaryVisible(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Opens the CV whose descriptor lies at descriptorPath: its papers are those of all its
     * snapshots.
     */
    public void setCVSummaryVisible(String descriptorPath) {
        // The path is kept so that saveCV and addToCV know where the descriptor and its snapshot
        // files go.
        cvDescriptorPath = descriptorPath;
        cv = new XML_reader(new File(descriptorPath)).runRead();
        ArrayList<Content> papers = new ArrayList<Content>();
        // Papers of all snapshots are gathered in snapshot order to form the combined list shown
        // in the CV table.
        for (SoAndFileName snapshot : cv.getSnapshots()) papers.addAll(snapshot.getSo().getSearchResults());
        cvSo = new SearchObject(papers, true, cv.getName());
        cvSo.setInclNames(cv.getAllNamesInc().toArray(new String[0]));
        // A freshly read CV counts as saved, so its title has no trailing asterisk.
        cvSo.setIsSaved(true);
        // The CV frame, panel and listeners are built once; opening another CV reuses them and
        // only refreshes the name and data.
        if (cvFrame == null) {
            cvFrame = new JInternalFrame("", true, false, true, true);
            cvFrame.setName("cvFrame"); // NOI18N
            cvPanel = new SimpleCVPanel(cv.getName(), cvFrame);
            cvTable.setAutoCreateRowSorter(true);
            // One listener serves every CV button, and cvActionPerformed tells them apart by
            // source.
            ActionListener listener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cvActionPerformed(e);
                }
            };
            cvPanel.setActionListener(listener);
            cvPanel.jButtton_Exclude.addActionListener(listener);
            cvPanel.jButton_CV_Update_options.addActionListener(listener);
            cvPanel.jButton_CV_Update.addActionListener(listener);
            cvPanel.jButton_Export.addActionListener(listener);
            javax.swing.JPanel top = new javax.swing.JPanel(new java.awt.BorderLayout());
            top.add(cvPanel, java.awt.BorderLayout.NORTH);
            javax.swing.JSplitPane split = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT,
                    new JScrollPane(top), new JScrollPane(cvTable));
            // The divider sits just below the panel's preferred height so that the figures show in
            // full.
            split.setDividerLocation(cvPanel.getPreferredSize().height + 10);
            cvFrame.getContentPane().add(split);
            // Fills the desktop less a 20-pixel margin on each side, but never smaller than 600 by
            // 400.
            cvFrame.setBounds(20, 20, Math.max(600, desktopPane.getWidth() - 40), Math.max(400, desktopPane.getHeight() - 40));
            desktopPane.add(cvFrame, javax.swing.JLayeredPane.DEFAULT_LAYER);
        }
        cvPanel.setCVName(cv.getName());
        showCV();
    }

    /**
     * Shows the open CV's papers and figures.
     */
    void showCV() {
        // setSo refreshes the table before the figures below are read from the same model.
        cvModel.setSo(cvSo);
        NumberFormat nf = Configuration.getInstance().getNumberFormat();
        cvPanel.setPapers("" + cvModel.getRowCount());
        cvPanel.setCitations("" + cvSo.getCitnum());
        cvPanel.setSelf_citations("" + cvSo.getSelfCitnum());
        cvPanel.setAvg(nf.format(cvModel.getAVGall()));
        cvPanel.setAvgs(nf.format(cvModel.getAVGallNoSelf()));
        cvPanel.setM(nf.format(cvModel.getMedian()));
        cvPanel.setM_s(nf.format(cvModel.getMedianS()));
        cvPanel.setH(nf.format(cvModel.getHindex()));
        cvPanel.setHs(nf.format(cvModel.getHSindex()));
        cvPanel.setA(nf.format(cvModel.getAindex()));
        cvPanel.setG(nf.format(cvModel.getGindex()));
        // An asterisk marks unsaved changes. setUnsaved adds it, while saveCV and a fresh open
        // remove it.
        cvFrame.setTitle(cvSo.getCVName() + (cvSo.isIsSaved() ? "" : " *"));
        cvFrame.setVisible(true);
        cvFrame.toFront();
    }

    /**
     * Serves the buttons of the CV panel.
     */
    void cvActionPerformed(ActionEvent e) {
        if (e.getSource() == cvPanel.jButtton_Exclude) {
            ArrayList<Content> excluded = new ArrayList<Content>();
            // The papers are collected first, because removing rows while still reading the
            // selected view rows would shift the model indices of later rows.
            for (int row : cvTable.getSelectedRows()) excluded.add(cvSo.getSearchResults().get(cvTable.convertRowIndexToModel(row)));
            for (Content paper : excluded) {
                cvSo.removeContent(paper);
                // Each paper is removed from every snapshot as well, because saveCV writes the
                // snapshots, not cvSo.
                for (SoAndFileName snapshot : cv.getSnapshots()) snapshot.getSo().removeContent(paper);
            }
            setUnsaved();
            showCV();
        } else if (e.getSource() == cvPanel.jButton_Export) {
            export(cvFrame, cvTable, cvSo);
        } else if (e.getSource() == cvPanel.jButton_CV_Update_options) {
            JInternalFrame frame = new JInternalFrame(getResourceMap().getString("cvUpdateOptionsFrame.title"), true, true);
            frame.setName("cvUpdateOptionsFrame"); // NOI18N
            // The options panel works on cvSo directly.
            frame.getContentPane().add(new CV_UpdateOtions_Panel(cvSo, frame));
            frame.pack();
            frame.setLocation(100, 100);
            desktopPane.add(frame, javax.swing.JLayeredPane.PALETTE_LAYER);
            frame.setVisible(true);
        } else if (e.getSource() == cvPanel.jButton_CV_Update) {
            updateCV();
        } else {
            // Any other source is taken as the select button and handed the panel's selection
            // type.
            select(cvTable, cvPanel.getSelectionType());
        }
    }

    /**
     * Refreshes the citation counts of the open CV's papers on its own thread, and their
     * self-citation counts when the CV panel asks for them.
     */
    void updateCV() {
        // Filtering type 1 turns self-citation counting on; any other value turns it off.
        cvSo.setIsSelfcitationFiltered(cvPanel.getFilteringType() == 1);
        banned = false;
        // One step per paper, or two when self-citations are counted too, so 40 papers give 40 or
        // 80 steps.
        showProgressBarPanel(cvSo.getSearchResults().size() * (cvSo.isIsSelfcitationFiltered() ? 2 : 1));
        CM_CV_Update update = new CM_CV_Update(cvSo);
        update.addMyEventListener(new MyEventListener() {
            public void myEventOccurred(MyEvent evt) {
                stepProgressBar();
            }
        });
        update.addCM_CV_UpdateFinishEventListener(new CM_CV_UpdateFinishEventListener() {
            public void CM_CV_UpdateFinishEvent(CM_CV_UpdateFinishEvent evt) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Runs on the event dispatch thread once the update is done; the refreshed
                        // counts make the CV unsaved.
                        setUnsaved();
                        showCV();
                    }
                });
            }
        });
        // CM_CV_Update runs as a Runnable on its own named thread.
        new Thread(update, "CV update").start();
    }

    /**
     * Writes every snapshot of the open CV and its descriptor, under the name given in the CV
     * panel.
     */
    @Action
    public void saveCV() {
        // Does nothing when no CV is open.
        if (cvSo == null) return;
        // Every snapshot is rewritten to its own path, whether it changed or not.
        for (SoAndFileName snapshot : cv.getSnapshots()) FileWork.write(snapshot.getSo(), snapshot.getFilePath(), false);
        cv.setName(cvPanel.getCVName());
        cvSo.setCVName(cv.getName());
        try {
            // A failure to write the descriptor is only logged, and the CV is still marked saved
            // below.
            FileWork.write(new XML_creator().createCVdescriptor(cv), cvDescriptorPath, false);
        } catch (java.io.IOException ex) {
            log.error("CV descriptor not written", ex);
        }
        cvSo.setIsSaved(true);
        showCV();
    }

    /**
     * Opens the progress frame with an empty bar of max steps.
     */
    static void showProgressBarPanel(int max) {
        // runSearch and updateCV call this on the event dispatch thread, so it sets the bar
        // directly.
        progressBar.setMaximum(max);
        progressBar.setValue(0);
        jLabel_progress.setText(" ");
        // Centred horizontally, 10 pixels from the top, and never placed left of the desktop's
        // origin.
        progressFrame.setLocation(Math.max(0, (desktopPane.getWidth() - progressFrame.getWidth()) / 2), 10);
        progressFrame.setVisible(true);
        progressFrame.toFront();
    }

    /**
     * Moves the progress bar one step on; the searches call it for each MyEvent.
     */
    static void stepProgressBar() {
        // Can be called from any thread; the increment is queued on the event dispatch thread so
        // it runs in order with other Swing updates.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setValue(progressBar.getValue() + 1);
            }
        });
    }

    /**
     * Can be called from worker threads; the label change is queued on the event dispatch thread.
     */
    public static void setProgressbarText(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jLabel_progress.setText(text);
            }
        });
    }

    /**
     * Only hides the frame, so showProgressBarPanel can show it again for the next job.
     */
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
        // Set before the frame is hidden and the dialog queued; runSearch's finish handler reads
        // it to skip the result.
        banned = true;
        disposeProgressBarPanel();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Looks up the resource map through the application, because this static method
                // has no view instance.
                ResourceMap resourceMap = cmGUI.getApplication().getContext().getResourceMap(cmGUIView.class);
                JOptionPane.showMessageDialog(desktopPane, resourceMap.getString("bannedDialog.text"),
                        resourceMap.getString("bannedDialog.title"), JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    public static void setSearchFrameVisible(boolean visible) {
        searchFrame.setVisible(visible);
        // The frame is brought to the front only when it is being shown.
        if (visible) searchFrame.toFront();
    }

    public static void setWelcomeFrameVisible(boolean visible) {
        welcomeFrame.setVisible(visible);
    }

    /**
     * Marks the open CV as changed since it was last saved.
     */
    public static void setUnsaved() {
        // Without an open CV there is nothing to mark.
        if (cvSo != null) {
            cvSo.setIsSaved(false);
            cvFrame.setTitle(cvSo.getCVName() + " *");
        }
    }

    /**
     * Static so that the entry points called by worker threads can reach these components;
     * initComponents sets them.
     */
    static javax.swing.JDesktopPane desktopPane;
    private static javax.swing.JInternalFrame welcomeFrame;
    static javax.swing.JInternalFrame progressFrame;
    private static javax.swing.JProgressBar progressBar;
    private static javax.swing.JLabel jLabel_progress;
    private static JInternalFrame searchFrame;
    /**
     * Set by showBannedDialog and cleared when a job starts; read by the search finish handler.
     */
    static boolean banned;
    javax.swing.JTextField jTextField_inclNames;
    javax.swing.JTextField jTextField_exclNames;
    javax.swing.JTextField jTextField_from;
    javax.swing.JTextField jTextField_to;
    /**
     * Index i holds the box for Areas_enum.values()[i].
     */
    final ArrayList<JCheckBox> areaBoxes = new ArrayList<JCheckBox>();
    javax.swing.JCheckBox jCheckBox_selfFilter;
    private javax.swing.JButton jButton_search;
    private javax.swing.JLabel jLabel_inclNames;
    private javax.swing.JLabel jLabel_exclNames;
    private javax.swing.JLabel jLabel_years;
    private javax.swing.JLabel jLabel_yearsTo;
    private javax.swing.JLabel jLabel_areas;
    private javax.swing.JPanel jPanel_areas;
    private static JInternalFrame cvFrame;
    /**
     * Null until a CV is opened; addToCV, saveCV and setUnsaved check for that.
     */
    static SearchObject cvSo;
    /**
     * Read from the descriptor file; holds the CV's name, its snapshots and their file paths.
     */
    CvObject cv;
    String cvDescriptorPath;
    SimpleCVPanel cvPanel;
    /**
     * Model behind cvTable, filled by showCV and read by the exclude and export actions.
     */
    final MyTableModel cvModel = new MyTableModel("cv");
    final JTable cvTable = new JTable(cvModel);
    private javax.swing.JButton jButton_createCV;
    private javax.swing.JButton jButton_newSearch;
    private javax.swing.JButton jButton_openCV;
    private javax.swing.JLabel jLabel_welcome;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
}
