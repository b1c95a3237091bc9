package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's error codes (no registry serves the SDK).
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** A second session was started while one is running. */
    public static final int ERROR_ENGINE_BUSY = 10132;
}
