package org.lv.lego.gui.swing.models.combo.java;

import javax.swing.JComboBox;

/**
 * Editable JComboBox to pick a Java type: "*" (any type), void, the primitives or a fully
 * qualified class name (common ones listed, others typed in).
 */
public class JavaTypeJComboBox extends JComboBox {

    /**
     * The first entry, "*", is the combo box's initial selection.
     */
    private static final String[] TYPE_NAMES = {
            "*", "void",
            "boolean", "byte", "char", "short", "int", "long", "float", "double",
            "java.lang.String", "java.lang.Object"};

    public JavaTypeJComboBox() {
        // The names are only suggestions; since the box is editable, any other class name can be
        // typed in.
        super(TYPE_NAMES);
        setEditable(true);
    }
}
