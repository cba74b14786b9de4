package com.talrazo.plus.server.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs through java.util.logging. Each line carries the request id set on the current thread, so
 * the lines of one agent request can be told apart.
 */
public class LogsUtil {
    private static final Logger LOGGER = Logger.getLogger("com.talrazo.plus");
    private static final ThreadLocal<String> REQUEST_ID = new ThreadLocal<String>();

    /**
     * Sets the request id that the current thread's log lines carry.
     */
    public static void setRequestId(String requestId) {
        REQUEST_ID.set(requestId);
    }

    /**
     * Clears the current thread's request id.
     */
    public static void resetRequestID() {
        REQUEST_ID.remove();
    }

    public static void log(Level level, String message) {
        LOGGER.log(level, withRequestId(message));
    }

    public static void log(Level level, String message, Throwable throwable) {
        LOGGER.log(level, withRequestId(message), throwable);
    }

    /**
     * Puts the request id in brackets before the message, or leaves the message as it is when no
     * id is set.
     */
    private static String withRequestId(String message) {
        String requestId = REQUEST_ID.get();
        return requestId == null ? message : "[" + requestId + "] " + message;
    }
}
