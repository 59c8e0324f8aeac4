package org.lv.lego.gui;

import org.lv.lego.math.stats.StatsKit;

/**
<P>
Frequency distribution bar graph class.
</P>
*/

public class FrequencyDistributionBarGraph extends InteractiveBarGraph {
private int[] samples;
private int[] sampleFrequencies;

/**
Set the data for the analysis. Note: the samples are non-negative integers.
*/

public void setData(int values[])
{
	samples = values;
	// The bars show the frequencies computed here, not the raw samples. Only this overload does
	// that; setData(Object) hands an int[] straight to the bar graph.
	sampleFrequencies = StatsKit.frequenciesOf(samples);

	// Call superclass
	super.setData(sampleFrequencies);
}

/**
<p>Return the frequency spectrum, i.e., the number of times each
non-negative integer occured in the data set.</p>
*/

public int[] getFrequencySpectrum()
{
	return sampleFrequencies;
}

/**
<p>Return the data set.</p>
*/

public int[] getSamples()
{
	return samples;
}
}
