// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh.layout.constant): how a header
// or footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

/**
 * Unlike the library's enum, this stub has no Scale or MatchLayout style.
 */
public enum SpinnerStyle {
    /** Moves in with the content. */
    Translate,
    /** Stays at its edge, under the content, which slides off it. */
    FixedBehind,
    /** Stays at its edge, over the content. */
    FixedFront
}
