/*
 * BaseException preset to CODE_INVALID_VALUE, with a null message and a fixed serialVersionUID.
 */
package io.github.talvezo.tv2.mobile.unknown;

public class InvalidValueException extends BaseException {

    private static final long serialVersionUID = -7087132813459694486L;

    public InvalidValueException() {
        super(CODE_INVALID_VALUE);
    }
}
