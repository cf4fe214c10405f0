// Stand-in for HintCaseAssets' CircularShape.
package com.joanfuentes.hintcaseassets.shapes;

import com.joanfuentes.hintcase.Shape;

public class CircularShape extends Shape {
}
