package org.lv.lego.gui.swing.java;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.lv.lego.gui.java.JavaTypePicker;
import org.lv.lego.gui.java.MethodModifiersCheckboxesWithDontCares;
import org.lv.lego.gui.java.ScopeCheckboxesWithDontCares;
import org.lv.lego.gui.swing.models.combo.java.JavaTypeJComboBox;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.text.StringKit;

/**
 * This component allows users to specify a Java method signature by entering
 * the signature using mouse interaction, selecting from menus, etc.
 *
 */
public class MethodSignaturePicker extends JPanel
        implements ActionListener, TextListener {
    private MethodModifiersCheckboxesWithDontCares modifiersPanel;  // all possible modifiers
    private ScopeCheckboxesWithDontCares scopesPanel;               // all possible scopes
    private JavaTypePicker argTypePicker;                           // picker for arg types
    private JavaTypePicker retTypePicker;                           // picker for return types
    private JTextField textFieldMethodNamePattern;
    private JavaTypeJComboBox jcomboBoxReturnType;
    private JTextField textFieldFormalArgs;

    // Botton to reset formal arguments list
    private java.awt.Button buttonReset;

    private java.awt.Button buttonFindMethods;

    private java.awt.Button buttonFindConstructors;

    // argsList contains formal arguments (in printed form), e.g. "int, String"
    private String argsList;

    private ActionListener actionListener = null;

    private static final String INITIAL_RETURN_TYPE = "boolean";
    private static final String INITIAL_METHOD_NAME_PATTERN = "equa*";
    private static final String INITIAL_METHOD_ARGLIST = "java.lang.Object";

    public MethodSignaturePicker() {
        super();

        argsList = INITIAL_METHOD_ARGLIST;
        Container signaturePanel = buildSignaturePanel();

        buttonFindMethods = new Button("Find Method(s)");
        buttonFindConstructors = new Button("Find Constructor(s)");
        buttonFindConstructors.setEnabled(false);
        buttonFindMethods.addActionListener(this);
        buttonFindConstructors.addActionListener(this);

        // Signature panel goes on top
        this.setLayout(new BorderLayout());
        add(signaturePanel, BorderLayout.NORTH);
        add(buttonFindMethods, BorderLayout.SOUTH);

        setBackground(SystemColor.control);
    }

    private Container buildSignaturePanel() {
        Container signaturePanel = new JPanel();

        scopesPanel = new ScopeCheckboxesWithDontCares();
        modifiersPanel = new MethodModifiersCheckboxesWithDontCares();
        jcomboBoxReturnType = new JavaTypeJComboBox();

        textFieldMethodNamePattern = new JTextField(MethodSignaturePicker.INITIAL_METHOD_NAME_PATTERN, 12);
        textFieldFormalArgs = new JTextField(argsList, 10);


        int largeFontSize = 32;
        // TODO use HTML label for less memory useage
        JLabel largeOpenParen = new JLabel("(");
        largeOpenParen.setFont(new Font("Times", Font.PLAIN, largeFontSize));
        JLabel largeCloseParen = new JLabel(")");
        largeCloseParen.setFont(new Font("Times", Font.PLAIN, largeFontSize));
        JLabel largeComma = new JLabel(",");
        largeComma.setFont(new Font("Times", Font.PLAIN, largeFontSize));
        JLabel largeThrows = new JLabel("throws");
        largeThrows.setFont(new Font("Times", Font.PLAIN, largeFontSize));


        signaturePanel.add(scopesPanel);
        signaturePanel.add(modifiersPanel);
        signaturePanel.add(jcomboBoxReturnType);
        signaturePanel.add(textFieldMethodNamePattern);
        signaturePanel.add(largeOpenParen);
        signaturePanel.add(textFieldFormalArgs);
        signaturePanel.add(largeComma);

        argTypePicker = new JavaTypePicker();
        argTypePicker.addActionListener(this);
        signaturePanel.add(argTypePicker);
        signaturePanel.add(largeCloseParen);
        signaturePanel.add(largeThrows);
        signaturePanel.add(new JTextField("Exception", 10));

        // Button to reset formal arguments list
        buttonReset = new Button("Reset formal arguments list");
        buttonReset.addActionListener(this);
        signaturePanel.add(buttonReset);

        return signaturePanel;
    }

    public MethodSignature getMethodSignature() {
        Class returnTypeClass = null;
        Class[] argsListClasses = (Class[]) null;

        // Get desired return type
        String returnTypeName = (String) jcomboBoxReturnType.getSelectedItem();
        if (!returnTypeName.equals("*")) {
            returnTypeClass = JavaKit.classForName(returnTypeName);
        }

        // The list as typed: a JTextField sends textValueChanged no TextEvents
        argsList = StringKit.trim(textFieldFormalArgs.getText(), '(', ')');

        // Get the number of arguments in the argsList
        int numArgs = StringKit.countOccurrencesOfCharIn(argsList, ',');
        if (argsList.length() != 0) {
            numArgs++; // argsList is not empty, so there is 1 more arg than commas
        }

        // Populate the array of argument types from the argsList
        argsListClasses = new Class[numArgs];
        String list = argsList;
        // Loop over arg types separated by comma and get the class
        // corresponding to each type as a string.
        for (int i = 0; i < numArgs; i++) {
            // Get index of next comma in list
            int commaPos = list.indexOf(",");
            String typeName = null;
            if (commaPos == -1) {
                // There was not another comma in list,
                // so there must have been only 1 arg type
                typeName = list;
            } else {
                // There were 2 or more arg types. Use comma to
                // extract out the first one.
                typeName = list.substring(0, commaPos);
                // Skip over arg type that was just extracted
                // (plus comma plus space)
                list = list.substring(commaPos + 2);
            }
            // If user entered Any then set type to null (all arg types match)
            if (typeName.equals("*")) {
                argsListClasses[i] = null;
            } else {
                // Get class corresponding to current formal arg type
                argsListClasses[i] = JavaKit.classForName(typeName);
            }
        }

        int modifiers = 0;
        int mask = 0;
        // TODO Probably easier to pass DontCare or Ignore object instead of mask.
        // TODO Would need separate set of classes though because then it forces
        // gui along with object model.

        // Encode the requested modifiers
        modifiers |= modifiersPanel.getModifiers();
        mask |= modifiersPanel.getDontCareMask();
        // Encode the requested scopes
        modifiers |= scopesPanel.getModifiers();
        mask |= scopesPanel.getDontCareMask();

        String methodNamePattern = textFieldMethodNamePattern.getText();

        MethodSignature methodSignature = new MethodSignature(methodNamePattern, returnTypeClass, argsListClasses,
                modifiers, mask);
        return methodSignature;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Component actionSource = (Component) actionEvent.getSource();
        if (actionSource == argTypePicker) {
            String typeName = actionEvent.getActionCommand();
            // The only action event that is generated by the class
            // list choice is a request to set the arg type to typeName

            // If argsList is empty then initialize it with a single type
            if (argsList.equals("")) {
                // Add this type to the (empty) list of args
                argsList = typeName;
            } else {
                // Concatenate this type to the existing list of args
                argsList = argsList + ", " + typeName;
            }
            // Set the text in the args list text item
            textFieldFormalArgs.setText(
                    StringKit.inParentheses(argsList));
        } else if (actionSource == retTypePicker) {
            // The only action event that is generated by the return type popup
            // menu is a request to set the return type; nothing to do here
        } else if (actionSource == buttonReset) {
            // Reset button was pressed so clear out the list of formal
            // arguments
            argsList = "";
            textFieldFormalArgs.setText("()");
        } else if (actionSource == buttonFindMethods) {
            processEvent(actionEvent);
        }
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public void processEvent(ActionEvent event) {
        // Only 1 type of event can be sent so forget parsing id

            if (actionListener != null) {
                actionListener.actionPerformed(new java.awt.event.ActionEvent(this, 0, "MethodSignature available"));
            }
    }

    /**
     * Change the number of arguments in the method arg list to agree with what is typed
     * in the text string.
     *
     * @param textEvent the text event where modification occurred
     */
    @Override
    public void textValueChanged(TextEvent textEvent) {
        // Get the modified string
        TextField tf = (TextField) textEvent.getSource();
        String inParentheses = tf.getText();
        // Strip out parentheses
        argsList = StringKit.trim(inParentheses, '(', ')');
    }

    public static void main(String[] args) {
        GUIKit.showComponentInCenteredFrameFromNonEDT(new MethodSignaturePicker());
    }
}
