// Stand-in for HintCase's Shape: the outline around the target (only kept, not drawn).
package com.joanfuentes.hintcase;

public abstract class Shape {
}
