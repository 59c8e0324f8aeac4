package org.lv.apps.java.collectionspy.ui.tables.models;

import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.config.Persistency;
import org.lv.apps.java.collectionspy.rules.concrete.deep.perfecthash.PerfectHashAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.hashing.UnsafeHashableAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.lists.llget.LinkedListGetAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.maps.boolvalues.BooleanValuesMapAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.equals.EqualsUsedAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.hashcode.HashCodeUsedAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.objectmethods.tostring.ToStringUsedAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.resizes.ExcessiveResizesAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.sets.couldbeenum.CouldBeEnumSetAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.threading.multithreadedaccess.MultiThreadedAccessAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.threading.singlethreadedaccess.SingleThreadedAccessAnalysisRule;
import org.lv.apps.java.collectionspy.rules.concrete.shallow.wastedcapacity.WastedCapacityAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.rules.AnalysisRuleTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.editors.ResultSeverityEditor;
import org.lv.lego.gui.swing.models.table.AbstractListTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.DisplayNameTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;
import org.lv.lego.persistency.Persistable;

/** The Analysis Rules table model. */
public class AnalysisRulesTableModel extends AbstractListTableModel<AnalysisRule> implements Persistable {
	/**
	 * The position of each descriptor must match the COLUMN_ constants below. getColumnCount
	 * returns the length of this array.
	 */
	private static final TableColumnDescriptor[] COLUMNS = new TableColumnDescriptor[] {
		new TableColumnDescriptor( "#", 			Integer.class, 20, 30, new AlignedValueTableCellRenderer() ),
		new TableColumnDescriptor( "Collection Analysis Rule", String.class, 100, 300, new AnalysisRuleTableCellRenderer() ),
		new TableColumnDescriptor( "Applies To", 	String.class,  100, 300, new AlignedValueTableCellRenderer() ),
		new TableColumnDescriptor( "Only Live", 	Boolean.class, 30, 60 ),
		new TableColumnDescriptor( "Severity", 		ResultSeverity.class,  50,  75, new DisplayNameTableCellRenderer( SwingConstants.CENTER ), new ResultSeverityEditor() )
	};
	
	private static final int COLUMN_RULE_NUMBER 	= 0;
	private static final int COLUMN_RULE_SUMMARY 	= 1;
	private static final int COLUMN_RULE_APPLIES_TO = 2;
	private static final int COLUMN_ONLY_LIVE 		= 3;
	private static final int COLUMN_SEVERITY 		= 4;
	
	/** Instance of the model. */
	private static AnalysisRulesTableModel instance;
	
	/** Constructs an empty analysis rules table model. */
	private AnalysisRulesTableModel() {
		// EMPTY
	}

	/** Add all of the standard analysis rules. */
	private void addStandardRules() {
		// Insertion order sets the "#" numbers. restore() only accepts a stored list of the same
		// size, so adding or removing a rule here makes previously persisted rules be ignored.
		addRule( MultiThreadedAccessAnalysisRule.getInstance() );
		addRule( SingleThreadedAccessAnalysisRule.getInstance() );
		
		addRule( WastedCapacityAnalysisRule.getInstance() );
		addRule( ExcessiveResizesAnalysisRule.getInstance() );
		
		addRule( EqualsUsedAnalysisRule.getInstance() );
		addRule( HashCodeUsedAnalysisRule.getInstance() );
		addRule( ToStringUsedAnalysisRule.getInstance() );
		
		addRule( BooleanValuesMapAnalysisRule.getInstance() );
		addRule( LinkedListGetAnalysisRule.getInstance() );
		addRule( CouldBeEnumSetAnalysisRule.getInstance() );
		
		/* TODO Analyze class usage, look for HashMap<String,String>. 
		 *      Make sure that the string objects put there are not locking. */
		/* TODO Add support for flagging the presence of any 
		 *      StringInterner.internString() call. */
		
		addRule( UnsafeHashableAnalysisRule.getInstance() );
		addRule( PerfectHashAnalysisRule.getInstance() );
		
		/* TODO Add a "Map With One Entry Should Consider List" 
		 *      or "Map With Too Few Entries" type of rule. */
		/* TODO Add a "Map with one entry" rule. If it's always only one 
		 *      entry, then what is checked is IT rather than the HashMap 
		 *      as such. */
		/* TODO Add a "List/set Contains Zero Elements". */
		/* TODO Add a "List Contains 0 or 1 elements". */
		/* TODO Add a more or less generic "size()/isEmpty()" rule. */
		/* TODO Add a "Collection Thickens Too Fast" type of rule.
		 *      Measure the depth at each size() call and issue 
		 *      an error based on that plus number of calls of 
		 *      add(). This actually maybe should go to "tips" of 
		 *      the day. */
	}
	
	/** Adds an analysis rule. */
	private void addRule( AnalysisRule analysisRule ) {
		addRow( analysisRule );
	}
	
	@Override
	public Class<?> getColumnClass( int columnIndex ) {
		// This must agree with the classes in COLUMNS. A new column needs a case both here and in
		// getValueAt, otherwise those methods throw.
		switch ( columnIndex ) {
			case COLUMN_RULE_NUMBER:			return Integer.class;
			case COLUMN_RULE_SUMMARY:			return String.class;
			case COLUMN_RULE_APPLIES_TO:		return String.class;
			case COLUMN_ONLY_LIVE:				return Boolean.class;
			case COLUMN_SEVERITY:				return ResultSeverity.class;
			default:							throw new IllegalStateException( "Unknown table column index: " + columnIndex );
		}
	}

	@Override
	public Object getValueAt( int columnIndex, AnalysisRule analysisRule, int rowIndex ) {
		switch ( columnIndex ) {
			// The number is 1-based and taken from the row's position; it is not stored in the
			// rule.
			case COLUMN_RULE_NUMBER: 			return rowIndex + 1;
			case COLUMN_RULE_SUMMARY:			return analysisRule.getName();
			case COLUMN_ONLY_LIVE:				return analysisRule.requiresAgentAccess();
			case COLUMN_SEVERITY:				return analysisRule.getResultSeverity();
			case COLUMN_RULE_APPLIES_TO:		return analysisRule.appliesTo().toString();
			default:							throw new IllegalStateException( "Unknown table column index: " + columnIndex );
		}
	}
	
	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}
	
	@Override
	public boolean isCellEditable( int rowIndex, int columnIndex ) {
		// setValueAt only handles COLUMN_SEVERITY. Any other column reported as editable here
		// would throw when it is edited.
		return COLUMNS[ columnIndex ].isEditableColumn();
	}
	
	/** Changes the severity of the result an analysis run will 
	 * report for the provided rule. */
	@Override
	public void setValueAt( Object value, int rowIndex, int columnIndex ) {
		AnalysisRule analysisRule = rows.get( rowIndex );
		switch ( columnIndex ) {
			case COLUMN_SEVERITY: {
				// The value is expected to come from ResultSeverityEditor. Any other type fails
				// this cast.
				ResultSeverity resultSeverity = (ResultSeverity) value;
				analysisRule.setResultSeverity( resultSeverity );
				break;
			}
			default: throw new IllegalStateException( "Not an editable column: " + columnIndex );
		}
	}
	
	/** Creates the table column model for the analysis rules table. */
	public static TableColumnModel getTableColumnModel() {
		return TableKit.createTableColumnModel( COLUMNS );
	}
	
	/** Sets all the Analysis rules' result severity to Ignore. */
	public void ignoreAll() {
		setAllSeveritiesTo( ResultSeverity.IGNORE );
	}
	
	/** Sets all the Analysis rules' result severity to Warning. */
	public void allToWarning() {
		setAllSeveritiesTo( ResultSeverity.WARNING );
	}
	
	/** Sets all the Analysis rules' result severity to Error. */
	public void allToError() {
		setAllSeveritiesTo( ResultSeverity.ERROR );
	}
	
	/**
	 * The rule objects are changed in place. One data-changed event after the loop repaints every
	 * row once.
	 */
	private void setAllSeveritiesTo( ResultSeverity resultSeverity ) {
		for ( AnalysisRule analysisRule : rows ) {
			analysisRule.setResultSeverity( resultSeverity );
		}
		fireTableDataChanged();
	}
	
	public void persist() {
		// This key must match the one used in restore().
		Persistency.store( rows, "AnalysisRules" );
	}
	
	@SuppressWarnings( "unchecked" )
	public void restore() {
		Object restored = Persistency.restore( "AnalysisRules" );
		// Nothing has been stored yet, so the standard rules stay as they are.
		if ( restored == null ) return;
		// This is an unchecked cast. The size check that follows compares only the counts, not
		// which rules are in the list.
		List<AnalysisRule> restoredList = (List<AnalysisRule>) restored;
		
		/* Only accept the restored rules if their number matches the current ones. */
		if ( restoredList.size() != rows.size() ) return;
		
		/* Swap in the restored rules. */
		rows = restoredList;
	}

	/** Creates and returns a copy of the singleton AnalysisRulesTableModel, 
	 * holding clones of its rules. */
	public static synchronized AnalysisRulesTableModel copy() {
		// getInstance() makes sure the standard rules exist before they are copied.
		AnalysisRulesTableModel originalRulesTableModel = getInstance();
		AnalysisRulesTableModel copyOfRulesTableModel = new AnalysisRulesTableModel();
		
		for ( AnalysisRule analysisRule : originalRulesTableModel ) {
			// The copy holds clones, not the singleton's rule objects. Severities set on the
			// copy's rules therefore leave the singleton's rules unchanged.
			AnalysisRule clone = analysisRule.clone();
			copyOfRulesTableModel.addRule( clone );
		}
		
		return copyOfRulesTableModel;
	}
	
	/** Retrieves the unique instance of the Analysis Rules table model. */
	public static synchronized AnalysisRulesTableModel getInstance() {
		// Lazy creation under the class lock. The same lock serialises copy(), so a copy never
		// sees a half-built instance.
		if ( instance == null ) {
			instance = new AnalysisRulesTableModel();
			// Standard rules are added only here. The private constructor leaves a model empty,
			// which is why copy() fills its own model rule by rule.
			instance.addStandardRules();
		}
		return instance;
	}

	/** Replaces the rules of the current instance with the rules 
	 * of the provided model. */
	public static void setSingleton( AnalysisRulesTableModel analysisRulesTableModel ) {
		// This replaces the instance's list, not the instance itself, so existing holders of the
		// singleton see the new rules. Both models then share one list. getInstance() must have
		// run before this call, or instance is null.
		instance.rows = analysisRulesTableModel.rows;
	}
}
