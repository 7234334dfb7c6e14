/*
 * Routes a failure to callbacks and reports it through ReportUtils.reportError.
 */
package io.github.talvezo.tv2.mobile.unknown;

import io.github.talvezo.tv2.mobile.utils.ReportUtils;

import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ExceptionWrapper {

    /**
     * Derives the code: a BaseException supplies its own, an UnknownHostException or HttpException
     * gives CODE_HOST_CORRUPTED, and anything else gives CODE_UNKNOWN. Exceptions thrown by the
     * consumer are swallowed, so the report still runs afterwards.
     */
    public static void wrap(Throwable t, Consumer<Integer> c) {

        int code = (t instanceof BaseException)?
                ((BaseException)t).getCode():
                t instanceof UnknownHostException || t instanceof HttpException? BaseException.CODE_HOST_CORRUPTED:
                        BaseException.CODE_UNKNOWN;


        try {
            c.accept(code);
        } catch (Exception e) {
            /*exception sending error*/
        }

        ReportUtils.reportError("BaseException.wrap", t);

    }


    /**
     * Reports first, then passes a BaseException to c and any other throwable to e. Exceptions
     * thrown by either consumer propagate to the caller.
     */
    public static void wrap(Throwable t, Consumer<BaseException> c, Consumer<Throwable> e) {
        ReportUtils.reportError("BaseException.wrap", t);
        if(t instanceof BaseException) {
            c.accept(((BaseException) t));
        } else {
            e.accept(t);
        }
    }


}
