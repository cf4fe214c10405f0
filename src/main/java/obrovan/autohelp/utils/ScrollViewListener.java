/*
 * Callback taking a ScrollViewExt plus its new and old x/y positions.
 */
package obrovan.autohelp.utils;

public interface ScrollViewListener {
    void onChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
