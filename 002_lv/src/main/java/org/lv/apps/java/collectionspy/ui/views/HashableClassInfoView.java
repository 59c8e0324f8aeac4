/*
 * Shows what is known about the hashCode() of the class selected in the hashables table: its
 * implementation facts, the fields it reads and writes, and its mutator methods. As a
 * ListSelectionListener it reacts to a settled selection by fetching the HashableClassInfo for the
 * lead row from the shared HashablesTableModel and filling four stacked text areas. Three of those
 * areas have borders whose titles carry a count; view updates each count together with its text,
 * and clear resets them to zero. Read and written fields are grouped by their access-modifier
 * prefix before display.
 */
package org.lv.apps.java.collectionspy.ui.views;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationFact;
import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.tables.models.HashablesTableModel;
import org.lv.lego.adt.jdk.util.CollectionKit;
import org.lv.lego.gui.swing.borders.FormattedTitledBorder;
import org.lv.lego.java.Generics;

public class HashableClassInfoView extends JPanel implements ListSelectionListener {
	/**
	 * Title formats for the counted borders, where %d receives the size of the matching set; for
	 * example, three read fields give "3 fields read by hashCode():".
	 */
	private static final String READ_FIELDS_BORDER_FORMAT = "%d fields read by hashCode():";
	private static final String WRITTEN_FIELDS_BORDER_FORMAT = "%d fields written by hashCode():";
	private static final String MUTATOR_METHODS_BORDER_FORMAT = "%d mutator methods:";

	private JTextArea implementationFactsTextArea;
	private JTextArea writeFieldsTextArea;
	private JTextArea readFieldsTextArea;
	private JTextArea mutatorMethodsTextArea;
	private FormattedTitledBorder readFieldsBorder;
	private FormattedTitledBorder writeFieldsBorder;
	private FormattedTitledBorder mutatorMethodsBorder;

	public HashableClassInfoView() {
		initComponents();
		initLayout();
	}

	private void initComponents() {
		this.implementationFactsTextArea = new JTextArea();
		Border border = BorderFactory.createTitledBorder("hashCode() implementation details:");
		implementationFactsTextArea.setBorder(border);

		// these fields' borders will be populated with formatted text indicating the appropriate number of fields/methods
		readFieldsBorder = new FormattedTitledBorder(READ_FIELDS_BORDER_FORMAT, 0);
		writeFieldsBorder = new FormattedTitledBorder(WRITTEN_FIELDS_BORDER_FORMAT, 0);
		mutatorMethodsBorder = new FormattedTitledBorder(MUTATOR_METHODS_BORDER_FORMAT, 0);

		this.readFieldsTextArea = new JTextArea();
		this.readFieldsTextArea.setBorder(readFieldsBorder);

		this.writeFieldsTextArea = new JTextArea();
		this.writeFieldsTextArea.setBorder(writeFieldsBorder);

		this.mutatorMethodsTextArea = new JTextArea();
		this.mutatorMethodsTextArea.setBorder(mutatorMethodsBorder);
	}

	private void initLayout() {
		// Y_AXIS stacks the four areas from top to bottom in the order added: facts, read fields,
		// written fields, mutators.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add(implementationFactsTextArea);
		this.add(readFieldsTextArea);
		this.add(writeFieldsTextArea);
		this.add(mutatorMethodsTextArea);
	}

	/**
	 * Empties every area and sets each counted border back to 0, which is the same state the
	 * constructor leaves.
	 */
	public void clear() {
		implementationFactsTextArea.setText("");

		readFieldsTextArea.setText("");
		writeFieldsTextArea.setText("");
		mutatorMethodsTextArea.setText("");

		readFieldsBorder.setParameters(0);
		writeFieldsBorder.setParameters(0);
		mutatorMethodsBorder.setParameters(0);
	}

	/**
	 * Every part is recomputed from the given info and nothing from an earlier selection is kept,
	 * so no clear is needed beforehand.
	 */
	private void view(HashableClassInfo hashableClassInfo) {
		String implementationFactsTextAreaText = getImplementationFactsText(hashableClassInfo);
		implementationFactsTextArea.setText(implementationFactsTextAreaText);

		refreshReadFields(hashableClassInfo);
		refreshWriteFields(hashableClassInfo);
		refreshMutatorMethods(hashableClassInfo);
	}

	private void refreshMutatorMethods(HashableClassInfo hashableClassInfo) {
		Set<String> mutatorDescriptions = hashableClassInfo.getMutatorDescriptions();
		int numMethods = mutatorDescriptions.size();
		// Count and text come from the same set, so the number in the title matches the entries
		// listed below it.
		mutatorMethodsBorder.setParameters(numMethods);

		String mutatorMethodsText = CollectionKit.toMultilineText(mutatorDescriptions);
		mutatorMethodsTextArea.setText(mutatorMethodsText);
	}

	private void refreshReadFields(HashableClassInfo hashableClassInfo) {
		Set<String> allReadFields = hashableClassInfo.getAllReadFields();
		int numReadFields = allReadFields.size();
		readFieldsBorder.setParameters(numReadFields);

		String readFieldsText = prettyFieldListing(allReadFields);
		readFieldsTextArea.setText(readFieldsText);
	}

	private void refreshWriteFields(HashableClassInfo hashableClassInfo) {
		Set<String> allWriteFields = hashableClassInfo.getAllWriteFields();
		int numWriteFields = allWriteFields.size();
		writeFieldsBorder.setParameters(numWriteFields);

		String writeFieldsText = prettyFieldListing(allWriteFields);
		writeFieldsTextArea.setText(writeFieldsText);
	}

	private String getImplementationFactsText(HashableClassInfo hashableClassInfo) {
		// The facts are joined into one comma-separated line in the set's iteration order.
		Set<HashCodeImplementationFact> implementationFacts = hashableClassInfo.getHashCodeImplementationInfo().getImplementationFacts();
		return CollectionKit.asCommaSeparatedLine(implementationFacts);
	}

	/**
	 * Groups field descriptions by their leading modifier word and renders one line per non-empty
	 * group, in the fixed order private, protected, public, package; an empty input gives an empty
	 * string. Example: {"private int a", "public long b", "int c"} gives the lines "private:  int
	 * a", "public:  long b" and "(package): int c", because only the modifier word is cut off and
	 * the space after it stays.
	 */
	private String prettyFieldListing(Set<String> fields) {
		// key = protection level of field ('private', 'protected', or 'public'), and value = Set<fields> of that protection level
		Map<String, Set<String>> fieldsByScope = Generics.newHashMap();

		fieldsByScope.put("private", new HashSet<String>());
		fieldsByScope.put("protected", new HashSet<String>());
		fieldsByScope.put("public", new HashSet<String>());

		Set<String> packageFields = new HashSet<String>(); // fields do not belong to another scope have a 'package' scope

		// The labelled continue moves on to the next field as soon as a scope matches, so only
		// descriptions with no matching prefix fall through to the package set.
		fieldLoop:
		for (String fieldDescription: fields) {
			// HashMap key order is unspecified, but none of the three words is a prefix of
			// another, so at most one can match and the order doesn't change the result.
			for (String scope: fieldsByScope.keySet()) {
				if (fieldDescription.startsWith(scope)) {
					Set<String> fieldsPerScope = fieldsByScope.get(scope);
					fieldsPerScope.add(fieldDescription.substring(scope.length()));	// remove 'private'/'protected'/'public'prefix
					continue fieldLoop;
				}
			}

			packageFields.add(fieldDescription);
		}

		StringBuilder sb = new StringBuilder();

		Set<String> privateFields = fieldsByScope.get("private");
		// Each group becomes a single line ending in a newline; an empty group is left out instead
		// of being shown with no fields.
		if (!privateFields.isEmpty()) {
			sb.append("private: ");
			sb.append(CollectionKit.asCommaSeparatedLine(privateFields)).append('\n');
		}

		Set<String> protectedFields = fieldsByScope.get("protected");
		if (!protectedFields.isEmpty()) {
			sb.append("protected: ");
			sb.append(CollectionKit.asCommaSeparatedLine(protectedFields)).append('\n');
		}

		Set<String> publicFields = fieldsByScope.get("public");
		if (!publicFields.isEmpty()) {
			sb.append("public: ");
			sb.append(CollectionKit.asCommaSeparatedLine(publicFields)).append('\n');
		}

		if (!packageFields.isEmpty()) {
			sb.append("(package): ");
			sb.append(CollectionKit.asCommaSeparatedLine(packageFields)).append('\n');
		}

		return sb.toString();
	}

	/**
	 * Expects to be registered on a ListSelectionModel, since the event source is cast to one.
	 * Adjusting events and an empty selection (lead index -1) leave the current display unchanged.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}

		ListSelectionModel selectionModel = (ListSelectionModel)e.getSource();
		int selectedRowIndex = selectionModel.getLeadSelectionIndex();

		if (selectedRowIndex == -1) {
			return;
		}

		HashablesTableModel hashableInfosTableModel = Models.getInstance().getHashableInfosTableModel();
		// The lead row index is passed directly to the table model to look up the class info.
		HashableClassInfo hashableInfo = hashableInfosTableModel.getHashableClassInfo(selectedRowIndex);

		this.view(hashableInfo);
	}

}
