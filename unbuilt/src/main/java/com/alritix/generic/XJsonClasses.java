/*
 * Abstract XClasses base that also declares JsonSerializable, adding no members.
 */
package com.alritix.generic;

import com.alritix.json.JsonSerializable;

public abstract class XJsonClasses<E> extends XClasses<E> implements JsonSerializable
{
}
