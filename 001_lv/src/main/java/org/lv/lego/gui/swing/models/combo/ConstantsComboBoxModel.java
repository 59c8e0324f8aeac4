package org.lv.lego.gui.swing.models.combo;

import java.awt.Color;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import org.lv.lego.java.util.ReflectionKit;

/**
 * A combo box model holding the constants of a class, loaded dynamically.
 * Replaces an enumeration but with more flexibility.
 * @param <C> any Object subtype for the model of the combo box
 * @see org.lv.lego.java.util.ReflectionKit
 */
public class ConstantsComboBoxModel<C> extends DefaultComboBoxModel {

  /**
   * These constants will be part of this list.
   */
  private List<?> constants;
  
  /**
   * Constructs a {@code ConstantsComboBoxModel} for the {@code Class} passed in.
   * @param constantsClass from where to get the constants AKA any Java class
   *                       "enum"
   */
  public ConstantsComboBoxModel( Class<C> constantsClass ) {
    super();
    // The constants are read once. Size and elements come from this list, not from the parent's
    // storage, so elements added through the inherited methods are never shown. Selection still
    // uses the parent.
    constants = ReflectionKit.getAllConstantsOf( constantsClass );
  }
  
  @Override
  public Object getElementAt( int index ){
    // An index outside 0 to getSize() - 1 throws IndexOutOfBoundsException.
    return constants.get( index );
  }
  
  @Override
  public int getSize(){
    return constants.size();
  }
  
  @Override
  public String toString(){
    StringBuilder sb = new StringBuilder( "ConstantsComboBoxModel[" );
    int numConstants = getSize();
    // Every element is followed by ", ". For example, two constants A and B give
    // "ConstantsComboBoxModel[A, B, ]".
    for( int i = 0; i < numConstants; i++ ){
      sb.append( getElementAt( i ) );
      sb.append( ", " );
    }
    sb.append( ']' );
    return sb.toString();
  }
  
//<editor-fold defaultstate="expanded" desc="main">
  public static void main( String[] args ){
    // Demo: prints the constants found in Math and in Color.
    ConstantsComboBoxModel model =
      new ConstantsComboBoxModel<>( Math.class );
    System.out.println( model );
    ConstantsComboBoxModel model2 =
      new ConstantsComboBoxModel<>( Color.class );
    System.out.println( model2 );
  }
//</editor-fold>

}
