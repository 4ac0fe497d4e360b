// Stand-in for the ironSource error type: the stand-in's only error is no fill.
package com.ironsource.mediationsdk.logger;

/**
 * Unlike ironSource's error, this one carries no error code or message.
 */
public class IronSourceError {
    public static final IronSourceError NO_FILL = new IronSourceError();

    private IronSourceError() {
    }
}
