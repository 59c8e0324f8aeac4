package org.lv.lego.test.self;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;

import org.lv.lego.apps.AppKit;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.gui.swing.window.CloseableFrame;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.MethodKit;
import org.lv.lego.java.util.ReflectionKit;
import org.lv.lego.java.util.TypeKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.math.pairs.IntPair;
import org.lv.lego.streams.StreamsKit;
import org.lv.lego.text.StringKit;
import org.lv.lego.time.TimeAndDateKit;

/**
 * A SelfTestPrintStream is used to generate a test report of the
 * self-test output of a Testable class. Each test line in the report
 * shows the test description followed by "= " and the test result.
 * If a master report is supplied, every generated test entry is
 * compared against the corresponding entry in the master report.
 */

public class SelfTestPrintStream extends PrintStream {
    
    /**
     * Used to pretty-print methods and constructors: if the method
     * name is longer than this, the argument list is printed on a
     * line of its own.
     */
    private static final int VERY_LONG_METHOD_NAME_LENGTH = 30;

    /**
     * Used to prettyprint the target object of a test.
     */
    private static final int MAX_TEST_OBJECT_TOSTRING_LENGTH = 70;
    
    private Class testedClass;
    private String testedClassName;
    private String methodName;
    private Class[] methodArgTypes;
    private Object[] testData;
    private Object[] methodArguments;
    private boolean interactiveTest;
    private boolean failedSelfTest;
    private boolean showFailureCauses;

    /**
     * Set when the test data of the current method or constructor
     * does not match its argument count, so that it is skipped.
     */
    private boolean testDataMismatch;

    /**
     * We use this to know if we are running tests on an instance
     * method or on a static method.
     */
    private boolean testingInstanceMethod;

    /**
     * When true, each test result is prefixed with the runtime
     * type of the result.
     */
    private boolean showResultType;

    /**
     * console receives failure causes and I/O errors, while cli receives diagnostics about the
     * tests themselves.
     */
    private PrintStream console;
    private PrintStream oldOut;
    private PrintStream cli;
    private byte[] masterReport;
    /**
     * Byte offset in masterReport of the master entry to compare with the next generated entry.
     */
    private int masterReportOffset;

    /**
     * Every window made by newFrame() or newJFrame(); done() disposes of all of them.
     */
    private List testFrames;
    
    /**
     * As each static method in the tested class is run, it is removed from
     * the untestedStaticsSet. At the end, any methods left in this set
     * indicates that a testcase is missing. Note: main() methods are
     * excluded by getStaticMethodsSet().
     */
    private Set untestedStaticsSet;

    /**
     * Create a new SelfTestPrintStream for the given Testable,
     * with output redirected to System.out
     */
     public SelfTestPrintStream(Class testedClass) {
        // The report and console messages both go to System.out, the run is interactive, and
        // failure causes are not shown.
        this(testedClass, System.out, null, System.out, true, false);
     }

    /**
     * Create a new SelfTestPrintStream for the given Testable,
     * with output redirected to the given PrintStream.
     */
    public SelfTestPrintStream(Class testedClass, PrintStream out,
            InputStream masterReportStream,
            PrintStream console,
            boolean interactiveTest,
            boolean showFailureCauses) {
        super(out);
        this.testedClass = testedClass;
        this.console = console;
        this.interactiveTest = interactiveTest;
        this.showFailureCauses = showFailureCauses;
        this.testedClassName = JavaKit.shortClassName(testedClass.getName());
        // Captured when this stream is created, before its captureStdout() can redirect
        // System.out, so diagnostics go to the real console rather than into the report.
        cli = System.out;

        testFrames = new ArrayList();

        /* generate report header */
        printReportFileHeader();
        
        /* Assume all has gone well, unless proven otherwise */
        failedSelfTest = false;
        
        /* Load the master report (the report from the previous
         * self-test run for this class) if available.
         */
        if (masterReportStream != null) {
            try {
                masterReport = StreamsKit.loadInputStream(masterReportStream);
            } catch(IOException ioException) {
                // If loading fails, masterReport stays null and the report is generated without
                // comparison.
                System.err.println("SelfTestPrintStream constructor could not "
                        + "load the master report: " + ioException);
            }
        }

        // Empty unless setStaticMethodsSet() supplies the methods, in which case nothing is
        // reported as untested.
        untestedStaticsSet = new HashSet();
    }

    /**
     * Set the set of public static methods for the tested class.
     * After each test on a static method, the method is removed from
     * the set. At the end, only methods which have not been tested
     * will remain.
     */
    public void setStaticMethodsSet(Set set) {
        untestedStaticsSet = set;
    }

    /**
     * Answer the set of static methods that have not been tested,
     * leaving out main() methods.
     */
    public Set getStaticMethodsSet() {
        Iterator iterator = untestedStaticsSet.iterator();
        while(iterator.hasNext()) {
            Method untestedMethod = (Method)iterator.next();
            // main() methods are removed from the set itself, so the set given to
            // setStaticMethodsSet() is changed too.
            if (MethodKit.isMainMethod(untestedMethod)) {
                iterator.remove();
            }
        }
        return untestedStaticsSet;
    }

    /**
     * Run testing on the default constructor.
     */
    public void testDefaultConstructor() {
        runTestsOnConstructor(null, null);
    }

    /**
     * Run testing on the specified constructor.
     */
    public void testConstructor(Class[] constructorArgTypes, Object testData[]) {
        runTestsOnConstructor(constructorArgTypes, testData);
    }

    /**
     * Run testing on the specified instance method; the array
     * can be a one-dimensional or a two-dimensional array (or null).
     */
    public void testInstanceMethod(Object objectToInvokeMethodOn,
            String methodName,
            Class[] argTypes,
            Object[] testData) {
        testingInstanceMethod = true;
        runTestsOnMethod(objectToInvokeMethodOn, methodName, argTypes, testData);
    }

    /**
     * Run testing on a method with no arguments.
     */
    public void testInstanceMethod(Object objectToInvokeMethodOn, String methodName) {
        testingInstanceMethod = true;
        runTestsOnMethod(objectToInvokeMethodOn, methodName, null, null);
    }

    /**
     * Run testing on the specified static method; the array
     * can be a one-dimensional or a two-dimensional array (or null).
     */
    public void testStaticMethod(String methodName,
            Class[] argTypes,
            Object[] testData,
            boolean bulky) {
        testingInstanceMethod = false;
        runTestsOnMethod(null, methodName, argTypes, testData);
    }

    /**
     * Run testing on the specified static method.
     */
    public void testStaticMethod(String methodName,
            Class[] argTypes,
            Object[] testData) {
        testingInstanceMethod = false;
        runTestsOnMethod(null, methodName, argTypes, testData);
    }

    /**
     * Run testing on a static method with no arguments.
     */
    public void testStaticMethod(String methodName) {
        testingInstanceMethod = false;
        runTestsOnMethod(null, methodName, null, null);
    }

    /**
     * Run specified method (specified by method name and argument type),
     * on specified test-object.
     */
    private void runTestsOnMethod(Object objectToInvokeMethodOn,
            String methodName,
            Class[] argTypes,
            Object[] testData) {
        if (argTypes == null) {
            argTypes = ReflectionKit.NOARG_TYPE_LIST;
        }
        if (testData == null) {
            testData = new Object[0];
        }

        /* If user has provided an array of test objects,
         * each test is run on the corresponding target object.
         */
        Object targetObject = objectToInvokeMethodOn;
        
        this.methodName = methodName;
        this.methodArgTypes = argTypes;
        this.testData = testData;

        Method methodBeingTested = findMethodToTest(testData);
        if (methodBeingTested == null) {
            println("Bug in " + testedClass + " self-test code:"
                    + " method " + methodName + " not found!");
            return;
        }
        // A static method leaves the untested set as soon as it is found, before its test data is
        // checked, so a method skipped for bad data still counts as tested.
        if (!testingInstanceMethod) {
            untestedStaticsSet.remove(methodBeingTested);
        }
        checkThatTestDataIsProperlyConstructed();
        if (testDataMismatch) {
            return;
        }
        printTestHeader(methodBeingTested);
        // Reused by every test of this method. prepareArgumentList() overwrites each slot whenever
        // test data exists.
        methodArguments = new Object[methodArgTypes.length];

        Vector testDescriptions = new Vector();
        Vector testResults = new Vector();
        boolean listOfTargetsProvided = false;
        Object[] targetList = (Object[])null;
        // Any target that is itself an Object[] is taken as a list of targets, never as a single
        // receiver.
        if (targetObject instanceof Object[]) {
            listOfTargetsProvided = true;
            targetList = ((Object[])targetObject);
        }
                
        // At least one test always runs. With no test data, a no-arg method is invoked once, and a
        // method with parameters gets all nulls.
        int numberOfTests = Math.max(1, testData.length);
        // With a list of targets, its length sets the test count and target i is paired with test
        // data entry i. testData must then be empty or at least as long as the target list.
        if (listOfTargetsProvided) {
            int numberOfTargetObjects = targetList.length;
            numberOfTests = numberOfTargetObjects;
        }
        for(int testNumber=0; testNumber<numberOfTests; testNumber++) {
            if (listOfTargetsProvided) {
                targetObject = targetList[testNumber];   
            }
            runMethodTest(testNumber,
                          methodBeingTested,
                          targetObject,
                          testData,
                          testDescriptions,
                          testResults);
        }

        outputTestResults(testDescriptions, testResults);
    }

    /**
     * Run a single test of the method on the given target object.
     */
    private void runMethodTest(int testNumber,
                               Method methodBeingTested,
                               Object targetObject,
                               Object[] testData,
                               List testDescriptions,
                               List testResults) {
        // The arguments must be filled in before the description is built, since
        // buildTestDescriptionString() reads methodArguments.
        prepareArgumentList(testData, testNumber);

        String testDescriptionString =
            buildTestDescriptionString(targetObject);
        
        Object methodOutput = null;
        Throwable thrownException = null;
        boolean threwAcceptableException = false;
        try {
            methodOutput =
                methodBeingTested.invoke(targetObject, methodArguments);

        } catch (InvocationTargetException invocationTargetException) {
            // An exception thrown by the tested method is an expected result, not a failure: it
            // becomes the method output and is written into the report entry.
            threwAcceptableException = true;
            thrownException = invocationTargetException.getTargetException();
            /*
             * Replace some known exceptions by message-less ones, so that
             * their report entries stay the same from one run to another.
             */
            if (thrownException instanceof ClassCastException) {
                thrownException = new ClassCastException();
            }
            else if (thrownException instanceof StringIndexOutOfBoundsException) {
                thrownException = new StringIndexOutOfBoundsException();
            }
            else if (thrownException instanceof ArrayIndexOutOfBoundsException) {
                thrownException = new ArrayIndexOutOfBoundsException();
            }
            else if (thrownException instanceof IndexOutOfBoundsException) {
                thrownException = new IndexOutOfBoundsException();
            }

        } catch (IllegalAccessException exception) {
            // Here the invocation itself failed, so the class is marked failed. methodOutput stays
            // null and the entry shows the result for null, not this exception.
            thrownException = exception;
            printTestFailed(testNumber, testDescriptionString, exception);
        } catch (IllegalArgumentException exception) {
            thrownException = exception;
            printTestFailed(testNumber, testDescriptionString, exception);
        }
        if (threwAcceptableException) {
            methodOutput = thrownException;
        }

        String result = buildTestResultString(methodOutput, methodBeingTested);

        testDescriptions.add(testDescriptionString);
        testResults.add(result);
    }

    /**
     * Run testing on the specified constructor.
     */
    private void runTestsOnConstructor(Class[] argTypes, Object[] testData) {
        if (argTypes == null) {
            argTypes = ReflectionKit.NOARG_TYPE_LIST;
        }
        if (testData == null) {
            testData = new Object[0];
        }

        /* Store for later use */
        this.methodName = null; // no method name since it IS a constructor
        this.methodArgTypes = argTypes;
        this.testData = testData;

        Constructor constructorBeingTested = findConstructorToTest(testData);
        if (constructorBeingTested == null) {
            println("Bug in " + testedClass + " SELF-TEST code: constructor not found");
            return;
        }
        checkThatTestDataIsProperlyConstructed();
        if (testDataMismatch) {
            return;
        }

        printTestHeader(constructorBeingTested);
        methodArguments = new Object[argTypes.length];
        
        Vector testDescriptions = new Vector();
        Vector testResults = new Vector();

        int numberOfTests = Math.max(1, testData.length);
        for(int testNumber=0; testNumber<numberOfTests; testNumber++) {
            runConstructorTest(testNumber,
                               constructorBeingTested,
                               testData,
                               testDescriptions,
                               testResults);
        }
        
        outputTestResults(testDescriptions, testResults);
    }
                
    /**
     * Run a single test of the specified constructor.
     */
    private void runConstructorTest(int testNumber,
                                    Constructor constructorBeingTested,
                                    Object[] testData,
                                    Vector testDescriptions,
                                    Vector testResults) {
        prepareArgumentList(testData, testNumber);

        String testDescriptionString = buildTestDescriptionString(null);
        
        Object newObjectReference = null;
        Throwable thrownException = null;
        boolean threwAcceptableException = false;
        try {
            newObjectReference = constructorBeingTested.newInstance(methodArguments);
        } catch (IllegalAccessException illegalAccessException) {
            thrownException = illegalAccessException;
            printTestFailed(testNumber,
                            testDescriptionString,
                            illegalAccessException);
        } catch (IllegalArgumentException illegalArgumentException) {
            thrownException = illegalArgumentException;
            printTestFailed(testNumber,
                            testDescriptionString,
                            illegalArgumentException);
        } catch (InstantiationException e) {
            thrownException = e;
            printTestFailed(testNumber, testDescriptionString, e);
        } catch (InvocationTargetException invocationTargetException) {
            // As with methods, a constructor's exception is the test result. Unlike methods, its
            // message is kept.
            threwAcceptableException = true;
            thrownException = invocationTargetException.getTargetException();
        }
        
        if (threwAcceptableException) {
            newObjectReference = thrownException;
        }
        /*
         * Produce String from instance.
         */
        String result = String.valueOf(newObjectReference);

        testDescriptions.addElement(testDescriptionString);
        testResults.addElement(result);
    }
 
    /**
     * Try to find the required Method object for the method being tested.
     * If the Method cannot be found print a message and return null.
     */
    private Method findMethodToTest(Object[] testData) {
        /* find the Method data for this method */
        Method methodBeingTested = (Method)null;
        try {
            // getMethod finds only public methods, inherited ones included. A non-public method is
            // reported as not found.
            methodBeingTested = testedClass.getMethod(methodName, methodArgTypes);
        } catch (NoSuchMethodException noMethod) {
            failedSelfTest = true;
            cli.println();
            cli.println("SelfTestPrintStream: " + noMethod);
            cli.println("Could not test method " + methodName + " ("
                        + buildActualArgsDescriptionString(testData) + ") "
                        + "because such a method could not be found in " + testedClass );
            cli.println("Test data: " + JavaKit.prettifyValue(testData));
            return null;
        } catch (SecurityException securityProblem) {
            failedSelfTest = true;
            cli.println();
            cli.println("SelfTestPrintStream: " + securityProblem);
            cli.println("Could not test method " + methodName + " ("
                        + buildActualArgsDescriptionString(testData) + ") "
                        + "because:" + "\n" + securityProblem);
            return null;
        }
        if (testingInstanceMethod &&
            !MethodKit.isInstanceMethod(methodBeingTested) ) {
	    failedSelfTest = true;
	    cli.println();
	    cli.println("SelfTestPrintStream: "
                        + "declared method has the wrong instance/static attribute!");
	    cli.println("Could not test method " + methodName
			+ " (" + buildActualArgsDescriptionString(testData) + ") "
			+ "because it is declared static (not instance) in"
			+ " " + testedClass );
	    return null;
	}
        boolean testStaticMethod = ! testingInstanceMethod;
	if (testStaticMethod &&
            ! MethodKit.isStaticMethod(methodBeingTested) ) {
	    failedSelfTest = true;
	    cli.println();
	    cli.println("SelfTestPrintStream: "
                        + "declared method has the wrong instance/static attribute!");
	    cli.println("Could not test method " + methodName
			+ " (" + buildActualArgsDescriptionString(testData) + ") "
			+ "because it is declared instance (not static) in "
			+ testedClass );
	    return null;
	}
        methodBeingTested.setAccessible(true); // Setting this overrides Java access checks
        
        return methodBeingTested;
    }

    /**
     * Try to find the required Constructor object for the constructor being
     * tested.
     * If the Constructor cannot be found print a message and return null.
     */
    private Constructor findConstructorToTest(Object[] testData) {
        /* Find the Constructor data for the constructor being tested. */
        Constructor constructorBeingTested = null;
        try {
            // getConstructor finds only public constructors.
            constructorBeingTested = testedClass.getConstructor(methodArgTypes);
        } catch (NoSuchMethodException noMethod) {
            failedSelfTest = true;
            cli.println();
            cli.println("SelfTestPrintStream: " + noMethod);
            cli.println("Could not test " + testedClass.getName() + "("
                        + buildActualArgsDescriptionString(testData ) + ") "
                        + "because such a constructor could not be found.");
            return null;
        } catch (SecurityException securityProblem) {
            failedSelfTest = true;
            cli.println();
            cli.println("SelfTestPrintStream: " + securityProblem);
            cli.println("Could not test " + testedClass.getName() + "("
                        + buildActualArgsDescriptionString(testData ) + ") "
                        + "because:" + "\n" + securityProblem);
            return null;
        }

        return constructorBeingTested;
    }

    /**
     * Check that every test data entry supplies as many arguments as the
     * tested method or constructor takes, and print an error line
     * otherwise.
     */
    private void checkThatTestDataIsProperlyConstructed() {
        // Reset on every call, so a mismatch for one method never skips the next one.
        testDataMismatch = false;
        if (testData == null) {
            testData = new Object[0];
            return;
        }
	int numberOfFormalArgs = methodArgTypes.length;
        for(int i = 0; i < testData.length; i++ ) {
            Object argument = testData[i];
            if (argument == null) {
                continue; // no need to check null argument type
            }
            Class argumentClass = argument.getClass();
            int arrayLength;
            if (argumentClass.isArray()
                && (numberOfFormalArgs != 1
                    || (methodArgTypes[0] != Object.class &&
                        !methodArgTypes[0].isArray()))) {
                arrayLength = Array.getLength(argument);
            } else {
                arrayLength = 1;
            }
            // A null entry is skipped above. With zero formal args, any non-null non-array entry
            // gives 1 and is a mismatch. The first bad entry skips the whole method.
            boolean argListMismatch = (arrayLength != numberOfFormalArgs);
            if (argListMismatch) {
                println("Error in Test-data (incorrect number of arguments). Skipping this method...");
                testDataMismatch = true;
                return;
            }
        }
    }

    private void prepareArgumentList(Object[] tests, int testNumber) {
        // With no test data, methodArguments keeps the nulls it was created with.
        if (tests.length == 0) {
            return;
        }
        /* A single-argument method gets the test data entry itself,
         * a multi-argument method gets the elements of the entry.
         */
        Object testData = tests[testNumber];
        if (methodArguments.length==1) {
            methodArguments[0] = testData;
        } else if (methodArguments.length>1) {
            // For a multi-argument method, each test data entry must be an Object[] holding at
            // least as many elements as there are parameters.
            Object[] severalArgs = (Object[])testData;
            for(int argNumber=0; argNumber<methodArgTypes.length; argNumber++) {
                methodArguments[argNumber] = severalArgs[argNumber];
            }
        }
    }

    /**
     * Redirect System.out to this SelfTestPrintStream, so that
     * messages printed by tested code end up in the report.
     */
    public void captureStdout() {
        // oldOut doubles as the "captured" flag. A second capture would overwrite the saved stream
        // and lose the real System.out, so it only beeps.
        if (oldOut == null) {
            oldOut = System.out;
            System.setOut(this);
        } else {
            AppKit.beep();
            cli.println("SelfTestPrintStream.captureStdout(): "
                        + "STDOUT already captured!");
        }
    }

    /**
     * Restore System.out as it was before captureStdout() was called.
     */
    public void restoreStdout() {
        if (oldOut == null) {
            AppKit.beep();
            throw new IllegalArgumentException("Can't restore STDOUT "
                    + "because it was never redirected.");
        }
        System.setOut(oldOut);
        // Clearing the flag allows a later captureStdout() call.
        oldOut = null;
    }

    /**
     * Delay for the given duration, provided this
     * SelfTestPrintStream is in interactive mode.
     */
    public void delay(int time) {
        // In automated runs, delays are skipped.
        if (interactiveTest) {
            TimeAndDateKit.delay(time);
        }
    }

    /**
     * Print the overall result of the self test and dispose of
     * all windows created for the test.
     */
    public void done() {
        println();
        // The overall verdict is FAIL if any invocation failed, any entry differed from the
        // master, or a method or constructor could not be found.
        println(failedSelfTest ? "FAIL" : "OK");

        Iterator windows = testFrames.iterator();
        while (windows.hasNext()) {
            Window aFrame = (Window)windows.next();
            aFrame.dispose();
        }
    }

    /**
     * Show a Frame of the indicated width and height, disposed at
     * the end of the test. It is up to the caller to put whatever
     * panel is wanted on it.
     */
    public Frame newFrame(int width, int height) {
        return newFrame(width, height, false);
    }

    /**
     * Show a Frame of the indicated width and height, disposed at
     * the end of the test. It is up to the caller to put whatever
     * panel is wanted on it.<p>
     * Set the closeableFrame flag to true to get a CloseableFrame.
     */
    public Frame newFrame(int width, int height, boolean closeableFrame) {
        Frame frame;
        if (closeableFrame) {
            frame = new CloseableFrame("(Closeable) Self-test AWT window for " + testedClass);
        } else {
            frame = new Frame("Self-test AWT window for " + testedClass);
        }
        showAndRegisterWindow(frame, width, height);
        return frame;
    }

    /**
     * Show a JFrame of the indicated width and height, disposed at
     * the end of the test.
     */
    public JFrame newJFrame(int width, int height) {
        JFrame jframe = new JFrame("Self-test Swing window for " + testedClass);
        showAndRegisterWindow(jframe, width, height);
        return jframe;
    }

    /**
     * Common setup for all newFrame methods.
     */
    private void showAndRegisterWindow(Window frame, int width, int height) {
        frame.setSize(width, height);
        GUIKit.centerOnDesktop(frame);
        frame.setVisible(true);
        testFrames.add(frame);
    }

    /**
     * Answer whether the Testable failed the unit test.
     */
    public boolean getClassFailed() {
        return this.failedSelfTest;
    }

     /**
     * Set whether the Testable failed the unit test.
     */
    public void setClassFailed(boolean failed) {
        this.failedSelfTest = failed;
    }

    /**
     * Answer the filename that can be used to load/store test data
     * for the tested class.
     */
    public String getTestDataFilename() {
        return getTestDataFilename("");
    }

    public String getTestDataFilename(String extension) {
        String classfilename = FileKit.getResourceFilename(testedClass, testedClassName + ".testdata");
        return classfilename + extension;
    }
    
    /**
     * Load the test data from the testdata file.
     */
    public byte[] getTestData() {
        return FileKit.loadFile(getTestDataFilename());
    }

    /**
     * Open the first test data file as an InputStream.
     */
    public InputStream getTestDataInputStream() {
        return getTestDataInputStream(1);
    }

    /**
     * Open the n-th test data file as an InputStream, or answer
     * null if the file can't be opened.
     */
    public InputStream getTestDataInputStream(int n) {
        // The first file has no suffix. Example: n = 3 gives a name ending in ".testdata3".
        String index = (n==1 ? "" : "" + n);
        String filename = getTestDataFilename() + index;

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filename);
        } catch (IOException ioException) {
            // System.out may be captured by this stream, in which case this message lands in the
            // report.
            System.out.println("Can't find file: " + filename);
        }
        return inputStream;
    }

    /**
     * Compare two files and log whether the comparison passed or failed.
     */
    public void assertFilesAreIdentical(String filename1, String filename2) {
        int fileDiff = FileKit.fileDifference(filename1, filename2);
        if (fileDiff == 0) {
            print("passed");
        } else {
            print("FAILED");
        }
        println(" assert for file comparison between");
        println(filename1 + " and");
        println(filename2);
    }

    /**
     * Set whether test results are prefixed with their runtime type.
     */
    public void showResultTypes(boolean show) {
        showResultType = show;
    }

    /**
     * Print all test entries of the current method or constructor.
     */
    private void outputTestResults(Vector testDescriptions,
                                   Vector testResults) {
        String[] descriptionStrings = ArrayKit.toStringArray(testDescriptions);
        // The +1 guarantees at least one space between the longest padded description and "= ".
        int descriptionColumnWidth = 1 + StringKit.longestLength(descriptionStrings);

        int numTests = testDescriptions.size();

        if (masterReport != null) {
            // Called once per method, before its entries, so the comparison resumes at that
            // method's first entry in the master and skips the header and test headers.
            pointToNextTestEntry();
        }

        for(int testNumber=0; testNumber<numTests; testNumber++) {
            String description = (String)testDescriptions.get(testNumber);
            String result = (String)testResults.get(testNumber);
           
            try {
                printTestResultAndCheckDifference(testNumber,
                        description,
                        result,
                        descriptionColumnWidth);
            } catch (IOException ioException) {
                console.print("\nSelfTestPrintStream for " + testedClass
                        + " encountered\n"
                        + ioException + "\n"
                        + "while generating test report.");
                ioException.printStackTrace(console);
                // After an I/O error the remaining entries of this method are neither printed nor
                // compared.
                break;
            }
        }
    }

    /**
     * Print one test entry and, if a master report is available,
     * compare it with the corresponding entry in the master report.
     */
    private void printTestResultAndCheckDifference(int testNumber,
                                                   String description,
                                                   String result,
                                                   int descriptionColumnWidth)
        throws IOException {

        boolean bulkyOutput = false;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream tempPrintStream = new PrintStream(baos);
        // Entries are numbered from 1, zero-padded to two digits. pointToNextTestEntry() relies on
        // each method's first entry starting with "01: ".
        tempPrintStream.print(StringKit.inMinimumOfNDigits(testNumber+1, 2) + ": ");
        /*
         * If the description column is very wide, or description and
         * result together don't fit on a line, print the description on
         * a line of its own and the result on the next line.
         */
        if (descriptionColumnWidth > 60
            || (descriptionColumnWidth + result.length()) > 80) {
            tempPrintStream.println(description);
            bulkyOutput = true;
        } else {
            String descriptionString = StringKit.rightPadded(description, descriptionColumnWidth);
            tempPrintStream.print(descriptionString);
        }
        tempPrintStream.print("= ");
        tempPrintStream.println(result);
        if (bulkyOutput) {
            tempPrintStream.println();
        }

        /* A PrintStream never throws an exception, so after printing
         * the test entry to a temporary PrintStream backed by a
         * ByteArrayOutputStream, we check that everything is ok.
         */
        tempPrintStream.flush();
        if (tempPrintStream.checkError()) {
            cli.println("SelfTest PrintStream has I/O error....");
            // Exits with status 10 if the temporary stream reports an error.
            System.exit(10);
        }

        /* This will *append* the ByteArrayOutputStream contents
         * to our current PrintStream, which is this SelfTestPrintStream
         */
        baos.writeTo(this);
        baos.flush();

        if (masterReport == null) {
            return;
        }

        byte[] newTestEntry = baos.toByteArray();
        // The entry always ends with println(result). An entry not ending in LF would break the
        // entry alignment with the master, so the run exits with status 10.
        if (newTestEntry[newTestEntry.length-1] != '\n') {
            cli.println("newTestEntry last char is NOT LF");
            System.exit(10);
        }
        IntPair diffPointers = ArrayKit.findBufferDiff(newTestEntry,
                masterReport, masterReportOffset);
        boolean passedTest = (diffPointers==null);
        if (!passedTest) {
            failedSelfTest = true;
        }
        if (!passedTest && showFailureCauses) {
            console.println();
            console.println("FAILED Regression Test #" + (testNumber+1));
            String newEntry = new String(newTestEntry);
            // Both bounds are clamped so the old entry never reads past the end of the master
            // report. Example: a 100-byte master, offset 90 and a 20-byte new entry show only the
            // last 10 master bytes.
            int oldOffset = Math.min(masterReportOffset, masterReport.length);
            String oldEntry = new String(masterReport,
                    oldOffset,
                    Math.min(newTestEntry.length, masterReport.length - oldOffset));
            console.print(oldEntry);
            console.print(newEntry);
        }
        // The offset advances by the length of the new entry whether or not it matched, so entries
        // are compared by position. An entry of a different length shifts the comparison for the
        // rest of the method, until pointToNextTestEntry() realigns at the next method's first
        // entry.
        masterReportOffset += newTestEntry.length;
    }

    private String buildTestDescriptionString(Object targetObject) {
        StringBuffer description = new StringBuffer();

	/*
         * Describe the target: a test object, a constructor or
	 * a static method.
         */
        String testObjectString;
	if (targetObject != null) {
            testObjectString = JavaKit.prettifyValue(targetObject);
            // A target description longer than 70 chars is replaced by "testObject", so the report
            // stays short and does not depend on that text. Example: a 71-char value prints as
            // "testObject.".
            if (testObjectString.length() > MAX_TEST_OBJECT_TOSTRING_LENGTH) {
                testObjectString = "testObject";
            }
            testObjectString = testObjectString + ".";
        } else {
            // A null target with no method name marks a constructor test; with a method name, a
            // static method test.
            if (methodName == null) {
                testObjectString = "<cons> ";
            } else {
                testObjectString = "<static> ";
            }
        }
        
	description.append(testObjectString);
	String name;
        if (methodName == null) {
            name = JavaKit.shortClassName(testedClass);
        } else {
            name = methodName;
        }
        
        description.append( name );
        description.append("(");
        // Names longer than 30 chars start the argument list on a new indented line.
        if (name.length() > VERY_LONG_METHOD_NAME_LENGTH) {
            description.append("\n\t");
        }
        String argDescription = buildActualArgsDescriptionString(methodArguments);
        description.append(argDescription);
        description.append(")");

        return description.toString();
    }

    private String buildActualArgsDescriptionString(Object[] methodArguments) {
        StringBuffer description = new StringBuffer();

        for(int argNum=0; argNum<methodArguments.length; argNum++) {
            Object argument = methodArguments[argNum];
            description.append(JavaKit.prettifyValue(argument));
	    if (argNum != methodArguments.length-1) {
		description.append(", ");
            }
        }
        return description.toString();
    }

    private String buildTestResultString(Object output, Method methodBeingTested) {
        /*
         * A thrown exception is shown even for void methods.
         */
        Class returnType = methodBeingTested.getReturnType();
        // An exception replaces the declared return type, so a void method that throws still shows
        // the exception, and the type prefix names the exception class.
        if (output != null && TypeKit.isSubTypeOf(output.getClass(), Throwable.class)) {
            returnType = output.getClass();
        }

        String resultString;
        if (returnType != void.class) {
            resultString = JavaKit.prettifyValue(output);
            if (showResultType) {
                String runtimeReturnTypeString = "null";
                if (output != null) {
                    runtimeReturnTypeString = output.getClass().toString();
                }
                resultString = "{"+runtimeReturnTypeString+"}" + resultString;
            }
        } else {
            resultString = " <void method>";
        }
        return resultString;
    }

    private void printTestFailed(int i, String description, Exception exception) {
        cli.println();
        cli.println("Test #" + (i+1) + " threw exception.");
        cli.println("Test description: " + description );
        cli.println("Invocation failed because: " + exception);
        failedSelfTest = true;
    }

    /**
     * Move the master report offset to the start of the first test
     * entry ("01: ") following the current offset.
     */
    private void pointToNextTestEntry() {
        // Search from the current offset for a newline followed by "01: ", the start of the next
        // method's first entry. The increment steps past the newline, so the offset lands on the
        // "0".
        masterReportOffset =
            StringKit.indexOf("\n01: ", masterReport, masterReportOffset);
        masterReportOffset++;
    }

    private void printReportFileHeader() {
        println(".testreport 1.1");
        println();
        println("Self-test report for " + testedClass);
        println();
        println("Generated by the Java Regression & Unit Test Framework");
        println("(C) 1999-2001 Sample Author - All Rights Reserved");
        println();
    }

    private void printTestHeader(Object methodOrConstructor) {
        String methodSig = JavaKit.stripAllPackageNames(methodOrConstructor.toString());
        // Methods declared "final static" are printed as "public static" in the test header.
        methodSig = StringKit.replace(methodSig, "public final static", "public static");
        println();
        println("-----------------------------------------------------------------------------");
        println("Testing " + methodSig + " ...");
        println();
    }

}
