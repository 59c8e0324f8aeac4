/*
 * A reusable, abstract Swing panel that places a subclass-supplied table in a scroll pane in the
 * centre, with a toolbar above it. The constructor builds everything: it asks the subclass for the
 * table, then builds the toolbar, whose default content is an action that tunes that table's
 * properties. Subclasses may override the toolbar creation to add more widgets.
 */
package org.lv.apps.java.collectionspy.ui.reusable;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import org.lv.lego.gui.swing.actions.component.jtable.TuneTablePropertiesAction;

/**
 * A reusable panel that contains a table plus a toolbar earmarked to
 * contain widgets for manipulating the table.
 */
@SuppressWarnings("serial")
public abstract class TableWithToolBarPanel
extends JPanel
{

	/**
	 * initTable runs from this superclass constructor, so a subclass override runs before the
	 * subclass's own field initializers and constructor body.
	 */
	protected TableWithToolBarPanel(){
		initPanel();
	}

	private JToolBar toolBar;
	private JScrollPane tableScrollPane;
	protected JTable table;

	private void initPanel() {
		this.setLayout(new BorderLayout());

		// The table must be assigned first, because both the toolbar action and the scroll pane
		// read it through getTable.
		table = this.initTable();

		// Assigns the toolBar field as a side effect
		this.createTableToolBar();
		this.add("North", toolBar);

		// Both scrollbars are always shown, even when the table fits.
		tableScrollPane = new JScrollPane(getTable(),
		                                  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		                                  JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		this.add("Center", tableScrollPane);
	}

	protected abstract JTable initTable();

	protected JToolBar createTableToolBar() {
		toolBar = new JToolBar();

		Action tunePropertiesAction = new TuneTablePropertiesAction(getTable());
		toolBar.add(tunePropertiesAction);

		return toolBar;
	}

	public JScrollPane getTableScrollPane() {
		return tableScrollPane;
	}

	public JToolBar getToolBar() {
		return toolBar;
	}

	public final JTable getTable() {
		return table;
	}
}
