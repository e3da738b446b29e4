/*
 * A two-step Swing form for starting a new CV. The user enters a CV name and picks a parent
 * directory. A first press of the create button switches to a view that shows the target path. A
 * second press creates the "<home>/<name>/" directory, writes an XML descriptor into it and hands
 * control to the main view. The isfirstClick flag carries the step between createCV and back, and
 * the input fields are only hidden, never cleared, so both steps build the same path from their
 * text.
 */
package CM.GUI;

import CM.Configuration.Configuration;
import CM.Tools.FileWork;
import CM.Tools.XML_creator;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.jdesktop.application.Action;

/**
 * Lives inside the given internal frame, which it disposes once the CV has been created.
 */
public class CreateCVPanel extends JPanel {

    Logger log = Logger.getLogger(CreateCVPanel.class);

    public CreateCVPanel(JInternalFrame frame, cmGUIView mainPanel) {
        this.frame = frame;
        this.mainPanel = mainPanel;
        initComponents();
        // The form opens on the input step, and there is nothing to return to yet.
        jButton_Back.setVisible(false);
    }

    private void initComponents() {

        jTextField_NameCV = new javax.swing.JTextField();
        NameCV = new javax.swing.JLabel();
        HomeCV = new javax.swing.JLabel();
        jTextField_HomeCV = new javax.swing.JTextField();
        jButton_Browse = new javax.swing.JButton();
        jButton_CreateCV = new javax.swing.JButton();
        jButton_Back = new javax.swing.JButton();



        setName("Form"); // NOI18N

        // Label and button texts come from the application framework's resource map by these keys,
        // so changing a key needs a matching resource entry.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(CM.GUI.cmGUI.class).getContext().getResourceMap(CreateCVPanel.class);
        jTextField_NameCV.setText(resourceMap.getString("jTextField_NameCV.text")); // NOI18N
        jTextField_NameCV.setName("jTextField_NameCV"); // NOI18N

        NameCV.setText(resourceMap.getString("NameCV.text")); // NOI18N
        NameCV.setName("NameCV"); // NOI18N

        HomeCV.setText(resourceMap.getString("HomeCV.text")); // NOI18N
        HomeCV.setName("HomeCV"); // NOI18N

        jTextField_HomeCV.setText(resourceMap.getString("jTextField_HomeCV.text")); // NOI18N
        jTextField_HomeCV.setName("jTextField_HomeCV"); // NOI18N

        jButton_Browse.setText(resourceMap.getString("jButton_Browse.text")); // NOI18N
        jButton_Browse.setName("jButton_Browse"); // NOI18N
        jButton_Browse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_BrowseActionPerformed(evt);
            }
        });

        // The action map binds buttons to this class's @Action methods by method name, so renaming
        // createCV or back breaks the binding; the setText calls after setAction replace the
        // action's own text.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(CM.GUI.cmGUI.class).getContext().getActionMap(CreateCVPanel.class, this);
        jButton_CreateCV.setAction(actionMap.get("createCV")); // NOI18N
        jButton_CreateCV.setText(resourceMap.getString("jButton_CreateCV.text")); // NOI18N
        jButton_CreateCV.setName("jButton_CreateCV"); // NOI18N

        jButton_Back.setAction(actionMap.get("back")); // NOI18N
        jButton_Back.setText(resourceMap.getString("jButton_Back.text")); // NOI18N
        jButton_Back.setName("jButton_Back"); // NOI18N



        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The name and home fields stack at the left with Browse beside the home field, while Back
        // and Create are pushed to the right edge by the stretchable gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField_NameCV, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(NameCV)
                    .addComponent(HomeCV)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jTextField_HomeCV, javax.swing.GroupLayout.PREFERRED_SIZE, 227, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton_Browse)))
                .addContainerGap(31, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(215, Short.MAX_VALUE)
                .addComponent(jButton_Back)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton_CreateCV)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(NameCV)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField_NameCV, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(HomeCV)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField_HomeCV, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton_Browse))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton_CreateCV)
                    .addComponent(jButton_Back))
                .addContainerGap())
        );
    }

    /**
     * Only directories can be picked, since the CV folder is created inside the chosen one; a
     * cancelled dialog leaves the home field as it was.
     */
    private void jButton_BrowseActionPerformed(java.awt.event.ActionEvent evt) {
        //Handle browse button action.
         fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setApproveButtonText("Open");
        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            //fill the text field with path
            File file = fc.getSelectedFile();
            jTextField_HomeCV.setText(file.getAbsoluteFile().toString());
        } else {
            System.out.println("Open command cancelled by user.");
        }
    }

    @Action
    public void createCV() {

        // The path is rebuilt on each press; on the second press the fields are hidden but keep
        // their text, so it matches the path already shown.
        String filePath = composePath();

        //Show "Back" button
        jButton_Back.setVisible(true);
        jButton_CreateCV.setText("Finish");
        jButton_Browse.setVisible(false);
        jTextField_HomeCV.setVisible(false);
        jTextField_NameCV.setVisible(false);
        NameCV.setText("Your CV will be located here:");
        HomeCV.setText(filePath);

        // Checking and creating run only on the second press (isfirstClick false); on the first
        // press both branches are skipped and only the view changes.
        if (FileWork.fileOrDirectoryExists(filePath) && !isfirstClick) {
            JOptionPane.showMessageDialog(this, "Directory already exits!", "Error", JOptionPane.ERROR_MESSAGE);

        } else if (!isfirstClick) {
            //create cvObject for the xml cv-descriptor
            CvObject cv = new CvObject(jTextField_NameCV.getText(), new Date());
            // The CV name is read from the hidden field, which keeps the text entered on the input
            // step.
            String data = xml.createCVdescriptor(cv);

            //create directory and cv-descriptor within it
            if (FileWork.createDir(filePath)) {
                // If the directory can't be created, isfirstClick stays false, so pressing Finish
                // again retries without going back.
                try {
                    // composePath ends with a separator, so the descriptor name appends directly;
                    // from here filePath names the descriptor file, and that is what
                    // setCVSummaryVisible receives.
                    filePath += config.getCvDescriptorName();
                    FileWork.write(data, filePath, false);
                } catch (IOException ex) {
                    // A failed write is told to the user, and the frames stay as they are.
                    log.error(ex);
                    JOptionPane.showMessageDialog(this, "Sorry, but it is not possible to write the CV descriptor!", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Frames switch only after the write succeeds: the search frame is shown, the
                // welcome frame hidden, and this panel's frame closed.
                cmGUIView.setSearchFrameVisible(true);
                cmGUIView.setWelcomeFrameVisible(false);
                this.frame.dispose();
                mainPanel.setCVSummaryVisible(filePath);
            } else
                JOptionPane.showMessageDialog(this, "Sorry, but it is not possible to create the directory!", "Error", JOptionPane.ERROR_MESSAGE);            
        }
        // After the first press this moves the form to the confirmation step, so the next press
        // creates the CV.
        isfirstClick = false;

    }

    /**
     * Builds "<home>/<name>/" with the platform's separator and a trailing separator. For example,
     * "/home/me/cvs" and "Mine" give "/home/me/cvs/Mine/". The trailing separator lets the
     * descriptor name be appended directly.
     */
    private String composePath()
    {
        // An empty string is returned when either field is empty, after a dialog names the missing
        // one; the name is checked first, so with both empty only its message shows.
        String path = "";
        if (jTextField_NameCV.getText().equals(""))
            JOptionPane.showMessageDialog(this, "Please specify a name for your CV!", "Error", JOptionPane.ERROR_MESSAGE);
        else if (jTextField_HomeCV.getText().equals(""))
            JOptionPane.showMessageDialog(this, "Please specify a path for your CV!", "Error", JOptionPane.ERROR_MESSAGE);
        else
            path = jTextField_HomeCV.getText() + File.separator + jTextField_NameCV.getText() + File.separator;
        return path;
    }


    @Action
    public void back() {
        // Resetting the flag makes the next press of the create button a confirmation step again
        // instead of a create.
        isfirstClick=true;

        //Hide "Back" button
        jButton_Back.setVisible(false);
        jButton_CreateCV.setText("Next");
        jButton_Browse.setVisible(true);
        jTextField_HomeCV.setVisible(true);
        jTextField_NameCV.setVisible(true);
        NameCV.setText("Name of your CV:");
        HomeCV.setText("Your CV's home:");
    }



    private final JInternalFrame frame;
    private javax.swing.JLabel HomeCV;
    private javax.swing.JLabel NameCV;
    private javax.swing.JButton jButton_Back;
    private javax.swing.JButton jButton_Browse;
    private javax.swing.JButton jButton_CreateCV;
    private javax.swing.JTextField jTextField_HomeCV;
    private javax.swing.JTextField jTextField_NameCV;
    /**
     * Being static, one chooser serves every panel, so the directory it last showed carries over
     * to later dialogs.
     */
    static final JFileChooser fc = new JFileChooser();

    Configuration config = Configuration.getInstance();
    private cmGUIView mainPanel;
    /**
     * True while the input step is shown; createCV sets it false, back sets it true.
     */
    boolean isfirstClick = true;
    XML_creator xml = new XML_creator();
}
