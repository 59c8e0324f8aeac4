package org.lv.lego.streams;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.lv.lego.debug.DebugSupport;

/**
 * Construct with an unprocessed OutputStream and a StreamProcessor (which runs in
 * a thread). After this, the ProcessedOutputStream behaves like any other stream
 * and passes everything written to it through the processor.
 */
public class ProcessedOutputStream extends FilterOutputStream {

	/**
	 * Processors can be composed sequentially by using another
	 * ProcessedOutputStream as the raw output stream.
	 */
	protected StreamProcessor processor;

	private PipedOutputStream pipeOut;

	private PipedInputStream pipeIn;

	private DebugSupport debug;

	public ProcessedOutputStream(OutputStream out, StreamProcessor processor)
			throws IOException {
		super(out);
		this.processor = processor;
		// The processor writes straight to the raw stream; bytes written here reach it only
		// through the pipe.
		processor.connectOutput(out);
		// SUBTLE: order of construction: the streams have to be constructed in this order, and piped by using the PipedInputStream.
		pipeOut = new PipedOutputStream();
		pipeIn = new PipedInputStream(pipeOut);
		// SUBTLE: Errors (exceptions) are possible here if the StreamProcessor is already running:
		processor.connectInput(pipeIn);
		debug = new DebugSupport(this, new StringBuilder("ProcessedOutputStream[").append(processor).append("]").toString());
	}

	/**
	 * SUBTLE: Implicitly, this starts the StreamProcessor on the first write().
	 */
	public void write(int b) throws IOException {
		// Starts the processor whenever it is not running, checked on every write.
		if (!processor.isRunning())
			processor.startProcessing();
		try {
			// Block writes are not overridden, so FilterOutputStream passes them here one byte at
			// a time.
			pipeOut.write(b);
		} catch (IOException ioException) {
			if ((debug != null) && debug.getDebugging()) debug.println(ioException);
			throw ioException;
		}
	}

	/**
	 * Closes the pipe, so that the processor sees the end of its input, and
	 * waits until the processor has written all of its output.
	 */
	public void close() throws IOException {
		// Must come before join(): closing the pipe gives the processor end of input, so its
		// thread can finish.
		pipeOut.close();
		// Copied to a local because the thread clears the field when it finishes.
		Thread processingThread = processor.processingThread;
		if (processingThread != null) {
			try {
				processingThread.join();
			} catch (InterruptedException interrupted) {
				// An interrupt while waiting is turned into an IOException, so callers only need
				// to handle IOException.
				throw new InterruptedIOException(processor + " interrupted while finishing");
			}
		}
	}

}
