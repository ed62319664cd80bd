package com.ixlefen.softkeyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

class LatinKey extends Keyboard.Key {

    public LatinKey(Resources res, Keyboard.Row parent, int x, int y, 
            XmlResourceParser parser) {
        super(res, parent, x, y, parser);
    }
    
    /**
     * Overriding this method so that we can shift the target area of the cancel key.
     */
    @Override
    public boolean isInside(int x, int y) {
        // For the cancel key the touch y is moved up 10 px before the test. Its hit area therefore
        // sits 10 px lower than the drawn key.
        return super.isInside(x, codes[0] == Keyboard.KEYCODE_CANCEL ? y - 10 : y);
    }
}
