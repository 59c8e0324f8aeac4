/*
 * Delivers a batch of ParticipantsRelationship objects and, on execute, adds each one to the
 * participants table model of the Models singleton. The whole list is kept as given and walked
 * only when execute runs.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forrelationships;

import java.util.List;

import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.Models;

/**
 * NewRelationship Command
 */
public class NewRelationshipsCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    /**
     * Kept as the caller's list; any change made to it before execute shows up in what gets added.
     */
    private final List<ParticipantsRelationship> participantsRelationships;

    public NewRelationshipsCommand(final List<ParticipantsRelationship> participantsRelationships) {
        this.participantsRelationships = participantsRelationships;
    }

    @Override
    public void execute() {
        super.execute();

        // Added to the tables --------------------------------------------
        for (ParticipantsRelationship participantsRelationship : participantsRelationships) {
            // One add per element, in list order: an empty list adds nothing, and a null list
            // throws NullPointerException at the loop.
            Models.getInstance().addToParticipantsTableModel(participantsRelationship);
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The text holds only the class label and brackets, with none of the list's contents.
        StringBuffer sb = new StringBuffer("NewRelationshipsCommand[");
        sb.append(']');
        return sb.toString();
    }
}
