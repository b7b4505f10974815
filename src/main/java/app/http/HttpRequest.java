/*
 * Takes a URL, a method and a response handler, then sends the request with execute.
 */
package app.http;

import response.ResponseHandler;

public interface HttpRequest {

    void setUrl(String url);

    void setMethod(HttpMethod method);

    void setResponseHandler(ResponseHandler responseHandler);

    int execute();

}
