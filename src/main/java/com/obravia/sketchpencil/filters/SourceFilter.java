package com.obravia.sketchpencil.filters;

/**
 * Passes the picture on unchanged, so a graph can blend it in as one of its inputs.
 */
public class SourceFilter extends project.android.imageprocessing.filter.a {
}
