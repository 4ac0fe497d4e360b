/*
 * Empty final class with no members, so it holds no state.
 */
package com.pelleza.linkbase.data.models;

public final class DataModelsPlaceholder {
}
