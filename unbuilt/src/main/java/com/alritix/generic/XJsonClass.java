/*
 * Abstract XClass base that also declares JsonSerializable, adding no members.
 */
package com.alritix.generic;

import com.alritix.json.JsonSerializable;

public abstract class XJsonClass extends XClass implements JsonSerializable
{
}
