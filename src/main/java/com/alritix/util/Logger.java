/*
 * Writes timestamped log lines to the console, a file or both, filtered by a configured level. One
 * shared instance is built by constructInstance() and fetched with instance(). Each log method
 * checks the level and the output switches, formats its message and hands it to logHandle.
 * logHandle serializes output on a lock and appends to a file named after the current day, month
 * or year, or to a fixed name.
 */
package com.alritix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;


public class Logger
{	

	public enum LogType
	{
		DAILY, 
		MONTHLY,
		YEARLY,	
		ALL_ONE;
	}
	
	/**
	 * Ordered from least to most verbose: a level lets through its own kind and every kind before
	 * it, e.g. WARNING allows warnings and errors but not log().
	 */
	public enum LogLevel
	{
		EXCEPTION,
		ERROR, 
		WARNING,
		INFO;
	}

	// ===================================== class variables ======================================
	private static Logger _instance = null;
	/**
	 * Static lock, replaced by each constructor run, that logHandle holds while writing.
	 */
	private static Object _lockObject = null;

	// ===================================== object variables =====================================
	private String _dirPath = null;
	private LogLevel _level = null;
	private LogType _type = null;
	private boolean _isToFile;
	private boolean _isToConsole;
	
	// ===================================== constructor method ===================================
	public Logger(LogType aType, LogLevel aLevel, String aDirPath, boolean aLogToFile, boolean aLogToConsole) throws Exception
	{
		// Throws before any field is set when the path is empty or not an existing directory.
		if (aDirPath == null || aDirPath.length() == 0)
			throw new Exception("parameters error");
		
		File dir = new File(aDirPath);
		if (!dir.isDirectory())
			throw new Exception("folder not found: " + aDirPath);
		
		_type = aType;
		_level = aLevel;
		_dirPath = aDirPath;
		_isToFile = aLogToFile;
		_isToConsole = aLogToConsole;

		_lockObject = new Object();
	}

	// ===================================== class public methods =================================
	public static void constructInstance(String aDirPath, boolean aLogToFile, boolean aLogToConsole) throws Exception
	{
		// Defaults to one file per day at INFO, which lets every kind of message through.
		constructInstance(LogType.DAILY, LogLevel.INFO, aDirPath, aLogToFile, aLogToConsole);
	}
	
	public static void constructInstance(LogType aType, LogLevel aLevel, String aDirPath, boolean aLogToFile, boolean aLogToConsole) throws Exception
	{
		// While an instance exists, later calls are ignored whatever their settings;
		// releaseInstance() allows a new one.
		if (_instance == null)
			_instance = new Logger(aType, aLevel, aDirPath, aLogToFile, aLogToConsole);
	}

	public static Logger instance()
	{
		return _instance;
	}

	public static void releaseInstance()
	{
		_instance = null;
	}

	// ===================================== object public methods ================================
	public LogLevel getLevel()
	{
		return _level;
	}
	
	public void setLevel(LogLevel aLevel)
	{
		_level = aLevel;
	}
	
	public boolean isLogToFile()
	{
		return _isToFile;
	}

	public void setLogToFile(boolean aEnable)
	{
		_isToFile = aEnable;
	}
	
	public boolean isLogToConsole()
	{
		return _isToConsole;
	}
	
	public void setLogToConsole(boolean aEnable)
	{
		_isToConsole = aEnable;
	}
	
	public void log(String aMessage)
	{
		// Only INFO, the last constant, passes this check.
		if (_level.ordinal() >= LogLevel.INFO.ordinal())
		{		
			if (isLogEnable())
			{
				if (aMessage != null &&	aMessage.length() > 0)
					logHandle(" Log: " + aMessage);
			}
		}
	}
	
	public void log(String aTag, String aMessage)
	{
		if (_level.ordinal() >= LogLevel.INFO.ordinal())
		{		
			if (isLogEnable())
			{
				// Logs when either the tag or the message is non-empty, e.g. tag "Net" with a null
				// message gives " Log: [Net] ".
				if ((aTag != null && aTag.length() > 0) || (aMessage != null && aMessage.length() > 0))
				{
					StringBuilder sb = new StringBuilder();
					sb.append(" Log: ");
					
					if (aTag != null && aTag.length() > 0)
					{
						sb.append("[");
						sb.append(aTag);
						sb.append("] ");
					}
					
					if (aMessage != null && aMessage.length() > 0)
						sb.append(aMessage);
					
					logHandle(sb.toString());
				}
			}
		}
	}
	
	public void logWarning(String aMessage, Class<?> aThrown_class)
	{
		// WARNING or INFO passes; ERROR and EXCEPTION suppress warnings.
		if (_level.ordinal() >= LogLevel.WARNING.ordinal())
		{
			if (isLogEnable())
			{
				// Nothing is written when the message is empty or the class is null.
				if (aMessage != null && aMessage.length() > 0 && aThrown_class != null)
					logHandle(" Warning in class " + aThrown_class.getName() + ": " + aMessage);
			}
		}
	}
	
	public void logError(String aMessage, Class<?> aThrown_class)
	{
		if (_level.ordinal() >= LogLevel.ERROR.ordinal())
		{
			if (isLogEnable())
			{
				if (aMessage != null && aMessage.length() > 0 && aThrown_class != null)
					logHandle(" Error in class " + aThrown_class.getName() + ": " + aMessage);
			}
		}
	}
	
	/**
	 * Has no level check, so exceptions are logged at every level.
	 */
	public void logException(Throwable aThrow, Class<?> aThrown_class)
	{
		if (isLogEnable())
		{
			if (aThrow != null && aThrown_class != null)
			{
				StringWriter Swriter = new StringWriter() ;
				PrintWriter Pwriter = new PrintWriter(Swriter) ;
				// The stack trace is captured into a string so that it goes through the same
				// outputs as other messages.
				aThrow.printStackTrace(Pwriter);
				
				logHandle(" Exception in class " + aThrown_class.getName() + ":\n" + Swriter.toString());
				
				try
				{					
					Pwriter.close();
					Swriter.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	// ===================================== private methods ======================================
	private boolean isLogEnable()
	{
		return (_isToFile || _isToConsole);
	}
	
	private void logHandle(String aMessage)
	{
		synchronized (_lockObject)
		{
			// Each line is the bracketed timestamp, then the message, which already starts with a
			// space, then a newline; println adds a second newline on the console.
			String log = '[' + DateTimeUtility.INSTANCE.formatDate(DateTimeFormatType.DATETIME_COMPLETE) + ']' + 
					     aMessage + '\n';
			
			if (_isToConsole)
				System.out.println(log);
			
			if (_isToFile)
			{
				String filePath = null;
	
				// The name comes from the clock at write time, so DAILY starts a new file each
				// day; ALL_ONE falls through to "log.txt".
				switch (_type)
				{
					case DAILY :
						filePath = DateTimeUtility.INSTANCE.formatDate(DateTimeFormatType.DATE_COMPLETE) + ".txt";
						break;
	
					case MONTHLY :
						filePath = DateTimeUtility.INSTANCE.formatDate(DateTimeFormatType.MONTH_COMPLETE) + ".txt";
						break;
	
					case YEARLY :
						filePath = DateTimeUtility.INSTANCE.formatDate(DateTimeFormatType.YEAR) + ".txt";
						break;
	
					default :
						filePath = "log.txt";
						break;
				}
	
				// Joined with the platform separator onto the directory checked in the
				// constructor.
				filePath = _dirPath + File.separator + filePath;
	
				try
				{
					// Opens in append mode each time; write failures are dropped silently, after
					// the file is closed.
					FileOutputStream writer = new FileOutputStream(filePath, true);
					try
					{
						// getBytes uses the platform's default charset.
						writer.write(log.getBytes());  
						writer.flush();  
					}
					finally
					{
						writer.close(); 
					}
				}
				catch (Exception e)
				{			
				}
			}
		}
	}
}
