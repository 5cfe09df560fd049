/*
 * Pairs an API key with an executor handed in by the caller.
 */
package app.session;

import java.util.concurrent.Executor;

public class ApiConfig {
    public String apiKey;
    public Executor executor;

    public ApiConfig(Executor executor, String gameId, String apiKey) {
        this.executor = executor;
        this.apiKey = apiKey;
    }

}
