/*
 * Source-only marker for methods; the compiler drops it, so it has no runtime effect at all.
 */
package io.github.talvezo.tv2.mobile.unknown.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface ImmutableRequiredSetter {
}
