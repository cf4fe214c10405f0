// Stand-in for HintCase's RectangularShape.
package com.joanfuentes.hintcase;

public class RectangularShape extends Shape {
}
