/*
 * Unchecked exception whose message names a column index that was not recognized.
 */
package org.lv.lego.gui.swing.models.table;

@SuppressWarnings( { "SerializableHasSerializationMethods" }) 
public final class UnknownTableColumn extends RuntimeException {
	public UnknownTableColumn(final int unknownIndex) {
		super("Don't know that column index: " + unknownIndex);
	}
}
