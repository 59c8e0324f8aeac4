package org.lv.lego.jgl;

/**
 * A single-argument operation whose result the algorithms in AlgorithmKit collect or discard.
 */
public interface UnaryFunction<I, O>
  {
  public O execute(I argument);
  }
