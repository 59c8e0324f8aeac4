/*
 * Method node in the java.util tree that collects usage data: the distinct stack trace ids
 * recorded for the method, and the container ids grouped by container type. Callers feed it
 * through addStackTraceId and addContainerTypeAndContainerId, then read counts, a list copy of the
 * ids, or the live map. clear empties both collections without removing the node.
 * getStackTraceElement needs the node to sit under a PackageJavaUtilClassNode parent.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.id.StackTraceId;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JavaMethodNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;
import org.lv.lego.java.Generics;

public class PackageJavaUtilMethodNode extends AbstractPackageJavaUtilTreeNode implements JavaMethodNode {
	/**
	 * A set, so adding a stack trace id that is already held changes nothing.
	 */
	private Set<StackTraceId> stackTraceSet = Generics.newTreeSet();
	private Map<ContainerType, Set<ContainerId>> containerTypeToIdMap = 
		Generics.newHashMap();
	
	private int modifiers;
	private int lineNumber;

	public PackageJavaUtilMethodNode(String name) {
		super(name, NodeType.METHOD);
	}

	public int getStackTracesSize() {
		return stackTraceSet.size();
	}

	public List<StackTraceId> getStackTracesList() {
		// Copies the set into a new list, so changing the returned list leaves the node's own data
		// unchanged.
		List<StackTraceId> stackTraceIdList = Generics.newArrayList();
		stackTraceIdList.addAll(stackTraceSet);
		return stackTraceIdList;
	}

	public Map<ContainerType, Set<ContainerId>> getContainerTypeToIdMap() {
		// Returns the live map, not a copy, so a caller's edits change this node's state.
		return containerTypeToIdMap;
	}
	
	public void clear() {
		stackTraceSet.clear();
		clearContainerTypeToIdMap();
	}
	
	/**
	 * Empties each per-type set but keeps its key, so after clear the map still lists every type
	 * it has seen, each with an empty set.
	 */
	private void clearContainerTypeToIdMap() {
		Set<ContainerType> keySet = containerTypeToIdMap.keySet();
		for(ContainerType containerType : keySet) {
			Set<ContainerId> containerIds = containerTypeToIdMap.get(containerType);
			if(containerIds != null) {
				containerIds.clear();
			}
		}
	}
	
	/* add a unique stacktraceid object
	 */
	public void addStackTraceId(StackTraceId stackTraceId) {
		stackTraceSet.add(stackTraceId);
	}
	
	/* add a unique container type -> container id record
	 */
	public void addContainerTypeAndContainerId(ContainerType containerType,
			ContainerId containerId) {
		// The set for a type is created the first time that type is added. For example, adding (T,
		// a) twice and then (U, b) leaves two keys: T holding a, and U holding b.
		Set<ContainerId> containerIds = containerTypeToIdMap.get(containerType);
		if(containerIds == null) {
			containerIds = Generics.newHashSet();
			containerTypeToIdMap.put(containerType, containerIds);
		}
		containerIds.add(containerId);
	}

	/**
	 * @return the modifiers
	 */
	@Override
	public int getModifiers() {
		return modifiers;
	}

	/**
	 * @param modifiers the modifiers to set
	 */
	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}
	
	public StackTraceElement getStackTraceElement() {		
		// Throws ClassCastException if the parent is another node type, and NullPointerException
		// if the node has no parent.
		PackageJavaUtilClassNode classNode = (PackageJavaUtilClassNode) getParent();
		String declaringClass = classNode.getFullyQualifiedClassName();				
		String methodName = getName();		
		String fileName = "";					
		
		// The file name is always empty, and the line number is 0 unless setLineNumber was called
		// first.
		return new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
	}

	/**
	 * Sets the lineNumber to the specified value.
	 * 
	 * @param lineNumber
	 */
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}	
}
