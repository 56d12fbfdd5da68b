/*
 * Seek map built on BaseSeekMap that keeps its constructor arguments, so withDataEndPosition can
 * rebuild a copy with a new value. The five-argument constructor forwards every value to the
 * superclass and also stores its first argument as the data end position. The other constructor
 * takes timescale and block size from a FrameInfo.Info. Time lookups go to the inherited
 * computeTimeUs.
 */
package media.seek;

import extractor.BaseSeekMap;
import extractor.FrameInfo;

/**
 * 固定时间到位置映射的 SeekMap。
 */
final class FixedSeekMap extends BaseSeekMap implements SeekMap {

    private final long dataEndPosition;
    private final long firstTimeUs;
    /**
     * Passes dataEndPosition as the first argument and needBitrate as the seekable flag.
     */
    public FixedSeekMap(long dataEndPosition, long firstFrameOffset, FrameInfo.Info streamInfo, boolean needBitrate) {
        this(dataEndPosition, firstFrameOffset, streamInfo.timescale, streamInfo.blockSize, needBitrate);
    }
    private final int timescale;
    private final boolean seekable;
    private final int blockSize;

    public FixedSeekMap(long durationUs, long firstTimeUs, int timescale, int blockSize, boolean seekable) {
        super(durationUs, firstTimeUs, timescale, blockSize, seekable);
        this.firstTimeUs = firstTimeUs;
        this.timescale = timescale;
        this.blockSize = blockSize;
        this.seekable = seekable;
        if (durationUs == -1L) {
            durationUs = -1L;
        }
        // The first constructor argument is both the superclass's first argument and the value
        // getDataEndPosition returns.
        this.dataEndPosition = durationUs;
    }

    @Override
    public long getStartTimeUs() {
        return firstTimeUs;
    }

    public FixedSeekMap withDataEndPosition(long dataEndPosition) {
        // Only the first argument changes; since it also reaches the superclass, the copy's
        // superclass state differs in that value as well.
        return new FixedSeekMap(dataEndPosition, firstTimeUs, timescale, blockSize, seekable);
    }

    @Override
    public int getBitrate() {
        // Returns the stored timescale as the bitrate.
        return timescale;
    }

    @Override
    public long getDataEndPosition() {

        return dataEndPosition;

    }

    @Override
    public long getTimeUs(long f) {
        return computeTimeUs(f);
    }
}
