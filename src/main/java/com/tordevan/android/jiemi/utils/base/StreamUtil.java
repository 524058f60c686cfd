/*
 * Reads an InputStream to its end into a byte array. The HTTP variant first peeks at two bytes for
 * the GZip magic number and, if it finds it, wraps the stream in a GZIPInputStream. Both methods
 * return null for a null stream and wrap any failure in a new Exception. They close only their
 * output buffer and leave the caller's stream open.
 */
package com.tordevan.android.jiemi.utils.base;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class StreamUtil {


    public static byte[] toByteArray(InputStream inStream) throws Exception {
        byte[] result = null;
        ByteArrayOutputStream bytesOut = null;
        if (null != inStream) {
            try {
                BufferedInputStream bufferInStream = new BufferedInputStream(inStream);
                bytesOut = new ByteArrayOutputStream();
                // Copies in 8 KB chunks until read returns -1 at end of stream; a 20000-byte input
                // is written as 8192, 8192 and 3616 bytes.
                byte[] buf = new byte[8192];
                int len;
                while ((len = bufferInStream.read(buf)) != -1) {
                    bytesOut.write(buf, 0, len);
                }
                bytesOut.flush();
                result = bytesOut.toByteArray();

            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                if (null != bytesOut) {
                    try {
                        bytesOut.close();
                    } catch (Exception e) {
                        throw new Exception(e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * InputStream转byte数组，数据为GZip格式时先解压
     */
    public static byte[] toHttpByteArray(InputStream inStream) throws Exception {
        byte[] result = null;
        ByteArrayOutputStream bytesOut = null;
        if (null != inStream) {
            try {
                BufferedInputStream bufferInStream = new BufferedInputStream(inStream);
                // Marking with a limit of 2 lets reset() rewind after the peek, so GZIPInputStream
                // still sees the header bytes it needs to parse.
                bufferInStream.mark(2);
                byte[] header = new byte[2];
                int read = bufferInStream.read(header);
                bufferInStream.reset();
                // Joins the two bytes big-endian: 0x1f and 0x8b give 0x1f00 | 0x8b = 0x1f8b.
                // Masking the second byte keeps its sign extension (0x8b is a negative byte) from
                // setting the high bits. An empty stream reads -1 and is never treated as GZip.
                int headerUnit = header[0] << 8 | header[1] & 0xFF;
                // GZip头部两个字节为 0x1f 0x8b
                boolean ungzip = read != -1 && headerUnit == 0x1f8b;
                InputStream in;
                if (ungzip) {
                    in = new GZIPInputStream(bufferInStream);
                } else {
                    in = bufferInStream;
                }

                bytesOut = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    bytesOut.write(buf, 0, len);
                }
                bytesOut.flush();
                result = bytesOut.toByteArray();

            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                if (null != bytesOut) {
                    try {
                        bytesOut.close();
                    } catch (Exception e) {
                        throw new Exception(e);
                    }
                }
            }
        }
        return result;
    }
}
