/*
 * Declares two boolean queries, canPullDown and canPullUp, for implementers.
 */
package com.renvalia.publics;

public interface Pullable
{
	boolean canPullDown();

	boolean canPullUp();
}
