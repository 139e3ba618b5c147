package com.galdarix.user.center.exception;

/**
 * A user-center call made in a state that does not allow it (e.g. no token).
 */
public class UserCenterException extends RuntimeException {
    public UserCenterException(String message) {
        super(message);
    }
}
