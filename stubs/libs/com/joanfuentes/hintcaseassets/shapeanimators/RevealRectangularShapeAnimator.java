// Stand-in for HintCaseAssets' RevealRectangularShapeAnimator (no animation).
package com.joanfuentes.hintcaseassets.shapeanimators;

import com.joanfuentes.hintcase.ShapeAnimator;

public class RevealRectangularShapeAnimator extends ShapeAnimator {
}
