/*
 * Gives an XClass binary serialization to and from byte arrays by wrapping each array in a
 * BinaryBuffer and delegating to the buffer-based toBinary and fromBinary overloads.
 */
package com.alritix.generic;

import com.alritix.binary.BinaryBuffer;
import com.alritix.binary.BinarySerializable;
import com.alritix.binary.BinarySerializable2;

public abstract class XBinaryClass extends XClass implements BinarySerializable, BinarySerializable2
{
	//=========member method=================
	@Override
	public byte[] toBinary()
	{
		BinaryBuffer buf = new BinaryBuffer();
		toBinary(buf);
		return buf.getData();
	}
	
	/**
	 * Returns whatever the buffer overload reports about reading aContent.
	 */
	@Override
	public boolean fromBinary(byte[] aContent)
	{
		BinaryBuffer buf = new BinaryBuffer(aContent);
		return fromBinary(buf);
	}
}
