/*
 * Code written against EventProvider compiles to the class c.
 */
package com.belrorix.appadskit.provider

typealias EventProvider = c
