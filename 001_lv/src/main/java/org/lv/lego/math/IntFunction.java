package org.lv.lego.math;

/** Integer function */
public interface IntFunction 
	{
	/**
	 * Maps one int argument to one int result.
	 */
	public int function(int prmX);
	} /* IntFunction */
