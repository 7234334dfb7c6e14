/*
 * Runtime exception that identifies a failure by an integer code rather than by its message.
 * Positive constants stand for codes returned by the remote API and negative ones for local
 * failures. Constructors that take no code fall back to CODE_UNKNOWN. Equality and hashing depend
 * only on the code, so two instances with the same code but different messages compare equal. The
 * static compareWith and the instance oneOf and isAuth let callers branch on a set of codes.
 */
package io.github.talvezo.tv2.mobile.unknown;

public class BaseException extends RuntimeException {

    public static final int API_ACCESS_DENIED = 50;
    public static final int API_YOUR_SESSION_HAS_EXPIRED = 5;
    public static final int API_INVALID_HASH = 4;
    public static final int API_RECORD_NOT_FOUND = 15;
    public static final int API_EMPTY_GROUP = 9;
    public static final int API_SEARCH_ERROR = 36;
    public static final int API_WRONG_TIME = 10;
    public static final int API_INVALID_PIN = 13;
    public static final int API_TIME_NOT_ERROR = 14;

    public static final int CODE_WRONG_CODE = 19;
    public static final int CODE_INVALID_TOKEN = 40;
    public static final int CODE_INVALID_CODE = 21;

    public static final int CODE_UNKNOWN = -105;
    public static final int CODE_HOST_CORRUPTED = -106;
    public static final int CODE_APP_NOT_FOUND = -107;
    public static final int CODE_PLAYBACK_FAIL = -108;
    public static final int CODE_SESSION = -109;
    public static final int CODE_LAUNCH_FAIL = -110;
    public static final int CODE_INVALID_VALUE = -111;
    public static final int CODE_PLAY_FUTURE = -112;
    public static final int CODE_LOADING_MEDIA = -113;
    public static final int CODE_SELECT_APPLICATION = -114;
    public static final int CODE_REMOTE_API_NOT_FOUND = -115;
    public static final int CODE_WRONG_SERVER_ADDRESS = -116;
    public static final int CODE_PROGRAM_NOT_AVAILABLE = -117;
    public static final int CODE_PROGRAM_NOT_LOADED = -118;
    public static final int CODE_PROGRAMS_FINISH = -119;

    private int code;

    /**
     * Leaves the message null, so only the code tells what failed.
     */
    public BaseException(int code) {
        this.code = code;
    }


    public BaseException(String detailMessage) {
        super(detailMessage);
        this.code = CODE_UNKNOWN;
    }

    public BaseException() {
        super("operation failed");
        this.code = CODE_UNKNOWN;
    }

    /**
     * Scans the codes in order and returns true at the first match, or false when none match or
     * codes is empty. For example, compareWith(5, 4, 5) returns true.
     */
    public static boolean compareWith(int code, int... codes) {
        boolean result = false;
        for(int v: codes) {
            if(code == v) {
                result = true;
                break;
            }
        }
        return result;
    }

    public int getCode() {
        return this.code;
    }


    /**
     * The instanceof check also accepts subclasses, so an InvalidValueException equals a
     * BaseException built with CODE_INVALID_VALUE.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseException)) return false;

        BaseException that = (BaseException) o;

        return code == that.code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BaseException{" +
                "code=" + code +
                '}';
    }

    /**
     * The literals 5 and 4 are the values of API_YOUR_SESSION_HAS_EXPIRED and API_INVALID_HASH.
     */
    public boolean isAuth() {
        return oneOf(5, 4);
    }

    /**
     * Same scan as compareWith, applied to this exception's own code.
     */
    public boolean oneOf(int... codes) {
        boolean result = false;
        for(int v: codes) {
            if(code == v) {
                result = true;
                break;
            }
        }
        return result;
    }
};
