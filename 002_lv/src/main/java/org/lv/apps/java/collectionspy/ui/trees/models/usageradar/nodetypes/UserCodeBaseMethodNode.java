/*
 * Method node in the user code tree, built from a StackTraceElement whose method name becomes the
 * node name. It also gathers the MethodInvocationParam records for the calls made from that
 * method.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes;

import java.util.Set;

import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.MethodInvocationParam;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.JavaMethodNode;
import org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer.NodeType;
import org.lv.lego.java.Generics;

public class UserCodeBaseMethodNode extends AbstractUserCodeBaseTreeNode implements JavaMethodNode {
	private int modifiers;
	private Set<MethodInvocationParam> calledMethods;	
	private final StackTraceElement stackTraceElement;

	public UserCodeBaseMethodNode(StackTraceElement stackTraceElement) {
		// A null stackTraceElement throws NullPointerException here, before any field is set.
		super(stackTraceElement.getMethodName(), NodeType.METHOD);
		this.stackTraceElement = stackTraceElement;	
		this.calledMethods = Generics.newHashSet();
	}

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
	
	/** 
	 * Returns the set of all methodInvocationParam records added to this node. 
	 */
	public Set<MethodInvocationParam> getCalledMethods() {
		// Returns the live set, so a caller's edits change this node's records.
		return calledMethods;
	}	

	public StackTraceElement getStackTraceElement() {
		return stackTraceElement;
	}
	
	public boolean addMethodInvocationParam(MethodInvocationParam methodInvocationParam) {
		// Returns false when an equal record is already held, as decided by
		// MethodInvocationParam's equals and hashCode.
		return calledMethods.add(methodInvocationParam);
	}
}
