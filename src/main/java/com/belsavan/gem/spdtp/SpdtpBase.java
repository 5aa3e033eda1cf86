/*
 * Base for fixed-layout packet views. wrap() keeps a byte array behind a little-endian ByteBuffer
 * together with a base offset, and every getter and setter adds that base to its offset. Scalar
 * accessors use absolute positions and leave the buffer position alone, while the string, array
 * and checksum methods move it. Subclasses supply length(), which checksum() uses as its byte
 * count.
 */
package com.belsavan.gem.spdtp;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class SpdtpBase {
    /**
     * 包装原始数据, 偏移量为0.
     *
     * @param bytes 原始数据
     */
    public void wrap(byte[] bytes) {
        wrap(bytes, 0);
    }

    /**
     * 包装原始数据(小端字节序).
     *
     * @param bytes 原始数据
     * @param base 偏移量
     */
    public void wrap(byte[] bytes, int base) {
        // Must run before any other method, because buffer is null until then; ByteBuffer.wrap
        // shares the array, so setters write into the caller's bytes.
        this.bytes = bytes;
        this.base = base;
        this.buffer = ByteBuffer.wrap(bytes);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * 获取结构体长度
     */
    public abstract int length();

    /**
     * 计算校验和: 从偏移量起按16位无符号数累加length()个字节
     */
    public int checksum() {
        // 调用对象(子类)需要重载length()计算本包
        int len = length();
        long sum = 0;
        buffer.position(base);

        // Sums unsigned 16-bit little-endian words, then adds an odd trailing byte: bytes 01 02 03
        // give 0x0201 = 513, plus 3, so 516.
        while (len > 1) {
            int value = buffer.getShort();
            if (value < 0) value += 65536;
            sum += value;
            len -= 2;
        }

        if (len > 0) {
            int value = buffer.get();
            if (value < 0) value += 256;
            sum += value;
        }

        // The cast keeps only the low 32 bits of the sum.
        return (int) sum;
    }

    public void set(int offset, byte value) {
        buffer.put(base + offset, value);
    }

    /**
     * 传入数据进入缓冲区.
     *
     * @param bytes 数据
     */
    public void set(byte[] bytes) {
        buffer.position(base);
        buffer.put(bytes);
    }

    public void setString(String s, int offset, int limit) {
        try {
            // Writes at most limit bytes and neither pads nor clears the rest of the field; if GBK
            // is unsupported, nothing is written.
            byte[] data = s.getBytes("GBK");
            buffer.position(base + offset);
            buffer.put(data, 0, Math.min(data.length, limit));
        } catch (UnsupportedEncodingException e) {
        }
    }

    protected String getString(int offset, int limit) {
        try {
            byte[] data = new byte[limit];
            buffer.position(base + offset);
            buffer.get(data, 0, limit);
            return new String(data, "GBK");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    protected byte getByte(int offset) {
        return buffer.get(base + offset);
    }

    protected void setByte(int offset, byte value) {
        buffer.put(base + offset, value);
    }

    protected int getInt(int offset) {
        return buffer.getInt(base + offset);
    }

    protected void setInt(int offset, int value) {
        buffer.putInt(base + offset, value);
    }

    protected short getShort(int offset) {
        return buffer.getShort(base + offset);
    }

    protected void setShort(int offset, short value) {
        buffer.putShort(base + offset, value);
    }

    protected int[] getIntArray(int offset, int limit) {
        byte[] data = new byte[limit];
        buffer.position(base + offset);
        buffer.get(data, 0, limit);

        int[] result = new int[limit];
        for(int i = 0; i < limit; i++) {
            // Bytes are copied signed, so 0xFF becomes -1.
            result[i] = data[i];
        }

        return result;
    }

    protected byte[] getByteArray(int offset, int limit) {
        byte[] data = new byte[limit];
        buffer.position(base + offset);
        buffer.get(data, 0, limit);

        return data;
    }

    public String toString(int limit) {
        StringBuffer sb = new StringBuffer();
        String separator = "";
        for (int i = base; i < base + limit; i++) {
            sb.append(separator);
            // Formatting a Byte with %x prints its two-digit unsigned form, so -1 shows as ff.
            sb.append(String.format("%02x", bytes[i]));
            separator = ", ";
        }
        return sb.toString();
    }

    /**
     * Only toString reads this array directly; every other access goes through buffer.
     */
    private byte[] bytes;
    private ByteBuffer buffer;
    private int base = 0;
}
