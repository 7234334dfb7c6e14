/*
 * Deprecated holder that stores a preferred day as a long and returns it.
 */
package io.github.talvezo.tv2.mobile.unknown;

@Deprecated
public interface IPreferredDayHolder {

    void selectPreferredDay(long day);

    long getPreferredDay();

}
