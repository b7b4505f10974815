package app.metadata;

/**
 * Thrown when a media decoder error occurs.
 */
public class DecoderException extends Exception {
}
