// Stand-in for the MaskedEditText library view: an EditText that shows what is typed through a
// mask ('#' = one typed character, e.g. app:mask="+7 (###) ###-##-##"); getRawText() gives the
// typed characters without the mask's own characters.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class MaskedEditText extends AppCompatEditText implements TextWatcher {
    private String mask;
    private String rawText = "";
    private boolean editing;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the mask attribute is read, and '#' is fixed as the character for one typed
        // character; the library also takes an attribute that sets that character.
        int attr = context.getResources().getIdentifier("mask", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            mask = a.getString(0);
            a.recycle();
        }
        addTextChangedListener(this);
        afterTextChanged(getText());
    }

    public void setMask(String mask) {
        this.mask = mask;
        afterTextChanged(getText());
    }

    public String getMask() {
        return mask;
    }

    public String getRawText() {
        return rawText;
    }

    private String raw(String s) {
        if (mask == null) return s;
        int first = mask.indexOf('#');
        String prefix = first < 0 ? mask : mask.substring(0, first);
        if (prefix.startsWith(s)) return "";
        if (s.startsWith(prefix)) s = s.substring(prefix.length());
        int max = mask.replaceAll("[^#]", "").length();
        StringBuilder r = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (Character.isLetterOrDigit(c) && r.length() < max) r.append(c);
        }
        return r.toString();
    }

    private String format(String raw) {
        StringBuilder f = new StringBuilder();
        int i = 0;
        for (char m : mask.toCharArray()) {
            if (i >= raw.length()) break;
            f.append(m == '#' ? raw.charAt(i++) : m);
        }
        return f.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing || s == null) return;
        editing = true;
        rawText = raw(s.toString());
        if (mask != null) {
            String formatted = format(rawText);
            if (!formatted.equals(s.toString())) s.replace(0, s.length(), formatted);
            setSelection(s.length());
        }
        editing = false;
    }
}
