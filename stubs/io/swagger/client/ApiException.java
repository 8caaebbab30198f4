// Stand-in for the swagger-codegen client's io.swagger.client.ApiException: a refused backend call.
package io.swagger.client;

/**
 * Carries only a message, unlike swagger-codegen's, which also holds the status code.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
