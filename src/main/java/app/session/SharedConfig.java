/*
 * Lazily creates one shared holder for session, game and user ids on the first getInstance call.
 */
package app.session;

public class SharedConfig {
    public static SharedConfig instance;
    public String sessionId;
    public String gameId;
    public String userId;

    public static SharedConfig getInstance() {
        if (instance == null) {
            instance = new SharedConfig();
        }
        return instance;
    }
}
