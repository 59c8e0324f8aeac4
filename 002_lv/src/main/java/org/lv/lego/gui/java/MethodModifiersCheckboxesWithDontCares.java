package org.lv.lego.gui.java;

import java.awt.BorderLayout;
import java.lang.reflect.Modifier;

import org.lv.lego.gui.awt.CheckboxPanelWithDontCares;
import org.lv.lego.gui.swing.window.CloseableFrame;

/**
 * A panel with checkboxes for each of the method modifiers (abstract,final,static,native,synchronized),
 * and the ability to set each to a "don't care"
 * 
 */
public class MethodModifiersCheckboxesWithDontCares extends CheckboxPanelWithDontCares
{
	// Constants -----------------------------------------------------------------------------------

	private static final String[] MODIFIER_NAMES = {"abstract", "final", "native", "static", "synchronized"};
	/**
	 * The checkboxes are independent, so any combination of modifiers can be selected at once.
	 */
	private static final boolean MUTEX = false;
	

	// Constructors --------------------------------------------------------------------------------

	public MethodModifiersCheckboxesWithDontCares()
    {
	    super(MODIFIER_NAMES,MUTEX);
    }
	
	
	// Methods -------------------------------------------------------------------------------------
    
	/**
	 * @return the current state of the modifiers selected in this panel.
	 */
    public int getModifiers()
    {
    	// For example, abstract and static checked give Modifier.ABSTRACT|Modifier.STATIC =
    	// 0x400|0x8 = 0x408.
    	int bitset=0;
    	
    	if(getState("abstract"))
    		bitset|=Modifier.ABSTRACT;
    	if(getState("final"))
    		bitset|=Modifier.FINAL;
    	if(getState("native"))
    		bitset|=Modifier.NATIVE;
    	if(getState("static"))
    		bitset|=Modifier.STATIC;
    	if(getState("synchronized"))
    		bitset|=Modifier.SYNCHRONIZED;
    	
    	return bitset;
    }

	/**
	 * @return the current specified don't care state for the modifiers selected in this panel.
	 */
    public int getDontCareMask()
    {
    	int bitset=0;
    	
    	// Don't-care indices follow the order of MODIFIER_NAMES: 0 abstract, 1 final, 2 native, 3
    	// static, 4 synchronized. Reordering that array breaks this mapping.
    	if(getDontCareState(0))
    		bitset|=Modifier.ABSTRACT;
    	if(getDontCareState(1))
    		bitset|=Modifier.FINAL;
    	if(getDontCareState(2))
    		bitset|=Modifier.NATIVE;
    	if(getDontCareState(3))
    		bitset|=Modifier.STATIC;
    	if(getDontCareState(4))
    		bitset|=Modifier.SYNCHRONIZED;
    	
    	return bitset;
    }

    
	/**
	 * @return the integer bitset of the modifiers possible in this panel.
	 */
    public int getModifiersMask()
    {
    	return Modifier.ABSTRACT|Modifier.FINAL|Modifier.NATIVE|Modifier.STATIC|Modifier.SYNCHRONIZED; 
    }

    
    
	/**
	 * Test driver
	 * @param args command line parameters
	 */
	public static void main(String[] args)
	{
		CloseableFrame f=new CloseableFrame();
		f.add(new MethodModifiersCheckboxesWithDontCares(),BorderLayout.CENTER);
		f.setSize(300,50);
		f.setVisible(true);
	}
}
