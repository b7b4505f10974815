/*
 * Request methods HttpRequestExecutor tells apart; only POST and PUT carry a body.
 */
package app.http;

public enum HttpMethod {

    GET,
    POST,
    PUT;

}
