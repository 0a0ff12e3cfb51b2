// Stand-in for the GameAnalytics SDK, not served here: the error severity its backend uses.
package com.gameanalytics.sdk;

public enum GAErrorSeverity {
    Error
}
