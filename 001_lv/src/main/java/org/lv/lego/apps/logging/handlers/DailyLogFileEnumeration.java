/*
 * Finds a channel's daily log files whose name date falls inside an inclusive window of day
 * numbers and sorts them by that date. It then hands them out as input streams for a
 * SequenceInputStream. The file list is fixed in the constructor. After that, each file yields two
 * elements in turn: a text header naming the file, then a stream over the file's contents. A
 * single counter selects both the file and which of its two elements comes next.
 */
package org.lv.lego.apps.logging.handlers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

class DailyLogFileEnumeration implements Enumeration
{
	private String channelName;
	private File logFilesDirectory;
	private long startDayNumber, endDayNumber;
	private int filenameIndex;
	private String[] historySourceFilenames;
	private SimpleDateFormat filenameDateParser;
	   
	
	/**
	 * Day numbers are milliseconds since the epoch divided by one day, and both ends of the window
	 * are inclusive.
	 */
	DailyLogFileEnumeration(File logFilesDirectory, String channelName, long startDayNumber, long endDayNumber)
	{
		this.channelName = channelName;
		this.logFilesDirectory = logFilesDirectory;
		this.startDayNumber = startDayNumber;
		this.endDayNumber = endDayNumber;
		this.filenameIndex = 0;
		this.filenameDateParser = new SimpleDateFormat("yyyy-MMM-dd");
		this.historySourceFilenames = findHistoryWindowFiles();
	}
	
	
	private String[] findHistoryWindowFiles()
	{
		/// look at each file - check if they are within the date window
		FilenameFilter filter = new FilenameFilter()
		{
			public boolean accept(File dir, String filename)
			{
				// Names look like "<channel>-yyyy-MMM-dd-EEE.log". Anything not starting with the
				// channel, or too short to hold the separator and the seven-character "EEE.log"
				// tail, is rejected.
				if(!filename.startsWith(channelName) || filename.length() < channelName.length() + 1 + "DDD.log".length())
					return false;
				
				// Cutting the channel plus its separator from the front and seven characters from
				// the end leaves "yyyy-MMM-dd-".
				String datePart = filename.substring(channelName.length() + 1, filename.length() - "DDD.log".length());
				// Parsing with a ParsePosition returns null on failure instead of throwing, and it
				// stops after the day field, so the trailing dash is ignored.
				Date fileDate = filenameDateParser.parse(datePart, new ParsePosition(0));
				if(fileDate == null)
					return false;
				
				/// 86400000 milliseconds per day
				long fileDayNumber = fileDate.getTime() / 86400000L;
				  
				if(fileDayNumber >= startDayNumber && fileDayNumber <= endDayNumber)
			    	return true;
			    
				return false;
			}
		};
		 
		// File.list returns bare names in no promised order, which is why they are sorted by date
		// next.
		String[] requiredFiles = logFilesDirectory.list(filter);
		System.out.println("Found " + requiredFiles.length + " eligible files: " + Arrays.asList(requiredFiles));
		requiredFiles = dateSort(requiredFiles, channelName.length() + 1);
		return requiredFiles;
	}

	
	
	/// === sequential file-name date sorting === 
	private String[] dateSort(String[] filenames, final int datePartPos)
	{
	      Comparator filenameComparator = new Comparator()
	      {
	      	public int compare(Object o1, Object o2)
	         {
	         	String filenameA = (String) o1;
	            String filenameB = (String) o2;
	            // Eleven characters are exactly "yyyy-MMM-dd": 4 + 1 + 3 + 1 + 2.
	            String dateStampA = filenameA.substring(datePartPos, datePartPos + 11);
	            String dateStampB = filenameB.substring(datePartPos, datePartPos + 11);
	              
	            Date dateA = null, dateB = null;
	            
	            try
	            {
	            	dateA = filenameDateParser.parse(dateStampA);
	            	dateB = filenameDateParser.parse(dateStampB);
	            }
	            catch(ParseException pe)
	            {
	            }
	              
	            return dateA.compareTo(dateB);
	         }
	      };
	         
	      List filenameList = Arrays.asList(filenames);
	      Collections.sort(filenameList, filenameComparator);
	      // Arrays.asList is backed by the array, so the sort reorders filenames itself, and
	      // toArray writes back into that same array.
	      return (String[]) filenameList.toArray(filenames);
	}

	
	/******************************************************************
	 * Successively returns each of eligible log-file that contain the
	 * history window between the dates specified in the constructor
	 * 
	 */
	public boolean hasMoreElements()
	{
		// Each file accounts for two elements, so halving the counter gives the file position.
		// With three files, the counter runs 0 to 5 and this stays true until it reaches 6.
		if(historySourceFilenames.length > filenameIndex / 2)
			return true;
		
		return false;
	}

	
	public Object nextElement()
	{
		String filename = historySourceFilenames[filenameIndex / 2];
		InputStream inputStream = null;
		// Even counts give the header and odd counts give the contents. For example, a counter of
		// 3 means the contents of the second file.
		boolean even = (filenameIndex & 1) == 0;
		
		if(even)
		{
			String chunkHeader = "\nLog data from file \"" + filename + "\":\n\n";
			inputStream = new ByteArrayInputStream(chunkHeader.getBytes());
		}
		else
		{
	      	try
	      	{
	      		File logFile = new File(logFilesDirectory, filename);
	      		inputStream = new FileInputStream(logFile);
	      	}
			catch(FileNotFoundException fileNotFoundException)
			{
				System.out.println("Error 43");
			}
		}
		
		// The counter advances after both halves, so the next call moves on to either the file's
		// contents or the next file's header.
		filenameIndex++;
		return inputStream;
	}
}
