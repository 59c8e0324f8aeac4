package org.lv.lego.gui.java;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.lv.lego.gui.awt.util.DialogKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * A panel with buttons like byte,short,int,etc., and a textfield for reference types.
 */
public class JavaTypePicker extends Panel implements ActionListener, Testable
{

	// Fields --------------------------------------------------------------------------------------
	
	/** Holds the buttons of the types the user can instantly chose.                	*/
	private Panel buttonsPanel;

	private Panel textfieldPanel;
	
    
	/**
	 * Only "String" and "Object" are mapped to qualified names in processEvent. The other labels
	 * are passed on exactly as shown.
	 */
	private static final String[] BUTTON_LABELS={
		"void",
		"boolean", "char","String",
		"byte", "short", "int", 
		"long", "float", "double",
		"Object"
    };
	

    /**
     * A event listener to notify when a type has been picked
     */
    private ActionListener actionListener=null;


    
    private static final int PANEL_WIDTH =240;
    private static final int PANEL_HEIGHT=100;

    
    
	// Constructors -------------------------------------------------------------------------------


	/**
	 * Constructs a panel listing primitives and a textfield for reference types for their selection.
	 */
	public JavaTypePicker()
	{
		this(false,true);
	}


	/**
	 * Constructs a panel listing primitives and a textfield for reference types for their selection.
	 */
	public JavaTypePicker(boolean disableVoid, boolean addWildcard)
	{
		super();
		
		setLayout(new BorderLayout());
		buttonsPanel=new Panel();
		//---
		GridLayout gridLayout=new GridLayout(3,3);
		gridLayout.setHgap(4);
		gridLayout.setVgap(4);
		buttonsPanel.setLayout(gridLayout);

		//---
		for (int i = 0; i < BUTTON_LABELS.length; i++)
        {
			String aCode=BUTTON_LABELS[i];
			Button codeGeneratorButton=new Button(aCode);
			// Index 0 must stay "void" in BUTTON_LABELS, since only the first button is disabled
			// by disableVoid. A disabled button gets no listener, so it never fires.
			if(i==0 && disableVoid)
                codeGeneratorButton.setEnabled(false);
			else
				codeGeneratorButton.addActionListener(this);
			buttonsPanel.add(codeGeneratorButton);
        }
		//---
		if(addWildcard)
		{
			Button codeGeneratorButton=new Button("*");
			codeGeneratorButton.addActionListener(this);
			buttonsPanel.add(codeGeneratorButton);
		}
		//---
		add(buttonsPanel,BorderLayout.CENTER);
		
		
		//---
		textfieldPanel=new Panel();
		Label tfLabel = new Label("Reference type: ");
		// The "java.awt." prefix is only a starting text. Pressing Enter sends the field's text
		// through actionPerformed, the same as a button.
		TextField textfield=new TextField("java.awt.",12);
		textfield.addActionListener(this);
		textfieldPanel.add(tfLabel);
		textfieldPanel.add(textfield);
		add(textfieldPanel,BorderLayout.SOUTH);
	}




	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(PANEL_WIDTH,PANEL_HEIGHT);
	}

	
	// Delegated Methods ---------------------------------------------------------------------------
	// Implementation of interface ActionListener

	/**
     * Validates a typed reference type, then notifies the listeners of the picked type.
     *
     * @param actionEvent
     */
	public void actionPerformed(ActionEvent actionEvent)
	{
	    // firstly, lets validate if the entry is OK, for a reference type box:
		Component actionSource=(Component)actionEvent.getSource();
		if(actionSource instanceof TextField)
		{
			TextField tf=(TextField)actionSource;
			String className=tf.getText();
			className=className.trim();
			try
			{
				// Only the loadability of a reference type typed in the field is checked here.
				// Button picks skip this check.
				Class.forName(className);
			}
			catch (ClassNotFoundException badName)
			{
				// The appended " Not Known!" is selected so that it can be typed over. For
				// "java.awt.Foo" (12 chars) the selection is 12..23. The method returns without
				// notifying listeners.
				int selectBegin=className.length();
				tf.setText(className+" Not Known!");
				int selectEnd=tf.getText().length();
				tf.select(selectBegin,selectEnd);
				DialogKit.ok("Unknown reference type :"+StringKit.inSingleQuotes(className));
				return;
			}
		}

		// now let's notify the ones who care:
		processEvent(actionEvent);

	}

    /**
     * We have added an ActionListener interested in recieving ActionEvents
     * from this picker.
     */
    public void addActionListener(ActionListener listener)
	{

        // AWTEventMulticaster accepts a null current listener, so the first add needs no special
        // case.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * Remove an ActionListener from this picker.
     */
    public void removeActionListener(ActionListener listener)
	{
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    /**
     * Nothing is sent when no listener is registered.
     */
    public void processEvent(ActionEvent event)
	{
        if ( actionListener!=null )
		{
			String typeName=event.getActionCommand();
			if(typeName.equals("Object"))
				typeName="java.lang.Object";
			else if(typeName.equals("String"))
				typeName="java.lang.String";
			else if(typeName.equals("Vector"))
				typeName="java.util.Vector";
	        // A new event is built with this picker as its source, id 0 and the expanded type
	        // name, so listeners never see the inner Button or TextField.
	        event=new ActionEvent(this,0,typeName);
            actionListener.actionPerformed(event);
        }
    }

	// Implementation of interface Testable  ----------------------------------

	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
	{
	}

	// static methods ------------------------------------------------------------------------------

	public static void main(String[] args)
	{
		JavaTypePicker jtp=new JavaTypePicker();
		jtp.z_generateSelfTestReport(new SelfTestPrintStream(JavaTypePicker.class),true);
	}
}
