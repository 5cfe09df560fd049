/*
 * Bundles a game id, API key and user id with its own single-thread executor, which runs submitted
 * tasks one at a time in submission order.
 */
package app.session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiClient {
    public String apiKey;
    public String userId;
    public String gameId;
    public ExecutorService executor;

    public ApiClient( String gameId, String apiKey, String userId) {
        this.apiKey = apiKey;
        this.gameId = gameId;
        this.userId = userId;
        this.executor = Executors.newSingleThreadExecutor();
    }

}
