package com.pelleza.androidutils.wrappers

import android.util.Patterns

/**
 * An email validator that hides the usage of an actual static class to check on emails.
 */
class EmailValidator {
    companion object {
        fun isValid(email: String): Boolean {
          // matches() needs the whole string to be an address; surrounding text fails.
          return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }
}
