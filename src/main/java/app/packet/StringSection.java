/*
 * Prepares a type-1 section holding a string's UTF-8 bytes. The length is the byte count cast to a
 * byte, so a count of 256 becomes 0.
 */
package app.packet;

import java.io.UnsupportedEncodingException;

public final class StringSection extends PacketSection {

    public final String value;

    public StringSection(String value) {
        this.value = value;
    }

    @Override
    public void prepare() throws UnsupportedEncodingException {
        this.type = 1;
        this.data = this.value.getBytes("UTF-8");
        this.length = (byte) this.data.length;
    }
}
