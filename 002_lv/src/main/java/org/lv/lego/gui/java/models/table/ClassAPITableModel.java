package org.lv.lego.gui.java.models.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.lv.lego.adt.generic.Pair;
import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.VerticalTextTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.MethodKit;
import org.lv.lego.java.util.TypeKit;

/**
 * A TableModel that shows a Java class' API, with a row per type of the class and a column per public method,
 * and a check mark where the method is implemented.
 * 
 */
public final class ClassAPITableModel extends DefaultTableModel
{

	// Fields --------------------------------------------------------------------------------------

	private final Class classForTable;
	
	/**
	 * This is a TreeSet, so method columns follow the ordering of MethodSignature. Overloads with
	 * the same name get identical column titles.
	 */
	private Set<MethodSignature> publicAPI;

	/**
	 * This holds the signatures already given a check mark. Each one is ticked on at most one
	 * non-interface row.
	 */
	private Set<MethodSignature> alreadySeen;
	
	/**
	 * Index i here belongs to table column i+1, because column 0 is "Class".
	 */
	private List<MethodSignature> apiMethodSignatures;

	// Constructors --------------------------------------------------------------------------------

	public ClassAPITableModel(Class classForTable)
	{
		// Rows and check marks assume a concrete type. An interface argument is rejected before
		// any field is set.
		if(classForTable.isInterface())
			throw new IllegalArgumentException("Only classes allowed. Not: "+classForTable);
		this.classForTable=classForTable;
		buildTableModel();
	}

	// Methods -------------------------------------------------------------------------------------

	private void buildTableModel()
    {
		// all types of the class: its implemented interfaces, its supertypes and the class itself
		Class[] allImplementedInterfaces= TypeKit.allImplementedInterfaces(classForTable,true);

		List<Class<?>> allSuperTypes = TypeKit.inheritancePath(classForTable);
		Collections.reverse(allSuperTypes);

		List<Class> allTypes=new ArrayList<Class>();
		allTypes.addAll(Arrays.asList(allImplementedInterfaces));
		allTypes.addAll(allSuperTypes);
		allTypes.add(classForTable);

		// initialize columns (class methods) 
		initColumnTitles(allTypes);
		// keep the method signatures (for use in callbacks):
		apiMethodSignatures=new ArrayList<MethodSignature>(publicAPI);
		// now for each type, lets insert a row:
		Collections.reverse(allTypes);
		for (Class classForRow : allTypes)
        {
			// Marker interfaces get no row at all.
			boolean isMarkerInterface= TypeKit.isMarkerInterface(classForRow);
	        if(isMarkerInterface)
	        	continue;
	        
	        // determine the roles (to use in columns) of the method in the class
	        List<Character> implementedByClass = implementedByClass(classForRow);
	        
	        // the type itself goes in the first cell of the row:
	        List<Object> rowElements=new ArrayList<Object>(implementedByClass);
	        rowElements.add(0,classForRow);
	        Object[] rawRow = rowElements.toArray();
	        insertRow(0,rawRow);
        }
	}


	private void initColumnTitles(List<Class> allTypes)
    {
		addColumn("Class");
		alreadySeen = Generics.newHashSet();
		publicAPI=determineAPI(allTypes);
		for (MethodSignature methodSignature : publicAPI)
        {
			addColumn(methodSignature.getMethodName());
        }
    }

	private List<Character> implementedByClass(Class classForRow)
    {
		boolean interfaceClass=classForRow.isInterface();
		
		List<Character> implemented=new ArrayList<Character>();
		for (MethodSignature methodSignature:publicAPI)
        {
			char ch=' ';
 
			Method method = methodSignature.toMethodFor(classForRow);
			boolean classImplementsTheMethod=(method!=null);
			
			// Interfaces get 'i' wherever they declare the method, independent of alreadySeen.
			if(interfaceClass)
			{
				if(classImplementsTheMethod)
					ch='i';				
			}
			else if(!alreadySeen.contains(methodSignature))
			{
				if(classImplementsTheMethod)
				{
					ch='\u2713';
					alreadySeen.add(methodSignature);
				}
			}
			
			implemented.add(ch);
        }
		return implemented;
    }

	/**
	 * @param typeInheritanceHierarchy the types whose public methods make up the API.
	 * @return the sorted Set of the signatures of all the public methods of the passed types.
	 */
	private Set<MethodSignature> determineAPI(List<Class> typeInheritanceHierarchy)
    {
		List<Class> bottomToTopHierarchy=new ArrayList<Class>(typeInheritanceHierarchy);
		Collections.reverse(bottomToTopHierarchy);

		// Signatures that are equal under the set's ordering appear once, whichever type
		// contributed them. getMethods() already includes inherited public methods.
		Set<MethodSignature> api=Generics.newTreeSet();

	    for (Class clazz : bottomToTopHierarchy)
	    {
			Method[] publicMethods=clazz.getMethods();
			Set<MethodSignature> methodSignatures= MethodKit.toMethodSignatures(publicMethods);
			api.addAll(methodSignatures);
	    }
	    
	    return api;
    }


	/**
	 * methodIndex is a column index minus one.
	 */
	public MethodSignature getMethodSignature(int methodIndex)
	{
		return apiMethodSignatures.get(methodIndex);
	}

	// Delegated Methods ---------------------------------------------------------------------------

	@Override
    public Class<?> getColumnClass(int columnIndex)
    {
		// Only the method columns (index > 0) hold Character marks. This lets main install the
		// Character renderer on them.
		if(columnIndex>0)
	        return Character.class;
		else
			return String.class;
    }

	@Override
    public boolean isCellEditable(int row, int column)
    {
		return false;
    }

	
	// Main Method ---------------------------------------------------------------------------------
	
	public static void main(String[] args)
    {
	    ClassAPITableModel classAPITableModel=new ClassAPITableModel(ArrayBlockingQueue.class);
	    
	    Pair tableAndFrame = TableKit.showTable("Test",classAPITableModel,new Rectangle(800,800));
	    JTable table=(JTable)tableAndFrame.getFirstObject();
	    JFrame frame=(JFrame)tableAndFrame.getSecondObject();

	    // Method columns are snapped narrow, 17 px, for single-character marks. The class column
	    // is widened afterwards.
	    TableKit.snapColumnWidthsTo(table,17,1);
	     
	    TableKit.setColumnWidthTo(table,0,250);
	    System.out.println(table.getIntercellSpacing());
	    table.setIntercellSpacing(new Dimension());
	    table.setDefaultRenderer(Character.class,new AlignedValueTableCellRenderer());
	   
	    table.setRowSelectionAllowed(true);
	    TableColumnModel columnModel = table.getColumnModel();
	    columnModel.setColumnSelectionAllowed(true);
	    JTableHeader verticalHeaders = table.getTableHeader();
	    // Method names are rendered vertically so that the narrow columns stay readable.
	    VerticalTextTableCellRenderer headerRenderer=new VerticalTextTableCellRenderer(150);
	    headerRenderer.setTextColor(Color.BLACK);
	    headerRenderer.setBackgroundColor(Color.LIGHT_GRAY);
	    verticalHeaders.setDefaultRenderer(headerRenderer);
    }
}
