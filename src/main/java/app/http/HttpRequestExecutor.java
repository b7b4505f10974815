/*
 * Sends one HTTP request through a new AndroidHttpClient on each attempt and returns the final
 * status code, or -1 on failure. execute calls itself to follow 302 redirects and to retry after a
 * null response or a listed status code. Because of that, url, attempt, redirectCount and
 * retryResult carry state from one attempt to the next. POST and PUT bodies are built as multipart
 * when file parts exist, and otherwise as a UTF-8 string entity. Any other response with an entity
 * goes to the ResponseHandler, whose boolean decides between the status code and -1.
 */
package app.http;

import android.net.http.AndroidHttpClient;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;

import response.ResponseHandler;

public class HttpRequestExecutor implements HttpRequest {

    private String url;
    private HttpMethod method;
    private ResponseHandler responseHandler;
    private List<FilePart> parts;
    private String body;
    private String contentType;
    /**
     * With the default of 0, the first retry finds attempt 1 > 0 and returns retryResult, so no
     * request is repeated.
     */
    private int maxRetries = 0;
    private int[] retryStatusCodes = null;
    private int attempt = 0;
    /**
     * Counts the redirects this instance has followed, across recursive execute calls.
     */
    int redirectCount = 0;
    /**
     * Returned once retries run out: the last retried status code, or -1 after a null response.
     */
    private int retryResult = -1;

    @Override
    public int execute() {

        // Ends the recursion once attempts pass maxRetries; for example, maxRetries 2 allows
        // attempts 0, 1 and 2 before retryResult is returned.
        if (attempt > maxRetries) {
            return retryResult;
        }

        // Retries wait one second, and an interrupt only cuts the wait short. Redirects followed
        // after a retry also wait, because attempt stays above 0.
        if (attempt > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
            }
        }

        // The finally block closes this client only after any nested execute call has returned.
        AndroidHttpClient client = AndroidHttpClient.newInstance("Android");

        if (client == null) {
            return -1;
        }

        HttpUriRequest request = null;
        if (HttpMethod.POST.equals(method) || HttpMethod.PUT.equals(method)) {
            HttpEntityEnclosingRequestBase methodBase;
            if (HttpMethod.POST.equals(method)) {
                methodBase = new HttpPost(url);
            } else {
                methodBase = new HttpPut(url);
            }
            request = methodBase;

            // Files with a null path are skipped. The string body, if any, becomes an extra form
            // part named body, and contentType applies to that part, not to the request.
            if (parts != null && !parts.isEmpty()) {
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                for (FilePart part : parts) {
                    if (part.getPath() != null) {
                        entity.addPart(part.getName(), new FileBody(new File(part.getPath()), part.getMimeType()));
                    }
                }
                if (body != null) {
                    StringBody bodyPart;
                    try {
                        bodyPart = contentType != null ?
                                new StringBody(body, contentType, Charset.forName(HTTP.UTF_8))
                                : new StringBody(body, Charset.forName(HTTP.UTF_8));
                    } catch (UnsupportedEncodingException e) {
                        return -1;
                    }
                    entity.addPart(new FormBodyPart("body", bodyPart));
                }
                methodBase.setEntity(entity);
            } else {
                // Without file parts, contentType becomes the request header and the body is sent
                // as UTF-8 text.
                if (contentType != null) {
                    methodBase.setHeader("content-type", contentType);
                }
                if (body != null) {
                    StringEntity entity;
                    try {
                        entity = new StringEntity(body, HTTP.UTF_8);
                    } catch (UnsupportedCharsetException e) {
                        return -1;
                    }
                    methodBase.setEntity(entity);
                }
            }
        } else {
            request = new HttpGet(url);
        }

        HttpResponse response;

        try {

            response = client.execute(request);

            if (response == null) {
                retryResult = -1;
                attempt++;
                return execute();
            }

            int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
                Header[] headers = response.getHeaders("Location");
                if (headers == null || headers.length == 0) {
                    return -1;
                }

                // Checked before the increment: counts 0 through 4 are followed, so up to five
                // redirects succeed and the sixth 302 seen by this instance returns -1.
                if (redirectCount > 4) {
                    return -1;
                } else {
                    redirectCount += 1;
                }

                // Only the last Location header is used, and the new url stays in place for later
                // retries.
                final Header header = headers[headers.length - 1];
                url = header.getValue();
                return execute();
            } else {
                if (retryStatusCodes != null) {
                    for (int code : retryStatusCodes) {
                        // A matching status is retried instead of being passed to the handler;
                        // once retries run out, that status is what execute returns.
                        if (statusCode == code) {
                            retryResult = statusCode;
                            attempt++;
                            return execute();
                        }
                    }
                }
            }

            HttpEntity entity = response.getEntity();
            if (entity == null) {
                return -1;
            }

            InputStream is = null;
            boolean result = false;
            // The content stream is closed and the entity consumed whatever the handler does.
            // Without a handler, result stays false, so the call returns -1 after the body is
            // drained.
            try {
                if (responseHandler != null) {
                    is = entity.getContent();
                    result = responseHandler.handle(statusCode, is);
                } else {
                    entity.consumeContent();
                }
            } finally {
                if (is != null) {
                    is.close();
                }
                entity.consumeContent();
            }

            if (!result) {
                return -1;
            }

            return statusCode;

        } catch (Exception e) {
            request.abort();
            return -1;
        } finally {
            client.close();
        }

    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    @Override
    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

}
