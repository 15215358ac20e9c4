package com.zenlarex.weview.widget.superslim;

/**
 * Section layout ids.
 */
public class e {
    /** The grid section layout (GridSLM). */
    public static final int a = 2;
}
