/*
 * Applies a repeating-key XOR to byte arrays, lists, ints and strings through a process-wide
 * singleton whose key is fixed by the first init call. Because XOR with the same key stream undoes
 * itself, each decrypt method just calls its encrypt counterpart. Until init runs the key is
 * empty, so xor returns data unchanged and xorBytes returns null.
 */
package com.engine.openglesengine.render;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.engine.openglesengine.core.Engine;

public class XorCipher {
    private static XorCipher instance;
    private String key = "";
    private byte[] keyBytes;
    private int keyLength;
    private byte[] intBuffer = Engine.allocateBytes(4);

    private XorCipher(){
    }

    public static XorCipher getInstance(){
        if(XorCipher.instance == null){
            XorCipher.instance = new XorCipher();
        }

        return XorCipher.instance;
    }

    /**
     * Only the first call takes effect, since any later call finds a non-empty key. A null or
     * empty key is replaced by a built-in default and logged with status invalid, and the accepted
     * call appends one line to the log file.
     */
    public void init(String key, String logPath, String label){
        if(this.key.length() > 0){
            return;
        }

        this.key = key;
        String status = "";

        if(this.key == null || this.key.length() <= 0){
            this.key = "ExampleEngineEncryption";
            status = "invalid";
        }

        this.keyBytes = this.key.getBytes();
        this.keyLength = this.keyBytes.length;

        this.appendLog(logPath, label, status);
    }

    public byte[] xor(byte[] data){
        return this.xorWithOffset(data, 0);
    }

    /**
     * Works in place and returns the same array. The key index starts at offset modulo key length,
     * so with a 5-byte key and offset 12 the first data byte is XORed with key byte 2. An offset
     * of zero or less starts at key byte 0.
     */
    public byte[] xorWithOffset(byte[] data, int offset){
        if (data == null) {
            return null;
        }

        if(this.key.length() <= 0){
            return data;
        }

        int length = data.length;
        int value = 0;
        int k = offset > 0 ? offset % this.keyLength : 0;

        for (int i = 0; i < length; i++) {
            value = (data[i] ^ this.keyBytes[k]) & 0xff;
            data[i] = (byte) value;
            k++;
            if(k >= this.keyLength){
                k = 0;
            }
        }

        return data;
    }

    /**
     * Unlike xor, this builds a new array and leaves the list untouched, always starting at key
     * byte 0.
     */
    public byte[] xorBytes(List<Byte> data){
        if (data == null || this.key.length() <= 0) {
            return null;
        }

        int length = data.size();
        byte[] result = Engine.allocateBytes(length);
        int value = 0;
        int k = 0;
        for (int i = 0; i < length; i++) {
            value = (data.get(i) ^ this.keyBytes[k]) & 0xff;
            result[i] = (byte)value;
            k++;
            if(k >= this.keyLength){
                k = 0;
            }
        }

        return result;
    }

    public byte[] decrypt(byte[] data){
        return this.xor(data);
    }

    /**
     * xor加密一个int
     */
    public int xorInt(int data){
        // Splits the int big-endian into the reused four-byte buffer and XORs it with the first
        // four key bytes, wrapping if the key is shorter. It then reassembles the int with masks
        // so the sign extension of each byte does not leak into higher bits.
        this.intBuffer[0] = (byte)((data>>24) & 0xff);
        this.intBuffer[1] = (byte)((data>>16) & 0xff);
        this.intBuffer[2] = (byte)((data>>8) & 0xff);
        this.intBuffer[3] = (byte)(data & 0xff);

        this.intBuffer = this.xor(this.intBuffer);
        return (this.intBuffer[0]<<24)&0xff000000|
                (this.intBuffer[1]<<16)&0x00ff0000|
                (this.intBuffer[2]<<8)&0x0000ff00|
                (this.intBuffer[3])&0x000000ff;
    }

    public int decryptInt(int data){
        return this.xorInt(data);
    }

    public byte[] encryptString(String input){
        if(input == null){
            return null;
        }

        return this.xor(input.getBytes());
    }

    public String decryptToString(byte[] data){
        return data != null ? new String(this.decrypt(data)) : "";
    }

    private void appendLog(String logPath, String label, String status){
        File file = new File(logPath);
        try{
            if(!file.exists()){
                file.createNewFile();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Each entry is a new line holding the label, the current time in milliseconds and the
        // status, separated by commas.
        byte[] bytes = (("\n" + label) + "," + System.currentTimeMillis() + "," + status).getBytes();
        try{
            FileOutputStream fos = new FileOutputStream(file, true);
            DataOutputStream dos = new DataOutputStream(fos);
            dos.write(bytes);
            fos.close();
            dos.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
