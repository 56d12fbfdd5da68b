/*
 * Builds a seek map from a segment index. fromSegments accumulates segment durations and sizes
 * into two parallel cumulative arrays, and lookups interpolate linearly between neighbouring
 * entries through interpolate. getSeekPoints clamps the requested time to the duration, converts
 * it with Util.usToTimestamp and searches the positions array, reading timesUs as values.
 * getTimeUs searches timesUs with the position and reads positions as values. The map reports
 * itself seekable, with start time 0, bitrate -2147483647 and data end -1.
 */
package media.seek;

import android.util.Pair;

import extractor.SeekMapInfo;
import extractor.SeekPoint;

import segment.SegmentIndex;

import util.Util;

final class ArrayLinearSeekMap implements SeekMap {
    /**
     * Cumulative segment boundary times, the same length as positions; ascending while each
     * durationStep plus duration is non-negative.
     */
    private final long[] timesUs;
    private final long durationUs;
    /**
     * Cumulative byte offsets starting at 0; entry i pairs with timesUs[i].
     */
    private final long[] positions;

    private ArrayLinearSeekMap(long[] times, long[] offsets, long endExclusive) {
        this.timesUs = times;
        this.positions = offsets;
        // When endExclusive equals -9223372036854775807 (Long.MIN_VALUE + 1), the duration comes
        // from the last offset converted by Util.timestampToUs; otherwise endExclusive is used
        // unchanged.
        this.durationUs = endExclusive == -9223372036854775807L ? Util.timestampToUs(offsets[offsets.length - 1]) : endExclusive;
    }

    public static ArrayLinearSeekMap fromSegments(long time, SegmentIndex segmentIndex, long durationUs) {
        // One more entry than there are segments: entry 0 is the start and entry i is the end of
        // segment i-1. With no segments, each array holds only the start.
        int count = segmentIndex.durations.length + 1;
        long[] times = new long[count];
        long[] offsets = new long[count];
        times[0] = time;
        long offset = 0;
        offsets[0] = offset;
        for(int i = 1; i <= segmentIndex.durations.length; ++i) {
            // Each step adds the shared durationStep to the segment's own duration; for example,
            // start 0, durationStep 10 and durations {5, 7} give times {0, 15, 32}.
            time += ((long)(segmentIndex.durationStep + segmentIndex.durations[i - 1]));
            // segmentIndex.sizes needs at least as many entries as durations, or this indexing
            // throws.
            offset += ((long)(segmentIndex.sizeStep + segmentIndex.sizes[i - 1]));
            times[i] = time;
            offsets[i] = offset;
        }

        return new ArrayLinearSeekMap(times, offsets, durationUs);
    }

    // Linearly interpolates the value for key between the floor entry and the next entry.
    private static Pair interpolate(long key, long[] keys, long[] values) {
        int index = Util.binarySearchFloor(keys, key, true, true);
        long floorKey = keys[index];
        long floorValue = values[index];
        ++index;
        // When the floor is the last entry there is nothing to interpolate toward, so the floor
        // pair is returned with its own key rather than the requested one.
        if(index == keys.length) {
            return Pair.create(floorKey, floorValue);
        }

        long nextKey = keys[index];
        // Equal neighbouring keys would divide by zero, so the fraction becomes 0 and the floor
        // value is used. Example: keys {0, 100}, values {0, 1000} and key 25 give a fraction of
        // 0.25 and a value of 250.
        double fraction = nextKey == floorKey ? 0 : (((double)key) - ((double)floorKey)) / ((double)(nextKey - floorKey));
        // The long cast truncates the scaled difference toward zero before floorValue is added.
        return Pair.create(key, ((long)(fraction * ((double)(values[index] - floorValue)))) + floorValue);
    }

    @Override
    public int getBitrate() {
        return -2147483647;
    }

    @Override
    public long getDataEndPosition() {
        return -1;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public long getStartTimeUs() {
        // Reports 0 whatever start time was passed to fromSegments.
        return 0;
    }

    @Override
    public SeekMapInfo.SeekPoints getSeekPoints(long timeUs) {
        // Clamping to 0..durationUs keeps the search key inside the range of the map before
        // conversion.
        Pair pair = ArrayLinearSeekMap.interpolate(Util.usToTimestamp(Util.clamp(timeUs, 0, this.durationUs)), this.positions, this.timesUs);
        // Builds a single seek point whose time is converted back with Util.timestampToUs.
        return new SeekMapInfo.SeekPoints(new SeekPoint(Util.timestampToUs(((long)(((Long)pair.first)))), ((long)(((Long)pair.second)))));
    }

    @Override
    public long getTimeUs(long position) {
        // Interpolates over timesUs and converts the second element of the result with
        // Util.timestampToUs.
        return Util.timestampToUs(((long)(((Long)ArrayLinearSeekMap.interpolate(position, this.timesUs, this.positions).second))));
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
