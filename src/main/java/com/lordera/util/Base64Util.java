/*
 * Base64 encoding and decoding with the '+' and '/' alphabet and '=' padding, built on two lookup
 * tables filled once in the static block. encode emits four characters per three input bytes and
 * pads the final group. decode first strips spaces, tabs and line breaks. It returns null when the
 * length is not a multiple of four, a character is outside the alphabet, padding is misplaced, or
 * leftover bits are nonzero.
 */
package com.lordera.util;

public class Base64Util
{
    /**
     * Indexed by character code below 128; -1 marks characters outside the alphabet, and
     * isBase64Char relies on that marker.
     */
    private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];
    static {
        int i;
        for (i = 0; i < 128; ++i) {
            decodeTable[i] = -1;
        }
        // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51, '0'..'9' to 52..61, '+' to 62 and '/' to 63.
        // The encode table filled below is the exact inverse.
        for (i = 90; i >= 65; --i) {
            decodeTable[i] = (byte)(i - 65);
        }
        for (i = 122; i >= 97; --i) {
            decodeTable[i] = (byte)(i - 97 + 26);
        }
        for (i = 57; i >= 48; --i) {
            decodeTable[i] = (byte)(i - 48 + 52);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (i = 0; i <= 25; ++i) {
            encodeTable[i] = (char)(65 + i);
        }
        final int bound = 51;
        int f = 26;
        int A = 0;
        while (f <= bound) {
            encodeTable[f] = (char)(97 + A);
            ++f;
            ++A;
        }
        int k = 52;
        char c = '\0';
        while (k <= 61) {
            encodeTable[k] = (char)(48 + c);
            ++k;
            ++c;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isBase64Char(final char c) {
        // The range check keeps non-ASCII characters from indexing past the 128-entry table.
        return c < '\u0080' && Base64Util.decodeTable[c] != -1;
    }

    public static String encode(final byte[] data) {
        if (data == null) {
            return null;
        }
        // Example: 5 bytes are 40 bits, which is one full triplet plus a remainder, so 2 quartets
        // and an 8-character result.
        final int numberBits = data.length * 8;
        if (numberBits == 0) {
            return "";
        }
        final int numberTriplets = numberBits / 24;
        final int numberQuartet = (numberBits % 24 != 0) ? (numberTriplets + 1) : numberTriplets;
        final char[] encodedData = new char[numberQuartet * 4];
        int k = 0;
        int l = 0;
        int index = 0;
        for (int i = 0; i < numberTriplets; ++i) {
            final byte byte1 = data[k++];
            final byte byte2 = data[k++];
            final byte byte3 = data[k++];
            final byte val1 = (byte)(byte2 & 0xF);
            final byte val2 = (byte)(byte1 & 0x3);
            // Java bytes are signed, so shifting a negative byte right brings in sign bits and the
            // XOR removes them. Example: 0xFF is -1, and -1 >> 2 is still -1; XOR with 0xC0 and
            // the byte cast leave 0x3F, which is 63, the byte's top six bits.
            int temp1 = byte1 >> 2;
            if ((byte1 & 0xFFFFFF80) != 0x0) {
                temp1 ^= 0xC0;
            }
            final byte index2 = (byte)temp1;
            int temp2 = byte2 >> 4;
            if ((byte2 & 0xFFFFFF80) != 0x0) {
                temp2 ^= 0xF0;
            }
            final byte index3 = (byte)temp2;
            int temp3 = byte3 >> 6;
            if ((byte3 & 0xFFFFFF80) != 0x0) {
                temp3 ^= 0xFC;
            }
            final byte index4 = (byte)temp3;
            final byte index5 = (byte)(byte3 & 0x3F);
            encodedData[index++] = Base64Util.encodeTable[index2];
            // The second character joins byte1's low 2 bits with byte2's high 4 bits. The third
            // joins byte2's low 4 bits with byte3's high 2 bits.
            encodedData[index++] = Base64Util.encodeTable[index3 | val2 << 4];
            encodedData[index++] = Base64Util.encodeTable[index4 | val1 << 2];
            encodedData[index++] = Base64Util.encodeTable[index5];
            ++l;
        }
        // One leftover byte gives two characters plus "==", and two leftover bytes give three
        // characters plus "=". Example: the single byte 0x4D becomes "TQ==".
        if (numberBits - l * 24 == 8) {
            final byte byte2 = data[k];
            final byte byte4 = (byte)(byte2 & 0x3);
            int temp8 = byte2 >> 2;
            if ((byte2 & 0xFFFFFF80) != 0x0) {
                temp8 ^= 0xC0;
            }
            byte index2 = (byte)temp8;
            encodedData[index++] = Base64Util.encodeTable[index2];
            encodedData[index++] = Base64Util.encodeTable[byte4 << 4];
            encodedData[index++] = '=';
            encodedData[index++] = '=';
        }
        else if (numberBits - l * 24 == 16) {
            final byte byte2 = data[k++];
            final byte byte3 = data[k];
            final byte byte4 = (byte)(byte2 & 0x3);
            final byte val10 = (byte)(byte3 & 0xF);
            int temp9 = byte2 >> 2;
            if ((byte2 & 0xFFFFFF80) != 0x0) {
                temp9 ^= 0xC0;
            }
            byte index2 = (byte)temp9;
            int temp10 = byte3 >> 4;
            if ((byte3 & 0xFFFFFF80) != 0x0) {
                temp10 ^= 0xF0;
            }
            final byte index3 = (byte)temp10;
            encodedData[index++] = Base64Util.encodeTable[index2];
            encodedData[index++] = Base64Util.encodeTable[index3 | byte4 << 4];
            encodedData[index++] = Base64Util.encodeTable[val10 << 2];
            encodedData[index++] = '=';
        }
        return new String(encodedData);
    }

    public static byte[] decode(final String encoded) {
        if (encoded == null) {
            return null;
        }
        final char[] base64Data = encoded.toCharArray();
        // Whitespace is compacted in place toward the front of the array; only the first len
        // characters are meaningful afterward.
        final int len = removeWhitespace(base64Data);
        // Length is counted after stripping, so "TQ==\n" passes while "TQ=" returns null.
        if (len % 4 != 0) {
            return null;
        }
        final int numberQuadruple = len / 4;
        if (numberQuadruple == 0) {
            // Empty or whitespace-only input yields an empty array rather than null.
            return new byte[0];
        }
        final byte[] decodedData = new byte[numberQuadruple * 3];
        int j = 0;
        int i;
        // Every quartet except the last must be four alphabet characters; padding is accepted only
        // in the final quartet, handled below.
        for (i = 0; i < numberQuadruple - 1; ++i) {
            final char c1 = base64Data[j++];
            if (!isBase64Char(c1)) {
                return null;
            }
            final char c2 = base64Data[j++];
            if (!isBase64Char(c2)) {
                return null;
            }
            final char c3 = base64Data[j++];
            if (!isBase64Char(c3)) {
                return null;
            }
            final char c4 = base64Data[j++];
            if (!isBase64Char(c4)) {
                return null;
            }
            final byte k1 = Base64Util.decodeTable[c1];
            final byte k2 = Base64Util.decodeTable[c2];
            final byte k3 = Base64Util.decodeTable[c3];
            final byte k4 = Base64Util.decodeTable[c4];
            // Four 6-bit values rebuild three bytes, split as 6+2, 4+4 and 2+6 bits.
            decodedData[i * 3 + 0] = (byte)(k1 << 2 | k2 >> 4);
            decodedData[i * 3 + 1] = (byte)((k2 & 0xF) << 4 | (byte)(k3 >> 2 & 0xF));
            decodedData[i * 3 + 2] = (byte)(k3 << 6 | k4);
        }
        byte a1 = 0;
        byte a2 = 0;
        byte a3 = 0;
        byte a4 = 0;
        int outLength = 0;
        // The first two characters of the final quartet can never be padding.
        if (!isBase64Char(base64Data[j]) || !isBase64Char(base64Data[j + 1])) {
            return null;
        }
        final char d3 = base64Data[j++];
        final char c1 = base64Data[j++];
        a1 = Base64Util.decodeTable[d3];
        a2 = Base64Util.decodeTable[c1];
        final char d2 = base64Data[j++];
        final char d1 = base64Data[j++];
        if (!isBase64Char(d2) || !isBase64Char(d1)) {
            if (isPadding(d2) && isPadding(d1)) {
                // With "==" only the top 2 bits of the second character carry data, so its low 4
                // bits must be zero: "TR==" is rejected while "TQ==" decodes to one byte.
                if ((a2 & 0xF) != 0x0) {
                    return null;
                }
                // i equals the number of full quartets decoded by the loop, so the output is three
                // bytes per quartet plus the one or two tail bytes.
                outLength = i * 3 + 1;
                final byte[] tmp = new byte[outLength];
                System.arraycopy(decodedData, 0, tmp, 0, outLength);
                tmp[outLength - 1] = (byte)(a1 << 2 | a2 >> 4);
                return tmp;
            }
            if (!isPadding(d2) && isPadding(d1)) {
                a3 = Base64Util.decodeTable[d2];
                // With a single '=', the low 2 bits of the third character carry no data and must
                // be zero.
                if ((a3 & 0x3) != 0x0) {
                    return null;
                }
                outLength = i * 3 + 2;
                final byte[] tmp = new byte[outLength];
                System.arraycopy(decodedData, 0, tmp, 0, outLength);
                tmp[outLength - 2] = (byte)(a1 << 2 | a2 >> 4);
                tmp[outLength - 1] = (byte)(a3 >> 2 & 0xF | (a2 & 0xF) << 4);
                return tmp;
            }
            // Any other mix of padding and data in the last two characters, such as "AB=C",
            // returns null.
            return null;
        }
        a3 = Base64Util.decodeTable[d2];
        a4 = Base64Util.decodeTable[d1];
        // A complete last quartet fills the final three slots, so the whole preallocated array is
        // returned.
        decodedData[i * 3 + 0] = (byte)(a1 << 2 | a2 >> 4);
        decodedData[i * 3 + 1] = (byte)((a2 & 0xF) << 4 | (byte)(a3 >> 2 & 0xF));
        decodedData[i * 3 + 2] = (byte)(a4 | a3 << 6);
        return decodedData;
    }

    private static int removeWhitespace(final char[] data) {
        if (data == null) {
            return 0;
        }
        int newIndex = 0;
        for (final char c : data) {
            if (!isWhitespace(c)) {
                data[newIndex++] = c;
            }
        }
        return newIndex;
    }

    private static boolean isWhitespace(final char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(final char c) {
        return c == '=';
    }



}
