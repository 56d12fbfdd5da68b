/*
 * Holds a length byte and data bytes that prepare() fills before Packet reads them.
 */
package app.packet;

public abstract class ByteSection {
    public byte length;
    public byte[] data;

    public abstract void prepare();
}
