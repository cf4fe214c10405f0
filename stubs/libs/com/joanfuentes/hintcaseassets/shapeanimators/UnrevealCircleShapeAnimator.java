// Stand-in for HintCaseAssets' UnrevealCircleShapeAnimator (no animation).
package com.joanfuentes.hintcaseassets.shapeanimators;

import com.joanfuentes.hintcase.ShapeAnimator;

public class UnrevealCircleShapeAnimator extends ShapeAnimator {
}
