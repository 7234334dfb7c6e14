/*
 * A concrete, argument-less exception in the sealed ProtoException hierarchy.
 */
package io.github.talvezo.tv2.mobile.data.exception

class ApiDropDownException : ProtoException()
