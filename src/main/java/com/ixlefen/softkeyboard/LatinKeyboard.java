/*
 * Keyboard whose keys are all LatinKey instances, remembering its enter and space keys as they are
 * parsed from XML. updateEnterKey then relabels the enter key from the editor's IME options: text
 * labels for go, next and send, a search icon, or the return icon by default. It does nothing if
 * no parsed key has '\n' as its first code.
 */
package com.ixlefen.softkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.mobile.studio.emoji.R;

public class LatinKeyboard extends Keyboard {

    /**
     * Set by createKeyFromXml; if several keys match, the last one parsed wins.
     */
    private Key enterKey;
    private Key spaceKey;  
   
    public LatinKeyboard(Context context, int layoutTemplateResId) {
       super(context, layoutTemplateResId);
    }

    void updateEnterKey(Resources res, int options) {
    	
    	if (enterKey != null) {
    		// The no-enter-action flag is kept in the masked value, so setting it matches no
    		// action case. Example: IME_ACTION_SEARCH with IME_FLAG_NO_ENTER_ACTION falls to
    		// default and shows the return icon.
    		switch (options&(EditorInfo.IME_MASK_ACTION |
                    EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

    		case EditorInfo.IME_ACTION_GO:
                // Icon and preview are cleared so the text label is drawn instead.
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_go_key);
                break;
                
    		case EditorInfo.IME_ACTION_NEXT:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_next_key);
                break;
                
    		case EditorInfo.IME_ACTION_SEARCH:
                enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_search);
                enterKey.label = null;
                break;
                
    		case EditorInfo.IME_ACTION_SEND:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_send_key);
                break;
                
    		default:    		        
                enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
                enterKey.label = null;
                break;
    		}
    		
    	}
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, 
                XmlResourceParser parser) {
        Key key = new  LatinKey(res, parent, x, y, parser);
        // Only the first code is compared when a key is recognized as enter or space.
        if (key.codes[0] == '\n') {
            enterKey = key;
        } else if (key.codes[0] == ' ') {
            spaceKey = key;
        }
        
        return key;
    }
   
}
