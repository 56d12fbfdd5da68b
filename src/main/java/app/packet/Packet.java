/*
 * Serializes fields into one byte array in a fixed order. That order is a leading 1, two code
 * characters, a long, a placeholder short, then the section's type, length and data. Then come a
 * short, another placeholder short, the extra section's length and data, and a placeholder int.
 * Each section is prepared just before its fields are read. By the sizes the checks expect,
 * createDefault gives 1+2+8+2+1+1+0+2+2+1+0+4 = 24 bytes.
 */
package app.packet;

import codec.ByteArrays;
import codec.ByteMessage;

import java.io.UnsupportedEncodingException;

public class Packet extends ByteMessage {
    // Always set, so the length checks below never throw.
    private static final boolean ASSERTIONS_OFF = true;

    public Packet(byte[] bytes) {
        super(bytes);
    }

    public static Packet build(String code, long longValue, PacketSection section, short shortValue, ByteSection extra) throws UnsupportedEncodingException {
        byte[] prefixBytes = ByteArrays.ofByte((byte) 1);
        if (!ASSERTIONS_OFF && prefixBytes.length != 1) {
            throw new AssertionError();
        }
        // code needs at least two characters, or charAt throws. Any characters after the second
        // are ignored.
        byte[] codeBytes = ByteArrays.ofChars(code.charAt(0), code.charAt(1));
        if (!ASSERTIONS_OFF && codeBytes.length != 2) {
            throw new AssertionError();
        }
        byte[] longBytes = ByteArrays.ofLong(longValue);
        if (!ASSERTIONS_OFF && longBytes.length != 8) {
            throw new AssertionError();
        }
        byte[] placeholder1 = ByteArrays.placeholderShort();
        if (!ASSERTIONS_OFF && placeholder1.length != 2) {
            throw new AssertionError();
        }
        section.prepare();
        byte[] typeBytes = ByteArrays.ofByte(section.type);
        if (!ASSERTIONS_OFF && typeBytes.length != 1) {
            throw new AssertionError();
        }
        byte[] lengthBytes = ByteArrays.ofByte(section.length);
        if (!ASSERTIONS_OFF && lengthBytes.length != 1) {
            throw new AssertionError();
        }
        // clone copies the section's array, so later changes to the section's data do not reach
        // the packet.
        byte[] sectionData = section.data.clone();
        // The length is masked with 255 so that a length byte above 127 compares as an unsigned
        // count of 0 to 255.
        if (!ASSERTIONS_OFF && sectionData.length != (section.length & 255)) {
            throw new AssertionError();
        }
        byte[] shortBytes = ByteArrays.ofShort(shortValue);
        if (!ASSERTIONS_OFF && shortBytes.length != 2) {
            throw new AssertionError();
        }
        byte[] placeholder2 = ByteArrays.placeholderShort();
        if (!ASSERTIONS_OFF && placeholder2.length != 2) {
            throw new AssertionError();
        }
        extra.prepare();
        byte[] extraLengthBytes = ByteArrays.ofByte(extra.length);
        if (!ASSERTIONS_OFF && extraLengthBytes.length != 1) {
            throw new AssertionError();
        }
        byte[] extraData = extra.data.clone();
        if (!ASSERTIONS_OFF && extraData.length != (extra.length & 255)) {
            throw new AssertionError();
        }
        byte[] placeholder3 = ByteArrays.placeholderInt();
        // The condition is inverted compared with the checks above. With ASSERTIONS_OFF true, the
        // packet is always returned here.
        if (ASSERTIONS_OFF || placeholder3.length == 4) {
            return new Packet(ByteArrays.concat(prefixBytes, codeBytes, longBytes, placeholder1, typeBytes, lengthBytes, sectionData, shortBytes, placeholder2, extraLengthBytes, extraData, placeholder3));
        }
        throw new AssertionError();
    }

    public static Packet createDefault() {
        try {
            // "\0\0" supplies the two code characters build requires, both zero, with a zero long,
            // an empty string section and an empty extra.
            return build("\0\0", 0L, new StringSection(""), (short) 0, new EmptySection());
        } catch (Exception e) {
            // Any failure, including an unsupported encoding, yields null instead of an exception,
            // so callers must check the result.
            return null;
        }
    }
}
