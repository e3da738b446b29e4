/*
 * Presents a two-tab settings dialog that reads search-timing, page-count and cache settings from
 * the Configuration singleton, lets the user change them with sliders, and writes them back as a
 * Properties set. On construction the stored values are converted from milliseconds to whole
 * seconds, copied into a snapshot used by Reset, and pushed into the sliders and their read-only
 * text fields. Slider handlers keep each field's text in step with its slider and keep each
 * min/max pair ordered by moving the partner slider, while the three-position preset slider
 * overwrites all seven detailed sliders at once. Save converts seconds back to milliseconds,
 * checks the cached-file count and closes the dialog only after Configuration accepts the
 * properties; the help and delete-cache buttons run the two annotated action methods.
 */
package CM.GUI;

import CM.Configuration.Configuration;
import CM.Tools.FileWork;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Properties;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jdesktop.application.Action;

/**
 * Implement options dialog.
 * Has 2 tabs:
 * 1. easy and detailed search settings
 * 2. caching settings
 */
public class cmOptionsWindow extends javax.swing.JDialog {

    /**
     * Shared settings singleton; the main constructor reads the initial values from it and Save
     * hands the new Properties to its save method. The constructor taking a Frame does not assign
     * it.
     */
    private Configuration config;
    /**
     * Date format taken from the configuration at field initialisation, before any constructor
     * body runs; Save uses it to turn the date chooser's value into the noChacheBefore text, so
     * the stored string follows the pattern Configuration supplies.
     */
    private SimpleDateFormat df = Configuration.getInstance().getDf();
    /**
     * Receives the look-and-feel failures from the constructor and the settings-file write
     * failures from Save.
     */
    private org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(cmOptionsWindow.class);

    /**
     * Values read from the configuration by the main constructor: the five delays in whole
     * seconds, which is the stored milliseconds divided by 1000 with truncation so 2500 becomes 2,
     * and the two page counts unchanged.
     */
    private int delay;
    private int delayRandMin;
    private int delayRandMax;
    private int waitDelayRandMin;
    private int waitDelayRandMax;
    private int minPageNum;
    private int maxPageNum;
    /**
     * Snapshot of the values above, taken once in the main constructor. Reset restores the sliders
     * and fields from these, so it returns to what was loaded when the dialog opened, not to any
     * preset.
     */
    private int delay_save;
    private int delayRandMin_save;
    private int delayRandMax_save;
    private int waitDelayRandMin_save;
    private int waitDelayRandMax_save;
    private int minPageNum_save;
    private int maxPageNum_save;
    /**
     * JavaHelp set and its broker, rebuilt on each showHelp call; they stay null until help has
     * been opened successfully once.
     */
    private HelpSet hs;
    private HelpBroker hb;


    /**
     * Sets the preset caption from the preset slider position: 0, 1 and 2 each have a caption and
     * any other value leaves the label unchanged, which the slider's 0 to 2 range makes
     * unreachable. It also clears both picture labels' text and loads their icons from relative
     * file paths, which ImageIcon resolves against the process working directory.
     */
    private void setSimpleOptionsText() {

        int x = jSlider_simpleSettings.getValue();

        switch (x) {
            case 0:
                jLabel_simpleSettings.setText("Slow and secure");
                break;
            case 1:
                jLabel_simpleSettings.setText("Ballanced");
                break;
            case 2:
                jLabel_simpleSettings.setText("Fast and risky");
                break;
            default:
                break;
        }

        // Text is cleared so each label shows only its icon. The constructor and every
        // preset-slider mouse event call this method, so the two icons are loaded again on each
        // call.
        jLabel_search_Image.setText("");
        jLabel_search_Image1.setText("");

        jLabel_search_Image.setIcon(new ImageIcon("images/calendar-icon.png"));
        jLabel_search_Image1.setIcon(new ImageIcon("images/options-icon-big.png"));
    }

    /**
     * Builds the dialog from the current configuration. Order matters: the look and feel is set
     * before initComponents creates the Swing components so they pick it up, initComponents must
     * run before any slider or label is touched, and the configured values are pushed afterwards
     * because initComponents sets its own starting slider values, such as 185 and 367 on the two
     * wait sliders, which would otherwise remain.
     */
    public cmOptionsWindow() {

        // Configuration is a singleton, so the values read here and the later save go to the same
        // shared instance.
        config = Configuration.getInstance();
        // Each look-and-feel failure is only logged; the dialog then keeps whatever look and feel
        // was already installed.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            log.error(ex);
        } catch (InstantiationException ex) {
            log.error(ex);
        } catch (IllegalAccessException ex) {
            log.error(ex);
        } catch (UnsupportedLookAndFeelException ex) {
            log.error(ex);
        }
        initComponents();
        // Shows the caption and icons for the preset slider's starting position of 1 from
        // initComponents; the preset values themselves are not applied here, so the detailed
        // sliders keep the configured values set below.
        setSimpleOptionsText();
        // Stored delays are in milliseconds and the sliders work in whole seconds, so each is
        // divided by 1000 with integer truncation; for example a stored 14000 becomes 14. Save
        // multiplies by 1000 again, so any sub-second part of a stored delay is dropped on the
        // next save.
        delay = config.getDelay() / 1000;
        delayRandMin = config.getDelayRandMin() / 1000;
        delayRandMax = config.getDelayRandMax() / 1000;
        waitDelayRandMin = config.getWaitDelayRandMin() / 1000;
        waitDelayRandMax = config.getWaitDelayRandMax() / 1000;
        // Page counts are stored and shown without any unit conversion.
        minPageNum = config.getMinPageNum();
        maxPageNum = config.getMaxPageNum();
        // Snapshot for Reset, taken before the user can move anything.
        delay_save = delay;
        delayRandMin_save = delayRandMin;
        delayRandMax_save = delayRandMax;
        waitDelayRandMin_save = waitDelayRandMin;
        waitDelayRandMax_save = waitDelayRandMax;
        minPageNum_save = minPageNum;
        maxPageNum_save = maxPageNum;
        // setValue clamps to each slider's range: the base delay slider runs 0 to 10, the two
        // random delay sliders 0 to 30, the wait sliders 0 to 600 and the page sliders 2 to the
        // JSlider default maximum of 100. A configured 45 second base delay therefore leaves that
        // slider at 10.
        jSlider_BaseSearchDelay.setValue(delay);
        jSlider_delayRandMin.setValue(delayRandMin);
        jSlider_delayRandMax.setValue(delayRandMax);
        jSlider_waitDelayRandMin.setValue(waitDelayRandMin);
        jSlider_waitDelayRandMax.setValue(waitDelayRandMax);
        jSlider_minPageNum.setValue(minPageNum);
        jSlider_maxPageNum.setValue(maxPageNum);
        // No ChangeListener is registered on any slider, so moving a slider in code never
        // refreshes its field; every setValue in this class is paired with an explicit setText.
        // Here the text is built from the snapshot values rather than read back from the sliders.
        jTextField_baseSearchDelay.setText(convertTimeString(delay_save));
        jTextField_delayRandMin.setText(convertTimeString(delayRandMin_save));
        jTextField_delayRandMax.setText(convertTimeString(delayRandMax_save));
        jTextField_waitDelayRandMin.setText(convertTimeString(waitDelayRandMin_save));
        jTextField_waitDelayRandMax.setText(convertTimeString(waitDelayRandMax_save));
        // Page fields show the count followed directly by pages with no space, for example
        // 20pages.
        jTextField_minPageNum.setText(minPageNum_save + "pages");
        jTextField_maxPageNum.setText(maxPageNum_save + "pages");


        // Grouping the two radio buttons makes them mutually exclusive, so selecting one deselects
        // the other; Save reads only the enabled button.
        buttonGroup1.add(jRadioButton_cachingEnabled);
        buttonGroup1.add(jRadioButton_cachingDisabled);
        // Exactly one button is selected from the stored flag, so the group does not start with
        // neither chosen.
        if (config.isIsCacheEnabled()) {
            jRadioButton_cachingEnabled.setSelected(true);
            jRadioButton_cachingDisabled.setSelected(false);
        } else {
            jRadioButton_cachingEnabled.setSelected(false);
            jRadioButton_cachingDisabled.setSelected(true);
        }
        // The cached-file limit is shown as plain decimal text; Save parses it back and refuses to
        // save anything that is not an integer.
        jTextField_NumberOfChachedFiles.setText(config.getMaxChachedFileNum() + "");
        // The date chooser receives the stored cut-off date as it is; Save later formats whatever
        // date it then holds with df.
        jDateChooser_dontChacheBefore.setDate(config.getNoChacheBefore());
    }

    /**
     * Builds only the components: it does not set the look and feel, read the configuration, fill
     * the snapshot fields, group the radio buttons or set the preset caption, and the parent frame
     * is not used. The sliders and fields keep the starting values from initComponents.
     */
    cmOptionsWindow(java.awt.Frame parent) {
        initComponents();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every component is created before any is configured, because the listener wiring and the
        // layout code below refer to fields that must already exist.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jButton_help = new javax.swing.JButton();
        jButton_Cancel = new javax.swing.JButton();
        jButton_Reset = new javax.swing.JButton();
        jButton_save = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        label1 = new java.awt.Label();
        jTextField_maxPageNum = new javax.swing.JTextField();
        jTextField_waitDelayRandMax = new javax.swing.JTextField();
        jTextField_minPageNum = new javax.swing.JTextField();
        jTextField_delayRandMax = new javax.swing.JTextField();
        jTextField_waitDelayRandMin = new javax.swing.JTextField();
        jSlider_maxPageNum = new javax.swing.JSlider();
        jTextField_delayRandMin = new javax.swing.JTextField();
        label3 = new java.awt.Label();
        label2 = new java.awt.Label();
        label4 = new java.awt.Label();
        label5 = new java.awt.Label();
        label6 = new java.awt.Label();
        label7 = new java.awt.Label();
        jSlider_minPageNum = new javax.swing.JSlider();
        jSlider_delayRandMax = new javax.swing.JSlider();
        jSlider_delayRandMin = new javax.swing.JSlider();
        jTextField_baseSearchDelay = new javax.swing.JTextField();
        jSlider_BaseSearchDelay = new javax.swing.JSlider();
        jSlider_waitDelayRandMax = new javax.swing.JSlider();
        jSlider_waitDelayRandMin = new javax.swing.JSlider();
        jLabel1 = new javax.swing.JLabel();
        jSlider_simpleSettings = new javax.swing.JSlider();
        jLabel_simpleSettings = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel2 = new javax.swing.JLabel();
        jLabel_search_Image1 = new javax.swing.JLabel();
        jPanel_cachingOptions = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jRadioButton_cachingEnabled = new javax.swing.JRadioButton();
        jRadioButton_cachingDisabled = new javax.swing.JRadioButton();
        jTextField_NumberOfChachedFiles = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jButton_deleteChache = new javax.swing.JButton();
        jDateChooser_dontChacheBefore = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        jLabel_search_Image = new javax.swing.JLabel();

        // Texts, fonts and the title come from the Swing Application Framework resource map for
        // this class, looked up by keys of the form componentName.property, so renaming a
        // component's key in code requires the same rename in the resources.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(CM.GUI.cmGUI.class).getContext().getResourceMap(cmOptionsWindow.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        // The dialog cannot be resized; pack at the end sizes it from the layout, with 400 by 500
        // as the floor.
        setMinimumSize(new java.awt.Dimension(400, 500));
        setName("Form"); // NOI18N
        setResizable(false);

        // The framework action map binds the @Action methods of this instance by name, so the help
        // and delete-cache buttons run showHelp and deleteCache; renaming either method breaks the
        // lookup.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(CM.GUI.cmGUI.class).getContext().getActionMap(cmOptionsWindow.class, this);
        jButton_help.setAction(actionMap.get("showHelp")); // NOI18N
        // Setting the text after setAction replaces the label the action supplied with the
        // resource-map text.
        jButton_help.setText(resourceMap.getString("jButton_help.text")); // NOI18N
        jButton_help.setName("jButton_help"); // NOI18N

        jButton_Cancel.setText(resourceMap.getString("jButton_Cancel.text")); // NOI18N
        jButton_Cancel.setName("jButton_Cancel"); // NOI18N
        // Cancel, Reset and Save use plain listeners rather than framework actions.
        jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_CancelActionPerformed(evt);
            }
        });

        jButton_Reset.setText(resourceMap.getString("jButton_Reset.text")); // NOI18N
        jButton_Reset.setName("jButton_Reset"); // NOI18N
        jButton_Reset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_ResetActionPerformed(evt);
            }
        });

        jButton_save.setText(resourceMap.getString("jButton_save.text")); // NOI18N
        jButton_save.setName("jButton_save"); // NOI18N
        jButton_save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_saveActionPerformed(evt);
            }
        });

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        label1.setName("label1"); // NOI18N
        label1.setText(resourceMap.getString("label1.text")); // NOI18N

        // setEditable(false) keeps users from typing into the value fields, which the slider
        // handlers rewrite; the ActionListener attached to each calls the matching handler that
        // moves the slider to the integer in the field.
        jTextField_maxPageNum.setEditable(false);
        jTextField_maxPageNum.setText(resourceMap.getString("jTextField_maxPageNum.text")); // NOI18N
        jTextField_maxPageNum.setMaximumSize(new java.awt.Dimension(6, 20));
        jTextField_maxPageNum.setName("jTextField_maxPageNum"); // NOI18N
        jTextField_maxPageNum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField_maxPageNumActionPerformed(evt);
            }
        });

        jTextField_waitDelayRandMax.setEditable(false);
        jTextField_waitDelayRandMax.setText(resourceMap.getString("jTextField_waitDelayRandMax.text")); // NOI18N
        jTextField_waitDelayRandMax.setMaximumSize(new java.awt.Dimension(6, 20));
        jTextField_waitDelayRandMax.setName("jTextField_waitDelayRandMax"); // NOI18N
        jTextField_waitDelayRandMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField_waitDelayRandMaxActionPerformed(evt);
            }
        });

        jTextField_minPageNum.setEditable(false);
        jTextField_minPageNum.setText(resourceMap.getString("jTextField_minPageNum.text")); // NOI18N
        jTextField_minPageNum.setMaximumSize(new java.awt.Dimension(6, 20));
        jTextField_minPageNum.setName("jTextField_minPageNum"); // NOI18N
        jTextField_minPageNum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField_minPageNumActionPerformed(evt);
            }
        });

        jTextField_delayRandMax.setEditable(false);
        jTextField_delayRandMax.setText(resourceMap.getString("jTextField_delayRandMax.text")); // NOI18N
        jTextField_delayRandMax.setMaximumSize(new java.awt.Dimension(6, 20));
        jTextField_delayRandMax.setName("jTextField_delayRandMax"); // NOI18N
        jTextField_delayRandMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField_delayRandMaxActionPerformed(evt);
            }
        });

        jTextField_waitDelayRandMin.setEditable(false);
        jTextField_waitDelayRandMin.setText(resourceMap.getString("jTextField_waitDelayRandMin.text")); // NOI18N
        jTextField_waitDelayRandMin.setMaximumSize(new java.awt.Dimension(6, 20));
        jTextField_waitDelayRandMin.setName("jTextField_waitDelayRandMin"); // NOI18N
        jTextField_waitDelayRandMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField_waitDelayRandMinActionPerformed(evt);
            }
        });

        // Page sliders start at 2 and keep JSlider's default maximum of 100; the value set here is
        // only a starting value and the main constructor replaces it from the configuration.
        jSlider_maxPageNum.setMinimum(2);
        jSlider_maxPageNum.setValue(20);
        jSlider_maxPageNum.setName("jSlider_maxPageNum"); // NOI18N
        // Each detailed slider gets four hooks: wheel, click, drag and bound property change. All
        // of them refresh the field from the slider's current value and apply the min/max ordering
        // rule, so the result is the same whichever one fires.
        jSlider_maxPageNum.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jSlider_maxPageNumMouseWheelMoved(evt);
            }
        });
        jSlider_maxPageNum.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSlider_maxPageNumMouseClicked(evt);
            }
        });
        jSlider_maxPageNum.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSlider_maxPageNumMouseDragged(evt);
            }
        });
        // JSlider reports value moves through ChangeListeners, none of which is registered here,
        // so this hook runs on changes to the slider's other bound properties; the handler ignores
        // the event and just re-reads the value.
        jSlider_maxPageNum.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSlider_maxPageNumPropertyChange(evt);
            }
        });

        jTextField_delayRandMin.setEditable(false);
        jTextField_delayRandMin.setText(resourceMap.getString("jTextField_delayRandMin.text")); // NOI18N
        jTextField_delayRandMin.setMaximumSize(new java.awt.Dimension(6, 20));
        jTextField_delayRandMin.setName("jTextField_delayRandMin"); // NOI18N
        jTextField_delayRandMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField_delayRandMinActionPerformed(evt);
            }
        });

        label3.setName("label3"); // NOI18N
        label3.setText(resourceMap.getString("label3.text")); // NOI18N

        label2.setName("label2"); // NOI18N
        label2.setText(resourceMap.getString("label2.text")); // NOI18N

        label4.setName("label4"); // NOI18N
        label4.setText(resourceMap.getString("label4.text")); // NOI18N

        label5.setName("label5"); // NOI18N
        label5.setText(resourceMap.getString("label5.text")); // NOI18N

        label6.setName("label6"); // NOI18N
        label6.setText(resourceMap.getString("label6.text")); // NOI18N

        label7.setName("label7"); // NOI18N
        label7.setText(resourceMap.getString("label7.text")); // NOI18N

        jSlider_minPageNum.setMinimum(2);
        jSlider_minPageNum.setValue(10);
        jSlider_minPageNum.setName("jSlider_minPageNum"); // NOI18N
        jSlider_minPageNum.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jSlider_minPageNumMouseWheelMoved(evt);
            }
        });
        jSlider_minPageNum.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSlider_minPageNumMouseClicked(evt);
            }
        });
        jSlider_minPageNum.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSlider_minPageNumMouseDragged(evt);
            }
        });
        jSlider_minPageNum.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSlider_minPageNumPropertyChange(evt);
            }
        });

        // The two random delay sliders run 0 to 30 seconds.
        jSlider_delayRandMax.setMaximum(30);
        jSlider_delayRandMax.setValue(0);
        jSlider_delayRandMax.setName("jSlider_delayRandMax"); // NOI18N
        jSlider_delayRandMax.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jSlider_delayRandMaxMouseWheelMoved(evt);
            }
        });
        jSlider_delayRandMax.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSlider_delayRandMaxMouseClicked(evt);
            }
        });
        jSlider_delayRandMax.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSlider_delayRandMaxMouseDragged(evt);
            }
        });
        jSlider_delayRandMax.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSlider_delayRandMaxPropertyChange(evt);
            }
        });

        jSlider_delayRandMin.setMaximum(30);
        jSlider_delayRandMin.setValue(0);
        jSlider_delayRandMin.setName("jSlider_delayRandMin"); // NOI18N
        jSlider_delayRandMin.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jSlider_delayRandMinMouseWheelMoved(evt);
            }
        });
        jSlider_delayRandMin.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSlider_delayRandMinMouseClicked(evt);
            }
        });
        jSlider_delayRandMin.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSlider_delayRandMinMouseDragged(evt);
            }
        });
        jSlider_delayRandMin.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSlider_delayRandMinPropertyChange(evt);
            }
        });

        jTextField_baseSearchDelay.setEditable(false);
        jTextField_baseSearchDelay.setText(resourceMap.getString("jTextField_baseSearchDelay.text")); // NOI18N
        jTextField_baseSearchDelay.setMaximumSize(new java.awt.Dimension(6, 20));
        jTextField_baseSearchDelay.setName("jTextField_baseSearchDelay"); // NOI18N
        jTextField_baseSearchDelay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField_baseSearchDelayActionPerformed(evt);
            }
        });

        // The base delay slider runs 0 to 10 seconds.
        jSlider_BaseSearchDelay.setMaximum(10);
        jSlider_BaseSearchDelay.setValue(0);
        jSlider_BaseSearchDelay.setName("jSlider_BaseSearchDelay"); // NOI18N
        jSlider_BaseSearchDelay.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jSlider_BaseSearchDelayMouseWheelMoved(evt);
            }
        });
        jSlider_BaseSearchDelay.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSlider_BaseSearchDelayMouseClicked(evt);
            }
        });
        jSlider_BaseSearchDelay.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSlider_BaseSearchDelayMouseDragged(evt);
            }
        });
        // The input method hook calls an empty handler, and its other callback is empty as well.
        jSlider_BaseSearchDelay.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
                jSlider_BaseSearchDelayCaretPositionChanged(evt);
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
            }
        });
        jSlider_BaseSearchDelay.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSlider_BaseSearchDelayPropertyChange(evt);
            }
        });

        // The wait sliders run 0 to 600 seconds, which convertTimeString shows as at most 10m.
        jSlider_waitDelayRandMax.setMaximum(600);
        jSlider_waitDelayRandMax.setValue(367);
        jSlider_waitDelayRandMax.setName("jSlider_waitDelayRandMax"); // NOI18N
        jSlider_waitDelayRandMax.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jSlider_waitDelayRandMaxMouseWheelMoved(evt);
            }
        });
        jSlider_waitDelayRandMax.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSlider_waitDelayRandMaxMouseClicked(evt);
            }
        });
        jSlider_waitDelayRandMax.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSlider_waitDelayRandMaxMouseDragged(evt);
            }
        });
        jSlider_waitDelayRandMax.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSlider_waitDelayRandMaxPropertyChange(evt);
            }
        });

        jSlider_waitDelayRandMin.setMaximum(600);
        jSlider_waitDelayRandMin.setValue(185);
        jSlider_waitDelayRandMin.setName("jSlider_waitDelayRandMin"); // NOI18N
        jSlider_waitDelayRandMin.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jSlider_waitDelayRandMinMouseWheelMoved(evt);
            }
        });
        jSlider_waitDelayRandMin.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSlider_waitDelayRandMinMouseClicked(evt);
            }
        });
        jSlider_waitDelayRandMin.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSlider_waitDelayRandMinMouseDragged(evt);
            }
        });
        jSlider_waitDelayRandMin.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSlider_waitDelayRandMinPropertyChange(evt);
            }
        });

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // The preset slider has three positions, 0 to 2, starting at 1; unlike the detailed
        // sliders it has no property-change hook and reacts only to wheel, click and drag.
        jSlider_simpleSettings.setMaximum(2);
        jSlider_simpleSettings.setValue(1);
        jSlider_simpleSettings.setName("jSlider_simpleSettings"); // NOI18N
        jSlider_simpleSettings.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jSlider_simpleSettingsMouseWheelMoved(evt);
            }
        });
        jSlider_simpleSettings.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSlider_simpleSettingsMouseClicked(evt);
            }
        });
        jSlider_simpleSettings.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSlider_simpleSettingsMouseDragged(evt);
            }
        });

        jLabel_simpleSettings.setFont(resourceMap.getFont("jLabel_simpleSettings.font")); // NOI18N
        jLabel_simpleSettings.setText(resourceMap.getString("jLabel_simpleSettings.text")); // NOI18N
        jLabel_simpleSettings.setName("jLabel_simpleSettings"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel_search_Image1.setText(resourceMap.getString("jLabel_search_Image1.text")); // NOI18N
        jLabel_search_Image1.setName("jLabel_search_Image1"); // NOI18N

        // First tab: heading and picture, the preset slider with its caption, a separator, then
        // one row per detailed setting pairing a slider with its value field, with the two wait
        // sliders sharing a column beside both wait fields.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 199, Short.MAX_VALUE)
                        .addComponent(jLabel_search_Image1)
                        .addGap(28, 28, 28))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jSlider_simpleSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel_simpleSettings)
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(label3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 237, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jSlider_delayRandMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jTextField_delayRandMin, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(label1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 263, GroupLayout.PREFERRED_SIZE))
                            .addComponent(label7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jSlider_minPageNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jTextField_minPageNum, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE))
                            .addComponent(label4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(label6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jSlider_waitDelayRandMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jSlider_waitDelayRandMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(label5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jTextField_waitDelayRandMax, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                                    .addComponent(jTextField_waitDelayRandMin, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jSlider_delayRandMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jTextField_delayRandMax, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jSlider_BaseSearchDelay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(label2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(16, 16, 16)
                                .addComponent(jTextField_baseSearchDelay, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jSlider_maxPageNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jTextField_maxPageNum, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)))
                        .addGap(60, 60, 60))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // Vertically the rows stack as base delay, random minimum, random maximum, wait minimum
        // and maximum, minimum pages and maximum pages, each slider with its caption label placed
        // next to it in the column.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel_search_Image1))
                .addGap(4, 4, 4)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSlider_simpleSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel_simpleSettings))
                .addGap(8, 8, 8)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField_baseSearchDelay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jSlider_BaseSearchDelay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(label2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jSlider_delayRandMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(label3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTextField_delayRandMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jSlider_delayRandMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(label4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTextField_delayRandMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jSlider_waitDelayRandMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(label5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSlider_waitDelayRandMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jTextField_waitDelayRandMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jTextField_waitDelayRandMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jSlider_minPageNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(label7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTextField_minPageNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSlider_maxPageNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField_maxPageNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(33, 33, 33))
        );

        // The tab title comes from the resource map under the jPanel2 key.
        jTabbedPane1.addTab(resourceMap.getString("jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        jPanel_cachingOptions.setName("jPanel_cachingOptions"); // NOI18N

        jLabel3.setFont(resourceMap.getFont("jLabel3.font")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jRadioButton_cachingEnabled.setFont(resourceMap.getFont("jRadioButton_cachingEnabled.font")); // NOI18N
        jRadioButton_cachingEnabled.setText(resourceMap.getString("jRadioButton_cachingEnabled.text")); // NOI18N
        jRadioButton_cachingEnabled.setName("jRadioButton_cachingEnabled"); // NOI18N

        jRadioButton_cachingDisabled.setFont(resourceMap.getFont("jRadioButton_cachingDisabled.font")); // NOI18N
        jRadioButton_cachingDisabled.setText(resourceMap.getString("jRadioButton_cachingDisabled.text")); // NOI18N
        jRadioButton_cachingDisabled.setName("jRadioButton_cachingDisabled"); // NOI18N

        jTextField_NumberOfChachedFiles.setText(resourceMap.getString("jTextField_NumberOfChachedFiles.text")); // NOI18N
        // Fixing the minimum, preferred and maximum size to 30 by 20 keeps the count field from
        // stretching in the layout.
        jTextField_NumberOfChachedFiles.setMaximumSize(new java.awt.Dimension(30, 20));
        jTextField_NumberOfChachedFiles.setMinimumSize(new java.awt.Dimension(30, 20));
        jTextField_NumberOfChachedFiles.setName("jTextField_NumberOfChachedFiles"); // NOI18N
        jTextField_NumberOfChachedFiles.setPreferredSize(new java.awt.Dimension(30, 20));

        jLabel4.setFont(resourceMap.getFont("jLabel4.font")); // NOI18N
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // The button also gets an ActionListener, but the handler it calls is empty, so a click
        // does only the work of the deleteCache action.
        jButton_deleteChache.setAction(actionMap.get("deleteCache")); // NOI18N
        jButton_deleteChache.setText(resourceMap.getString("jButton_deleteChache.text")); // NOI18N
        jButton_deleteChache.setName("jButton_deleteChache"); // NOI18N
        jButton_deleteChache.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_deleteChacheActionPerformed(evt);
            }
        });

        jDateChooser_dontChacheBefore.setName("jDateChooser_dontChacheBefore"); // NOI18N

        jLabel5.setFont(resourceMap.getFont("jLabel5.font")); // NOI18N
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel_search_Image.setText(resourceMap.getString("jLabel_search_Image.text")); // NOI18N
        jLabel_search_Image.setName("jLabel_search_Image"); // NOI18N

        // Second tab: caching on and off, the cached-file limit, the cut-off date and the delete
        // button on the left, with the picture label at the top right.
        GroupLayout jPanel_cachingOptionsLayout = new GroupLayout(jPanel_cachingOptions);
        jPanel_cachingOptions.setLayout(jPanel_cachingOptionsLayout);
        jPanel_cachingOptionsLayout.setHorizontalGroup(
            jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_cachingOptionsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel_cachingOptionsLayout.createSequentialGroup()
                        .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addGroup(jPanel_cachingOptionsLayout.createSequentialGroup()
                                .addComponent(jRadioButton_cachingEnabled)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButton_cachingDisabled)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 232, Short.MAX_VALUE)
                        .addComponent(jLabel_search_Image)
                        .addGap(21, 21, 21))
                    .addGroup(jPanel_cachingOptionsLayout.createSequentialGroup()
                        .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel_cachingOptionsLayout.createSequentialGroup()
                                .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel4)
                                    .addComponent(jLabel5))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jDateChooser_dontChacheBefore, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jTextField_NumberOfChachedFiles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(jButton_deleteChache))
                        .addContainerGap(96, Short.MAX_VALUE))))
        );
        jPanel_cachingOptionsLayout.setVerticalGroup(
            jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_cachingOptionsLayout.createSequentialGroup()
                .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel_cachingOptionsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jRadioButton_cachingEnabled)
                            .addComponent(jRadioButton_cachingDisabled))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(jTextField_NumberOfChachedFiles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(11, 11, 11)
                        .addGroup(jPanel_cachingOptionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5)
                            .addComponent(jDateChooser_dontChacheBefore, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addComponent(jButton_deleteChache))
                    .addGroup(jPanel_cachingOptionsLayout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(jLabel_search_Image)))
                .addContainerGap(394, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab(resourceMap.getString("jPanel_cachingOptions.TabConstraints.tabTitle"), jPanel_cachingOptions); // NOI18N

        // The content pane holds the tabs, fixed at 580 pixels high, above a row of Save, Reset,
        // Cancel and Help buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton_save)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton_Reset)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton_Cancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton_help, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 580, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton_save)
                    .addComponent(jButton_Reset)
                    .addComponent(jButton_Cancel)
                    .addComponent(jButton_help, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the non-resizable dialog to the layout's preferred size, respecting the minimum
        // set above.
        pack();
    }

    /**
     * Restores the seven detailed sliders and their fields to the snapshot taken when the dialog
     * was built. It does not touch the preset slider, its caption or anything on the caching tab,
     * and nothing is written until Save.
     */
    private void jButton_ResetActionPerformed(java.awt.event.ActionEvent evt) {
        // Because no ChangeListener exists, these setValue calls trigger no min/max coupling
        // between partner sliders; the snapshot pairs are restored exactly as they were loaded.
        jSlider_BaseSearchDelay.setValue(delay_save);
        jSlider_delayRandMin.setValue(delayRandMin_save);
        jSlider_delayRandMax.setValue(delayRandMax_save);
        jSlider_waitDelayRandMin.setValue(waitDelayRandMin_save);
        jSlider_waitDelayRandMax.setValue(waitDelayRandMax_save);
        jSlider_minPageNum.setValue(minPageNum_save);
        jSlider_maxPageNum.setValue(maxPageNum_save);
        jTextField_baseSearchDelay.setText(convertTimeString(delay_save));
        jTextField_delayRandMin.setText(convertTimeString(delayRandMin_save));
        jTextField_delayRandMax.setText(convertTimeString(delayRandMax_save));
        jTextField_waitDelayRandMin.setText(convertTimeString(waitDelayRandMin_save));
        jTextField_waitDelayRandMax.setText(convertTimeString(waitDelayRandMax_save));
        jTextField_minPageNum.setText(minPageNum_save + "pages");
        jTextField_maxPageNum.setText(maxPageNum_save + "pages");
    }

    /**
     * Closes the dialog without writing anything, so slider changes are discarded with it.
     */
    private void jButton_CancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Collects every setting into a new Properties set under fixed keys and passes it to
     * Configuration only if all values are valid. Delay sliders hold seconds, so each is
     * multiplied by 1000 back to milliseconds, for example 14 becomes "14000"; page counts and the
     * caching flag are written as decimal or true/false text.
     */
    private void jButton_saveActionPerformed(java.awt.event.ActionEvent evt) {
        boolean allsuccess = true;
        Properties prop = new Properties();
        prop.setProperty("delay", jSlider_BaseSearchDelay.getValue() * 1000 + "");
        prop.setProperty("delayRandMin", jSlider_delayRandMin.getValue() * 1000 + "");
        prop.setProperty("delayRandMax", jSlider_delayRandMax.getValue() * 1000 + "");
        prop.setProperty("waitDelayRandMin", jSlider_waitDelayRandMin.getValue() * 1000 + "");
        prop.setProperty("waitDelayRandMax", jSlider_waitDelayRandMax.getValue() * 1000 + "");
        prop.setProperty("minPageNum", jSlider_minPageNum.getValue() + "");
        prop.setProperty("maxPageNum", jSlider_maxPageNum.getValue() + "");
        // The date is rendered with the configuration's own formatter so the stored text matches
        // the pattern it uses.
        prop.setProperty("noChacheBefore", df.format(jDateChooser_dontChacheBefore.getDate()));
        prop.setProperty("isCacheEnabled", jRadioButton_cachingEnabled.isSelected() + "");
        try {
            // new Integer parses the whole text as a signed decimal, so "25" is accepted while "25
            // ", an empty text or "2.5" throw NumberFormatException. The parsed value is written
            // back as text, so "007" is stored as "7".
            prop.setProperty("maxChachedFileNum", (new Integer(jTextField_NumberOfChachedFiles.getText())).intValue() + "");
        } catch (NumberFormatException ex) {
            // On a bad count the flag blocks the save below, and the dialog stays open so the user
            // can correct the field.
            allsuccess = false;
            JOptionPane.showMessageDialog(this, "Max number of cached files must be integer!", "Wrong settings", JOptionPane.ERROR_MESSAGE);
        }
        // dispose runs only after config.save returns normally; a parse failure skips both the
        // save and the close.
        if (allsuccess) {
            try {
                config.save(prop);
            } catch (IOException ex) {
                // A failed write is told to the user, and the dialog stays open.
                log.error("No way to save properties into settings file", ex);
                JOptionPane.showMessageDialog(this, "The settings could not be saved!", "Wrong settings", JOptionPane.ERROR_MESSAGE);
                return;
            }
            this.dispose();
        }
    }

    /**
     * Applies the preset for the preset slider's position. Each preset passes seconds for the base
     * delay, the random range and the wait range, then the page range; in position 0 the wait
     * range 300 to 420 shows as 5m to 7m. Each preset keeps every minimum at or below its maximum,
     * and any position outside 0 to 2 changes nothing.
     */
    private void setSimpleSiderOptions() {
        int option = jSlider_simpleSettings.getValue();
        switch (option) {
            case 0: //it means jSlider_simpleSettings is in "slow&secure" position
                setSimpleSiderOptions(8, 10, 25, 300, 420, 10, 20);
                break;
            case 1: //it means jSlider_simpleSettings is in "ballanced" position
                setSimpleSiderOptions(4, 4, 14, 180, 240, 15, 33);
                break;
            case 2: //it means jSlider_simpleSettings is in "fast&risky" position
                setSimpleSiderOptions(0, 2, 8, 60, 180, 20, 45);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the seven detailed sliders and fields in one pass, pairing each setValue with its text
     * because the sliders notify no listener that would update the field. The parameters map in
     * order to base delay, random minimum and maximum, wait minimum and maximum, and page minimum
     * and maximum.
     */
    private void setSimpleSiderOptions(int bsd, int minfd, int maxfd, int minsd, int maxsd, int minpn, int maxpn) {
        jSlider_BaseSearchDelay.setValue(bsd);
        jTextField_baseSearchDelay.setText(convertTimeString(bsd));
        jSlider_delayRandMin.setValue(minfd);
        jTextField_delayRandMin.setText(convertTimeString(minfd));
        jSlider_delayRandMax.setValue(maxfd);
        jTextField_delayRandMax.setText(convertTimeString(maxfd));
        jSlider_waitDelayRandMin.setValue(minsd);
        jTextField_waitDelayRandMin.setText(convertTimeString(minsd));
        jSlider_waitDelayRandMax.setValue(maxsd);
        jTextField_waitDelayRandMax.setText(convertTimeString(maxsd));
        jSlider_minPageNum.setValue(minpn);
        jTextField_minPageNum.setText(minpn + "pages");
        jSlider_maxPageNum.setValue(maxpn);
        jTextField_maxPageNum.setText(maxpn + "pages");
    }

    /**
     * A click on the preset slider refreshes the caption and then overwrites all detailed sliders
     * with that position's preset, replacing any manual adjustments.
     */
    private void jSlider_simpleSettingsMouseClicked(java.awt.event.MouseEvent evt) {
        setSimpleOptionsText();
        setSimpleSiderOptions();
}

    /**
     * The preset is applied on every drag event, so the detailed sliders follow the thumb as it
     * crosses positions.
     */
    private void jSlider_simpleSettingsMouseDragged(java.awt.event.MouseEvent evt) {

        setSimpleOptionsText();
        setSimpleSiderOptions();

    }

    /**
     * Moves the preset slider by the wheel rotation, which the slider clamps to 0 to 2; for
     * example rotation +1 at position 2 stays at 2 and reapplies that preset.
     */
    private void jSlider_simpleSettingsMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        int tmp = jSlider_simpleSettings.getValue();
        jSlider_simpleSettings.setValue(tmp + evt.getWheelRotation());

        setSimpleOptionsText();
        setSimpleSiderOptions();
    }

    /**
     * Refreshes the wait-minimum field and, if the minimum now exceeds the maximum, raises the
     * maximum to match and refreshes its field; for example minimum 250 with maximum 240 leaves
     * both at 250, shown as 4m:10s.
     */
    private void jSlider_waitDelayRandMinPropertyChange(java.beans.PropertyChangeEvent evt) {
        jTextField_waitDelayRandMin.setText(convertTimeString(jSlider_waitDelayRandMin.getValue()));
        if (jSlider_waitDelayRandMax.getValue() < jSlider_waitDelayRandMin.getValue()) {
            jSlider_waitDelayRandMax.setValue(jSlider_waitDelayRandMin.getValue());
            jTextField_waitDelayRandMax.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        }
    }

    /**
     * Same refresh and ordering rule as the property hook, run while the thumb is dragged so the
     * partner slider follows as it moves.
     */
    private void jSlider_waitDelayRandMinMouseDragged(java.awt.event.MouseEvent evt) {
        jTextField_waitDelayRandMin.setText(convertTimeString(jSlider_waitDelayRandMin.getValue()));
        if (jSlider_waitDelayRandMax.getValue() < jSlider_waitDelayRandMin.getValue()) {
            jSlider_waitDelayRandMax.setValue(jSlider_waitDelayRandMin.getValue());
            jTextField_waitDelayRandMax.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        }
    }

    /**
     * Same rule after a click on the slider.
     */
    private void jSlider_waitDelayRandMinMouseClicked(java.awt.event.MouseEvent evt) {
        jTextField_waitDelayRandMin.setText(convertTimeString(jSlider_waitDelayRandMin.getValue()));
        if (jSlider_waitDelayRandMax.getValue() < jSlider_waitDelayRandMin.getValue()) {
            jSlider_waitDelayRandMax.setValue(jSlider_waitDelayRandMin.getValue());
            jTextField_waitDelayRandMax.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        }
    }

    /**
     * The wheel moves the slider by the rotation count, one second per notch; the slider's range
     * keeps the result within 0 to 600. The field shows the slider's value after the move.
     */
    private void jSlider_waitDelayRandMinMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        int tmp = jSlider_waitDelayRandMin.getValue();
        jSlider_waitDelayRandMin.setValue(tmp + evt.getWheelRotation());
        jTextField_waitDelayRandMin.setText(convertTimeString(jSlider_waitDelayRandMin.getValue()));
        // Raising the minimum past the maximum pushes the maximum up with it, so the pair stays
        // ordered.
        if (jSlider_waitDelayRandMax.getValue() < jSlider_waitDelayRandMin.getValue()) {
            jSlider_waitDelayRandMax.setValue(jSlider_waitDelayRandMin.getValue());
            jTextField_waitDelayRandMax.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        }
    }

    /**
     * Mirror rule for the maximum: if it drops below the minimum, the minimum is lowered to it.
     * The minimum's text is built from the maximum's value, which is the same number once the
     * minimum has moved.
     */
    private void jSlider_waitDelayRandMaxPropertyChange(java.beans.PropertyChangeEvent evt) {
        jTextField_waitDelayRandMax.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        if (jSlider_waitDelayRandMax.getValue() < jSlider_waitDelayRandMin.getValue()) {
            jSlider_waitDelayRandMin.setValue(jSlider_waitDelayRandMax.getValue());
            jTextField_waitDelayRandMin.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        }
    }

    /**
     * Same refresh and lowering rule, run while the maximum's thumb is dragged.
     */
    private void jSlider_waitDelayRandMaxMouseDragged(java.awt.event.MouseEvent evt) {
        jTextField_waitDelayRandMax.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        if (jSlider_waitDelayRandMax.getValue() < jSlider_waitDelayRandMin.getValue()) {
            jSlider_waitDelayRandMin.setValue(jSlider_waitDelayRandMax.getValue());
            jTextField_waitDelayRandMin.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        }
    }

    /**
     * Same rule after a click on the maximum slider.
     */
    private void jSlider_waitDelayRandMaxMouseClicked(java.awt.event.MouseEvent evt) {
        jTextField_waitDelayRandMax.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        if (jSlider_waitDelayRandMax.getValue() < jSlider_waitDelayRandMin.getValue()) {
            jSlider_waitDelayRandMin.setValue(jSlider_waitDelayRandMax.getValue());
            jTextField_waitDelayRandMin.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        }
    }

    /**
     * The wheel step and the field update follow the same pattern as the wait-minimum wheel
     * handler: the field shows the value after the move.
     */
    private void jSlider_waitDelayRandMaxMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        int tmp = jSlider_waitDelayRandMax.getValue();
        jSlider_waitDelayRandMax.setValue(tmp + evt.getWheelRotation());
        jTextField_waitDelayRandMax.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        // Lowering the maximum under the minimum pulls the minimum down to it.
        if (jSlider_waitDelayRandMax.getValue() < jSlider_waitDelayRandMin.getValue()) {
            jSlider_waitDelayRandMin.setValue(jSlider_waitDelayRandMax.getValue());
            jTextField_waitDelayRandMin.setText(convertTimeString(jSlider_waitDelayRandMax.getValue()));
        }
    }

    /**
     * The base delay has no partner slider, so its handlers only refresh the field.
     */
    private void jSlider_BaseSearchDelayPropertyChange(java.beans.PropertyChangeEvent evt) {
        jTextField_baseSearchDelay.setText(convertTimeString(jSlider_BaseSearchDelay.getValue()));
    }

    /**
     * Empty handler reached through the slider's input method hook.
     */
    private void jSlider_BaseSearchDelayCaretPositionChanged(java.awt.event.InputMethodEvent evt) {
    }

    private void jSlider_BaseSearchDelayMouseDragged(java.awt.event.MouseEvent evt) {
        jTextField_baseSearchDelay.setText(convertTimeString(jSlider_BaseSearchDelay.getValue()));
    }

    private void jSlider_BaseSearchDelayMouseClicked(java.awt.event.MouseEvent evt) {
        jTextField_baseSearchDelay.setText(convertTimeString(jSlider_BaseSearchDelay.getValue()));
    }

    /**
     * The field shows the value after the wheel move, as in the other wheel handlers.
     */
    private void jSlider_BaseSearchDelayMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        int tmp = jSlider_BaseSearchDelay.getValue();
        jSlider_BaseSearchDelay.setValue(tmp + evt.getWheelRotation());
        jTextField_baseSearchDelay.setText(convertTimeString(jSlider_BaseSearchDelay.getValue()));
    }

    /**
     * Parses the field's whole text as an integer number of seconds and moves the slider to it,
     * clamped by its 0 to 10 range; a text that is not a bare integer makes the parse throw, and
     * the slider stays where it was.
     */
    private void jTextField_baseSearchDelayActionPerformed(java.awt.event.ActionEvent evt) {
        int tmp = 0;
        tmp = (new Integer(jTextField_baseSearchDelay.getText())).intValue();
        jSlider_BaseSearchDelay.setValue(tmp);
    }

    /**
     * Refreshes the random-minimum field and raises the maximum when the minimum passes it; for
     * example minimum 20 with maximum 14 leaves both at 20, shown as 20s.
     */
    private void jSlider_delayRandMinPropertyChange(java.beans.PropertyChangeEvent evt) {
        jTextField_delayRandMin.setText(convertTimeString(jSlider_delayRandMin.getValue()));
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMax.setValue(jSlider_delayRandMin.getValue());
            jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * Same refresh and raising rule, run while the minimum's thumb is dragged.
     */
    private void jSlider_delayRandMinMouseDragged(java.awt.event.MouseEvent evt) {
        jTextField_delayRandMin.setText(convertTimeString(jSlider_delayRandMin.getValue()));
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMax.setValue(jSlider_delayRandMin.getValue());
            jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * Same rule after a click on the minimum slider.
     */
    private void jSlider_delayRandMinMouseClicked(java.awt.event.MouseEvent evt) {
        jTextField_delayRandMin.setText(convertTimeString(jSlider_delayRandMin.getValue()));
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMax.setValue(jSlider_delayRandMin.getValue());
            jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * One second per wheel notch, within the 0 to 30 range. The field shows the value after the
     * move.
     */
    private void jSlider_delayRandMinMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        int tmp = jSlider_delayRandMin.getValue();
        jSlider_delayRandMin.setValue(tmp + evt.getWheelRotation());
        jTextField_delayRandMin.setText(convertTimeString(jSlider_delayRandMin.getValue()));
        // A larger minimum drags the maximum up to keep the range ordered.
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMax.setValue(jSlider_delayRandMin.getValue());
            jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * Mirror rule for the random maximum: if it falls below the minimum, the minimum is lowered to
     * it; for example maximum 3 with minimum 5 leaves both at 3, shown as 3s.
     */
    private void jSlider_delayRandMaxPropertyChange(java.beans.PropertyChangeEvent evt) {
        jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMin.setValue(jSlider_delayRandMax.getValue());
            jTextField_delayRandMin.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * Same refresh and lowering rule, run while the maximum's thumb is dragged.
     */
    private void jSlider_delayRandMaxMouseDragged(java.awt.event.MouseEvent evt) {
        jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMin.setValue(jSlider_delayRandMax.getValue());
            jTextField_delayRandMin.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * Same rule after a click on the maximum slider.
     */
    private void jSlider_delayRandMaxMouseClicked(java.awt.event.MouseEvent evt) {
        jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMin.setValue(jSlider_delayRandMax.getValue());
            jTextField_delayRandMin.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * One second per wheel notch, within the 0 to 30 range. The field shows the value after the
     * move.
     */
    private void jSlider_delayRandMaxMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        int tmp = jSlider_delayRandMax.getValue();
        jSlider_delayRandMax.setValue(tmp + evt.getWheelRotation());
        jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        // A smaller maximum pulls the minimum down so it never sits above it.
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMin.setValue(jSlider_delayRandMax.getValue());
            jTextField_delayRandMin.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * Refreshes the minimum-page field and raises the maximum when the minimum passes it; for
     * example minimum 25 with maximum 20 leaves both at 25, shown as 25pages.
     */
    private void jSlider_minPageNumPropertyChange(java.beans.PropertyChangeEvent evt) {
        jTextField_minPageNum.setText(jSlider_minPageNum.getValue() + "pages");
        if (jSlider_maxPageNum.getValue() < jSlider_minPageNum.getValue()) {
            jSlider_maxPageNum.setValue(jSlider_minPageNum.getValue());
            jTextField_maxPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        }
    }

    /**
     * Same refresh and raising rule, run while the minimum-page thumb is dragged.
     */
    private void jSlider_minPageNumMouseDragged(java.awt.event.MouseEvent evt) {
        jTextField_minPageNum.setText(jSlider_minPageNum.getValue() + "pages");
        if (jSlider_maxPageNum.getValue() < jSlider_minPageNum.getValue()) {
            jSlider_maxPageNum.setValue(jSlider_minPageNum.getValue());
            jTextField_maxPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        }
    }

    /**
     * Same rule after a click on the minimum-page slider.
     */
    private void jSlider_minPageNumMouseClicked(java.awt.event.MouseEvent evt) {
        jTextField_minPageNum.setText(jSlider_minPageNum.getValue() + "pages");
        if (jSlider_maxPageNum.getValue() < jSlider_minPageNum.getValue()) {
            jSlider_maxPageNum.setValue(jSlider_minPageNum.getValue());
            jTextField_maxPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        }
    }

    /**
     * One page per wheel notch. The field shows the value after the move.
     */
    private void jSlider_minPageNumMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        int tmp = jSlider_minPageNum.getValue();
        jSlider_minPageNum.setValue(tmp + evt.getWheelRotation());
        jTextField_minPageNum.setText(jSlider_minPageNum.getValue() + "pages");
        // A larger page minimum drags the page maximum up with it.
        if (jSlider_maxPageNum.getValue() < jSlider_minPageNum.getValue()) {
            jSlider_maxPageNum.setValue(jSlider_minPageNum.getValue());
            jTextField_maxPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        }
    }

    /**
     * Parses the field's text as an integer and moves the random-minimum slider to it, then raises
     * the maximum if the new minimum exceeds it, matching the slider handlers' rule; a non-integer
     * text makes the parse throw before either slider moves.
     */
    private void jTextField_delayRandMinActionPerformed(java.awt.event.ActionEvent evt) {
        int tmp = 0;
        tmp = (new Integer(jTextField_delayRandMin.getText())).intValue();
        jSlider_delayRandMin.setValue(tmp);
        if (jSlider_delayRandMax.getValue() < jSlider_delayRandMin.getValue()) {
            jSlider_delayRandMax.setValue(jSlider_delayRandMin.getValue());
            jTextField_delayRandMax.setText(convertTimeString(jSlider_delayRandMax.getValue()));
        }
    }

    /**
     * Mirror rule for pages: if the maximum drops below the minimum, the minimum is lowered to it,
     * both never going under the sliders' floor of 2.
     */
    private void jSlider_maxPageNumPropertyChange(java.beans.PropertyChangeEvent evt) {
        jTextField_maxPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        if (jSlider_maxPageNum.getValue() < jSlider_minPageNum.getValue()) {
            jSlider_minPageNum.setValue(jSlider_maxPageNum.getValue());
            jTextField_minPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        }
    }

    /**
     * Same refresh and lowering rule, run while the maximum-page thumb is dragged.
     */
    private void jSlider_maxPageNumMouseDragged(java.awt.event.MouseEvent evt) {
        jTextField_maxPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        if (jSlider_maxPageNum.getValue() < jSlider_minPageNum.getValue()) {
            jSlider_minPageNum.setValue(jSlider_maxPageNum.getValue());
            jTextField_minPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        }
    }

    /**
     * Same rule after a click on the maximum-page slider.
     */
    private void jSlider_maxPageNumMouseClicked(java.awt.event.MouseEvent evt) {
        jTextField_maxPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        if (jSlider_maxPageNum.getValue() < jSlider_minPageNum.getValue()) {
            jSlider_minPageNum.setValue(jSlider_maxPageNum.getValue());
            jTextField_minPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        }
    }

    /**
     * One page per wheel notch. The field shows the value after the move.
     */
    private void jSlider_maxPageNumMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        int tmp = jSlider_maxPageNum.getValue();
        jSlider_maxPageNum.setValue(tmp + evt.getWheelRotation());
        jTextField_maxPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        // A smaller page maximum pulls the page minimum down to it.
        if (jSlider_maxPageNum.getValue() < jSlider_minPageNum.getValue()) {
            jSlider_minPageNum.setValue(jSlider_maxPageNum.getValue());
            jTextField_minPageNum.setText(jSlider_maxPageNum.getValue() + "pages");
        }
    }

    /**
     * Parses the text as an integer and moves the wait-minimum slider to it, clamped to 0 to 600;
     * unlike the slider handlers, no min/max ordering is applied here.
     */
    private void jTextField_waitDelayRandMinActionPerformed(java.awt.event.ActionEvent evt) {
        int tmp = 0;
        tmp = (new Integer(jTextField_waitDelayRandMin.getText())).intValue();
        jSlider_waitDelayRandMin.setValue(tmp);
    }

    /**
     * Parses the text as an integer and moves the random-maximum slider to it, clamped to 0 to 30,
     * without the min/max ordering step.
     */
    private void jTextField_delayRandMaxActionPerformed(java.awt.event.ActionEvent evt) {
        int tmp = 0;
        tmp = (new Integer(jTextField_delayRandMax.getText())).intValue();
        jSlider_delayRandMax.setValue(tmp);
    }

    /**
     * Parses the text as an integer and moves the minimum-page slider to it, clamped to at least
     * 2, without the min/max ordering step.
     */
    private void jTextField_minPageNumActionPerformed(java.awt.event.ActionEvent evt) {
        int tmp = 0;
        tmp = (new Integer(jTextField_minPageNum.getText())).intValue();
        jSlider_minPageNum.setValue(tmp);

    }

    /**
     * Parses the text as an integer and moves the wait-maximum slider to it, without the min/max
     * ordering step.
     */
    private void jTextField_waitDelayRandMaxActionPerformed(java.awt.event.ActionEvent evt) {
        int tmp = 0;
        tmp = (new Integer(jTextField_waitDelayRandMax.getText())).intValue();
        jSlider_waitDelayRandMax.setValue(tmp);
    }

    /**
     * Parses the text as an integer and moves the maximum-page slider to it, without the min/max
     * ordering step.
     */
    private void jTextField_maxPageNumActionPerformed(java.awt.event.ActionEvent evt) {
        int tmp = 0;
        tmp = (new Integer(jTextField_maxPageNum.getText())).intValue();
        jSlider_maxPageNum.setValue(tmp);
}

    /**
     * Empty: the delete-cache button's work is done by the deleteCache action bound in
     * initComponents.
     */
    private void jButton_deleteChacheActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Formats a whole number of seconds as minutes and seconds: 0 gives "0", 45 gives "45s", 60
     * gives "1m" and 125 gives "2m:5s", from 2 minutes and then 125 minus 120 leaving 5 seconds.
     * Seconds are not zero-padded, so 65 gives "1m:5s".
     */
    private String convertTimeString(int secundums) {
        String timeString = "0";
        int minutes = 0; //minutes in the seconds from sider

        // Minutes are computed only from 60 seconds up, so smaller values keep minutes at 0 and
        // produce only a seconds part.
        if (secundums >= 60) {
            minutes = secundums / 60;
        }
        // Reduces the input to the leftover seconds; an exact number of minutes leaves 0, so no
        // seconds part is appended.
        if (minutes != 0 && secundums != 0) {
            secundums = secundums - minutes * 60;
        }
        if (minutes != 0) {
            timeString = minutes + "m";
        }
        if (secundums != 0) {
            // The colon separator is used only when a minutes part was written first.
            if (timeString.contains("m")) {
                timeString = timeString + ":" + secundums + "s";
            } else {
                timeString = secundums + "s";
            }
        }

        return timeString;
    }

    /**
     * Loads a JavaHelp set from a classpath resource, where the leading slash makes the path
     * absolute from the classpath root, and opens its viewer. Any exception while finding or
     * building the set is printed to standard output and the method returns without showing help;
     * a new set and broker are created on each call.
     */
    @Action
    public void showHelp() {
        String pathToHS =
            "/appwithhelp/docs/appwithhelp-hs.xml";


        try {
            // Finding the resource and building the set both sit inside the try, so an exception
            // from either ends the method before the broker is touched.
            URL hsURL = getClass().getResource(pathToHS);
            hs = new HelpSet(null, hsURL);
        } catch (Exception ee) {
            // Errors go to standard output rather than to the class logger.
            System.out.println("HelpSet " + ee.getMessage());
            System.out.println("Help Set " + pathToHS + " not found");
            return;
        }

        // The broker is created only after the set loaded, and setDisplayed(true) opens the help
        // viewer.
        hb = hs.createHelpBroker();
        hb.setDisplayed(true);
    }

    /**
     * Deletes each path that FileWork lists for the cache folder, one delete call per path, then
     * confirms to the user. The delete results are not examined, so the message follows the loop
     * whatever the individual deletes did.
     */
    @Action
    public void deleteCache() {
        Iterator<String> filePathIt = FileWork.getFilePathsInFolder("cache").iterator();
        // The iterator is consumed once, and each path is passed straight to FileWork.delete.
        while (filePathIt.hasNext()) {
            FileWork.delete(filePathIt.next());
        }
        JOptionPane.showMessageDialog(this, "Cache has been deleted!", "Chache is empty", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Components created in initComponents; the button group holds the two caching radio buttons
     * once the main constructor adds them.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton_Cancel;
    private javax.swing.JButton jButton_Reset;
    private javax.swing.JButton jButton_deleteChache;
    private javax.swing.JButton jButton_help;
    private javax.swing.JButton jButton_save;
    /**
     * Holds the cache cut-off date; the main constructor fills it from noChacheBefore and Save
     * formats its date with df.
     */
    private com.toedter.calendar.JDateChooser jDateChooser_dontChacheBefore;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel_search_Image;
    private javax.swing.JLabel jLabel_search_Image1;
    private javax.swing.JLabel jLabel_simpleSettings;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel_cachingOptions;
    private javax.swing.JRadioButton jRadioButton_cachingDisabled;
    private javax.swing.JRadioButton jRadioButton_cachingEnabled;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSlider jSlider_BaseSearchDelay;
    private javax.swing.JSlider jSlider_delayRandMax;
    private javax.swing.JSlider jSlider_delayRandMin;
    private javax.swing.JSlider jSlider_maxPageNum;
    private javax.swing.JSlider jSlider_minPageNum;
    /**
     * Preset slider with positions 0 to 2, each mapped to a caption and a set of detailed values.
     */
    private javax.swing.JSlider jSlider_simpleSettings;
    private javax.swing.JSlider jSlider_waitDelayRandMax;
    private javax.swing.JSlider jSlider_waitDelayRandMin;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Free-text cached-file limit; it is the only value Save parses and can reject.
     */
    private javax.swing.JTextField jTextField_NumberOfChachedFiles;
    private javax.swing.JTextField jTextField_baseSearchDelay;
    private javax.swing.JTextField jTextField_delayRandMax;
    private javax.swing.JTextField jTextField_delayRandMin;
    private javax.swing.JTextField jTextField_maxPageNum;
    private javax.swing.JTextField jTextField_minPageNum;
    private javax.swing.JTextField jTextField_waitDelayRandMax;
    private javax.swing.JTextField jTextField_waitDelayRandMin;
    private java.awt.Label label1;
    private java.awt.Label label2;
    private java.awt.Label label3;
    private java.awt.Label label4;
    private java.awt.Label label5;
    private java.awt.Label label6;
    private java.awt.Label label7;
}
