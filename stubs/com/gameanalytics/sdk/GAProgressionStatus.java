// Stand-in for the GameAnalytics SDK, not served here: the progression statuses its backend uses.
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Start, Complete, Fail
}
