// Stand-in for HintCaseAssets' RevealCircleShapeAnimator (no animation).
package com.joanfuentes.hintcaseassets.shapeanimators;

import com.joanfuentes.hintcase.ShapeAnimator;

public class RevealCircleShapeAnimator extends ShapeAnimator {
}
