package com.alritix.json;

import com.alritix.util.MimeCodec;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Streams JSON straight to a file, inserting commas from the previous token; it escapes strings
 * but does not check nesting.
 */
public final class JsonWriter
{
	private enum ElementToken
	{
		UNKNOWN,
		OBJECT_START,
		OBJECT_END,
		
		NAME,
		VALUE,
		
		ARRAY,
	}
	
	
	//=========member variable===============
	private OutputStream _out;
	/**
	 * Last token written; decides whether the next token needs a leading comma.
	 */
	private ElementToken _currentToken;
	private String _outPath;
	
	
	//=========constructor=======================
	public JsonWriter(String aOutPath) throws Exception
	{
		OutputStream out = new FileOutputStream(aOutPath);
		
		_out = out;
		_currentToken = ElementToken.UNKNOWN;
		_outPath = aOutPath;
	}
	
	
	//=========member method===========
	public void close()
	{
		if (_out != null)
		{
			try
			{
				_out.close();
			}
			catch (Exception ex)
			{}
			
			_out = null;
		}
	}
	
	public void startObject() throws Exception
	{
		appendCheck(ElementToken.OBJECT_START);
		appendString("{");
	}
	
	public void endObject() throws Exception
	{
		appendCheck(ElementToken.OBJECT_END);
		appendString("}");
	}
	
	public JsonWriter addName(String aName) throws Exception
	{
		// An empty or null name writes nothing and leaves the comma state unchanged.
		if (aName != null && aName.length() > 0)
		{
			appendCheck(ElementToken.NAME);
			appendString(JSONObject.quote(aName) + ":");
		}
		
		return this;
	}
	
	public void addValue(String aValue) throws Exception
	{
		appendCheck(ElementToken.VALUE);
		// The value is quoted and escaped; null is written as "null" inside quotes.
		appendString(JSONObject.quote(String.valueOf(aValue)));
	}
	
	public void addValue(InputStream aIn, boolean aEncoded) throws Exception
	{
		char[] temp = new char[1024];
		
		appendCheck(ElementToken.VALUE);
		appendString("\"");
		
		if (aEncoded == false)
		{
			int index = -1;
			InputStreamReader reader = new InputStreamReader(aIn);
			while ((index = reader.read(temp)) != -1)
			{
				// One reader decodes the whole stream in the platform charset, so a multibyte
				// character split across reads stays whole; each chunk is escaped, unquoted.
				String str = JSONObject.quote(new String(temp, 0, index));
				appendString(str.substring(1, str.length() - 1));
			}
		}
		else
		{
			// MIME-encode the stream content
			MimeCodec.encode(aIn, _out);
			
			// reopen the file in append mode for the remaining output
			if (_out instanceof FileOutputStream)
			{
				// The append-mode stream continues writing after the encoded content so the
				// closing quote lands at the end of the file.
				_out = new FileOutputStream(_outPath, true);
			}
		}

		appendString("\"");
	}
	
	public void addValue(Number aNum) throws Exception
	{
		// A null number writes nothing, not even a comma.
		if (aNum != null)
		{
			appendCheck(ElementToken.VALUE);
			appendString(String.valueOf(aNum));
		}
	}
	
	public void addValue(boolean aBool) throws Exception
	{
		appendCheck(ElementToken.VALUE);
		appendString(String.valueOf(aBool));
	}
	
	public void startArray() throws Exception
	{
		// The opening bracket records ARRAY, so the first value after it gets no comma; the closing
		// bracket records OBJECT_END, so what follows a closed array is separated.
		appendCheck(ElementToken.ARRAY);
		appendString("[");
	}
	
	public void endArray() throws Exception
	{
		appendCheck(ElementToken.OBJECT_END);
		appendString("]");
	}
	
	private void appendString(String aStr) throws Exception
	{
		if (_out != null && aStr != null && aStr.length() > 0)
		{
			// Every write is flushed, so the file stays current even if close() is never called.
			byte[] data = aStr.getBytes("UTF-8");
			_out.write(data);
			_out.flush();
		}
	}
	
	private void appendCheck(ElementToken aToken) throws Exception
	{
		boolean append = false;
		
		// A comma is needed only after a completed value, object or array that is followed by
		// another name, value, object or array.
		switch (_currentToken)
		{
			case UNKNOWN:
			case OBJECT_START:
			case ARRAY:
			case NAME:
				break;
				
			case OBJECT_END:
			case VALUE:
				if (aToken != ElementToken.OBJECT_END)
					append = true;
				break;
		}
		
		if (append)
		{
			appendString(",");
		}
		
		_currentToken = aToken;
	}
}
