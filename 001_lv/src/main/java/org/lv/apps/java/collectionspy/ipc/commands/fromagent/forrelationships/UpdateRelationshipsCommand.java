/*
 * Holds one ParticipantsRelationship and, on execute, hands it to updateInParticipantsTableModel
 * on the Models singleton after the inherited execute step. It carries a single relationship,
 * where the command that adds relationships carries a list.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forrelationships;

import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.Models;

/**
 * Update Relationship Command
 */
public class UpdateRelationshipsCommand extends AbstractCommandFromAgent {
    private static final long serialVersionUID = 0;

    private final ParticipantsRelationship participantsRelationship;

    public UpdateRelationshipsCommand(final ParticipantsRelationship participantsRelationship) {
        this.participantsRelationship = participantsRelationship;
    }

    @Override
    public void execute() {
        super.execute();
        final Models models = Models.getInstance();
        // Updates the existing participants table entry for this relationship instead of adding a
        // new one.
        models.updateInParticipantsTableModel(participantsRelationship);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Log form is the class label, the relationship's string form, then "]".
        final StringBuffer sb = new StringBuffer("UpdateRelationshipsCommand[");
        sb.append(participantsRelationship);
        sb.append(']');
        return sb.toString();
    }
}
