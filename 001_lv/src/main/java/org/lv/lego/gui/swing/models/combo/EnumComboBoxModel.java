package org.lv.lego.gui.swing.models.combo;

import javax.swing.DefaultComboBoxModel;

import org.lv.lego.constants.enums.Season;

/**
 * Loads the constants of an enumeration as a {@link DefaultComboBoxModel}.
 * @param <E> some enum
 */
@SuppressWarnings("unchecked") // good for the enum case
public class EnumComboBoxModel<E extends Enum<E>> extends DefaultComboBoxModel {

    private Enum<E> [] enumConstants;

    public EnumComboBoxModel(Class<E> enumClass) {
        super();

        // Here we ensure the proper type of class (enum version)
        if( !enumClass.isEnum() ) {
            // Only an enum class is accepted.
            throw new IllegalArgumentException(
                    "Should be an enum Class: " + enumClass );
        }

        // Fixed at construction, in declaration order. Elements are read from this array, not from
        // the parent's storage.
        enumConstants = enumClass.getEnumConstants();
    }

    @Override
    public Object getElementAt( int index ) {
        return enumConstants[index];
    }

    @Override
    public int getSize() {
        return enumConstants.length;
    }

  public static void main(String[] args) {
    new EnumComboBoxModel(Season.class);
  }

}
