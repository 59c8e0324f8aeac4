package org.lv.lego.streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.lv.lego.debug.DebugSupport;

/**
 * Construct with an unprocessed InputStream and a StreamProcessor (which runs in
 * a thread). After this, the ProcessedInputStream behaves like any other stream
 * and delivers the processor's output.
 */
public class ProcessedInputStream extends FilterInputStream {

	/**
	 * Processors can be composed sequentially by using another
	 * ProcessedInputStream as the raw input stream.
	 */
	protected StreamProcessor processor;

	private PipedOutputStream pipeOut;

	private PipedInputStream pipeIn;

	private DebugSupport debug;

	private boolean started;

	public ProcessedInputStream(InputStream in, StreamProcessor processor)
			throws IOException {
		super(in);
		this.processor = processor;
		// The processor reads the raw stream itself; this stream hands out what the processor
		// writes into the pipe.
		processor.connectInput(in);
		// SUBTLE: order of construction: the streams have to be constructed in this order, and piped by using the PipedInputStream.
		pipeOut = new PipedOutputStream();
		// The processor's output side and this stream's read side are joined here, so every byte
		// read comes from the processor.
		pipeIn = new PipedInputStream(pipeOut);
		// SUBTLE: Errors (exceptions) are possible here if the StreamProcessor is already running:
		processor.connectOutput(pipeOut);
		debug = new DebugSupport(this, new StringBuilder("ProcessedInputStream[").append(processor).append("]").toString());
	}

	/**
	 * SUBTLE: Implicitly, this starts the StreamProcessor on the first read().
	 * IOExceptions from the pipe are reported to the debug output and rethrown.
	 */
	public int read() throws IOException {
		// The flag limits the start attempt to the first read, so reads after the processor ends
		// don't start it again.
		if (! started) {
			started = true;
			if (! processor.isRunning())  processor.startProcessing();
		}
		try {
			// Blocks until the processor thread writes into the pipe.
			int data = pipeIn.read();
			return data;
		} catch (IOException ioException) {
			// Logged only while debugging is enabled; the exception is rethrown either way.
			if ((debug != null) && debug.getDebugging()) debug.println(ioException);
			throw ioException;
		} // SUBTLE: end-of-stream -1
	}

	/**
	 * Block reads also deliver the processed data from the pipe.
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		// Same one-time start as read(), so either read method may come first.
		if (! started) {
			started = true;
			if (! processor.isRunning())  processor.startProcessing();
		}
		try {
			return pipeIn.read(b, off, len);
		} catch (IOException ioException) {
			if ((debug != null) && debug.getDebugging()) debug.println(ioException);
			throw ioException;
		}
	}

}
