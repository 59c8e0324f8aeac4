package org.lv.lego.java.util;

import java.lang.reflect.Array;
import java.util.Collection;

import javax.swing.SwingUtilities;

import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * Check parameters to be within an expected range, to be non-empty or non-null.
 *
 */
public final class ParamKit
    implements Testable
{
    /**
     * Only the first 25 stack frames are scanned for the dialog. Frames from this class are
     * skipped among them, so the dialog may list fewer than 25 lines.
     */
    private static final int MAX_STACK_LENGTH_TO_DUMP = 25;

    /**
     * When true, each rejection first shows an error dialog with the caller trace and then still
     * throws. The flag is static, so it applies to every caller.
     */
    private static boolean rejectInteractively = false;

    //----------------------------------------------------------------------
    // Check Non-Nullity
    //----------------------------------------------------------------------

    /**
     * Verify that a parameter value is non-null.
     *
     * @param paramValue The parameter value that needs to be objectNonNull.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     * @return Return the parameter value itself.
     */
    public static <T> T checkNonNull(T paramValue, String paramName)
    {
        // A null detail adds nothing to the message.
        return checkNonNull( paramValue, paramName, null );
    }

    /**
     * Verify that a parameter value is non-null.
     *
     * @param paramValue The parameter value that needs to be objectNonNull.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     * @param messageDetail Add this to the error message, if the check fails.
     * @return Return the parameter value itself.
     */
    public static <T> T checkNonNull(T paramValue, String paramName, String messageDetail)
    {
        // The name is checked before the value, so a null name is rejected even when the value
        // itself is non-null.
        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        if( paramValue!=null )
            return( paramValue );

        String badParamMsg = "'"+paramName+"' parameter is null. It should be non-null. ";
        if( messageDetail!=null )
            badParamMsg += messageDetail;

        // rejectParameter always throws; the return below only satisfies the compiler.
        rejectParameter( badParamMsg );
        return( null ); // Unreachable code
    }

    //----------------------------------------------------------------------
    // Check Not Empty
    //----------------------------------------------------------------------

    /**
     * Check a string parameter to be non-empty.
     * This test checks for null as well.
     */
    public static String checkNonEmpty(String string, String stringName)
    {
        // Unlike the other checks, stringName is not validated here. A null name is concatenated
        // into the message as the text "null".
        boolean empty = StringKit.isEmpty( string );
        if( empty==true )
        {
            rejectParameter( "String '"+stringName+"' cannot be empty." );
            return( null ); // Unreachable
        }

        return( string );
    }

    /**
     * Check that a collection parameter to be non-empty.
     * This test checks for null as well.
     */
    public static <C extends Collection<?>> C checkNonEmpty(C collection, String paramName)
    {
        // The null check comes first so that size() below cannot throw NullPointerException. A
        // null collection is reported as null, not as empty.
        checkNonNull( collection, paramName );

        if( collection.size()==0 )
        {
            rejectParameter( "Collection '"+paramName+"' cannot be empty." );
        }

        return( collection );
    }

    /**
     * Check that an array parameter to be non-empty.
     * This test checks for null as well.
     */
    public static void checkNonEmptyArray(Object array, String arrayName)
    {
        checkNonNull( array, arrayName );

        // Array.getLength accepts primitive arrays too. A non-array object makes it throw its own
        // IllegalArgumentException, which bypasses rejectParameter and so never shows the
        // interactive dialog.
        int arrayLength = Array.getLength(array);
        if( arrayLength==0 )
            rejectParameter( "Array '"+arrayName+"' cannot be empty." );
    }

    //----------------------------------------------------------------------
    // Check Non-Negative
    //----------------------------------------------------------------------

    /**
     * Verify that a parameter value is positive and non-negative (greater than or equal to zero).
     *
     * @param paramValue The parameter value that needs to be checked.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     * @return Return the parameter value itself.
     */
    public static int checkPositive(int paramValue, String paramName)
    {
        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        // Zero is accepted, so this is a non-negative check despite its name. Use
        // checkPositiveAndNonZero to reject zero.
        if( paramValue>=0 )
            return( paramValue );

        String badParamMsg =
            "'"+paramName+"' parameter is "+
            paramValue+". '"+paramName+"' should be positive ( >= 0 ).";
        rejectParameter( badParamMsg );
        return( -1 ); // Unreachable code
    }

    /**
     * Verify that a parameter value is positive and non-zero.
     *
     * @param paramValue The parameter value that needs to be checked.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     * @return Return the parameter value itself.
     */
    public static int checkPositiveAndNonZero(int paramValue, String paramName)
    {
        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        // Rejects zero and every negative value.
        if( paramValue>0 )
            return( paramValue );

        String badParamMsg =
            "'"+paramName+"' parameter is "+
            paramValue+". '"+paramName+"' should be positive && NZ ( > 0 ).";
        rejectParameter( badParamMsg );
        return( -1 ); // Unreachable code
    }

    /**
     * Verify that a parameter value is positive and non-negative
     *
     * @param paramValue The parameter value that needs to be checked.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     */
    public static void checkPositive(long paramValue, String paramName)
    {
        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        // Same rule as the int overload, but nothing is returned.
        if( paramValue>=0 )
            return;

        String badParamMsg =
            "'"+paramName+"' parameter is "+
            paramValue+". '"+paramName+"' should be positive ( >= 0 ).";
        rejectParameter( badParamMsg );
    }

    /**
     * Verify that a parameter value is positive and non-negative
     *
     * @param paramValue The parameter value that needs to be checked.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     */
    public static void checkNonNegative(double paramValue, String paramName)
    {
        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        // NaN fails every comparison and is rejected. -0.0 compares equal to 0 and passes.
        if( paramValue>=0 )
            return;

        String badParamMsg =
            "'"+paramName+"' parameter is "+
            paramValue+". '"+paramName+"' should be positive ( >= 0 ).";
        rejectParameter( badParamMsg );
    }

    //----------------------------------------------------------------------
    // Check Byte Range
    //----------------------------------------------------------------------

    /**
     * Verify that a parameter value is in range of a byte, i.e.
     * that it is a number within [-128 .. 127]
     *
     * @param byteValue The parameter value that needs to be checked.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     * @return Return the parameter value itself.
     */
    public static int checkInByteRange(int byteValue, String paramName)
    {
        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        // Signed byte bounds: -128 and 127 pass, while 128 and -129 are rejected. The value is
        // returned as an int, so callers cast it themselves.
        if( byteValue<-128 || byteValue>127 )
        {
            String badParamMsg =
                "'"+paramName+"' parameter is "+
                byteValue+". '"+paramName+"' should be within [-128 .. 127]";
            rejectParameter( badParamMsg );
        }

        return( byteValue );
    }

    /**
     * Verify that a parameter value is in range of a byte, i.e.
     * that it is a number within [0..255]
     *
     * @param byteValue The parameter value that needs to be checked.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     * @return Return the parameter value itself.
     */
    public static int checkInUnsignedByteRange(int byteValue, String paramName)
    {
        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        // Unsigned byte bounds: 0 and 255 pass, while -1 and 256 are rejected.
        if( byteValue<0 || byteValue>255 )
        {
            String badParamMsg =
                "'"+paramName+"' parameter is "+
                byteValue+". '"+paramName+"' should be within [0 .. 255]";
            rejectParameter( badParamMsg );
        }

        return( byteValue );
    }

    //----------------------------------------------------------------------
    // General Methods
    //----------------------------------------------------------------------

    /**
     * Check a parameter to be within an inclusive range.
     *
     * @param paramValue The parameter value that needs to be checked.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     * @param min The minimum expected value of this parameter.
     * @param max The maximum expected value of this parameter.
     */
    public static int checkWithinRange(
        int paramValue,
        String paramName,
        int min,
        int max)
    {
        // The bounds are checked before the name, so an inverted range is reported even when the
        // name is also null. Both bounds are inclusive, so min == max accepts exactly one value.
        if( min > max )
            rejectParameter( "Min bigger than max: "+min+" > "+max );

        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        if( paramValue>=min && paramValue<=max )
            return( paramValue );

        String badParamMsg =
            "'"+paramName+"' parameter is "+
            paramValue+". '"+paramName+"' should be within [" +
            min+" .. "+max+"]";
        rejectParameter( badParamMsg );
        return( 0 ); // Unreachable
    }

    /**
     * Check a parameter to be within an inclusive range.
     *
     * @param paramValue The parameter value that needs to be checked.
     * @param paramName The name of the parameter, which will be printed out
     *                  as part of the exception messaging.
     * @param min The minimum expected value of this parameter.
     * @param max The maximum expected value of this parameter.
     */
    public static void checkWithinRange(
        double paramValue,
        String paramName,
        double min,
        double max)
    {
        // A NaN bound makes min > max false, so it is not caught here; every value then fails the
        // range test below and is rejected.
        if( min > max )
            rejectParameter( "Min bigger than max: "+min+" > "+max );

        if( paramName==null )
            rejectParameter( "Parameter name cannot be null." );

        // A NaN value fails both comparisons and is rejected.
        if( paramValue>=min && paramValue<=max )
            return;

        String badParamMsg =
            "'"+paramName+"' parameter is "+
            paramValue+". '"+paramName+"' should be within [" +
            min+" .. "+max+"]";
        rejectParameter( badParamMsg );
    }

    //----------------------------------------------------------------------
    // Check EDT
    //----------------------------------------------------------------------

    /**
     * Make sure this method is being called from the Event Dispatch Thread.
     */
    public static void checkInEDT()
    {
        // This is a thread check, not a parameter check, yet it fails through the same path with
        // IllegalArgumentException.
        if( SwingUtilities.isEventDispatchThread()==false )
            rejectParameter( "Can only be called while on EDT." );
    }

    //----------------------------------------------------------------------
    // General Methods
    //----------------------------------------------------------------------

    private static void rejectParameter( String badParamMsg )
    {
        // The dialog does not replace the exception; the throw below happens either way.
        if( rejectInteractively==true )
        {
            interactivelyReject( badParamMsg );
        }

        throw new IllegalArgumentException( badParamMsg );
    }

    public static void setRejectInteractively(boolean rejectInteractively)
    {
        ParamKit.rejectInteractively = rejectInteractively;
    }

    public static boolean isRejectInteractively()
    {
        return( rejectInteractively );
    }

    private static void interactivelyReject(String badParamMsg)
    {
        // A new Throwable records the current call stack without being thrown. Frame 0 is this
        // method itself.
        Throwable any = new Throwable();
        StackTraceElement[] stackTrace = any.getStackTrace();

        StringBuilder stringBuilder = new StringBuilder( badParamMsg );
        stringBuilder.append( "\n" );
        stringBuilder.append( "\n" );
        for( int i = 0; i < MAX_STACK_LENGTH_TO_DUMP && i < stackTrace.length; i++ )
        {
            StackTraceElement caller = stackTrace[i];
            String className = caller.getClassName();
            // The substring match drops this class's own frames so the list starts at the caller.
            // Any other class whose name contains "ParamKit" is dropped as well.
            if( className.contains( "ParamKit" )==false )
            {
                String methodName = caller.getMethodName();
                // The line number is negative when the frame carries no line information.
                int lineNumber = caller.getLineNumber();
                stringBuilder.append( className+"."+
                    methodName+"(), line "+lineNumber+"\n" );
            }
        }

        SwingDialogKit.error( stringBuilder.toString() );
    }

    //----------------------------------------------------------------------
    // Test Methods
    //----------------------------------------------------------------------

    @Override
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interaction)
    {
        // Each row is one argument list, covering a null value, a null name, both null, an empty
        // string and a valid value.
        Object[] argValues = new Object[]
        {
            new Object[]{ null, "name" },
            new Object[]{ "any", null },
            new Object[]{ null, null },
            new Object[]{ "", "name" },
            new Object[]{ "any", "name" },
        };
        Class[] argTypes = new Class[]{ Object.class, String.class };
        out.testStaticMethod( "checkNonNull", argTypes, argValues );

        argValues = new Object[]
        {
            new Object[]{ -100L, "weight" },
            new Object[]{    0L, "weight" },
            new Object[]{  100L, "weight" },
        };
        argTypes = new Class[]{ long.class, String.class };
        out.testStaticMethod( "checkNonNegative", argTypes, argValues );

        // Rows cover non-empty and empty primitive arrays, an object array, a non-array value, a
        // null value and a null name.
        argValues = new Object[]
        {
            new Object[]{ new boolean[]{ true }, "boolean array" },
            new Object[]{ new boolean[]{ true, false }, "boolean array" },
            new Object[]{ new boolean[]{}, "boolean array" },
            new Object[]{ new double[]{ Math.PI }, "double array" },
            new Object[]{ new double[]{  }, "double array" },
            new Object[]{ new String[]{ "Hello" }, "String array" },
            new Object[]{ 0, "garbage" },
            new Object[]{ null, "garbage" },
            new Object[]{ null, null },
        };
        argTypes = new Class[]{ Object.class, String.class };
        out.testStaticMethod( "checkNonEmpty", argTypes, argValues );
    }

    public static void main(String[] args)
    {
        // Runs the self test with interaction enabled.
        new ParamKit().z_generateSelfTestReport(
            new SelfTestPrintStream( ParamKit.class ), true );
    }
}
