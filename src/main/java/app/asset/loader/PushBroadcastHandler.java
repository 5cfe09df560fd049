/*
 * Declares the push broadcast callback type with only a named logger.
 */
package app.asset.loader;

import app.common.Logger2;
import app.core.push.PushBroadcastCallback;

public class PushBroadcastHandler implements PushBroadcastCallback {
  public static final Logger2 logger = new Logger2("PTParserPushBroadcastHandler");
}
