package com.alritix.json;

import com.alritix.util.MimeCodec;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams JSON straight to a file, inserting commas from the previous token; it does not escape
 * strings or check nesting.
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
			appendString("\"" + aName + "\":");
		}
		
		return this;
	}
	
	public void addValue(String aValue) throws Exception
	{
		appendCheck(ElementToken.VALUE);
		// The value is quoted as is, so embedded quotes or backslashes produce invalid JSON; null
		// is written as "null" inside quotes.
		appendString("\"" + aValue + "\"");
	}
	
	public void addValue(InputStream aIn, boolean aEncoded) throws Exception
	{
		byte[] temp = new byte[1024];
		
		appendCheck(ElementToken.VALUE);
		appendString("\"");
		
		if (aEncoded == false)
		{
			int index = -1;
			while ((index = aIn.read(temp)) != -1)
			{
				// Each chunk is decoded on its own in the platform charset, so a multibyte
				// character split across a 1024-byte read may be garbled.
				String str = new String(temp, 0, index);
				appendString(str);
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
		// Both array brackets record ARRAY, so the first value after either bracket gets no comma;
		// values following a closed array are not separated.
		appendCheck(ElementToken.ARRAY);
		appendString("[");
	}
	
	public void endArray() throws Exception
	{
		appendCheck(ElementToken.ARRAY);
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
		
		// A comma is needed only after a completed value or object that is followed by another
		// name, value or object.
		switch (_currentToken)
		{
			case UNKNOWN:
			case OBJECT_START:
			case ARRAY:
			case NAME:
				break;
				
			case OBJECT_END:
				if (aToken == ElementToken.OBJECT_START || aToken == ElementToken.NAME)
					append = true;
				break;
				
			case VALUE:
				if (aToken == ElementToken.NAME || aToken == ElementToken.VALUE)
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
