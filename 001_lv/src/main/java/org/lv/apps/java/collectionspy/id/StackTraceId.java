/*
 * Numbered identifiers for captured stack traces: the agent hands out fresh ones from a shared
 * counter, and the tool maps numbers read off the wire back to one instance per number, held in a
 * growable list. Both sides write and read just the int.
 */
package org.lv.apps.java.collectionspy.id;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.lego.gui.swing.interfaces.DisplayName;

public final class StackTraceId

implements Comparable<StackTraceId>, DisplayName, Serializable {

	private static final long serialVersionUID = 0L;

	/**
	 * Initial capacity of the tool's lookup list, so the first 25000 ids can be added without the
	 * list having to grow.
	 */
	private static final int DEFAULT_ID_LIST_CAPACITY = 25 * 1000;


	private final int id;

	private static int nextId;

	private static ArrayList<StackTraceId> ids;

	static {

		// Only the tool side builds the lookup list; on the agent it stays null, so
		// forSerializedInt relies on running on the tool.
		if (ToolSide.getToolSide() == ToolSide.TOOL) {
			ids = new ArrayList<>(DEFAULT_ID_LIST_CAPACITY);
		}
	}


	/* Agent
   */
	private StackTraceId () {
		id = nextId++;
	}


  private StackTraceId (int serializedId) {
  	this.id = serializedId;
  }





  public int getInt () {
    return id;
  }


  public String getDisplayString () {
    return "Stack Trace " + id;
  }





  /**
   * Agent-side.
   */
  public static synchronized StackTraceId nextId () {
  	// Synchronized so that two callers can never receive the same number from the nextId++ in the
  	// constructor.
  	return new StackTraceId ();
  }




  /**
   * Tool only.  Looks up existing ones.
   */
  public static synchronized StackTraceId forSerializedInt (int index) {

   	int numIds = ids.size ();

  	StackTraceId id;

   	// An index past the end pads the gap with nulls first: with 3 entries and index 5, nulls go
   	// into slots 3, 4 and 5, then slot 5 is set; a later call for 4 finds null and fills it in the
   	// else branch.
   	if (index >= numIds) {

   		// A new one.  Create 'interim' empty space.  All nulls first.
   		while (ids.size () != index + 1) {
   			ids.add (null);
   		}

   		id = new StackTraceId (index);

   		ids.set (index, id);

   		return id;

   	} else {

   		id = ids.get (index);

   		if (id == null) {
   			// An 'interim' empty space: fill it now.
   			id = new StackTraceId (index);
   			ids.set (index, id);
   		}

   		return id;
   	}
  }




	public static synchronized int numberOfIdsInCirculation () {
		// Counts ids allocated through nextId() in this process, not entries in the tool's lookup
		// list.
		return nextId;
	}





	//*****************//
	// Serialization.  //
	//*****************//

	public void write (DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeInt (id);
	}

	public static StackTraceId read (DataInputStream dataInputStream)
		throws IOException {
		// Builds a new instance instead of going through forSerializedInt; equality compares only
		// the number, so it still equals the listed instance.
		return new StackTraceId (dataInputStream.readInt ());
	}





	//********************************//
	// equals, hashCOde, toString().  //
	//********************************//

  public int compareTo (StackTraceId other) {
  	return id - other.id;
  }


	@Override
	public int hashCode () {
		final int prime = 31;
		int result = 1;
		// For id 5 this gives 31 * 1 + 5 = 36.
		result = prime * result + id;
		return result;
	}


	@Override
	public boolean equals (Object obj) {
    StackTraceId other = (StackTraceId)obj;
    if (id == other.id) {
      return true;
    }
    return false;
	}


	@Override
	public String toString () {
    return "STId[" + id + "]";
	}
}
