/*
 * Declares the settings a slide show exposes for configuration: how many cycles to play, the delay
 * between slides, whether the order is random, and whether slides advance automatically or
 * manually.
 */
package org.lv.lego.image;

public interface ConfigurableSlideShow
{
  
  public abstract void setNumberOfCycles(int numberOfCycles);

  
  public abstract int getNumberOfCycles();

  
  public abstract void setInterSlideDelay(int interSlideDelay);

  
  public abstract int getInterSlideDelay();

  
  public abstract void setRandomPlay(boolean randomPlay);


  public abstract boolean getRandomPlay();

  
  public abstract void setAutomaticSlideAdvance();

  
  public abstract void setManualSlideAdvance();
   
  
  public abstract boolean getManualAdvanceMode();

}
