/*
 * Writes formatted log records to one file per local day for a named channel, and reads those
 * files back to pull out the lines between two instants. The directory is shared by all instances
 * through a static setter. Before each write, publish compares the current local day with the
 * stored one; when it has changed, it closes the stream and opens the new day's file, appending a
 * session banner if that file already existed. History reading chains the window's files into one
 * stream and uses each line's braced time stamp to decide which lines to keep.
 */
package org.lv.lego.apps.logging.handlers;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.lv.lego.apps.logging.formatters.LogRecordFormatter;

public class DailyLogFileHandler extends Handler
{  
   /**
    * 86,400,000 milliseconds in one day.
    */
   private final static long MILLIS_DIVIDER   = 1000L * 60L * 60L * 24L;
   private final static String LOGFILE_EXTENSION = ".log";

   private String channelName;
   private PrintStream fileStream;
   /**
    * Local day number from currentLocalDay; publish compares against it to detect midnight.
    */
   private int today;
   private LogRecordFormatter recordFormatter;
   private DateFormat logRecordDateParser;
   /**
    * Static, so every handler writes to and reads from the same directory.
    */
   private static File logFilesDirectory;
   private int x;
   
   
   public DailyLogFileHandler(String channelName)
   {
   	this.channelName = channelName;
      recordFormatter = new LogRecordFormatter();
      setFormatter(recordFormatter);
      // The file opens here, inside whatever directory setLogFilesDirectory last set.
      openTodaysFile();
      
      // The same DateFormat instance the formatter writes stamps with, so the parser reads exactly
      // the "HH:mm:ss,SSS" pattern.
      logRecordDateParser = recordFormatter.getDateFormat();
   }

   
    private void openTodaysFile()
    {
    	fileStream = null;
       today = currentLocalDay();
      
       String logFilename = todaysLogFilename();
       File logFile = null;
       
      	try 
      	{
      	   logFile = new File(logFilesDirectory, logFilename);
         	// An existing file is appended to, so a restart on the same day keeps earlier entries,
         	// and the banner marks where the new session begins.
         	boolean append = logFile.exists();
         	FileOutputStream fos = new FileOutputStream(logFile, append);
         	BufferedOutputStream bos = new BufferedOutputStream(fos);
            fileStream = new PrintStream(bos);
            if(append)
            	fileStream.println("========== NEW SESSION @ " + new Date());
        	}
      	catch (IOException ioException) 
      	{
      		// On failure fileStream stays null, and publish silently drops records until a later
      		// day change opens a file successfully.
      		System.out.println("Could not open daily log file \"" + logFile + "\" because " + ioException);
      	}
    }

    
    void closeCurrentFile()
    {
       if(fileStream != null) 
       {
       	fileStream.close();
      	}
    }


    public void close() throws SecurityException 
    {
    	flush();
    	closeCurrentFile();
    }

    
    
    public void flush() 
    {
    	if(fileStream != null)
    		fileStream.flush();
    }
    
    
    /////////////////////////////////////////////////////////////
    private String todaysLogFilename()
    {
   	Date now = new Date();
       SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MMM-dd-EEE");
       
   	// The "<channel>-yyyy-MMM-dd-EEE.log" shape is what DailyLogFileEnumeration's filter and
   	// sorter expect. String.valueOf turns a null channel into the text "null".
   	StringBuilder sb = new StringBuilder(String.valueOf(channelName)).append('-');
   	sb.append(fmt.format(now));
   	sb.append(LOGFILE_EXTENSION);
    	return sb.toString();
    }


    private static int currentLocalDay()
    {
       long millis = System.currentTimeMillis();
       // The zone offset at that instant is added before dividing, so the number changes at local
       // midnight. For example, with a +2h offset, 23:00 UTC counts as 01:00 on the next local
       // day.
       return (int)((millis + TimeZone.getDefault().getOffset(millis))/MILLIS_DIVIDER);
    }


    ////// the main method that publishes the log-entry to the current log-file.
    public void publish(LogRecord record) 
    {
       int now = currentLocalDay();
       // There is no timer: the switch to a new file happens at the first record published after
       // midnight.
       if(now != today)
       {
      	/// already a new day?
           today = now;
           closeCurrentFile();
           openTodaysFile();
       }
       
       if(fileStream != null)
       {
       	Formatter formatter = getFormatter();
          if(formatter != null)
          {
          	String formattedRecord = formatter.format(record);
        	   fileStream.print(formattedRecord);
        	}
          else
          {
          	fileStream.print("<No Log formatter>");
        	}
       }
    }

    
    
    /******************************************************************
     * Extracts log entries between two chosen dates
     * 
     * @param startDate is earliest date of desired history
     * @param endDate is the latest date of desired history
     * @return is the text of the history requested.
     */
    public String getHistoryFor(Date startDate, Date endDate)
    {
    	InputStream inputStream = createInputStreamFor(startDate, endDate);
    	BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
    	SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
    	// Starting point for lines that come before any stamped line, which inherit this date.
    	Date lastRecordDate = fmt.parse("01 Jan 1980 01:00:00", new ParsePosition(0));
    	StringBuffer historyText = new StringBuffer();
    	
    	try
    	{
   		String line = null;
   		int i = 0;
   		while((line = bufferedReader.readLine()) != null) 
   		{
   			// Lines without a stamp, such as exception lines, file headers and session banners,
   			// take the previous line's date so they stay with their record.
   			Date logRecordDate = logRecordDate(line, lastRecordDate);
   			
   			// Once a line's date reaches startDate it is kept. The first date past endDate stops
   			// reading altogether, because the files arrive in date order.
   			if(logRecordDate.compareTo(startDate) >= 0)
   			{
   				boolean beforeEnd = logRecordDate.compareTo(endDate) <= 0;
   				if(!beforeEnd)
   					break;
   				
   				historyText.append(line);
   				historyText.append('\n');
   			}

   			lastRecordDate = logRecordDate;
   		}
    	}
    	catch(IOException ioException)
    	{
    		System.out.println(" !! ERROR WHILE READING LOG FILE: " + ioException);
    	}
    	
    	// An empty result is replaced by a message, so the returned text is never empty.
    	if(historyText.length() == 0)
    	{
    		historyText.append("\nNo History for chosen period [\"" + startDate + "\" ... \"" + endDate + "\"].");
    	}
    	
    	System.out.println("RETURNING: " + historyText.length());
   	return historyText.toString();
    }
    
    
    private Date logRecordDate(String line, Date lastRecordDate)
    {
    	Date recordDate = null;
    	// The formatter writes '{' followed by the stamp. A line shorter than 22 characters, or
    	// not starting with '{', is treated as unstamped.
    	if(line.length() < 22 || line.charAt(0) != '{')
    		return lastRecordDate;
    	
    	try
    	{
    		// DateFormat.parse(String) reads from the start of the text and ignores whatever
    		// follows the stamp.
    		recordDate = logRecordDateParser.parse(line.substring(1, 22));
    	}
    	catch(ParseException parseException)
    	{
    		return lastRecordDate;
    	}
    	
   	return recordDate;
    }

    
    /******************************************************************
     * Creates a Joined InputStream that represents all the text in the
     * eligible files within the received date window.
     * Uses SequenceInputStream and a non-static Enumeration
     * 
     * @param startDate earliest date of history desired
     * @param endDate latest date of history desired
     * @return is the Input Stream extracting files in the chosen date window
     */
    
    private InputStream createInputStreamFor(Date startDate, Date endDate)
    {
    	// Whole day numbers since the epoch, matched inclusively against the day number of each
    	// file name's date.
    	long startDayNumber = startDate.getTime() / DailyLogFileHandler.MILLIS_DIVIDER;
    	long endDayNumber = endDate.getTime() / DailyLogFileHandler.MILLIS_DIVIDER;

    	// SequenceInputStream asks the enumeration for the next stream only as each one ends, so
    	// each file is opened only when reading reaches it.
    	Enumeration filesEnum = new DailyLogFileEnumeration(logFilesDirectory, channelName, startDayNumber, endDayNumber);
  	
    // * now, create a single InputStream based on the enumeration of
    // * InputStreams:
    	SequenceInputStream sequenceInputStream = new SequenceInputStream(filesEnum);
    	return sequenceInputStream;
    }
    

    /**
     * @param logFilesDirectory
     * Allows setting of the base directory for all log files
     */
    public static void setLogFilesDirectory(File logFilesDirectory)
    {
    	// Affects files opened from now on. A stream that is already open keeps its location.
    	DailyLogFileHandler.logFilesDirectory = logFilesDirectory;
    }

    
    //////////////////////////////////////////// 
    /////// for quick one-off testing of the log duration filter
    //////////////////////////////////////////// 
    public static void main(String[] args) throws Exception
    {
	      // The handler is built before the directory is set, so today's file opens wherever
	      // logFilesDirectory pointed at that moment.
	      DailyLogFileHandler dailyLogFileHandler = new DailyLogFileHandler("FTP_Servers");
		setLogFilesDirectory(new File("C:\\"));
	      
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MMM-dd");
		InputStream in = dailyLogFileHandler.createInputStreamFor(fmt.parse("2003-Dec-09"), fmt.parse("2003-Dec-11"));
	     
	      System.out.println("**********************************");
	      System.out.println("Output from SequenceInputStream:");
	      System.out.println("**********************************");
	    	while(true)
	    	{
	    		// Copies the joined stream byte by byte until read returns -1.
	    		int b = in.read();
	    		if(b == -1) 
	    			break;
	    		
	    		System.out.write(b);
	    	}
	        
	      System.out.println("------------------------------------");
	      System.out.println("------------------------------------");
	    	fmt = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            String txt = dailyLogFileHandler.getHistoryFor(fmt.parse("2003-Dec-09 16:00:00"), fmt.parse("2003-Dec-09 16:14:59"));

            System.out.println("=====================================");
            System.out.println("=====================================");
            System.out.println("=====================================");
	    	System.out.println(txt);
    }
    
}
