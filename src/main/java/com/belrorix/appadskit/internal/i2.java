/*
 * Declares the runtime-retained path annotation; a value that starts with a slash replaces the
 * base URL's path when it is resolved.
 */
package com.belrorix.appadskit.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A POST to this path, resolved against the base URL (read by ServiceFactory).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface i2 {
    String value();
}
