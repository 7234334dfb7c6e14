/*
 * Holds a nullable session token that can be read and replaced.
 */
package io.github.talvezo.tv2.mobile.unknown.session

interface SessionStorage {
  var token: String?
}
