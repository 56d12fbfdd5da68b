package app.pritetor.core;

/**
 * 基于字节的数据缓冲
 */
public abstract class BinaryBuffer {

    /**
     * 起始点
     */
    private final int origin;

    /**
     * 容量
     */
    private final int capacity;

    /**
     * 相当于已经读取到了哪里
     */
    private int position;

    /**
     * 相当于一堵墙，以防数据越界
     */
    private int limit;

    /**
     * 标记位置，-1表示未设置
     */
    private int mark;

    /**
     * Starts with position 0, limit at capacity and no mark, the same state clear() restores.
     * origin is only stored; every bound here runs from 0 to capacity.
     */
    public BinaryBuffer(int origin, int capacity) {
        this.origin = origin;
        this.capacity = capacity;
        this.mark = -1;
        this.limit = capacity;
    }

    protected final int readLimit() {
        return limit;
    }

    protected final int getCurrentPosition() {
        return position;
    }

    /**
     * The setters keep 0 <= position <= limit <= capacity, so remaining() is never negative.
     */
    public final boolean hasRemaining() {
        return position < limit;
    }

    public final int getLimit() {
        return limit;
    }

    public final int getPosition() {
        return position;
    }

    protected final int getMark() {
        return mark;
    }

    public final int remaining() {
        return limit - position;
    }

    /**
     * 返回当前位置并前进一位，越界时抛出<code>IndexOutOfBoundsException</code>
     */
    public int nextPosition() {
        // Returns the index to use and then increments. At position == limit it throws instead.
        if (hasRemaining())
            return position++;
        throw new IndexOutOfBoundsException("position/limit: " +
                                            position + "/" + limit);
    }

    /**
     * @return <code>origin</code>
     */
    public final int getOrigin() {
        return origin;
    }

    /**
     * 推进原子指针,检查是否越界
     */
    public int advance(int len) {
        // Returns the position before the move, so the caller works at the old index. For example,
        // position 4 and advance(8) return 4 and leave 12.
        final int re = position;
        if (remaining() >= len) {
            position += len;
        } else {
            throw new IndexOutOfBoundsException("position/limit: " +
                                                position + "/" + limit + ", but require " + len);
        }
        return re;
    }

    /**
     * 如果超出长度或者位置小于0，则抛出<code>IndexOutOfBoundsException</code>
     */
    public int checkIndex(int idx, int len) {
        // Written as len > limit - idx rather than idx + len > limit, so a large len cannot
        // overflow int. With limit 16 and idx 12, len 4 passes and len 5 throws. It checks against
        // limit, not position.
        if (idx < 0 || len > getLimit() - idx) {
            throw new IndexOutOfBoundsException("index=" + idx
                                                + " out of bounds (limit=" + limit + ", nb=" + len + ")");
        }
        return idx;
    }

    /**
     * 设置Limit，如果当前读的位置比Limit大，则移到Limit处
     */
    public final void setLimit(int newLimit) {
        // Keeps the limit within 0..capacity.
        if (newLimit > capacity || newLimit < 0) {
            throw new IllegalArgumentException("Bad limit " +
                                               newLimit + "/" + capacity);
        }
        limit = newLimit;
        // Pulls position back so position <= limit still holds.
        if (this.position > limit) {
            this.position = limit;
        }
        // A mark beyond the new limit is dropped rather than clamped.
        if (this.mark > limit) {
            this.mark = -1;
        }
    }

    /**
     * @return 这个函数将返回<code>this</code>
     */
    public final BinaryBuffer clear() {
        // Only the indices change here; stored bytes are untouched.
        position = 0;
        limit = capacity;
        mark = -1;
        return this;
    }

    public final int getCapacity() {
        return capacity;
    }

    public final void setPosition(int newPosition) {
        // Position may equal limit, which leaves nothing remaining. Unlike advance(), a bad value
        // throws IllegalArgumentException.
        if (newPosition > limit || newPosition < 0) {
            throw new IllegalArgumentException("Bad position " +
                                               newPosition + "/" + limit);
        }
        this.position = newPosition;
    }

    /**
     * @param pos    写入的位置
     * @param bytes  源字节
     * @param offset 源字节偏移量
     * @param len    源字节长度
     */
    public abstract BinaryBuffer putBytesAt(int pos, byte[] bytes, int offset, int len);

    /**
     * putBytes
     *
     * @param bytes  字节源
     * @param offset 偏移量
     * @param len    写入长度
     */
    abstract public BinaryBuffer putBytes(byte[] bytes, int offset, int len);

    /**
     * @param idx index
     * @param b   <code>byte[]</code>
     */
    abstract public BinaryBuffer putByteArrayAt(int idx, byte[] b);

    /**
     * put<code>byte</code>
     *
     * @param b <code>byte</code>
     */
    abstract public BinaryBuffer putByte(byte b);

    /**
     * @return <code>byte</code>
     */
    abstract public byte getByte();

    /**
     * put<code>byte[]</code>
     *
     * @param b <code>byte[]</code>
     */
    abstract public BinaryBuffer putByteArray(byte[] b);

    /**
     * 读取到<code>byte[]</code>
     *
     * @param dst <code>byte[]</code>
     */
    public abstract BinaryBuffer readBytes(byte[] dst);

    /**
     * put<code>boolean</code>
     *
     * @param b <code>boolean</code>
     */
    abstract public BinaryBuffer putBoolean(boolean b);

    abstract public boolean hasArray();

    /**
     * put<code>int</code>
     *
     * @param i <code>int</code>
     */
    abstract public BinaryBuffer putInt(int i);

    /**
     * get int
     *
     * @return int
     */
    abstract public int getInt();

    /**
     * get Int At
     *
     * @param idx 获取的index
     * @return int
     */
    abstract public int getIntAt(int idx);

    /**
     * put<code>long</code>
     *
     * @param l <code>long</code>
     */
    abstract public BinaryBuffer putLong(long l);

    /**
     * @param idx  写入的index
     * @param pull long
     */
    abstract public BinaryBuffer putLongAt(int idx, long pull);

    /**
     * get Long At
     *
     * @param idx index
     * @return <code>long</code>
     */
    abstract public long getLongAt(int idx);

    /**
     * put<code>float</code>
     *
     * @param f <code>float</code>
     */
    abstract public BinaryBuffer putFloat(float f);

    /**
     * get<code>float</code>
     *
     * @return <code>float</code>
     */
    abstract public float getFloat();

    /**
     * put<code>double</code>
     *
     * @param d <code>double</code>
     */
    abstract public BinaryBuffer putDouble(double d);

    /**
     * get<code>double</code>
     *
     * @return <code>double</code>
     */
    abstract public double getDouble();

    /**
     * put<code>short</code>
     *
     * @param s <code>short</code>
     */
    abstract public BinaryBuffer putShort(short s);

    /**
     * get<code>short</code>
     *
     * @return <code>short</code>
     */
    abstract public short getShort();

    /**
     * get<code>long</code>
     *
     * @return <code>long</code>
     */
    abstract public long getLong();

    /**
     * 获取一段内存的切片
     *
     * @param offset 偏移量
     * @param nb     字节数
     * @return <code>BinaryBuffer</code>
     */
    abstract public BinaryBuffer slice(int offset, int nb);

}
