/*
 * Holds the client, uuid and response handler that UuidUrlSender reads back, after a cast, when it
 * sends the uuid request.
 */
package app.network.api;

public final class UuidTarget implements ApiClient.ApiListener {

    public final ApiClient service;
    public final String uuid;
    public final ApiClient.ApiObserver responseHandler;

    public UuidTarget(ApiClient service, String uuid, ApiClient.ApiObserver responseHandler) {
        this.service = service;
        this.uuid = uuid;
        this.responseHandler = responseHandler;
    }
}
