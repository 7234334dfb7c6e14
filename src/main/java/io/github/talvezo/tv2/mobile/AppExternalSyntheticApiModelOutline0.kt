/*
 * Declares an empty final class with no members in the app package.
 */
package io.github.talvezo.tv2.mobile

public final /* synthetic */ class AppExternalSyntheticApiModelOutline0 {
}
