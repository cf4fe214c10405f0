// Stand-in for HintCase: show() lays a dimmed overlay (tag "HintCase") with the hint block over
// the root view; a tap on it removes it and calls the OnClosedListener.
package com.joanfuentes.hintcase;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dims the whole root with no cut-out around the target; shape, animators and isTargetClickable
 * are ignored, where HintCase outlines the target in its shape and animates the hint in and out.
 */
public class HintCase {
    public interface OnClosedListener {
        void onClosed();
    }

    private final View rootView;
    private View target;
    private ContentHolder hintBlock;
    private OnClosedListener onClosedListener;

    public HintCase(View rootView) {
        this.rootView = rootView;
    }

    public HintCase setTarget(View target, Shape shape, boolean isTargetClickable) {
        this.target = target;
        return this;
    }

    public HintCase setShapeAnimators(ShapeAnimator showAnimator, ShapeAnimator hideAnimator) {
        return this;
    }

    public HintCase setHintBlock(ContentHolder hintBlock) {
        this.hintBlock = hintBlock;
        return this;
    }

    public HintCase setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
        return this;
    }

    public void show() {
        if (!(rootView instanceof ViewGroup)) return;
        final ViewGroup root = (ViewGroup) rootView;
        final FrameLayout overlay = new FrameLayout(root.getContext());
        overlay.setTag("HintCase");
        overlay.setBackgroundColor(0xCC000000);
        if (hintBlock != null) {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            boolean below = at[1] + target.getHeight() / 2 < root.getHeight() / 2;
            overlay.addView(hintBlock.getView(root.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, below ? Gravity.BOTTOM : Gravity.TOP));
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(overlay);
                if (onClosedListener != null) onClosedListener.onClosed();
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
