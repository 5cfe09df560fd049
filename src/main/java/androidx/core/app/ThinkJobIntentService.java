// The app's own subclass of AndroidX's JobIntentService, kept in the AndroidX package (it is in no
// served AndroidX artifact). It adds nothing the callers use beyond JobIntentService itself.
package androidx.core.app;

/**
 * A JobIntentService whose work runs on its background thread through onHandleWork.
 */
public abstract class ThinkJobIntentService extends JobIntentService {
}
