/*
 * Prepares a zero-length section with no data, as used for Packet's extra.
 */
package app.packet;

public final class EmptySection extends ByteSection {
    @Override
    public void prepare() {
        this.length = 0;
        this.data = new byte[0];
    }
}
