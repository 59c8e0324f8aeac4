/*
 * Dialog for defining or editing one JRE entry: a home directory, typed or picked with a browse
 * button, plus a display name. The home directory must launch as a JRE through its bin/java, must
 * not already be registered unless it is the entry being edited, and must be recognised by
 * JrePath.isForJre. dialogContentValid checks these in order and shows the first failure in the
 * header. apply turns the fields into a JrePath, either creating one for a new entry or updating
 * the one given through setJrePath, and callers read the result with getJrePath. Edits in either
 * field, and accepted browse results, report to the base dialog through changed().
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.gui.swing.dialogs.Header;
import org.lv.lego.gui.swing.dialogs.SimpleDialog;
import org.lv.lego.java.jre.Jre;
import org.lv.lego.java.jre.JrePath;

public final class EditJreDialog extends SimpleDialog
{

  /*=========================================================================*\
  ** C O M P O N E N T S
  \*=========================================================================*/
  private JLabel  jreHomeJLabel;
  private JTextField jreHomeJTextField;
  private JButton    jreBrowseDirectoryJButton;
  private JLabel  jreNameJLabel;
  private JTextField jreNameJTextField;
  /**
   * Header that shows the help text first, then each validation error or "OK".
   */
  private Header    helpHeader;

  /*=========================================================================*\
  ** V A R I A B L E S
  \*=========================================================================*/
  private JrePath jrePath;

  /*=========================================================================*\
  ** S T A T I C
  **
  ** Used to remember the directory that was picked last.
  **
  \*=========================================================================*/
  private static File rememberFilePath;

  /*=========================================================================*\
  ** C O N S T R U C T O R
  \*=========================================================================*/
  public EditJreDialog(String dialogTitle, Dialog dialogOwner, boolean modal)
  throws HeadlessException
  {
    // The text fields are created in initDialogPanel, and setJrePath needs them, so call
    // setJrePath only after construction.
    super(dialogTitle, dialogOwner, modal);
    buildDialog();
  }

  public EditJreDialog(String dialogTitle, Dialog dialogOwner)
  throws HeadlessException
  {
    // Same as the three-argument form, with modal fixed to true.
    super(dialogTitle, dialogOwner, true);
    buildDialog();
  }

  @Override
  @SuppressWarnings("serial")
  protected JComponent initDialogPanel()
  {
    // One listener is shared by both text fields, so a key release in either one reports a change.
    KeyListener keyListener = new KeyAdapter()
    {
      @Override
      public void keyReleased(KeyEvent e)
      {
        fieldChanged();
      }
    };

    jreHomeJLabel                    = new JLabel("JRE home:");
    jreHomeJTextField                = new JTextField();
    jreHomeJTextField.addKeyListener(keyListener);
    jreBrowseDirectoryJButton        = new JButton("Browse...");
    // The VK_O mnemonic lets the keyboard trigger the Browse... button.
    jreBrowseDirectoryJButton.setMnemonic(KeyEvent.VK_O);
    jreBrowseDirectoryJButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent ignored)
      {
        jreBrowseDirectoryJButtonExecute();
      }
    });
    jreNameJLabel                    = new JLabel("JRE name:");

    jreNameJTextField                = new JTextField();
    jreNameJTextField.addKeyListener(keyListener);

    helpHeader                       = new Header("JRE Definition",
                                                  "Enter the home directory of the JRE.");

    // Preferred and minimum sizes are the same, so the dialog cannot shrink below its starting
    // size.
    setPreferredSize(CollectionSpyDimensions.EDIT_JRE_DIALOG_DIMENSION);
    setMinimumSize(CollectionSpyDimensions.EDIT_JRE_DIALOG_DIMENSION);
    // Resets the static last-picked path whenever the panel is built, so a directory picked in an
    // earlier dialog is not carried over.
    rememberFilePath = new File("");

    return layoutComponents();
  }

  /**
   * Create the panel.
   */
  private JComponent layoutComponents()
  {
    JPanel mainPanel = new JPanel();

    // initialize
    BoxLayout boxLayout = new BoxLayout(mainPanel, BoxLayout.Y_AXIS);
    mainPanel.setLayout(boxLayout);
    helpHeader.setAlignmentX(Component.LEFT_ALIGNMENT);
    mainPanel.add(helpHeader);

    JPanel jPanel = new JPanel();
    jPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    // GroupLayout builds two columns: the labels, and the fields with the Browse button beside the
    // home field.
    GroupLayout groupLayout = new GroupLayout(jPanel);
    jPanel.setLayout(groupLayout);
    groupLayout.setAutoCreateGaps(true);
    groupLayout.setAutoCreateContainerGaps(true);

    // horizontal group
    GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
    GroupLayout.ParallelGroup horizontalLabelsGroup = groupLayout.createParallelGroup();
    horizontalLabelsGroup.addComponent(jreHomeJLabel);
    horizontalLabelsGroup.addComponent(jreNameJLabel);
    horizontalGroup.addGroup(horizontalLabelsGroup);
    // The home field and the button sit in sequence inside the field column, so the name field
    // below can stretch to their combined width.
    GroupLayout.SequentialGroup horizontalBrowseGroup = groupLayout.createSequentialGroup();
    horizontalBrowseGroup.addComponent(jreHomeJTextField);
    horizontalBrowseGroup.addComponent(jreBrowseDirectoryJButton);
    GroupLayout.ParallelGroup horizontalFieldsGroup = groupLayout.createParallelGroup();
    horizontalFieldsGroup.addGroup(horizontalBrowseGroup);
    horizontalFieldsGroup.addComponent(jreNameJTextField);
    horizontalGroup.addGroup(horizontalFieldsGroup);
    groupLayout.setHorizontalGroup(horizontalGroup);
    // end of horizontal group

    // vertical group
    GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
    // The rows align on the text baseline; the button is centered in its row instead.
    GroupLayout.ParallelGroup firstRow = groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
    firstRow.addComponent(jreHomeJLabel);
    firstRow.addComponent(jreHomeJTextField);
    firstRow.addComponent(jreBrowseDirectoryJButton, GroupLayout.Alignment.CENTER);
    verticalGroup.addGroup(firstRow);
    GroupLayout.ParallelGroup secondRow = groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
    secondRow.addComponent(jreNameJLabel);
    secondRow.addComponent(jreNameJTextField);
    verticalGroup.addGroup(secondRow);
    groupLayout.setVerticalGroup(verticalGroup);
    // end of vertical group

    mainPanel.add(jPanel);
    return mainPanel;
  }

  /*=========================================================================*\
  ** P R I V A T E
  \*=========================================================================*/
  private void fieldChanged()
  {
    changed();
  }

  private void jreBrowseDirectoryJButtonExecute()
  {
    // The chooser opens in the parent of the last picked directory, so a sibling directory is one
    // click away; a null result leaves everything unchanged.
    File pickedFile = FileKit.pickDirectory(this,
                                            getParentFolder(rememberFilePath),
                                            "Select root directory of the JRE installation");
    if (pickedFile == null)
    {
      return;
    }
    // The pick is remembered even when the check below rejects it, so the next browse still starts
    // near it.
    rememberFilePath = pickedFile;
    if (!canContinueWithJreSelection(pickedFile))
    {
      return;
    }
    // The name defaults to the last segment of the path; picking /opt/myjre, for example, sets the
    // name to myjre.
    jreHomeJTextField.setText(pickedFile.getAbsolutePath());
    jreNameJTextField.setText(pickedFile.getName());
    changed();
  }

  private boolean canContinueWithJreSelection(File file)
  {
    // Only the first failing check is reported, and its message replaces the header's description.
    if (!checkHasDirectoryJRE(file))
    {
      helpHeader.setErrorDescription("Target is not a JDK Root. Java executable was not found");
      return false;
    }
    // A registered directory is accepted only when it is the directory of the JrePath being
    // edited; a new entry (jrePath null) pointing at a registered directory is always rejected.
    boolean jreAlreadyRegistered = (JrePathTableModel.getInstance()).isFileElementOf(file);
    if (jreAlreadyRegistered)
    {
      boolean showError = false;
      if (jrePath != null)
      {
        File jrePathfile = jrePath.getPathToJreDirectory();
        final boolean isEditedJre = (jrePathfile.equals(file)); // equals is based on string representation
        if (!isEditedJre)
        {
          showError = true;
        }
      }
      else
      {
        showError = true;
      }
      if (showError)
      {
        helpHeader.setErrorDescription("'" + file + "' is already registered with application");
        return false;
      }
    }
    return true;
  }


  /**
   * For passed folder checks if the java executable in the "bin" folder can be started.
   */
  private boolean checkHasDirectoryJRE(File file)
  {
    boolean jreIsFound;
    try
    {
      // Builds <dir>/bin/java, so /opt/myjre becomes /opt/myjre/bin/java; the process is started
      // only to see whether exec succeeds, and it is destroyed at once.
      String javaExecutable = file.getAbsolutePath().concat("/bin/java");
      Process p = Runtime.getRuntime().exec(new String[] { javaExecutable });
      p.destroy();
      jreIsFound = true;
    }
    catch (IOException ioException)
    {
      // Only an IOException from exec counts as "no JRE"; the started process's exit code and
      // output are never examined.
      jreIsFound = false;
    }
    return jreIsFound;
  }

  /*=========================================================================*\
  ** P U B L I C
  \*=========================================================================*/
  public JrePath getJrePath()
  {
    // Null until setJrePath or apply has run.
    return jrePath;
  }

  public void setJrePath(JrePath jrePath)
  {
    // jrePath must be non-null, because its directory and name are read at once; keeping it lets
    // canContinueWithJreSelection accept this entry's own registered directory.
    this.jrePath = jrePath;
    jreHomeJTextField.setText(jrePath.getPathToJreDirectory().getAbsolutePath());
    jreNameJTextField.setText(jrePath.getName());
    changed(); // validate the JRE being edited
  }

  /*=========================================================================*\
  ** S U P E R - A B S T R A C T
  \*=========================================================================*/

  @Override
  protected boolean dialogContentValid()
  {
    // Trimming makes leading and trailing spaces in the typed path harmless. The checks stop at
    // the first failure, and each one writes its own message to the header.
    File file = new File(jreHomeJTextField.getText().trim());
    if (!file.exists())
    {
      helpHeader.setErrorDescription("Wrong file path for JRE home.");
      return false;
    }
    // This applies the bin/java launch and the registration check to typed paths as well as
    // browsed ones, so the launch runs on every validation.
    if (!canContinueWithJreSelection(file))
    {
      return false;
    }
    if (jreNameJTextField.getText().trim().length() == 0)
    {
      helpHeader.setErrorDescription("JRE name should not be empty.");
      return false;
    }
    // A null from isForJre means no known Jre matches the directory.
    Jre jre = JrePath.isForJre(file);
    if (jre == null)
    {
      helpHeader.setErrorDescription("Selected JRE path is not registered in JRE database.");
      return false;
    }

    // Replaces any earlier error text, since each failing branch above leaves its message in
    // place.
    helpHeader.setDescription("OK");
    return true;
  }

  /**
   * Set the variable
   * {@link #jrePath}
   * from dialog contents.
   */
  @Override
  protected void apply()
  {
    // Reads the same trimmed texts that dialogContentValid checked.
    File jreHomeFile = new File(jreHomeJTextField.getText().trim());
    String jreNameString = jreNameJTextField.getText().trim();
    if (jrePath == null)
    {
      // New entry: for a dialog opened without setJrePath, this is the only place where jrePath
      // stops being null.
      jrePath = new JrePath(jreHomeFile, jreNameString);
    }
    else
    {
      // Edit: the existing object is changed in place, so every holder of that JrePath sees the
      // new directory and name.
      jrePath.setPathToJreDirectory(jreHomeFile);
      jrePath.setName(jreNameString);
    }
  }

  /**
   * For given file gets the parent folder's path. If the parent folder is null returns the original
   * file's path.
   */
  private String getParentFolder(File file)
  {
    // getParentFile is null for a path with no parent part, and in that case the path itself is
    // used.
    File parentFile = file.getParentFile();
    parentFile = (parentFile == null) ? file : parentFile;
    return parentFile.getAbsolutePath();
  }

  /*=========================================================================*\
  ** D E B U G
  \*=========================================================================*/
  public static void main(String[] args)
  {
    // Launches the dialog on its own for trying it out, with a new JDialog as its owner.
    EditJreDialog editJrePanel = new EditJreDialog("Edit", new JDialog(), true);
    editJrePanel.setLocationRelativeTo(null);
    editJrePanel.setVisible(true);
  }

}
