package text;

/**
 * A point in a stream that a {@link SeekMap} lists for seeking.
 */
public final class SeekPoint {
}
