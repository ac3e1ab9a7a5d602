package util;

/**
 * Time labels and seek bar positions for the media screens; the seek bar runs from 0 to 100.
 */
public class TimeFormatter {

    /** "m:ss", or "h:mm:ss" from an hour on. */
    public String formatTime(long ms) {
        long hours = ms / 3600000;
        long minutes = ms % 3600000 / 60000;
        long seconds = ms % 60000 / 1000;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /** The percentage of total that current has reached; 0 while total is 0. */
    public int toProgress(long current, long total) {
        return total == 0 ? 0 : (int) (current * 100 / total);
    }

    /** The milliseconds at that percentage of total. */
    public int toSeekPosition(int progress, int total) {
        return (int) ((long) progress * total / 100);
    }
}
