package org.lv.apps.java.collectionspy.engine.containerinfo.search;

import org.lv.apps.java.collectionspy.id.ContainerId;

/**
 * State of a container info that provides the source data set for searches.
 */
public interface SearchableContainerInfoState
{
	/**
	 * Values searches match against; accessing thread indices run from 0 to
	 * getNumAccessingThreads() minus one.
	 */
	public String getContainerClassName();
	
	public String getElementsTypeName();

	public int getContainerSize();
	
	public int getIdentityHashCode();
	
	public ContainerId getContainerId();
	
	/** indicates the total number of threads that already have been accessing the container */
	public int getNumAccessingThreads();

	/** returns the String representation (name) of the accessing thread with the given index */
	public String getAccessingThread(int index);
}
