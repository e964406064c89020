/*
 * File filter that accepts readable, non-hidden directories, and readable, non-hidden files whose
 * type from AppUtility.checkFileType on the name matches the chosen FileType. ALL_TYPE accepts
 * every such file.
 */
package com.alritix.util;

import java.io.File;
import java.io.FileFilter;

public class CommonFileFilter implements FileFilter
{
	private FileType _type;
	
	public CommonFileFilter(FileType aType) 
	{
		_type = aType;		
	}

	@Override
	public boolean accept(File aFile)
	{
		boolean blnCanDisplay = true;
		
		if (aFile.canRead() && !aFile.isHidden())
		{
			if(aFile.isDirectory())
			{
				// readable, visible directories are always accepted
			}
			else
			{
				if (_type == FileType.ALL_TYPE)
				{
					blnCanDisplay = true;
				}
				else if (AppUtility.checkFileType(aFile.getName()) == _type)
				{
					blnCanDisplay = true;
				}
				else
				{
					blnCanDisplay = false;
				}
			}
		}
		else
		{
			blnCanDisplay = false;
		}
		
		return blnCanDisplay;
	}
}
