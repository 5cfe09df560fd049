// Stand-in for com.gameanalytics.sdk.GAResourceFlowType of the GameAnalytics Android SDK, which is
// not served here. Only the two values the app reports are kept.
package com.gameanalytics.sdk;

/**
 * Whether a resource event gains (Source) or spends (Sink) a currency.
 */
public enum GAResourceFlowType {
    Source,
    Sink
}
