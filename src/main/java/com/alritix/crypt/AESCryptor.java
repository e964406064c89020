/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding. Each call rebuilds the key spec
 * and the cipher from the key it is given, so the fields carry nothing from one call to the next.
 */
package com.alritix.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * class AESCryptor
 * AES cryptor
 */
public class AESCryptor
{
    private Cipher _cipher;
	private SecretKeySpec _keySpec;
	
	
	public byte[] encrypt(byte[] source, byte[] key, byte[] ivs) throws Exception
	{
		initParams(key);
		_cipher.init(Cipher.ENCRYPT_MODE, _keySpec, generateIV(ivs));
		
		byte[] enc_bytes =  _cipher.doFinal(source);
		
		return enc_bytes;
	}
	
	
	public byte[] decrypt(byte[] encrypted, byte[] key, byte[] ivs) throws Exception
	{
		initParams(key);
		_cipher.init(Cipher.DECRYPT_MODE, _keySpec, generateIV(ivs));
		
		byte[] dec_bytes =  _cipher.doFinal(encrypted);
		
		return dec_bytes;
	}
	
	
	private void initParams(byte[] key) throws Exception
	{
		// AES accepts only 16-, 24- or 32-byte keys; another length makes the cipher init throw.
		_keySpec = new SecretKeySpec(key, "AES");
		_cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	}
	
	
	/**
	 * Fits any IV to 16 bytes: a 10-byte input leaves bytes 10 to 15 as zero, and a 20-byte input
	 * keeps only its first 16 bytes.
	 */
	private IvParameterSpec generateIV(byte[] ivs)
	{
	     int block_size = 16;
	     byte[] final_ivs = new byte[block_size];
	     int len = ivs.length <= block_size ? ivs.length : block_size;
	     
	     System.arraycopy(ivs, 0, final_ivs, 0, len);
	     
	     return new IvParameterSpec(final_ivs);
	}
}
