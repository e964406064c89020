/*
 * Categories of files, used to filter files by their type.
 */
package com.alritix.util;

public enum FileType
{
	IMAGE_TYPE, 
	AUDIO_TYPE, 
	VIDEO_TYPE,
	HTML_TYPE,
	TEXT_TYPE,
	PDF_TYPE,
	APK_TYPE,
	ALL_TYPE,  /*matches every type*/
	OTHER_TYPE;
}
