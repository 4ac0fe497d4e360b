// Stand-in for the ironSource placement type (no placement is ever shown here).
package com.ironsource.mediationsdk.model;

/**
 * Unlike ironSource's Placement, this one has no reward name or amount.
 */
public class Placement {
}
