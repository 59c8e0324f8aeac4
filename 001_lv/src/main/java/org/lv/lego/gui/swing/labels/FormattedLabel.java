package org.lv.lego.gui.swing.labels;

import javax.swing.JLabel;

import org.lv.lego.gui.swing.interfaces.Formatted;
import org.lv.lego.java.util.ParamKit;

/**
 * A {@code JLabel} implementing the {@link Formatted} interface. Accepts an
 * optional number of initial parameters.
 */
public final class FormattedLabel extends JLabel implements Formatted {

    /**
     * The most important part of this class - the format of this formatted label.
     */
    private String formatString;

    /**
     * Creates a new {@code FormattedLabel} with formatString and initial contents.
     * @param formatString the format string like in {@link String#format}.
     * @param initialValues the initial values given to {@code setParameters}
     */
    public FormattedLabel( String formatString, Object ... initialValues ) {
        // no new parameters for the parent constructor
        super();
        // The format string is checked before setParameters formats with it.
        ParamKit.checkNonEmpty( formatString, "formatString" );
        setFormatString( formatString );
        // This must come after setFormatString. With no initial values, the format runs with an
        // empty argument array.
        setParameters( initialValues );
    }

    /** To fulfill the {@code Formatted} contract. */
    @Override
    public void setFormatString( String formatString ) {
        this.formatString = formatString;
    }
    
    @Override
    public String setParameters( Object ... params ) {
        // Throws if the format string and the arguments don't match. Extra arguments are ignored.
        // The returned text is the same as what the label now shows.
        String formattedText = String.format( formatString, params );
        setText( formattedText );
        return formattedText;
    }
}
