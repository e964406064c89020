/*
 * SAX handler that copies the text of elements with a given local name to an output stream,
 * flushing after each chunk. startElement records the current tag, characters writes text while
 * that tag matches the target, and endElement clears it. A write error clears the flag that
 * isParsed() returns.
 */
package com.alritix.util;

import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class FileSaxHandler extends DefaultHandler
{	
	// ========================== object variable =========================		
	private OutputStreamWriter _writer;
	
	private String _destTag;
	private String _tag;
	private boolean _isParsing = false;
		
	// =========================== constructor ============================		
	public FileSaxHandler(String aTag, OutputStream aOut) 
	{
		_destTag = aTag;
		_tag = null;
		_writer = new OutputStreamWriter(aOut);
	}

	// =========================== methods ============================	
	public boolean isParsed()
	{
		// True from startDocument until a write fails.
		return _isParsing;
	}
	
	// ========================== implement ===========================	
	@Override
	public void startDocument()
	{
		_isParsing = true;
	}

	@Override
	public void startElement(String aUri, String aLocalName, String aName, Attributes aAttrs)
	{  
		// Uses the local name, which a SAX parser leaves empty unless it is namespace aware.
		_tag = aLocalName;
	}

	@Override
	public void characters(char[] aChar, int aStart, int aLength)
	{
		if (_destTag != null && _tag != null && _writer != null)
		{			
			if (_tag.equals(_destTag))
			{
				try
				{
					_writer.write(aChar, aStart, aLength);
					_writer.flush();
				}
				catch (Exception e)
				{
					_isParsing = false;
				}
			}			
		}
	}

	@Override
	public void endElement(String aUri, String aLocalName, String aName)
	{
        // Cleared on any end tag, so text that follows a nested child inside the target element is
        // not copied.
        _tag = null;	 		
	}
}
