package response;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the body of an HTTP response.
 */
public interface ResponseHandler {

    /**
     * @param statusCode The response's status code.
     * @param content    The response body, closed by the caller afterwards.
     * @return Whether the response was handled.
     */
    boolean handle(int statusCode, InputStream content) throws IOException;

}
