package com.alritix.util

// compare version
fun String.compareVersions(comparee: String): ComparisonResult?
{
	if (this.isEmpty() || comparee.isEmpty()) 
	{
		// if any empty giving nil result... get outta here
		return null
	}

	if (this == comparee) 
	{
		//easy when they are 100% equal
		return ComparisonResult.Same
	}

	//split them into arrays
	val versionDelimiter: Regex = "\\.".toRegex()
	// Trailing empty parts are dropped, so "1.2." splits as ["1", "2"].
	val oneComponents: Array<String> = this.split(versionDelimiter).dropLastWhile { it.isEmpty() }.toTypedArray()
	val twoComponents: Array<String> = comparee.split(versionDelimiter).dropLastWhile { it.isEmpty() }.toTypedArray()

	//initialise result
	var result: ComparisonResult? = ComparisonResult.Ascending
	//set up a common exit point
	run {
		var i: Int = 0
		while (true) {
			// Each component must parse as an Int after trimming, otherwise NumberFormatException
			// is thrown.
			val oneComp: Int = oneComponents[i].trim().toInt()
			if (twoComponents.size > i) 
			{
				val twoComp: Int = twoComponents[i].trim().toInt()
				// Descending means this version is higher, Ascending that comparee is; 1.10 vs 1.9
				// gives Descending.
				if (oneComp > twoComp) 
				{
					result = ComparisonResult.Descending
				}
				else if (oneComp < twoComp) 
				{
					result = ComparisonResult.Ascending
				}
				else
				{
					result = ComparisonResult.Same
				}
				if (result != ComparisonResult.Same) 
				{
					break
				}
			}
			else 
			{
				// comparee has no more components, so this version counts as greater (6.3.0 vs 6.3)
				result = ComparisonResult.Descending
				break
			}
			i++
			if (i >= oneComponents.size) 
			{
				// comparee has more components, so it counts as greater (6.3 vs 6.3.0)
				if (twoComponents.size > i) result = ComparisonResult.Ascending
				break
			}
		}
	}
	return result
}
