/*
 * Wraps a starting string in a new StringBuilder that callers then append to.
 */
package app.common.util.text;

public class StringUtils {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
