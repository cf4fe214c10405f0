// Stand-in for HintCaseAssets' SimpleHintContentHolder: the hint text in a TextView with the
// given content style and margins (no title is set by the app).
package com.joanfuentes.hintcaseassets.hintcontentholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanfuentes.hintcase.ContentHolder;

/**
 * Builds only a white content TextView; titleStyle is stored but never applied because this stub
 * has no title text, unlike HintCaseAssets' holder, which can show a title above the content.
 */
public class SimpleHintContentHolder extends ContentHolder {
    private CharSequence contentText;
    private int titleStyle, contentStyle;
    private int[] margins = new int[4];

    @Override
    public View getView(Context context) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        int[] px = new int[4];
        for (int i = 0; i < 4; i++) {
            px[i] = margins[i] == 0 ? 0 : context.getResources().getDimensionPixelSize(margins[i]);
        }
        block.setPadding(px[0], px[1], px[2], px[3]);
        if (contentText != null) block.addView(text(context, contentText, contentStyle));
        return block;
    }

    private TextView text(Context context, CharSequence s, int style) {
        TextView tv = new TextView(context);
        tv.setTextColor(0xFFFFFFFF);
        if (style != 0) tv.setTextAppearance(context, style);
        tv.setText(s);
        return tv;
    }

    public static class Builder {
        private final SimpleHintContentHolder holder = new SimpleHintContentHolder();

        public Builder(Context context) {
        }

        public Builder setContentText(CharSequence text) {
            holder.contentText = text;
            return this;
        }

        public Builder setTitleStyle(int resId) {
            holder.titleStyle = resId;
            return this;
        }

        public Builder setContentStyle(int resId) {
            holder.contentStyle = resId;
            return this;
        }

        public Builder setMarginByResourcesId(int left, int top, int right, int bottom) {
            holder.margins = new int[]{left, top, right, bottom};
            return this;
        }

        public SimpleHintContentHolder build() {
            return holder;
        }
    }
}
