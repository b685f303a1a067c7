package com.bralaren.framework.widget.fontinator;

/**
 * Marker interface.
 */
public interface Typefaceable { }
