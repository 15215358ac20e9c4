/*
 * Holds the single constant that identifies the linear section layout.
 */
package com.zenlarex.weview.widget.superslim;

/**
 * The linear section layout: its id is what a row's LayoutParams name with setSlm.
 */
public class LinearSLM {
    public static final int ID = 1;
}
