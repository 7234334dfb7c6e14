/*
 * Maps between boolean and byte: any nonzero byte reads as true, and true is written as 1.
 */
package io.github.talvezo.tv2.mobile.unknown;

public class Converter {

    public static boolean toBoolean(byte b) {
        return b != 0;
    }

    public static byte toByte(boolean v) {
        return (byte) (v? 1 : 0);
    }

}
