/*
 * KeyboardView whose only additions to the framework class are a long-press override, which sends
 * the options code to the attached action listener for a fixed set of key codes, and a subtype
 * hook that only forces a redraw.
 */
package com.ixlefen.softkeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

public class LatinKeyboardView extends KeyboardView {

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Long-pressing a key whose first code is 10 ('\n', the enter key), -11, -12 or -10 sends
     * KEYCODE_OPTIONS (-100) to the listener and consumes the press. Other keys keep the default
     * popup handling.
     */
    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        if (popupKey.codes[0] == 10) {
            getOnKeyboardActionListener().onKey(SoftKeyboard.KEYCODE_OPTIONS, null);
        } else if (popupKey.codes[0] == -11) {
            getOnKeyboardActionListener().onKey(SoftKeyboard.KEYCODE_OPTIONS, null);
        } else if (popupKey.codes[0] == -12) {
            getOnKeyboardActionListener().onKey(SoftKeyboard.KEYCODE_OPTIONS, null);
        } else if (popupKey.codes[0] == -10) {
            getOnKeyboardActionListener().onKey(SoftKeyboard.KEYCODE_OPTIONS, null);
        } else {
            // Every other key keeps the framework's popup behaviour, and its result is returned as
            // is.
            return super.onLongPress(popupKey);
        }
        return true;
    }

    /**
     * The subtype is not read; every key is just invalidated so the whole keyboard redraws.
     */
    void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        invalidateAllKeys();
    }
}
