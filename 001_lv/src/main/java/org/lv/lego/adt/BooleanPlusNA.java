/*
 * Models a three-state truth value in which INDETERMINATE carries a null Boolean, and maps a
 * primitive boolean to TRUE or FALSE.
 */
package org.lv.lego.adt;

/** A 3-state logical value (TRUE, FALSE, INDETERMINATE=N/A)
  */


public enum BooleanPlusNA {
  TRUE(Boolean.TRUE),
  FALSE(Boolean.FALSE),
  INDETERMINATE(null);


  private final Boolean bool;

  private BooleanPlusNA (Boolean bool) {
    this.bool = bool;
  }

  /**
   * Returns null for INDETERMINATE, so unboxing the result throws NullPointerException.
   */
  public Boolean asBoolean() {
    return bool;
  }

  public static BooleanPlusNA from(boolean truth) {
    if (truth == true) return TRUE;
    else return FALSE;
  }



  public static void main(String[] args) {

    System.out.println(from(true));
    System.out.println(from(false));


  }


}
