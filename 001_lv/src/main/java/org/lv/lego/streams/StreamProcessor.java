/*
 * Runs a subclass's process() on its own thread, reading inputStream and writing outputStream.
 * Both streams must be connected through the constructor, connectToPipe, or connectInput and
 * connectOutput before startProcessing is called. While the thread exists, reconnecting or
 * starting again throws IllegalStateException. processingThread serves as the running flag: it is
 * set when processing starts and cleared when process() returns or throws an IOException.
 */
package org.lv.lego.streams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * SUBTLE: connectToPipe(InputStream, OutputStream) is implemented by
 * connectInput(InputStream) and connectOutput(OutputStream) in that order.
 */
public abstract class StreamProcessor implements Testable {

	protected InputStream inputStream;
	protected OutputStream outputStream;
	/**
	 * Non-null from startProcessing until run() finishes; isRunning reads it, and
	 * ProcessedOutputStream.close joins it to wait for the output to be complete.
	 */
	protected Thread processingThread;

	/**
	 * Internal construction phase (without streams connected yet).
	 */
	public StreamProcessor(){
	}

	public StreamProcessor(InputStream inputStream, OutputStream outputStream){
		connectToPipe( inputStream, outputStream );
	}


	public void connectToPipe(InputStream input, OutputStream output){
		connectInput( input );
		connectOutput( output );
	}

	public void connectInput(InputStream input) {
		checkInactive();
		inputStream = input;
	}

	public void connectOutput(OutputStream output) {
		checkInactive();
		outputStream = output;
	}

	public void checkInactive() {
		if (isRunning()) throw new IllegalStateException(
			"Can't change StreamProcessor input/output while running!\n" +
			this + " already running!" );
	}

	/**
	 * This is implemented as a thread that exits at the end of processing the stream.
	 */
	public synchronized void startProcessing(){
		checkInactive();
		// Checked here so that a missing stream fails on the calling thread, not later inside
		// process().
		if (inputStream==null) throw new IllegalStateException(this + ": input not connected!");
		if (outputStream==null) throw new IllegalStateException(this + ": output not connected!");
		Runnable logic = new Runnable(){
			public void run(){
				try {
					process();
				} catch (IOException ioException) {
					System.out.println(StreamProcessor.this + " encountered the following IOException while processing:");
					ioException.printStackTrace();
				}
				// Cleared after process() returns or throws an IOException, so the processor reads
				// as inactive and can be reconnected and started again.
				processingThread = null;
			}
		};
		processingThread = new Thread( logic );
		processingThread.start();
	}

	/**
	 * Semantics: Can't change processor while running.
	 */
	public synchronized boolean isRunning(){
		if (processingThread!=null) return true;
		return false;
	}

	/**
	 * The single abstract (semi-exposed) method.
	 */
	protected abstract void process() throws IOException;

	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		String testDataFilename = out.getTestDataFilename();
		try {
			FileInputStream fis = new FileInputStream(testDataFilename);
			this.connectToPipe(fis, out);
			this.startProcessing();
		} catch (IOException ioException) {
			System.out.println("ERROR IN SELF-TEST");
			System.out.println(ioException);
		}
	}

}
