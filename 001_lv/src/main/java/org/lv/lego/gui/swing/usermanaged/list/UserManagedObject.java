package org.lv.lego.gui.swing.usermanaged.list;

/**
 * Contract for list items: a name that can be read and replaced, and a copy.
 */
public interface UserManagedObject {

    UserManagedObject copy();

    String getName();

    void setName(String name);

}
