/*
 * A log entry whose content is fixed at construction. Its create time is set later and its level
 * is always INFO. Equality and hash use create time, level and content, while tag and account stay
 * null.
 */
package com.alritix.util

internal class LogRecord(val content: String) 
{
    var createTime: String = ""
	private set
	
    val level: Logger.LogLevel
    val tag: String? = null
    val account: String? = null

    init 
	{
		level = Logger.LogLevel.INFO
    }

    /**
     * Create time starts empty, so records compare by content alone until it is set. Changing it
     * while a record sits in a hash set alters its hash.
     */
    fun setCreateTime(createTime: String) 
	{
        this.createTime = createTime
    }

    override fun equals(o: Any?): Boolean 
	{
        if (this === o) { return true }

        if (o == null || javaClass != o.javaClass) { return false }

        val logRecord = o as LogRecord
        return createTime == logRecord.createTime &&
                level == logRecord.level &&
                content == logRecord.content
    }

    override fun hashCode(): Int 
	{
        var result = createTime.hashCode()
        result = 31 * result + level.hashCode()
        // Multiplying by 31 cubed gives the same result as if tag and account each added a zero
        // hash before content.
        result = 29791 * result + content.hashCode() // 31 * 31 * 31 = 29791, tag and account are null
        return result
    }

    override fun toString(): String 
	{
        return "LogRecord(createTime=$createTime, level=$level, tag=${tag}, account=${account}, " +
                "content=$content)"
    }
}
