package org.lv.lego.comms.net.custom.svs;

/**
 * The portion of a Java Editor interface as required by the Source Viewer Service.
 * @see SourceViewerService
 */
public interface JavaEditorBridge
{
	/**
	 * Attempt to look up and view a fully-qualified
	 * Java source code type identifier. Some Java editor
	 * may popup a dialog on failure; others may produce
	 * an error message in a status bar. Either way, the
	 * user should be informed of the search results after
	 * this method exits. However, if your Java editor uses
	 * a progress monitor dialog box, try to stop user
	 * errors probably caused by trying to perform 
	 * two transactions at once - the program should be
	 * kept blocked until the lookup is finished.
	 * @param lookupTypeName
	 *    A fully-qualified (class or interface) type name,
	 *    such as "java.lang.String".
	 *    Using the default package ("") may not be supported.
	 * @return false if the IDE is busy for some reason;
	 *    otherwise true.
	 */
	public boolean viewSource(String lookupTypeName);
	
	/**
	 * Attempt to select and highlight the line
	 * at the specified line number. When finished
	 * do not leave the user with an "in progress"
	 * cursor.
	 * <p>
	 * An example of when this method might be useful is when
	 * your Java editor knows that the user just performed a
	 * {@link #viewSource(String)} call that resulted in an
	 * error-free compile, and now has decided to launch a
	 * JUnit test case, that (surprise!!) throws a
	 * {@link java.lang.NullPointerException NullPointerException}.
	 * The stack trace allows you to link cause, many methods and sites to the
	 * originally loaded source code. This method can also be used to
	 * highlight a user-chosen loop in a view, debugging setup point. It is up to the
	 * programmer to decide.
	 * @param lineNumber
	 *   Line number from 1 to N, representing the first line as 1, etc.
	 * @return false if your code has problems understanding what line is
	 *    being asked for in the current cursor.
	 */
	public boolean gotoLine(int lineNumber);
}
