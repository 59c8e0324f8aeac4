/*
 * Pairs a bytecode code position with the relationship of the classes involved, as an immutable
 * value that prints as FieldPatchInfo[position, relationship].
 */
package org.lv.apps.java.collectionspy.engine.fieldbinding;

import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;
import org.lv.lego.java.jvm.bytecode.CodePosition;

/**
 * Binds a code position of a patched field to the relationship of the
 * participating classes.
 */
public class FieldPatchInfo
{
	private final CodePosition codePosition;
	private final ParticipantsRelationship participantsRelationship;
	
	public FieldPatchInfo(CodePosition codePosition, ParticipantsRelationship participantsRelationship)
	{
		this.codePosition = codePosition;
		this.participantsRelationship = participantsRelationship;
	}

	public ParticipantsRelationship getParticipantsRelationship() {
		return participantsRelationship;
	}
	
	public CodePosition getCodePosition() {
		return codePosition;
	}
	
	/**
	 * Two infos are equal only when they are of exactly the same class and both fields match,
	 * where a null field matches only another null field.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FieldPatchInfo other = (FieldPatchInfo) obj;
		if (codePosition == null) {
			if (other.codePosition != null)
				return false;
		} else if (!codePosition.equals(other.codePosition))
			return false;
		if (participantsRelationship == null) {
			if (other.participantsRelationship != null)
				return false;
		} else if (!participantsRelationship.equals(other.participantsRelationship))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// StringBuffer.append(Object) goes through String.valueOf, so a null position or
		// relationship is printed as the text null.
		StringBuffer sb = new StringBuffer("FieldPatchInfo[");
		sb.append(codePosition);
		sb.append(", ");
		sb.append(participantsRelationship);
		sb.append(']');
		return sb.toString();
	}
}
