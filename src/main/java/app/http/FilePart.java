package app.http;

/**
 * A file sent as one part of a multipart request body.
 */
public interface FilePart {

    /**
     * The form field name of the part.
     */
    String getName();

    /**
     * The file's path, or null to leave the part out.
     */
    String getPath();

    String getMimeType();

}
