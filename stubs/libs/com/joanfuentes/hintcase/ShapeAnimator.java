// Stand-in for HintCase's ShapeAnimator: the hint shows and hides at once.
package com.joanfuentes.hintcase;

public abstract class ShapeAnimator {
}
