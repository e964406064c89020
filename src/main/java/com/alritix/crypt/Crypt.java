/*
 * Defines a symmetric cryptor that can hand back its key and spec through caller-supplied
 * builders. It also transforms data with a string key, either as whole byte arrays or by streaming
 * from an input to an output.
 */
package com.alritix.crypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

/**
 * interface Crypt
 */
public interface Crypt
{
    /**
     * 取得加解密的Key
     * @param key  欲取得的key內容
     * @param spec  欲取得的spec內容
     * @return boolean  是否取得成功
     */
    boolean getKey(StringBuilder key, StringBuilder spec) 
            throws UnsupportedOperationException;
    
    /**
     * Returns the encrypted bytes of the whole array in one call.
     */
    byte[] encrypt(byte[] data, String key) 
            throws InvalidKeyException, InvalidAlgorithmParameterException;
    
    byte[] decrypt(byte[] data, String key) 
            throws InvalidKeyException, InvalidAlgorithmParameterException;
    
    /**
     * Streaming form: reads from input and writes the result to output, so stream failures surface
     * as IOException alongside the key errors.
     */
    void encrypt(InputStream input, OutputStream output, String key) 
            throws InvalidKeyException, InvalidAlgorithmParameterException, IOException;
    
    void decrypt(InputStream input, OutputStream output, String key) 
            throws InvalidKeyException, InvalidAlgorithmParameterException, IOException;
}
