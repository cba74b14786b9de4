package com.talrazo.plus.server.util;

import com.talrazo.plus.server.util.enums.S247ErrorCodes;

/**
 * A failure in an agent request, with the error code that the handlers answer with. The code is
 * null when the exception is made from a message alone.
 */
public class S247Exception extends Exception {
    private final S247ErrorCodes errorCode;

    public S247Exception(String message) {
        super(message);
        this.errorCode = null;
    }

    public S247Exception(S247ErrorCodes errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public S247Exception(S247ErrorCodes errorCode, String message) {
        super(errorCode.name() + ": " + message);
        this.errorCode = errorCode;
    }

    public S247ErrorCodes getErrorCode() {
        return errorCode;
    }
}
