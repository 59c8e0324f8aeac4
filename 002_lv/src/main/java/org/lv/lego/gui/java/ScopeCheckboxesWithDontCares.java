package org.lv.lego.gui.java;

import java.awt.BorderLayout;
import java.lang.reflect.Modifier;

import org.lv.lego.gui.awt.CheckboxPanelWithDontCares;
import org.lv.lego.gui.swing.window.CloseableFrame;

/**
 * A panel with checkboxes for each scope keyword (public, protected, private, package),
 * and the ability to set each to a "don't care"
 * 
 */
public class ScopeCheckboxesWithDontCares extends CheckboxPanelWithDontCares
{

	// Constants -----------------------------------------------------------------------------------

	private static final String[] SCOPE_KEYWORDS={"public", "protected", "package", "private"};
	/**
	 * Only one keyword can be selected, so getModifiers assigns instead of ORing.
	 */
	private static final boolean MUTEX = true;  // the keywords are mutex, thus CheckboxGroup.

	
	// Constructors --------------------------------------------------------------------------------

	public ScopeCheckboxesWithDontCares()
    {
	    super(SCOPE_KEYWORDS,MUTEX);
    }
	
	
	// Methods -------------------------------------------------------------------------------------
    /**
	 * @return the current state of the modifiers selected in this panel.
	 */
    public int getModifiers()
    {
    	int bitset=0; // default scope of java.lang.reflect.Modifier package level
    	
    	// The order of checks matters only if several states read true. The first match wins.
    	if(getState("public"))
    		bitset=Modifier.PUBLIC;
    	else if(getState("protected"))
    		bitset=Modifier.PROTECTED;
    	else if(getState("private"))
    		bitset=Modifier.PRIVATE;
    	
    	return bitset;
    }
    
	/**
	 * @return the current specified don't care state for the modifiers selected in this panel.
	 */
    public int getDontCareMask()
    {
    	int bitset=0;
    	
    	// Indices follow SCOPE_KEYWORDS. Index 2 ("package") is skipped because package scope has
    	// no Modifier bit, so its don't-care cannot show in the mask.
    	if(getDontCareState(0))
    		bitset|=Modifier.PUBLIC;
    	if(getDontCareState(1))
    		bitset|=Modifier.PROTECTED;
    	if(getDontCareState(3))
    		bitset|=Modifier.PRIVATE;
    	
    	return bitset;
    }

    
	/**
	 * @return the integer bitset of the modifiers possible in this panel.
	 */
    public int getModifiersMask()
    {
    	// Package scope is the absence of all three bits, so it is not part of this mask.
    	return Modifier.PUBLIC|Modifier.PROTECTED|Modifier.PRIVATE; 
    }

    
    
	/**
	 * Test driver
	 * @param args command line parameters
	 */
	public static void main(String[] args)
	{
		CloseableFrame f=new CloseableFrame();
		f.add(new ScopeCheckboxesWithDontCares(),BorderLayout.CENTER);
		f.setSize(300,50);
		f.setVisible(true);
	}

}
