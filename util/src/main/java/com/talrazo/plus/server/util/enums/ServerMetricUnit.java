package com.talrazo.plus.server.util.enums;

/**
 * The unit in which a ServerMetrics value is reported.
 */
public enum ServerMetricUnit {
    BYTES,
    PERCENTAGE,
    MB,
    UNIX_TIME,
    BYTES_PER_SEC,
    COUNT,
    COUNT_PER_SEC,
    MILLISECONDS,
    NONE,
    KILO_BYTES_PER_SEC,
    PACKETS,
    SECONDS,
    LOAD;
}
