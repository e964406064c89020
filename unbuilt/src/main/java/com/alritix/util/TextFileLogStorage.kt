/*
 * Appends log records as text lines to a file in a directory checked at construction. The
 * constructor rejects an empty path or a path that is not a directory. writeRecord builds a line
 * of "createTime: content" and picks the file name from the log type. The log type is fixed to
 * ALL_ONE, so every record goes to log.txt.
 */
package com.alritix.util

import java.io.File
import java.io.FileOutputStream

internal class TextFileLogStorage @Throws(Exception::class) constructor(directoryPath: String) : LogStorage 
{
    private val directory: String
    private val logType: LogType

    fun writeRecord(record: LogRecord): Boolean 
	{
        val content = StringBuilder()
        //		not include loglevel info in the output
        content.append(record.createTime)
        content.append(": ")
        content.append(record.content)
        content.append("\n")
        // The dated branches name the file after the current formatted date text, so the target
        // file changes when that text changes.
        val fileName: String = when (logType) {
            LogType.DATE_SEPARATE -> DateTimeUtility.formatDate(DateTimeFormatType.DATE_COMPLETE) + ".txt"
            LogType.MONTH_SEPARATE -> DateTimeUtility.formatDate(DateTimeFormatType.MONTH_COMPLETE) + ".txt"
            LogType.YEAR_SEPARATE -> DateTimeUtility.formatDate(DateTimeFormatType.YEAR) + ".txt"
            LogType.ALL_ONE -> "log.txt"
        }
        val filePath = directory + File.separator + fileName
        var outputStream: FileOutputStream? = null
        return try 
		{
            // Append mode adds to an existing file and creates it when missing. Any failure here
            // returns false instead of throwing.
            outputStream = FileOutputStream(filePath, true)
            // Kotlin's toByteArray encodes the text as UTF-8.
            outputStream.write(content.toString().toByteArray())
            outputStream.flush()
            true
        }
		catch (e: Throwable) 
		{
            false
        }
		finally 
		{
            // Close runs on both paths. A failed close is ignored and does not change the returned
            // value.
            if (outputStream != null) 
			{
                try 
				{
                    outputStream.close()
                }
				catch (ignored: Throwable) { }
            }
        }
    }

    init 
	{
        logType = LogType.ALL_ONE
        // Both checks throw from the constructor, so no instance exists for an empty or missing
        // directory; the folder is never created here.
        if (directoryPath.isEmpty()) 
		{
            throw Exception("parameters error")
        }

        if (!File(directoryPath).isDirectory) 
		{
            throw Exception("folder path not found: $directoryPath")
        }

        directory = directoryPath
    }
}
