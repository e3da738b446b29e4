/*
 * Edits the name variants stored in a SearchObject's inclNames, which are used for self-citation
 * filtering. initComponents builds the widgets and binds the buttons by name to the @Action
 * methods Cancel, addName, removeSelected and Save. init then fills the list from the
 * SearchObject, so it must run after initComponents. Every name passes one filter that strips tabs
 * and rejects blank entries and case-insensitive duplicates. The list model is the only working
 * copy: Save writes it back and closes the frame, while Cancel closes without writing.
 */
package CM.GUI;

import CM.core.SearchObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * The panel for the name variants used for self-citation filtering in the CV-Update step.
 *
 */
public class CV_UpdateOtions_Panel extends JPanel
    {
     /**
      * The internal frame hosting this panel; both Save and Cancel dispose it.
      */
     private JInternalFrame frame;
     private SearchObject so;
     private int [] sortIndexes;

      /**
       * Builds the widgets only; no SearchObject is set and init is not run, so the list starts
       * empty.
       */
      public CV_UpdateOtions_Panel() {
        initComponents();
    }




     CV_UpdateOtions_Panel(SearchObject so,JInternalFrame frame,int [] sortIndexes)
         {
         this.frame = frame;
         this.so=so;
         this.sortIndexes = sortIndexes;
         // initComponents must come first because init writes to the text field, label and list
         // model that it creates.
         initComponents();
         init();
         }

     CV_UpdateOtions_Panel(SearchObject so,JInternalFrame frame)
         {
         this.frame = frame;
         this.so=so;
         initComponents();
         init();
         }



     public void init()
         {
         jTextField_ucvForm_NewName.setText("");
         // These texts replace the resource strings set in initComponents for the label and the
         // Save button.
         jLabel1.setText("Name variants for self-citation filtering");
         jButton1.setText("Save");
         // Each stored name goes through addName(String), so case-insensitive duplicates collapse:
         // "Smith J" followed by "SMITH J" loads as the first only.
         if (so.getInclNames()!=null)
             for (int i = 0; i < so.getInclNames().length; i++)
             addName(so.getInclNames()[i]);
         }

      private void initComponents() {

        jButton_ucvForm_cancel = new JButton();
        jScrollPane1 = new JScrollPane();
        jList__ucvForm_names = new JList();
        jTextField_ucvForm_NewName = new JTextField();
        jButton_ucvForm_remove_name = new JButton();
        jButton_ucvForm_add_name = new JButton();
        jButton1 = new JButton();
        jLabel1 = new JLabel();

        setName("Form");

        // The names looked up here must match the @Action method names, which the framework binds
        // on this panel instance.
        ActionMap actionMap = ((cmGUI)Application.getInstance(cmGUI.class)).getContext().getActionMap(CV_UpdateOtions_Panel.class, this);
        // setAction copies the action's properties, text included, onto the button, so setText has
        // to follow it for the resource text to show.
        jButton_ucvForm_cancel.setAction(actionMap.get("Cancel")); // NOI18N
        ResourceMap resourceMap = ((cmGUI)Application.getInstance(cmGUI.class)).getContext().getResourceMap(CV_UpdateOtions_Panel.class);
        jButton_ucvForm_cancel.setText(resourceMap.getString("jButton_ucvForm_cancel.text")); // NOI18N
        jButton_ucvForm_cancel.setName("jButton_ucvForm_cancel"); // NOI18N
        jButton_ucvForm_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_ucvForm_cancelActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Must stay a DefaultListModel, because addName, removeSelected and Save all cast to it.
        jList__ucvForm_names.setModel(new DefaultListModel());
        jList__ucvForm_names.setName("jList__ucvForm_names"); // NOI18N
        jScrollPane1.setViewportView(jList__ucvForm_names);

        jTextField_ucvForm_NewName.setText(resourceMap.getString("jTextField_ucvForm_NewName.text")); // NOI18N
        jTextField_ucvForm_NewName.setName("jTextField_ucvForm_NewName"); // NOI18N

        jButton_ucvForm_remove_name.setAction(actionMap.get("removeSelected")); // NOI18N
        jButton_ucvForm_remove_name.setText(resourceMap.getString("jButton_ucvForm_remove_name.text")); // NOI18N
        jButton_ucvForm_remove_name.setName("jButton_ucvForm_remove_name"); // NOI18N

        jButton_ucvForm_add_name.setAction(actionMap.get("addName")); // NOI18N
        jButton_ucvForm_add_name.setText(resourceMap.getString("jButton_ucvForm_add_name.text")); // NOI18N
        jButton_ucvForm_add_name.setName("jButton_ucvForm_add_name"); // NOI18N

        jButton1.setAction(actionMap.get("Save")); // NOI18N
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The text field and the list grow with the panel from a width of 241, with the add and
        // remove buttons to their right and Save and Cancel at the bottom right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton_ucvForm_cancel)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextField_ucvForm_NewName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton_ucvForm_remove_name)
                            .addComponent(jButton_ucvForm_add_name))
                        .addGap(38, 38, 38))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addContainerGap(228, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jTextField_ucvForm_NewName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton_ucvForm_add_name))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton_ucvForm_remove_name))
                .addGap(44, 44, 44)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton_ucvForm_cancel)
                    .addComponent(jButton1))
                .addContainerGap())
        );
    }

     private void jButton_ucvForm_cancelActionPerformed(ActionEvent evt)
         {
         }

     @Action
     public void Cancel()
         {
         // Closes without touching the SearchObject, so any names added or removed are discarded.
         frame.dispose();
         }

     @Action
     public void addName()
         {
         String name = jTextField_ucvForm_NewName.getText();
         // Only tabs are removed; spaces stay, so " Smith" and "Smith" count as different names.
         name=name.replace("\t","");
         if(!(name.equals("")) && !(Pattern.matches("\\s*",name)))
             {
             DefaultListModel model = (DefaultListModel) jList__ucvForm_names.getModel();
             if(model.getSize()!=0){
                 boolean contains = false;
                 String tmpElement = "";
                 for(int i=0;i<model.getSize();i++)
                     {
                     tmpElement = (String)model.getElementAt(i);
                     // Compares against every entry ignoring case, so typing "smith" while "Smith"
                     // is listed adds nothing; the text field is not cleared either way.
                     if(tmpElement.equalsIgnoreCase(name)) contains = true;
                     }
                 if(!contains)model.addElement(name);                 
                 }
             else model.addElement(name);
             }
         }

     /**
      * Applies the same filter as the addName action to a given name; init uses it to load stored
      * names without going through the text field.
      */
     public void addName(String name)
         {
         name=name.replace("\t","");
         if(!(name.equals("")) && !(Pattern.matches("\\s*",name)))
             {
             DefaultListModel model = (DefaultListModel) jList__ucvForm_names.getModel();
             if(model.getSize()!=0){
                 boolean contains = false;
                 String tmpElement = "";
                 for(int i=0;i<model.getSize();i++)
                     {
                     tmpElement = (String)model.getElementAt(i);
                     if(tmpElement.equalsIgnoreCase(name)) contains = true;
                     }
                 if(!contains)model.addElement(name);
                 }
             else model.addElement(name);
             }
         }




     @Action
     public void removeSelected()
         {
         DefaultListModel model = (DefaultListModel) jList__ucvForm_names.getModel();
         // Each selected string is removed by equality; because duplicates are never added, each
         // call drops exactly its own row.
         Object[] indexes = jList__ucvForm_names.getSelectedValues();
         if(indexes!=null)
             for (int i = 0; i < indexes.length; i++)
             model.removeElement(indexes[i]);
         }

     @Action
     public void Save()
         {        
            DefaultListModel model = (DefaultListModel) jList__ucvForm_names.getModel();
            ArrayList<String> inclNames= new ArrayList<String>();
            // The array is sized to the model, so toArray fills it in list order; an empty list
            // stores a zero-length array, not null.
            String[] inclNamesArray = new String[model.getSize()];
            for (int i = 0; i < model.getSize(); i++)
                {
                inclNames.add((String) model.get(i));
                }
            inclNames.toArray(inclNamesArray);
            so.setInclNames(inclNamesArray);
            // The SearchObject gets the new names and setIsSaved(false) before the frame closes.
            so.setIsSaved(false);
            frame.dispose();
     }

    private JButton jButton1;
    private JButton jButton_ucvForm_add_name;
    private JButton jButton_ucvForm_cancel;
    private JButton jButton_ucvForm_remove_name;
    private JLabel jLabel1;
    /**
     * Its model holds the working copy of the names until Save copies it back.
     */
    private JList jList__ucvForm_names;
    private JScrollPane jScrollPane1;
    private JTextField jTextField_ucvForm_NewName;
    }
