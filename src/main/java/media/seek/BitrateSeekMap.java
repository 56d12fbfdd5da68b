/*
 * Seek map backed by a TimeToPositionTable that starts with one entry, startTimeUs at offset 0;
 * later points extend it. Duration, seek point, time and seekability queries all go to that table.
 * The constructor also estimates an average bitrate once from the end position, start time and
 * duration. addSeekPoint skips any time for which the table's isNear reports a match within
 * SEEK_REPLACE_TOLERANCE_US.
 */
package media.seek;

import extractor.SeekMapInfo;
import extractor.TimeToPositionTable;

import java.math.RoundingMode;

import util.Util;

final class BitrateSeekMap implements SeekMap {
    /**
     * Tolerance of 100000 microseconds (0.1 s) passed to isNear when deciding whether to skip a
     * new seek point.
     */
    private static final long SEEK_REPLACE_TOLERANCE_US = 100000L;
    private final long startTimeUs;
    private final long dataEndPosition;
    private final int bitrate;
    private final TimeToPositionTable timeToPosition;

    public BitrateSeekMap(long durationUs, long startTimeUs, long endPosition) {
        // The table starts with a single entry, startTimeUs at offset 0, plus the given duration.
        this.timeToPosition = new TimeToPositionTable(new long[]{startTimeUs}, new long[]{0}, durationUs);
        this.startTimeUs = startTimeUs;
        this.dataEndPosition = endPosition;
        // Stays -2147483647 (Integer.MIN_VALUE + 1) when the duration is -9223372036854775807 or
        // when the estimate falls outside 1..Integer.MAX_VALUE.
        int bitrateValue = -2147483647;
        if(durationUs != -9223372036854775807L) {
            // Multiplies endPosition - startTimeUs by 8 * 1000000, divides by durationUs and
            // rounds half up; a difference of 1,000,000 over 8,000,000 us gives 1,000,000.
            long scaled = Util.divideRounded(endPosition - startTimeUs, 8 * 1000000, durationUs, RoundingMode.HALF_UP);
            if(scaled > 0 && scaled <= 0x7FFFFFFF) {
                bitrateValue = ((int)scaled);
            }
        }

        this.bitrate = bitrateValue;
    }

    public boolean isNearCurrent(long timeUs) {
        return this.timeToPosition.isNear(timeUs, SEEK_REPLACE_TOLERANCE_US);
    }

    public void addSeekPoint(long timeUs, long dataOffset) {
        // When isNearCurrent is true the point is dropped and the table is left unchanged.
        if(this.isNearCurrent(timeUs)) {
            return;
        }

        this.timeToPosition.add(timeUs, dataOffset);
    }

    void addSeekPosition(long dataOffset) {
        this.timeToPosition.addPosition(dataOffset);
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }

    @Override
    public long getDataEndPosition() {
        return this.dataEndPosition;
    }

    @Override
    public long getDurationUs() {
        return this.timeToPosition.getDurationUs();
    }

    @Override
    public long getStartTimeUs() {
        return this.startTimeUs;
    }

    @Override
    public SeekMapInfo.SeekPoints getSeekPoints(long timeUs) {
        return this.timeToPosition.getSeekPoints(timeUs);
    }

    @Override
    public long getTimeUs(long position) {
        return this.timeToPosition.getTimeUs(position);
    }

    @Override
    public boolean isSeekable() {
        return this.timeToPosition.isSeekable();
    }
}
