/*
 * Groups Abi name strings: two single names plus lists of x86 and ARM variants, kept as constants
 * of a source-only annotation.
 */
package io.github.talvezo.tv2.mobile.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

@Retention(RetentionPolicy.SOURCE)
public @interface Abi {

    String X86 = "x86";
    String ARM = "armabi";

    List<String> X86_ABIS = Arrays.asList("x86", "x86_64");
    List<String> ARM_ABIS = Arrays.asList("armeabi", "armeabi-v7a", "arm64-v8a");
}
