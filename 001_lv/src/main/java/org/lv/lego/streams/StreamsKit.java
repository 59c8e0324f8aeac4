package org.lv.lego.streams;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Stream utilities: copying, comparing, processing, loading and closing
 * streams, and writing multi-byte integers.
 */
public final class StreamsKit implements Testable {

	/**
	 * 0x80000 = 524288 bytes, only the initial capacity of the load buffer; it grows as needed.
	 */
	private static final int INIITIAL_BYTE_BUFFER_SIZE = 0x80000; // 524288 (=0.5MB)
	/**
	 * Used for the char buffer too, where 524288 chars take 1 MB, since a char is two bytes.
	 */
	private static final int COPYSTREAM_BUFFER_SIZE = 0x80000;

	private static final Logger LOG = Logger.getLogger(StreamsKit.class.getName());

	/**
	 * Copy (read/write) loop with fixed size buffer.
	 * - Closes the given input stream at the end, but ignores outputStream.
	 * @return number of bytes copied.
	 */
	public static long copyStream(InputStream inputStream, OutputStream outputStream)
			throws java.io.IOException {
		ParamKit.checkNonNull(inputStream, "inputStream");
		ParamKit.checkNonNull(outputStream, "outputStream");
		long numberOfBytesCopied = 0;
		// 1. Allocate buffer:
		byte[] byteBuffer = new byte[ COPYSTREAM_BUFFER_SIZE ];
		// 2. Do the copy:
		for(;;) {
			// A read may return fewer bytes than asked; only -1 ends the loop.
			int numBytesRead = inputStream.read( byteBuffer, 0, COPYSTREAM_BUFFER_SIZE );
			if (numBytesRead==-1) break;
			outputStream.write( byteBuffer, 0, numBytesRead );
			numberOfBytesCopied += numBytesRead;
		}
		// The input is closed only after a normal end of stream; on an exception it stays open,
		// and the output is never closed here.
		inputStream.close();
		return numberOfBytesCopied;
	}

	public static long copyCharStream(Reader reader, Writer writer)
			throws java.io.IOException {
		ParamKit.checkNonNull(reader, "reader");
		ParamKit.checkNonNull(writer, "writer");
		long numberOfCharsCopied = 0;
		// 1. Allocate buffer:
		char[] charBuffer = new char[ COPYSTREAM_BUFFER_SIZE ];
		// 2. Do the copy:
		for(;;) {
			int numCharsRead = reader.read( charBuffer, 0, COPYSTREAM_BUFFER_SIZE );
			if (numCharsRead==-1) break;
			writer.write( charBuffer, 0, numCharsRead );
			numberOfCharsCopied += numCharsRead;
		}
		// The reader is closed, and the writer is left open for the caller.
		reader.close();
		return numberOfCharsCopied;
	}

	/**
	 * @return the position at which the first difference occurs, or -1 if either
	 *         stream is exhausted before a difference is found.
	 */
	public static int compareStreams(InputStream stream1, InputStream stream2)
			throws IOException {
		int index = 0;
		for(;;) {
			int aByte1 = stream1.read();
			int aByte2 = stream2.read();
			// Running out of either stream gives -1, even when the lengths differ. Example: "abd"
			// against "abc" gives 2, and "ab" against "abc" gives -1.
			if ((aByte1==-1)||(aByte2==-1)) return -1; // exhausted 1st or 2nd? returned -1
			if (aByte1!=aByte2) break;                 // mismatch? - end looping
			index++;
		}
		return index;
	}

	public static long processStream(InputStream inputStream, OutputStream outputStream, StreamProcessor processor)
			throws IOException {
		return processStream( inputStream, outputStream, processor, true );
	}

	public static long processStream(InputStream inputStream, OutputStream outputStream, StreamProcessor processor, 
				boolean workOnInput)
			throws IOException {
		ParamKit.checkNonNull(inputStream, "inputStream");
		// With workOnInput the processor sits on the input side, and the copy loop pulls from its
		// pipe; otherwise it sits on the output side.
		if (workOnInput) {
			ProcessedInputStream pis = new ProcessedInputStream( inputStream, processor);
			inputStream = pis;
		} else {
			ProcessedOutputStream pos = new ProcessedOutputStream( outputStream, processor);
			outputStream = pos;
		}
		long copied = copyStream(inputStream, outputStream);
		// ProcessedOutputStream.close() waits for the processor thread, so all processed bytes are
		// written before this returns.
		if (!workOnInput) outputStream.close(); // signals end of input to the processor
		return copied;
	}

	public static byte[] loadInputStream(InputStream inputStream)
			throws IOException {
		ParamKit.checkNonNull(inputStream, "inputStream");
		// Initial capacity only; the stream grows past it for larger input.
		ByteArrayOutputStream baos = new ByteArrayOutputStream( INIITIAL_BYTE_BUFFER_SIZE );
		copyStream(inputStream, baos);
		return baos.toByteArray();
	}

	/**
	 * Fills the whole given buffer, calling read() as often as needed, since a single
	 * read() may return fewer bytes than requested.
	 * @return the number of read() calls made.
	 */
	public static int safeRead(InputStream inputStream, byte[] buffer)
			throws IOException{
		ParamKit.checkNonNull(inputStream, "inputStream");
		ParamKit.checkNonEmptyArray(buffer, "buffer");
		int offset = 0;
		int remainingToLoad = buffer.length;
		int calledRead = 0;
		// Loops until the buffer is full. Example: a 10-byte buffer filled by reads of 4 and 6
		// returns 2.
		while(remainingToLoad>0) {
			calledRead++;
			int bytesRead = inputStream.read( buffer, offset, remainingToLoad );
			// Bytes read before the early end remain in the buffer.
			if (bytesRead==-1) throw new EOFException("Premature end of stream while filling byte[]");
			remainingToLoad -= bytesRead;
			offset += bytesRead;
		}
		return calledRead;
	}

	public static List<String> loadLinesFromStream(InputStream inputStream) {
		List<String> linesContainer = Generics.newArrayList();
		loadLinesFromStream( inputStream, linesContainer );
		return linesContainer;
	}

	public static void loadLinesFromStream(InputStream inputStream, List<String> linesContainer) {
		ParamKit.checkNonNull(inputStream, "inputStream");
		// Dissect it into lines:
		InputStreamReader ir = new InputStreamReader( inputStream );
		BufferedReader bin = new BufferedReader(ir);
		// The non-null start value makes sure the loop is entered.
		String line = ""; //INITIAL
		try {
			while (line!=null) {
				line = bin.readLine();
				if (line!=null) linesContainer.add(line); // (LAST NULL INDICATES END)
			}
		} catch (IOException ioException) {
			// Lines read before the failure stay in the container.
			LOG.log(Level.WARNING, "while trying to read lines.", ioException);
		} finally {
			// Closing the BufferedReader also closes the given input stream.
			closeQuietly(bin);
		}
	}


	/**
	 * Closes without throwing exceptions; an IOException is logged as a warning.
	 */
	public static void closeQuietly(Reader reader) {
		try {
			reader.close();
		} catch (IOException ioException) {
			LOG.log(Level.WARNING, "while trying to quietly close " + reader, ioException);
		}
	}

	/**
	 * Closes without throwing exceptions; an IOException is logged as a warning.
	 */
	public static void closeQuietly(OutputStream out) {
		try {
			out.close();
		} catch (IOException ioException) {
			LOG.log(Level.WARNING, "while trying to quietly close " + out, ioException);
		}
	}

	/**
	 * Closes without throwing exceptions; an IOException is logged as a warning.
	 */
	public static void closeQuietly(InputStream in) {
		ParamKit.checkNonNull(in, "in");
		try {
			in.close();
		} catch (IOException ioException) {
			LOG.log(Level.WARNING, "while trying to quietly close " + in, ioException);
		}
	}


	/**
	 * Only to be used after checking the integer fits. In the positive domain.
	 */
	public static void write2Bytes(OutputStream out, int twoBytes) 
			throws IOException {
		// Most significant byte first, and OutputStream.write keeps only the low 8 bits. Example:
		// 0x1234 writes 0x12, 0x34; bits above 0xFFFF are dropped.
		int hiByte = twoBytes >> 8;
		int loByte = twoBytes & 0xFF;
		out.write(hiByte);
		out.write(loByte);
	}


	/**
	 * Only to be used after checking the integer fits. In the positive domain.
	 */
	public static void write4Bytes(OutputStream out, int fourBytes)
			throws IOException {
		// Most significant byte first. Example: 0x01020304 writes 01 02 03 04.
		int hihiByte = fourBytes >> 24;
		int hiloByte = (fourBytes >> 16) & 0xFF;
		int lohiByte = (fourBytes >> 8)  & 0xFF;
		int loloByte = fourBytes & 0xFF;
		out.write(hihiByte);
		out.write(hiloByte);
		out.write(lohiByte);
		out.write(loloByte);
	}

	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		// Any exception, such as a missing file, is printed rather than thrown.
		String testFilename = "C:\\command.com";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			FileInputStream fis = new FileInputStream(testFilename);
			long copied = StreamsKit.copyStream( fis, baos );
			out.println("copyStream() copied "+copied+" bytes.");
			byte[] original = FileKit.loadFile(testFilename);
			ByteArrayInputStream baisA = new ByteArrayInputStream(original);
			ByteArrayInputStream baisB = new ByteArrayInputStream(baos.toByteArray());
			int compCode = StreamsKit.compareStreams(baisA, baisB);
			// -1 means no difference was found before a stream ran out.
			if (compCode!=-1) out.println("Difference was found after copyStream() !");
		} catch (Exception ignored) {
			System.out.println(ignored);
		}
	}

	public static void main(String[] args) {
		new StreamsKit().z_generateSelfTestReport(
			new SelfTestPrintStream(StreamsKit.class), true );
	}

}
