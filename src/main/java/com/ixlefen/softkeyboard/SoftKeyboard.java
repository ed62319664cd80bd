/*
 * Takes key codes from the keyboard view and keeps the letters typed so far in a buffer, which the
 * editor shows as composing text. The buffer is committed when a non-letter key is pressed or when
 * its entry in the candidate strip is picked. onInitializeInterface builds both keyboards before
 * any view exists. onStartInput then picks one by the editor's input class and sets its enter key.
 * onKey switches keyboards, shifts, deletes, commits or fires the editor's action. The buffer and
 * the one-entry suggestion list are shared by all of these, and both are emptied whenever input
 * starts or finishes.
 */
package com.ixlefen.softkeyboard;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodSubtype;

import com.mobile.studio.emoji.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The input method: a letters and a symbols keyboard, and a candidate strip that shows the word
 * being composed.
 */
public class SoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {

    /** Sent by LatinKeyboardView on a long press of enter: opens the settings screen. */
    static final int KEYCODE_OPTIONS = -100;

    /**
     * The two views stay null until the system asks for them, which is why onStartInput,
     * onCurrentInputMethodSubtypeChanged and updateCandidates check for null.
     */
    private LatinKeyboardView inputView;
    private CandidateView candidateView;
    private LatinKeyboard qwertyKeyboard;
    private LatinKeyboard symbolsKeyboard;
    private LatinKeyboard currentKeyboard;
    /**
     * Letters typed since the last commit; each change resends the whole buffer to the editor as
     * composing text.
     */
    private final StringBuilder composing = new StringBuilder();
    /**
     * Holds at most one entry, the buffered word; pickSuggestionManually indexes into it.
     */
    private final List<String> suggestions = new ArrayList<String>();

    @Override
    public void onInitializeInterface() {
        qwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        symbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
        currentKeyboard = qwertyKeyboard;
    }

    @Override
    public View onCreateInputView() {
        inputView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        inputView.setOnKeyboardActionListener(this);
        // Uses whichever keyboard onStartInput last chose, because input may start before this
        // view is created.
        inputView.setKeyboard(currentKeyboard);
        return inputView;
    }

    @Override
    public View onCreateCandidatesView() {
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // A new field starts with an empty buffer; any old buffer is dropped here, not committed.
        composing.setLength(0);
        updateCandidates();
        // Masking keeps only the class bits. A phone field gives TYPE_CLASS_PHONE and opens on
        // symbols, while text with the multi-line flag falls to the default and gets qwerty.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_DATETIME:
                currentKeyboard = symbolsKeyboard;
                break;
            default:
                currentKeyboard = qwertyKeyboard;
        }
        // Only the keyboard now current gets the editor's enter-key setting; the other one keeps
        // its old setting until a mode change refreshes it.
        currentKeyboard.updateEnterKey(getResources(), attribute.imeOptions);
        if (inputView != null) {
            inputView.setKeyboard(currentKeyboard);
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        composing.setLength(0);
        updateCandidates();
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        if (inputView != null) {
            inputView.setSubtypeOnSpaceKey(subtype);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Special codes are tested before the letter check; every other code (digit, space,
        // punctuation, newline) first commits the buffered word.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // Shift only toggles; it is not cleared after a letter, so it stays on until pressed
            // again.
            inputView.setShifted(!inputView.isShifted());
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            requestHideSelf(0);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            currentKeyboard = currentKeyboard == qwertyKeyboard ? symbolsKeyboard : qwertyKeyboard;
            currentKeyboard.updateEnterKey(getResources(), getCurrentInputEditorInfo().imeOptions);
            inputView.setKeyboard(currentKeyboard);
        } else if (primaryCode == KEYCODE_OPTIONS) {
            startActivity(new Intent(this, ImePreferences.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (Character.isLetter(primaryCode)) {
            // Shift is read when the key is pressed, e.g. code 'a' with shift on appends 'A'.
            composing.append((char) (inputView.isShifted()
                    ? Character.toUpperCase(primaryCode) : primaryCode));
            getCurrentInputConnection().setComposingText(composing, 1);
            updateCandidates();
        } else {
            commitTyped();
            // A newline first tries the editor's action and is typed only when that returns false.
            // For example, enter in a send field sends and adds no newline.
            if (primaryCode != '\n' || !performEnterAction()) {
                getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
            }
        }
    }

    /**
     * Performs the editor's action where updateEnterKey shows one on the enter key.
     */
    private boolean performEnterAction() {
        // The flag bit is kept in the mask, so a field with IME_FLAG_NO_ENTER_ACTION matches no
        // case and enter types a newline.
        final int action = getCurrentInputEditorInfo().imeOptions
                & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch (action) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
                // The connection's own result is passed back, so a failed action still lets onKey
                // type the newline.
                return getCurrentInputConnection().performEditorAction(action);
            default:
                return false;
        }
    }

    private void handleBackspace() {
        final InputConnection ic = getCurrentInputConnection();
        // Backspace trims the buffer first, e.g. 'wox' becomes 'wo' and stays composing. Only with
        // an empty buffer does it delete one character before the cursor.
        if (composing.length() > 0) {
            composing.setLength(composing.length() - 1);
            ic.setComposingText(composing, 1);
            updateCandidates();
        } else {
            ic.deleteSurroundingText(1, 0);
        }
    }

    private void commitTyped() {
        // An empty buffer commits nothing, so two spaces in a row commit no empty word.
        if (composing.length() > 0) {
            getCurrentInputConnection().commitText(composing, 1);
            composing.setLength(0);
            updateCandidates();
        }
    }

    /**
     * The strip shows the word being composed, and is cleared when there is none.
     */
    private void updateCandidates() {
        // The list is cleared even when there is no strip, so a later pick never commits an old
        // word.
        suggestions.clear();
        if (candidateView == null) {
            return;
        }
        if (composing.length() > 0) {
            suggestions.add(composing.toString());
            candidateView.setSuggestions(suggestions, true);
            // Only this branch asks for the strip to be shown; the other branch does not hide it.
            setCandidatesViewShown(true);
        } else {
            candidateView.clear();
        }
    }

    public void pickSuggestionManually(int index) {
        // An index past the list, e.g. 1 while only the buffered word is listed, is ignored.
        if (index < suggestions.size()) {
            getCurrentInputConnection().commitText(suggestions.get(index), 1);
            composing.setLength(0);
            updateCandidates();
        }
    }

    /**
     * Left empty, so keys that send text instead of a code do nothing.
     */
    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
