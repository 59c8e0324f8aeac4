/*
 * Renders a java.util.logging record as text: a braced time of day with milliseconds, a bracketed
 * level name unless the level is INFO, then the message, and, when a throwable is attached, a
 * second line holding its string form. Every result ends in a newline.
 */
package org.lv.lego.apps.logging.formatters;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LogRecordFormatter extends Formatter {
   private DateFormat dateFormat;
   private FieldPosition fieldPosition;

   public LogRecordFormatter()
   {
   	this.dateFormat = new SimpleDateFormat("HH:mm:ss,SSS");
   	this.fieldPosition = new FieldPosition(0);
   }
   
   public DateFormat getDateFormat()
   { 
   	return this.dateFormat;
   }
   
   /**
    * Synchronized because every call shares one SimpleDateFormat and FieldPosition, and
    * SimpleDateFormat is not thread-safe.
    */
   public synchronized String format(LogRecord record)
   {
   	StringBuffer sb = new StringBuffer();

	///// Record's time as time-stamp  
	sb.append('{');
	Date recordDateStamp = new Date(record.getMillis());
	this.dateFormat.format(recordDateStamp, sb, this.fieldPosition);
	sb.append("} ");
	
	///// Append Log-level only if differs from INFO  
	Level recordLevel = record.getLevel();
	// Compared by identity, so only the Level.INFO constant itself is left unlabelled.
	if(recordLevel != Level.INFO)
	{
		sb.append('[');
		sb.append(recordLevel.getName());
		sb.append("] ");
	}

	///// Append the actual message	   
	sb.append(record.getMessage());
	
	///// Append exception if there's any 
	Throwable bang = record.getThrown();
	if(bang != null)
	{
		sb.append('\n');
		sb.append(new StringBuilder(" *** ").append(bang));
	}
	
	sb.append('\n');
	      
   	return sb.toString();
   }
}
