/*
 * Copies an input stream to an output stream byte for byte while a separate sampler thread
 * measures throughput. process starts the sampler, then copies the data and counts the bytes in
 * bytesRead. run wakes every sleepPeriod milliseconds and turns the bytes counted since its last
 * wake into a bytes-per-second figure in bandwidth. The two threads share bytesRead, bandwidth and
 * streamClosed. The sampler stops once process sets streamClosed after closing the output.
 */
package org.lv.lego.streams.processors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.lv.lego.streams.StreamProcessor;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.time.TimeAndDateKit;

public class Bandwidth extends StreamProcessor implements Runnable {

	public static final float DEFAULT_SAMPLING_RATE = 4.0F;

	private float samplingRate;
	private long sleepPeriod;

	private int bandwidth;
	private int bytesRead;
	private boolean streamClosed;

	public Bandwidth() {
		this(DEFAULT_SAMPLING_RATE);
	}

	public Bandwidth(float samplingRate) {
		setSamplingRate(samplingRate);
	}

	/**
	 *
	 * @param samplingRate in samples per second (Hz), the lowest allowed is 1.
	 */
	public final void setSamplingRate(final float samplingRate) {
		if (samplingRate <1f) {
			throw new IllegalArgumentException("Sampling rate has to be >= 1.0 Hz. ");
		}
		this.samplingRate = samplingRate;
		calcSleepPeriod();
	}
	private void calcSleepPeriod() {
		// Period in milliseconds, truncated: 4 Hz gives 250 ms and 3 Hz gives 333 ms.
		sleepPeriod = (long) ((1f/ samplingRate) * 1000f);
	}

	/**
	 *
	 * @return sampling rate in Hz
	 */
	public float getSamplingRate() {
		return samplingRate;
	}

	/**
	 *
	 * @return Current transfer rate in bytes/second
	 */
	public int getBandwidth() {
		return bandwidth;
	}

	/**
	 *
	 * @return bandwidth in kiloBytes/sec
	 */
	public float getKilobytesPerSecond() {
		// Decimal kilobytes, so 2000 bytes/second reads as 2.0.
		return bandwidth / 1000.0f;
	}

	@Override protected void process() throws IOException {

		Thread samplingThread = new Thread(this, "BandWidth sampler thread");
		samplingThread.setPriority(Thread.MAX_PRIORITY);
		samplingThread.start();

		// After each single-byte read, any bytes available without blocking are copied in one
		// extra read of at most 2048 bytes.
		for (int b; (b = inputStream.read()) != -1;) {
			outputStream.write(b);
			++bytesRead;
			// check all data available
			int moreReadable = inputStream.available();

			Thread.yield();
			if (moreReadable>0) {
				// read more bytes, max 2K at a time
				moreReadable = Math.min(2048, moreReadable);
				byte readBuffer[] = new byte[moreReadable];
				// read may return fewer bytes than requested, so only the count it actually
				// returns is added and written.
				moreReadable = inputStream.read(readBuffer);
				if (moreReadable > 0) {
					bytesRead += moreReadable;
					outputStream.write(readBuffer, 0, moreReadable);
				}
			}
		}
		outputStream.close();
		// Set only after the output is closed, which lets the sampler loop end.
		streamClosed = true;
	}



	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		while (!streamClosed) {
			final int bytesReadSoFar = bytesRead;
			TimeAndDateKit.delay(sleepPeriod);
			final int bytesReadInSamplePeriod = bytesRead - bytesReadSoFar;
			// Scales the count by the rate: 500 bytes in a 250 ms period at 4 Hz gives 2000
			// bytes/second.
			bandwidth = (int) (bytesReadInSamplePeriod * samplingRate);
		}
		// Reports zero once the copy has finished.
		bandwidth = 0;
	}



	/*----------------------------------------------------------------------------
	 Self-test
	----------------------------------------------------------------------------*/
	@Override public void z_generateSelfTestReport(final SelfTestPrintStream out, final boolean interactiveTest) {
		final String testDataFilename = "c:\\music\\Bee Gees - Disco Inferno.mp3";
		try {
			final FileInputStream fis = new FileInputStream(testDataFilename);
			connectInput(fis);
			connectOutput(new FileOutputStream("mp3Copy"));
			setSamplingRate(20.0f);
			startProcessing();
			for (int i=0; i<20; ++i) {
				System.out.println(""+getKilobytesPerSecond()+" K/s");
				TimeAndDateKit.delay(70);
			}
			new File("mp3Copy").delete();
		} catch (IOException ioException) {
			System.out.println("ERROR IN SELF-TEST");
			System.out.println(ioException);
		}
	}

	/** Self-test helper */
	public static void main(final String[] args) {
		new Bandwidth().z_generateSelfTestReport(new SelfTestPrintStream(Bandwidth.class), true);
	}

}
