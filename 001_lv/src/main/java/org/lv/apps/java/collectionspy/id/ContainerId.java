package org.lv.apps.java.collectionspy.id;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.adt.jdk.util.ListKit;
import org.lv.lego.annotations.Immutable;
import org.lv.lego.java.Generics;

/**
 * An ID for a Container. Two Containers denote the same Container if
 * these two IDs are the same. The Agent and the Tool both refer to
 * Containers by this ID.
 */
@Immutable
public final class ContainerId implements Comparable<ContainerId>, Serializable {

	private static final long serialVersionUID = 0L;


	private final int id;


	/**
	 * The ContainerInfo instance associated with this id. Looked up
	 * lazily when not set.
	 */
	private transient ContainerInfo containerInfo;


	// Agent.  Id allocation.
	private static int nextId = 0;


  // Tool.  Lookup.
  private static List<ContainerId> toolContainerIds;


  static {

  	// The lookup list exists only on the Tool side. On the Agent it stays null.
  	if (ToolSide.getToolSide () == ToolSide.TOOL) {
  		 toolContainerIds = Generics.newArrayList();
  	}
  }


  /**
   * Allocate a new ContainerId on the Agent side.
   */
	private ContainerId () {
		/*
		 * Private, otherwise the next Id counter may get messed up by carelessly
		 * instantiated ContainerIds.
		 */
		this (nextId++);

		// Checked after the id has already been taken from the counter.
		ToolSide.assertRunningOnAgent ();
	}


  /**
   * Turn a raw ID (a simple int) into a proper ContainerId.
   */
  private ContainerId (int id) {
    this.id = id;
  }





  /**
	 * Get the actual ID.
	 */
	public int getRaw () {
		return id;
	}



	/**
	 * Get the ContainerInfo for this id, looking it up if it is
	 * not known yet.
	 */
	public ContainerInfo getContainerInfo () {
		// A null result is not cached, so the lookup is repeated on the next call.
		if (containerInfo == null) {
			containerInfo = ContainerInfoTableModel.findContainerInfoFor (this);
		}
		return containerInfo;
	}


	/**
	 * See field comments containerInfo.
	 */
	public void setContainerInfo (ContainerInfo containerInfo) {
		this.containerInfo = containerInfo;
		// This is an identity test. It holds on the Tool because fromRaw keeps a single instance
		// per raw id.
		assert containerInfo.getContainerId () == this;
	}





	/**
	 * Agent side: allocate the next ContainerId.
	 */
  public static synchronized ContainerId nexId () {
  	/*
  	 * Synchronized so that concurrent callers do not get in the way
  	 * of each other's ++ on the id counter.
  	 */
  	return new ContainerId();
  }





  /**
   * The tool looks up ids it receives, creating them on first sight.
   */
  public static ContainerId fromRaw (int id) {

  	ToolSide.assertRunningOnTool();

  	// Raw ids are used directly as list indices, so the list grows to the largest id seen.
  	ListKit.ensureAddressable (toolContainerIds, id);
  	ContainerId containerId = toolContainerIds.get (id);

  	// The first sight of an id creates the one shared instance; later lookups return that same
  	// object.
  	if (containerId == null) {
  		containerId = new ContainerId (id);
  		toolContainerIds.set (id, containerId);
  	}

  	return containerId;
  }





	//*****************//
	// Serialization.  //
	//*****************//

	public void write (DataOutputStream out) throws IOException {
		// The wire form is only the 4-byte raw id, which read turns back through fromRaw.
		out.writeInt (id);
	}

	public static ContainerId read (DataInputStream in) throws IOException {
		int id = in.readInt ();
		return ContainerId.fromRaw (id);
	}





	//********************************//
	// equals, hashCode, toString().  //
	//********************************//

  @Override
  public int hashCode() {
  	// The raw id itself serves as the hash.
  	return id;
  }


  @Override
  public boolean equals (Object obj) {
    ContainerId other = (ContainerId)obj;
    if (this.id != other.id) {
      return false;
    }
    return true;
  }

  public int compareTo (ContainerId other) {
  	return id - other.id;
  }

	@Override
	public String toString () {
    return "CID[" + id + "]";
	}
}
