// Stand-in for HintCaseAssets' UnrevealRectangularShapeAnimator (no animation).
package com.joanfuentes.hintcaseassets.shapeanimators;

import com.joanfuentes.hintcase.ShapeAnimator;

public class UnrevealRectangularShapeAnimator extends ShapeAnimator {
}
