package com.zenlarex.weview.widget.superslim;

/**
 * What a section layout knows of the section it lays out (SectionHelper's argument type).
 */
public class SectionData {
}
