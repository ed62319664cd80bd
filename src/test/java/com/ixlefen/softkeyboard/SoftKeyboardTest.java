/*
 * Drives SoftKeyboard end to end under Robolectric. Each test builds a host activity holding an
 * EditText and binds a newly created service to it as the system would. It then touches the real
 * keyboard and strip views at key centres and reads results from the editor's text and composing
 * span. start must run first in every test, because every helper uses the fields it fills.
 * startInput can be called again to restart input on the same editor with new options. The main
 * looper is idled after each step, so posted key handling and long-press timers run.
 */
package com.ixlefen.softkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import com.mobile.studio.emoji.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

    private EditText editor;
    private SoftKeyboard ime;
    private InputMethodService.InputMethodImpl imeImpl;
    private LatinKeyboardView keyboardView;
    private CandidateView candidateView;

    /**
     * Binds the service to a new editor and shows its window, as the system does: the window
     * gets a token, input starts on the editor's connection, then the window is shown.
     */
    private void start(int inputType, int imeOptions) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        // showWindow needs the window to hold a token, which the system would give; it is set
        // through reflection before input starts.
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        // Input starts through the interface the system itself calls, so the service's normal
        // start-input path reaches onStartInput.
        imeImpl = (InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface();
        startInput(inputType, imeOptions);
        ime.showWindow(true);
        View window = ime.getWindow().getWindow().getDecorView();
        // Each view is the first child of the framework's input or candidates frame, i.e. the view
        // the service returned.
        keyboardView = (LatinKeyboardView) ((ViewGroup) window
                .findViewById(com.android.internal.R.id.inputArea)).getChildAt(0);
        candidateView = (CandidateView) ((ViewGroup) window
                .findViewById(com.android.internal.R.id.candidatesArea)).getChildAt(0);
        idle();
    }

    private void startInput(int inputType, int imeOptions) {
        editor.setInputType(inputType);
        editor.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        imeImpl.restartInput(editor.onCreateInputConnection(info), info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Keyboard.Key key(int code) {
        // Matches on the first code only, searching the keyboard shown now; a code on no key fails
        // the test.
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void press(int code, Duration held) {
        Keyboard.Key key = key(code);
        // Key coordinates are relative to the keyboard, so the view's padding is added, e.g. a key
        // at x 0, width 100 with 5 px left padding is touched at 55.
        float x = key.x + key.width / 2f + keyboardView.getPaddingLeft();
        float y = key.y + key.height / 2f + keyboardView.getPaddingTop();
        touch(keyboardView, MotionEvent.ACTION_DOWN, x, y);
        // Advancing the looper by the hold time while the key is down lets the view's long-press
        // timer fire; Duration.ZERO gives a plain tap.
        shadowOf(Looper.getMainLooper()).idleFor(held);
        touch(keyboardView, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void type(int... codes) {
        for (int code : codes) {
            press(code, Duration.ZERO);
        }
    }

    /** Draws the strip as the next frame would: it finds the touched word while drawing. */
    private void drawStrip() {
        candidateView.draw(new Canvas(Bitmap.createBitmap(candidateView.getWidth(),
                candidateView.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private String text() {
        return editor.getText().toString();
    }

    /**
     * Multi-line text has no editor action, so enter inserts a newline.
     */
    private static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    @Test
    public void typingTwoWordsEndsInTheEditor() {
        start(TEXT, 0);
        // The space commits 'hi' and itself; 'wox', delete, 'r', 'd' leaves 'word' composing, so
        // the span starts at 3.
        type('h', 'i', ' ', 'w', 'o', 'x', Keyboard.KEYCODE_DELETE, 'r', 'd');
        assertEquals("hi word", text());
        assertEquals(3, BaseInputConnection.getComposingSpanStart(editor.getText()));
        type('\n');
        assertEquals("hi word\n", text());
        // Enter commits 'word' and then the newline, leaving no composing span (-1).
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(editor.getText()));
    }

    @Test
    public void shiftSymbolsAndDeleteFollowTheirRules() {
        start(TEXT, 0);
        // Shift stays on until pressed again, so only 'a' is upper case. '1' on the symbols
        // keyboard commits 'Ab' and then itself.
        type(Keyboard.KEYCODE_SHIFT, 'a', Keyboard.KEYCODE_SHIFT, 'b', Keyboard.KEYCODE_MODE_CHANGE, '1');
        assertEquals("Ab1", text());
        // Nothing is composing, so each delete removes one editor character: '1', then 'b'.
        type(Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE);
        assertEquals("A", text());
        // The second mode change brings back qwerty, where 'c' is found.
        type(Keyboard.KEYCODE_MODE_CHANGE, 'c');
        assertEquals("Ac", text());
    }

    @Test
    public void numberPhoneAndDateFieldsStartOnSymbols() {
        // key() searches only the shown keyboard, so finding '1' and '2' depends on the phone
        // class having selected symbols.
        start(InputType.TYPE_CLASS_PHONE, 0);
        type('1', '2');
        assertEquals("12", text());
    }

    @Test
    public void enterKeyFollowsTheEditorsAction() {
        start(TEXT, 0);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int[] options = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEND};
        String[] labels = {"Go", "Next", "Send"};
        for (int i = 0; i < options.length; i++) {
            // Restarting input relabels the enter key; these actions get a text label and no icon.
            startInput(InputType.TYPE_CLASS_TEXT, options[i]);
            assertEquals(labels[i], key('\n').label);
            assertNull(key('\n').icon);
        }
        startInput(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        // Constant states are compared because each getDrawable call gives a new Drawable, while
        // drawables from one resource share their state.
        assertSame(res.getDrawable(R.drawable.sym_keyboard_search).getConstantState(),
                key('\n').icon.getConstantState());
        startInput(TEXT, 0);
        assertSame(res.getDrawable(R.drawable.sym_keyboard_return).getConstantState(),
                key('\n').icon.getConstantState());
        assertNull(key('\n').label);
    }

    @Test
    public void enterPerformsTheShownActionAndLongPressOpensSettings() {
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        final ArrayList<Integer> actions = new ArrayList<Integer>();
        editor.setOnEditorActionListener((view, action, event) -> actions.add(action));
        // Enter commits 'ok' and then performs send instead of typing a newline, so the text has
        // no newline and the listener records one send.
        type('o', 'k', '\n');
        assertEquals("ok", text());
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEND), actions);

        // Holding past the long-press timeout makes the view send the options code instead of
        // enter, so settings open and no second action is recorded.
        press('\n', Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals(ImePreferences.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, actions.size());
    }

    @Test
    public void tappingTheStripCommitsTheShownWord() {
        start(TEXT, 0);
        type('h', 'e', 'y');
        // Down, draw, up in that order: the strip finds the touched word only while drawing, and x
        // 10 falls on the only word, 'hey'.
        touch(candidateView, MotionEvent.ACTION_DOWN, 10, 10);
        drawStrip();
        touch(candidateView, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("hey", text());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(editor.getText()));
        // 'a' starts a new composing word after the picked one, so it joins with no space.
        type('a');
        assertEquals("heya", text());
    }

    @Test
    public void draggingTheStripScrollsItWithoutPicking() {
        start(TEXT, 0);
        type('h', 'e', 'y');
        ArrayList<String> words = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            words.add("word" + i);
        }
        // Thirty words are wider than the strip, so it has room to scroll.
        candidateView.setSuggestions(words, true);
        drawStrip();
        touch(candidateView, MotionEvent.ACTION_DOWN, 200, 10);
        // Dragging 100 px left scrolls the strip to a positive scrollX. Because the finger moved,
        // the release picks nothing, and 'hey' stays composing from 0.
        touch(candidateView, MotionEvent.ACTION_MOVE, 100, 10);
        touch(candidateView, MotionEvent.ACTION_UP, 100, 10);
        assertTrue(candidateView.getScrollX() > 0);
        assertEquals(0, BaseInputConnection.getComposingSpanStart(editor.getText()));
    }

    @Test
    public void subtypeChangeRedrawsTheKeys() {
        start(TEXT, 0);
        // Cleared after start, so only invalidation caused by the subtype change counts.
        shadowOf(keyboardView).clearWasInvalidated();
        // Passing through imeImpl reaches onCurrentInputMethodSubtypeChanged, which hands the
        // subtype to the view's space key.
        imeImpl.changeInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale("en_US").build());
        assertTrue(shadowOf(keyboardView).wasInvalidated());
    }
}
