/*
 * Lists the classes inside a JAR file as a read-only table: each .class entry name, with its
 * suffix removed, becomes a row, and its slash-separated package parts fill the columns from left
 * to right. The constructor scans the archive once and then sorts the names, so rows appear in
 * alphabetical order of the slashed name. Cells are not stored; getValueAt splits the name again
 * on each call, and the column count is the largest part count tracked during the scan.
 */
package org.lv.lego.gui.java.models.table;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.lv.lego.filesystem.files.zip.ZipFileVisitor;
import org.lv.lego.filesystem.files.zip.ZipKit;
import org.lv.lego.gui.swing.models.tree.TreeModelFromTableModel;
import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.java.constants.versions.JreVersions;
import org.lv.lego.math.MaximumTracker;
import org.lv.lego.text.StringKit;

public final class JarClassesTableModel extends AbstractTableModel
{

	// Fields --------------------------------------------------------------------------------------

	private final File jarFile;

	/**
	 * Class entry names with their slashes kept, such as java/util/List, sorted after the scan.
	 */
	private final List<String> classNames;

	/**
	 * Largest number of slash-separated parts seen in any name; it becomes the column count.
	 */
	private final MaximumTracker maxRowLength;


	// Constructors --------------------------------------------------------------------------------
	
	public JarClassesTableModel(File jarFile)
	{
		if(!jarFile.exists())
			throw new IllegalArgumentException("Cannot locate this JAR file: "+jarFile);
		
		this.jarFile=jarFile;
		classNames=new ArrayList<String>();
		maxRowLength=new MaximumTracker();
		buildTableModel();
		Collections.sort(classNames);
	}


	// Methods -------------------------------------------------------------------------------------
	
	private void buildTableModel()
    {
	    ZipFileVisitor jarFileVisitor=new ZipFileVisitor()
		{

			public boolean processZipEntry(ZipEntry entry, InputStream inputStream)
			{
				String jarFileEntryName=entry.getName();
				if(jarFileEntryName.endsWith(".class"))
					JarClassesTableModel.this.addClassToModel(jarFileEntryName);
				return false;
			}
		};
		try
        {
	        ZipKit.scanZipUsing(jarFile.getAbsolutePath(),jarFileVisitor);
        }
        catch (IOException e)
        {
	        // A failed scan is only printed, so the constructor still completes and sorts whatever
	        // names were collected.
	        e.printStackTrace();
        }
    }

	private void addClassToModel(String jarFileEntryName)
    {
		// Only the trailing .class is cut, so an entry like a/b/C.class becomes a/b/C, and a
		// nested class keeps its $ inside the last part.
		String fullClassNameWithSlashes = StringKit.chopTail(jarFileEntryName,".class");
		classNames.add(fullClassNameWithSlashes);

		String[] fqnPath=StringKit.splitOnChar(fullClassNameWithSlashes,'/');
		maxRowLength.track(fqnPath.length);
    }


	// Delegated Methods ---------------------------------------------------------------------------

	public int getColumnCount()
	{
		return maxRowLength.getMaximum();
	}

	public int getRowCount()
	{
		return classNames.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		String fullyQualifiedClassNameWithSlashes=this.classNames.get(rowIndex);
		String[] fqnParts=StringKit.splitOnChar(fullyQualifiedClassNameWithSlashes,'/');
		int packageDepth=fqnParts.length;
		// Names shorter than the widest row give null past their last part: for java/util/List,
		// column 3 is null.
		if(columnIndex<packageDepth)
			return fqnParts[columnIndex];
		else
			return null;
	}

	@Override
    public Class<?> getColumnClass(int columnIndex)
	{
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
		File classJarFile=JreVersions.currentRuntimeJarFile();
	    TableModel tableModel=new JarClassesTableModel(classJarFile);

		System.out.println("Num classes: "+tableModel.getRowCount());
	    System.out.println("Num columns: "+tableModel.getColumnCount());

		TreeModelFromTableModel classesTreeModel=new TreeModelFromTableModel();
		classesTreeModel.setUnderlyingTableModel(tableModel);
		classesTreeModel.rebuildTreeFromTable();

		TreeKit.showTree("All classes in JAR",new Dimension(500,500),classesTreeModel);
	}
}
