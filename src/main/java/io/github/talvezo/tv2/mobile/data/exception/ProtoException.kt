/*
 * Sealed base exception, so its subtypes, such as ApiDropDownException, form a closed set.
 */
package io.github.talvezo.tv2.mobile.data.exception

sealed class ProtoException : Exception()
