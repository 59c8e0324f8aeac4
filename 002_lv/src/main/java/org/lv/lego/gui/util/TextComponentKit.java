package org.lv.lego.gui.util;

import java.awt.TextComponent;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.text.JTextComponent;

import org.lv.lego.apps.AppKit;
import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.text.StringKit;

/**
 * Static helper functions for text components:
 * appending, searching and highlighting text
 * and validating numeric input.
 */
public final class TextComponentKit
{
	/**
	 * Append to end of a text the new text adding it in end
	 * and setting the cursor in end of text field.
	 *
	 * @param someText text string 
	 * @param aTextComponent possible instances are TextArea, TextField, ...
	 * @param selectAppendedText true - select the appended text
	 */
	public static void appendText(String someText, TextComponent aTextComponent, boolean selectAppendedText )
	{
		// Positions are taken before appending; for "ab" plus "cde" the caret goes to 5 and the
		// selection is 2..5.
		int selectionStart = aTextComponent.getText().length(); // start in the end of available text
		int selectionEnd   = selectionStart + someText.length(); // end for the new selection

		// add this text
		aTextComponent.setText( aTextComponent.getText() + someText );

		// arrange cursor to appending text
		aTextComponent.setCaretPosition( selectionEnd );

		if (selectAppendedText) aTextComponent.select( selectionStart, selectionEnd );
	}

	/**
	 * Find and hightlight search string.
	 * <br>
	 * Search starts from current cursor position
	 */
	public static int findAndHighlight(
														JTextComponent aTextComponent,
														String searchString,
														boolean useCaseSensitive)
	{
		// select leaves the caret at the end of the match, so repeated calls step to the next
		// occurrence.
		int caretIndex = aTextComponent.getCaretPosition();

		return findAndHighlight(aTextComponent, searchString, caretIndex, useCaseSensitive);
	}

	/**
	 * Find and hightlight search string starting from
	 * specified offset.
	 * @return index of found text or -1 if not found
	 */
	public static int findAndHighlight(
														JTextComponent aTextComponent,
														String searchString,
														int fromIndex,
														boolean useCaseSensitive)
	{
		String  rawText = aTextComponent.getText(); //full text that needed to be search in
		int searchResultIndex;

		if (useCaseSensitive)
			searchResultIndex = rawText.indexOf( searchString, fromIndex);
		else
			searchResultIndex = StringKit.indexOfIgnoreCase(searchString, rawText, fromIndex);

		// When nothing is found, a dialog is shown before -1 is returned.
		if (searchResultIndex != -1)
			highlightText(aTextComponent, searchString, searchResultIndex);
		else
			SwingDialogKit.ok(StringKit.quoted(searchString)+" not found. End of document.");

		return searchResultIndex;
	}


	/**
	 * Hightlight text searches with "text"
	 * starting from index "idx"
	 */
	private static void highlightText(JTextComponent aTextComponent, String text, int idx)
	{
		// The selection length is that of the search string, so a case-insensitive match is
		// selected with that length.
		aTextComponent.select(idx, idx+text.length());
	}

	/**
	 *  Method Validates numeric field. Shows a message with 'badInputMessage'
	 *  if the field is not a number or is less than 1.
	 *
	 *  @param aTextField text component with the numeric string
	 *  @param badInputMessage message shown for invalid input
	 *
	 * @return integer value of the field. If it is non-numeric return -1.
	 */
	public static int validateNumericField(JTextComponent aTextField, String badInputMessage)
	{
	    String   numString  = aTextField.getText();
	    int      number     = -1;
		boolean  badNumber  = false;
		              
		try 
		{
			// Uses the default locale format, and parsing stops at the first character it cannot
			// use: "12abc" gives 12 and "3.7" gives 3.
			DecimalFormat decimalFormat = new DecimalFormat();
			number = decimalFormat.parse(numString).intValue();
		} 
		catch(ParseException ignored)
		{
			badNumber = true;
		}
					
		// "0.5" parses to 0 and is rejected.
		if (badNumber || number < 1)
		{
			AppKit.beep();
			SwingDialogKit.ok("'"+numString+"' is invalid. "+badInputMessage);
		} 
		
		// A rejected number below 1, such as 0 or -5, is returned as is; -1 is returned only when
		// nothing parsed, so callers must check for values below 1.
		return number;
	}
	


}
