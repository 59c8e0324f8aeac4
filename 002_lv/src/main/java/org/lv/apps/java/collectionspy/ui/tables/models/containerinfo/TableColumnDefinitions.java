/*
 * Startup consistency checks for the table column definitions of the container-info tables. They
 * use reflection to compare the constants of each column class with the fields of its
 * container-info class, and with the constants of an enum of column names. assertAll forces the
 * column-name enums to initialise and then runs the field check once per collection kind. Both
 * checks throw on the first mismatch and return nothing. main runs the whole set on its own,
 * outside the UI.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo;

import java.lang.reflect.Field;
import java.util.List;

import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingDequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingQueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedMapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedSetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.StackInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingdeque.BlockingDequeInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingqueue.BlockingQueueInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingqueue.BlockingQueueInfoTableColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.deque.DequeInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list.ListInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list.ListInfoTableColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.plaincollection.PlainCollectionInfoTableColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.queue.QueueInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.queue.QueueInfoTableColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableColumnNames;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedmap.SortedMapInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedset.SortedSetInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.stack.StackInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.stack.StackInfoTableColumnNames;
import org.lv.lego.adt.jdk.util.CollectionKit;
import org.lv.lego.java.reflection.filters.InstanceFieldFilter;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ReflectionKit;
import org.lv.lego.java.util.TypeKit;
import org.lv.lego.predicate.Predicate;
import org.lv.lego.text.StringKit;

/**
 * Holds only static members, so it is used without creating an instance.
 */
public final class TableColumnDefinitions {

	// @formatter:off
	/**
	 * <p>Checks all table column definitions.</p>
	 * <p>It also asserts that the class of the <code>@number-fields</code> is in sync with the
	 *    table for the corresponding collection.</p>
	 */
	// @formatter:on
	public static void assertAll()
	{
		// All enums are touched to force their initialization (and therefore the assertion of their correctness)

		BlockingQueueInfoTableColumnNames.values();

		QueueInfoTableColumnNames.values();

		ListInfoTableColumnNames.values();
		MapInfoTableColumnNames.values();
		StackInfoTableColumnNames.values();
		SetInfoTableColumnNames.values();

		// Calling values() makes the JVM initialise each enum class, which runs its static
		// initialisers once. Later calls do nothing more.
		PlainCollectionInfoTableColumnNames.values();

		// ListInfo

		assertColumnNamesAndFieldNamesAreInSync(ListInfoTableColumn.class,
				ListInfo.class);

		// StackInfo

		assertColumnNamesAndFieldNamesAreInSync(StackInfoTableColumn.class,
				StackInfo.class);

		// QueueInfo

		assertColumnNamesAndFieldNamesAreInSync(QueueInfoTableColumn.class,
				QueueInfo.class);

		// BlockingQueueInfo

		assertColumnNamesAndFieldNamesAreInSync(
				BlockingQueueInfoTableColumn.class, BlockingQueueInfo.class);

		// DequeInfo

		assertColumnNamesAndFieldNamesAreInSync(DequeInfoTableColumn.class,
				DequeInfo.class);

		// BlockingDequeInfo

		assertColumnNamesAndFieldNamesAreInSync(
				BlockingDequeInfoTableColumn.class, BlockingDequeInfo.class);

		// SetInfo

		assertColumnNamesAndFieldNamesAreInSync(SetInfoTableColumn.class,
				SetInfo.class);

		// SortedSetInfo

		assertColumnNamesAndFieldNamesAreInSync(SortedSetInfoTableColumn.class,
				SortedSetInfo.class);

		// MapInfo

		assertColumnNamesAndFieldNamesAreInSync(MapInfoTableColumn.class,
				MapInfo.class);

		// SortedMapInfo

		assertColumnNamesAndFieldNamesAreInSync(SortedMapInfoTableColumn.class,
				SortedMapInfo.class);
	}

	/**
	 * Compares the two classes by position, so the constant fields and the enum constants must
	 * list the same names in the same order, not just the same set.
	 */
	public static void assertInSync(Class<? extends ContainerInfoTableColumn> tableColumnConstantsClass, Class<? extends Enum> enumClass)
	{
		List<Field> columnConstants = ReflectionKit.getAllConstantFieldsOf(tableColumnConstantsClass);
		Enum[] enumConstants = enumClass.getEnumConstants();
		int numConstants = columnConstants.size();
		int numEnums = enumConstants.length;
		// The count is checked before the loop, so the loop's get(i) can never run past the end of
		// the field list.
		if (!(numConstants == numEnums))
		{
			throw new IllegalStateException("Number of constants (" + numConstants + ") does not match number of enums ("
					+ numEnums + ") in " + JavaKit.shortClassName(enumClass));
		}
		for (int i = 0; i < enumConstants.length; i++)
		{
			Field constantField = columnConstants.get(i);
			Enum enumConstant = enumConstants[i];
			String fieldName = constantField.getName();
			String enumName = enumConstant.name();
			if (!fieldName.equals(enumName))
			{
				// Reports only the first differing pair. For example, constants A, B against enums
				// A, C fail on B versus C.
				throw new IllegalStateException("Constant names don't match: " + fieldName + " does not match " + enumName + " in " + JavaKit.shortClassName(enumClass) + " @ constant " + fieldName);
			}
		}
	}

	/**
	 * For every column constant, derives the counter field name from the column's display name and
	 * requires at least one matching instance field in the container-info class. It throws
	 * AssertionError, not IllegalStateException, when none is found.
	 */
	public static void assertColumnNamesAndFieldNamesAreInSync(Class<? extends ContainerInfoTableColumn> infoTableColumnClass, Class<? extends ContainerInfo> containerInfoClass)
	{
		ColumnCountPredicate columnCountPredicate = new ColumnCountPredicate();

		// Only take the list of columns (and ignore the number-of-columns constant)
		List<Field> tableColumnConstantFields = ReflectionKit.getAllConstantFieldsOf(infoTableColumnClass);
		// Filters the constant list in place with the predicate that matches names beginning with
		// COLUMN_COUNT, before any column is read.
		CollectionKit.keep(tableColumnConstantFields, columnCountPredicate);

		for (Field tableColumnConstantField : tableColumnConstantFields)
		{
			String constantName = tableColumnConstantField.getName();
			// Reads the constant's value by name. The cast assumes every remaining constant holds
			// a ContainerInfoTableColumn, and a constant of another type would throw
			// ClassCastException here.
			ContainerInfoTableColumn containerInfoTableColumn = (ContainerInfoTableColumn) ReflectionKit.getStaticFieldValue(infoTableColumnClass, constantName);
			String columnName = containerInfoTableColumn.getColumnName();
			String fieldName = mapColumnNameToFieldName(columnName);
			FieldNameInstanceFieldFilter instanceFieldFilter = new FieldNameInstanceFieldFilter(fieldName);
			// The filter matches on the exact field name, so a case difference between the derived
			// name and the declared field counts as missing.
			List<Field> apiCounterFields = TypeKit.selectAllFieldsFrom(containerInfoClass, instanceFieldFilter, true);
			if (apiCounterFields.size() == 0)
			{
				throw new AssertionError("Couldn't find '" + fieldName + "' field for " + JavaKit.shortClassName(infoTableColumnClass) + "." + columnName + " in " + JavaKit.shortClassName(containerInfoClass));
			}
		}
	}

	/**
	 * Builds "num" + capitalised method name + argument part from a display name of the form
	 * method(arg). For "toArray(T[])", the method part is "toArray" and "T[]" becomes "Array", so
	 * the result is "num", then the capitalised "toArray", then "Array".
	 */
	public static String mapColumnNameToFieldName(String columnName)
	{
		int posOfOpenBracket = columnName.indexOf('(');
		// With no '(' the method returns a message instead of a field name. No field carries that
		// name, so the caller's search fails and the message appears inside its AssertionError.
		if (posOfOpenBracket == -1)
		{
			return "All API column names should contain open bracket: " + columnName;
		}
		String methodName = columnName.substring(0, posOfOpenBracket);
		methodName = StringKit.capitalize(methodName);
		// Only the first ')' is used. If it is missing, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		int posOfCloseBracket = columnName.indexOf(')');
		String argName = columnName.substring(posOfOpenBracket + 1, posOfCloseBracket);
		// "T[]" is replaced by "Array" because brackets cannot appear in a Java field name.
		if (argName.equals("T[]"))
		{
			argName = "Array";
		}
		else
		{
			argName = StringKit.capitalize(argName);
		}
		String var_name = "num" + methodName + argName;
		return var_name;
	}

	/**
	 * Adds an exact-name test on top of the checks InstanceFieldFilter already applies. A field
	 * matches only when both pass.
	 */
	private static final class FieldNameInstanceFieldFilter extends InstanceFieldFilter
    {
        private final String fieldName;
        
		public FieldNameInstanceFieldFilter(String fieldName)
        {
            super();
            this.fieldName = fieldName;
        }
        

        @Override
        public boolean matches(Field field)
        {
	        // The inherited test runs first, so a field that fails it is rejected even when its
	        // name matches.
	        boolean returnValue = super.matches(field);
	        if (returnValue && field.getName().equals(this.fieldName))
	        {
	        	return true;
	        }
	        else
	        {
	        	return false;
	        }
        }
    }


	/**
	 * Selects fields by their name prefix alone, whatever their type or value.
	 */
	private static final class ColumnCountPredicate implements Predicate<Field>
	{
		public ColumnCountPredicate()
		{
			super();
		}
		
		public boolean matches(Field field)
		{
			// The check is case-sensitive and prefix-only, so "COLUMN_COUNT" and "COLUMN_COUNT_X"
			// both match, while "column_count" does not.
			return field.getName().startsWith("COLUMN_COUNT");
		}
	}

	/**
	 * Entry point for running the checks from the command line. Any mismatch ends the program
	 * through the uncaught exception or error.
	 */
	public static void main(String[] args)
    {
		assertAll();
    }
}
