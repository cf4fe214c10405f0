// Stand-in for HintCase's ContentHolder: makes the view shown as the hint block.
package com.joanfuentes.hintcase;

import android.content.Context;
import android.view.View;

public abstract class ContentHolder {
    public abstract View getView(Context context);
}
