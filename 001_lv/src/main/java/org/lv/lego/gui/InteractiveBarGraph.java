package org.lv.lego.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Encapsulate a BarGraph with labels
 */

public class InteractiveBarGraph extends Panel implements PropertyChangeListener, Testable
{
protected String[] labels;
private BarGraph barGraph;
private Label selectedBarLabelX, selectedBarLabelY;
private String nameOfUnits = "";
private NumberFormat numberFormatter;
private final StringBuffer stringBuffer = new StringBuffer();

public InteractiveBarGraph()
{
	buildGUI();
}

private void buildGUI()
{
	barGraph = new BarGraph();
	barGraph.addPropertyChangeListener(this);

	// Default is empty string
	selectedBarLabelX = new Label();
	selectedBarLabelY = new Label();

	// Place labels on a subpanel
	Panel labelPanel = new Panel();
	labelPanel.setLayout(new BorderLayout());
	labelPanel.add(selectedBarLabelX, BorderLayout.NORTH);
	labelPanel.add(selectedBarLabelY, BorderLayout.SOUTH);

	setLayout(new BorderLayout());
	add(barGraph, BorderLayout.CENTER);
	add(labelPanel, BorderLayout.SOUTH);
}

/**
Data is either int[], long[], or float[].
*/

public void setData(Object values)
{
	// Only int[], long[] and float[] are accepted; any other type, including double[] and null,
	// throws IllegalArgumentException.
	if (values instanceof int[])
		barGraph.setData((int[]) values);
	else if (values instanceof long[])
		barGraph.setData((long[]) values);
	else if (values instanceof float[])
		barGraph.setData((float[]) values);
	else // note: double[] is not listed here
		throw new IllegalArgumentException(
			"setData() only takes int[], long[], float[]"
			);
}

/**
Typed variants of <code>setData(Object)</code>.
*/

public void setData(int values[])
{
	barGraph.setData(values);
}

public void setData(long values[])
{
	barGraph.setData(values);
}

public void setDataLabels(String labels[])
{
	this.labels = labels;
}

public void setNameOfUnits(String nameOfUnits)
{
	this.nameOfUnits = nameOfUnits;
}

public void setNumberFormat(NumberFormat numberFormatter)
{
	this.numberFormatter = numberFormatter;
}

public String getNameOfUnits()
{
	return nameOfUnits;
}


/**
 Update the label display readouts.
 The event contains the selected bar number cached as an Integer.
 */

public void propertyChange(PropertyChangeEvent pce){
	// The new value arrives boxed as an Integer because BarGraph fires the change with int values.
	final int selectedBar = ((Integer) pce.getNewValue()).intValue();
	final float barValue = barGraph.getData()[selectedBar];

	// Print out bar number and data label for bar that was touched, if any
	if(labels != null){
		stringBuffer.setLength(0);
		stringBuffer.append("X: ");
		// If there are fewer labels than bars, the remaining bars show "<No Label>".
		if( selectedBar < labels.length )
			stringBuffer.append(labels[selectedBar]);
		else
			stringBuffer.append("<No Label>");
		selectedBarLabelX.setText(stringBuffer.toString());
	}else{
		selectedBarLabelX.setText(new StringBuilder("X: ").
				append(selectedBar).toString());
	}

	// Determine how to print out bar value: use NumberFormatter if
	// possible, otherwise print floats nicely as integers if
	// possible. Long values can only be printed as floats here.

	stringBuffer.setLength(0);
	stringBuffer.append("Y: ");
	if (numberFormatter != null)
	{
		String formatted = numberFormatter.format(barValue);
		stringBuffer.append(formatted);
	}else{
		// Display value as integer if integer-valued, else as float
		long intValue = Math.round(barValue);
		// Math.round(float) returns an int, so 7.0 shows as "7" and 7.5 as "7.5"; values beyond
		// the int range fail the comparison and print as floats.
		if(barValue == intValue)
			stringBuffer.append(intValue);
		else
			stringBuffer.append(barValue);
	}
	stringBuffer.append(" "); // space between value and units label
	stringBuffer.append(nameOfUnits);
	selectedBarLabelY.setText(stringBuffer.toString());
}

public void z_generateSelfTestReport(SelfTestPrintStream out,
                                       boolean interactiveTest)
  {
  	setData(new int[] {5,7,10,8,9,11,12,14,10,6,3});
    setNameOfUnits("apples");
  	Frame f = out.newFrame(300, 300);
    f.add(this);
    f.pack();
    f.setVisible(true);
  }

  public static void main(String[] args)
  {
    new InteractiveBarGraph().z_generateSelfTestReport(new SelfTestPrintStream(
        InteractiveBarGraph.class), true);
  }
}
