/*
 * Tracks the largest int passed to track, starting from Integer.MIN_VALUE, with a flag telling
 * whether any value has arrived since construction or the last reset; both constructors call reset
 * to set that starting state.
 */
package org.lv.lego.math;

public class MaximumTracker
{
  private int maximum;
  private final String whatIsBeingTracked;
  private boolean maximIsValid;

  public MaximumTracker()
  {
    this("anonymous");
  }

  public MaximumTracker(String whatIsBeingTracked)
  {
    this.whatIsBeingTracked = whatIsBeingTracked;
    reset();
  }

  public void track(int value)
  {
    if (value > maximum)
    {
      maximum = value;
    }
    // Set even when the value is not larger, so tracking only Integer.MIN_VALUE still counts as
    // valid.
    maximIsValid = true;
  }

  public int getMaximum()
  {
    return maximum;
  }

  public void reset()
  {
    maximum = Integer.MIN_VALUE;
    maximIsValid = false;
  }

  public boolean isValidMaximum()
  {
    return maximIsValid;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer("MaximumTracker[")
            .append(whatIsBeingTracked)
            .append(" = ").append(maximum)
            .append(']');
    return sb.toString();
  }
}
