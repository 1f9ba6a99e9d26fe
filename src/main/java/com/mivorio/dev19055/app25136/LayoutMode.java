package com.mivorio.dev19055.app25136;

/** What is attached to a page's content layout. */
public enum LayoutMode {
	/** Nothing is attached. */
	NONE
}
