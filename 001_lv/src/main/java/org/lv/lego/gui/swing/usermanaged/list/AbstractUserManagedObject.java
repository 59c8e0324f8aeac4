package org.lv.lego.gui.swing.usermanaged.list;

import java.io.Serializable;

/**
 * Base class of the objects a {@link UserManagedList} manages: holds their name.
 */
public abstract class AbstractUserManagedObject implements UserManagedObject, Serializable {

    private static final long serialVersionUID = 0L;

    private String name;

    /**
     * A name of null until setName is called; getName returns it as is.
     */
    protected AbstractUserManagedObject() {
        this(null);
    }

    protected AbstractUserManagedObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
