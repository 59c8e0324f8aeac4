/*
 * A TitledBorder whose title is built by String.format from a stored format string and the latest
 * parameters, with setParameters doing the formatting and installing the result as the title.
 */
package org.lv.lego.gui.swing.borders;

import javax.swing.border.TitledBorder;

import org.lv.lego.gui.swing.interfaces.Formatted;

/**
 * This class provides a formatted title for a {@code TitledBorder} implementation.
 * 
 */

public class FormattedTitledBorder extends TitledBorder implements Formatted {
    private String formatString;
    private Object[] params;

    public FormattedTitledBorder(String formatString, Object... initialParams) {
        // The title starts empty; the format string must be stored before setParameters runs,
        // because setParameters formats with it.
        super("");
        setFormatString(formatString);
        setParameters(initialParams);
    }

    /**
     * @inheritDoc 
     */
    @Override
    public String setParameters(Object... params) {
        this.params = params;
        String formattedTitle = String.format(formatString, params);
        setTitle(formattedTitle);
        return formattedTitle;
    }

    public Object[] getTitleParams() {
        return params;
    }

    /**
     * Changing the format does not refresh the title; it takes effect at the next setParameters
     * call.
     */
    public void setFormatString(String format) {
        formatString = format;
    }
}
