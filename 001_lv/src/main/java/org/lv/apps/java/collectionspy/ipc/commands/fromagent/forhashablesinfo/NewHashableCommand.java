/*
 * Wraps one HashableClassInfo in a command whose execute adds it as a new row to the hashable
 * table model held by the Models singleton. The constructor stores the object, and the command
 * keeps that same object for its whole life. Execute runs the inherited step before it adds the
 * row. The getter and toString expose the same stored instance.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forhashablesinfo;

import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.Models;

/**
 * New Hashable Command 
 */
public class NewHashableCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    private final HashableClassInfo hashableClassInfo;

    public NewHashableCommand(final HashableClassInfo hashableClassInfo) {
        this.hashableClassInfo = hashableClassInfo;
        hashableClassInfo.addPropertyChangeListener(hashableClassInfo);
    }

    @Override
    public void execute() {
        super.execute();
        // Adds the stored info as a new row, so each executed command adds one entry for its info
        // object.
        Models.getInstance().addToHashableTableModel(hashableClassInfo);
    }

    /**
     * Getter
     */
    public HashableClassInfo getHashableClassInfo() {
        return hashableClassInfo;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Produces "NewHashable[" followed by the info's own string form and a closing bracket.
        StringBuffer sb = new StringBuffer("NewHashable[");
        sb.append(hashableClassInfo);
        sb.append(']');
        return sb.toString();
    }

}
