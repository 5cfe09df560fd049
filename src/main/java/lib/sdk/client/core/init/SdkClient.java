package lib.sdk.client.core.init;

/**
 * The SDK client. The application makes the one instance under the class lock; a config passed
 * after that is ignored.
 */
public class SdkClient {
    public static SdkClient instance;

    public final SdkConfig config;

    public SdkClient(SdkConfig config) {
        this.config = config;
    }
}
