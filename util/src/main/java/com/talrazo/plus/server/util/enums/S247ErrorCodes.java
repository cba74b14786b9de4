/*
 * Names error conditions for invalid users, monitors, session keys, status and agent version,
 * licence and file limits, and upgrade URL or checksum checks.
 */
package com.talrazo.plus.server.util.enums;

public enum S247ErrorCodes {
    INVALID_USER, INVALID_MONITOR, INVALID_SESSIONKEY,
    SUSPENDED_MONITOR,LICENSE_EXCEEDS, SERVER_ADDITION_PAUSED,
    FILE_SIZE_EXCEPTION,
    FILE_COUNT_EXCEEDS,
    INVALID_STATUS,
    UPGRADE_URL_INVALID,
    UPGRADE_CHECKSUM_INVALID,
    INVALID_KEY,
    INVALID_AGENT_VERSION;

}
