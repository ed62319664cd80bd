/*
 * Shows a horizontal strip of suggestion words and reports the touched word's index to the
 * SoftKeyboard service. onDraw both paints and lays out: it measures each word, records its start
 * and width, highlights the word under touchX, and sets contentWidth. CandidateScrollListener
 * reads contentWidth, sets scrolling and writes scrollTarget. While scrollTarget differs from the
 * current scroll, each draw steps 20 pixels toward it and invalidates again. Touches go to the
 * gesture detector first, and only events it does not consume reach the down, move and up
 * handling.
 */
package com.ixlefen.softkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mobile.studio.emoji.R;

import java.util.ArrayList;
import java.util.List;

public class CandidateView extends View {
	
    /**
     * One shared empty list used by clear(), so onDraw runs its loop with zero words rather than
     * returning early.
     */
    private static final List<String> EMPTY_SUGGESTIONS = new ArrayList<String>();

    private SoftKeyboard service;
    private List<String> suggestions;
    private boolean recommendedFirst;

    /**
     * Written by setSuggestions and the scroll listener; onDraw keeps calling scrollToTarget until
     * getScrollX() equals it.
     */
    int scrollTarget;
    
    /**
     * View-relative x of the finger, -1 after clear or release; onDraw adds the scroll offset to
     * compare it with word positions.
     */
    private int touchX = -1;
    boolean scrolling;
   
    /**
     * Chosen by onDraw's hit test and -1 when reset; the touch handler passes it to the service.
     */
    private int selectedIndex;
    private int normalColor;
    private int recommendedColor;
    private int otherColor;

    private Drawable selector;
    private int verticalPadding;
    private Rect padding;
    private Paint paint;
    
    /**
     * Sum of all word widths from the last onDraw; also reported as the horizontal scroll range.
     */
    int  contentWidth;

    /**
     * Per-word layout filled by onDraw, indexed by position in the suggestion list.
     */
    private int[] wordWidths = new int[32];
    private int[] wordStarts = new int[32];
    
    private GestureDetector gestureDetector;

	public CandidateView(Context context) {
        super(context);
        
        selector = context.getResources().getDrawable(
        		android.R.drawable.list_selector_background);
        // Gives the selector its pressed look, so drawing it behind a word shows a highlight.
        selector.setState(new int[] {
                android.R.attr.state_enabled,
                android.R.attr.state_focused,
                android.R.attr.state_window_focused,
                android.R.attr.state_pressed
        });
        
        Resources r = context.getResources();
        
        setBackgroundColor(r.getColor(R.color.candidate_background));
        
        normalColor = r.getColor(R.color.candidate_normal);
        recommendedColor = r.getColor(R.color.candidate_recommended);
        otherColor = r.getColor(R.color.candidate_other);
        verticalPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        
        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);
      
        gestureDetector = new GestureDetector(
                new CandidateScrollListener(this));
        
        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Scrolls 20 pixels toward the scroll target.
     */
    private void scrollToTarget() {
        int sx = getScrollX();
        
        if (scrollTarget > sx) {
            sx += 20;
            // Clamps to the target on overshoot. Example: from 0 toward 50 the steps are 20, 40,
            // then 60 becomes 50.
            if (sx >= scrollTarget) {
                sx = scrollTarget;
                requestLayout();
            }
        } else {
            sx -= 20;
            if (sx <= scrollTarget) {
                sx = scrollTarget;
                requestLayout();
            }
        }
        
        scrollTo(sx, getScrollY());
        invalidate();
    }
    
    private void clearTouch() {
    	touchX = -1;
    	invalidate();
    }

    /**
     * Leaves scroll position and scrollTarget as they are; setSuggestions resets those.
     */
    public void clear() {
        suggestions = EMPTY_SUGGESTIONS;
        touchX = -1;
        selectedIndex = -1;
        invalidate();
    }

    /**
     * Shows the given words. recommendedFirst marks index 0, rather than index 1, as recommended.
     */
    public void setSuggestions(List<String> suggestions, boolean recommendedFirst) {
        clear();
        this.suggestions = suggestions;
        this.recommendedFirst = recommendedFirst;
        // Setting the target as well keeps onDraw from animating back to the old position.
        scrollTo(0, 0);
        scrollTarget = 0;
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // With a null canvas the loop still measures words and sets selectedIndex and
        // contentWidth, but paints nothing.
        if (canvas != null) {
            super.onDraw(canvas);
        }
        contentWidth = 0;

        if (suggestions == null) 
        	return;
        
        // Background padding is read once and cached; later background changes are not picked up.
        if (padding ==null) {
        	padding = new Rect(0, 0, 0, 0);
        	if (getBackground() != null) {
                getBackground().getPadding(padding);
            } 
        }
        
        final int count = suggestions.size();
        final int height = getHeight();
        final Rect bgPadding = padding;
        final Paint paint = this.paint;    	
        final int touchX = this.touchX;
        final int scrollX = getScrollX();
        final boolean scrolling = this.scrolling;
        final boolean recommendedFirst = this.recommendedFirst;
        
        int x = 0;
               
        // Centers the text vertically; ascent is negative. Example: height 60, text size 20,
        // ascent -18 gives a baseline of 20+18=38.
        final int y = (int) ((height -  paint.getTextSize()) / 2 - paint.ascent());
        
        for (int i = 0; i < count; i++) {
           String suggestion = suggestions.get(i);
           // Adds 10 pixels on each side, matching the text drawn at x + 10.
           final int len = (int) paint.measureText(suggestion)+20;           
           wordStarts[i] = x;
           wordWidths[i] = len;
           paint.setColor(normalColor);
           // The test uses content coordinates. Example: touchX 30 with scrollX 100 is 130, which
           // lands in a word spanning 120 to 180.
           if (touchX + scrollX >= x && touchX + scrollX < x + len 
        		   && !scrolling) {
        	   
        	   if (canvas != null) {
                canvas.translate(x, 0);
                selector.setBounds(0, bgPadding.top, len, height);
                selector.draw(canvas);
                canvas.translate(-x, 0);
        	   }
        	   selectedIndex = i;
           }
           
           if (canvas != null) {
        	   // The recommended word, index 1 or index 0 when recommendedFirst, is bold in
        	   // recommendedColor; other nonzero indexes use otherColor, and a non-recommended
        	   // index 0 keeps normalColor.
        	   if ((i == 1 && !recommendedFirst) 
        			   || (i == 0 && recommendedFirst)) {
        		   paint.setFakeBoldText(true);
        		   paint.setColor(recommendedColor);
        	   } else if (i != 0) {
        		   paint.setColor(otherColor);
        	   }        	   
        	   canvas.drawText(suggestion, x + 10, y, paint);
        	   // Separator at each word's right edge; the bold reset below stops the bold style
        	   // from carrying over to the next word.
        	   paint.setColor(otherColor);
        	   canvas.drawLine(x + len + 0.5f, bgPadding.top, 
        			   x + len + 0.5f, height + 1, paint);
        	   paint.setFakeBoldText(false);
           }           
           x += len;
        }
        
        contentWidth = x;
        // Keeps the scroll animation going one step per draw.
        if (scrollTarget != getScrollX())
        	scrollToTarget();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = resolveSize(50, widthMeasureSpec);
        Rect padding = new Rect();
        selector.getPadding(padding);       
        // Height is text size plus vertical padding plus the selector's top and bottom padding;
        // width accepts what the parent allows, with 50 as the preferred size.
        int desiredHeight = (int)paint.getTextSize() + verticalPadding + padding.top;
        setMeasuredDimension(measuredWidth, resolveSize(padding.bottom 
        		+ desiredHeight, heightMeasureSpec));
    }
    
	@Override
    public boolean onTouchEvent(MotionEvent me) {
		
        // Events the detector consumes, such as drags handled by CandidateScrollListener, skip the
        // code below.
        if (gestureDetector.onTouchEvent(me)) {
            return true;
        }
        
    	int action = me.getAction();
    	int x = (int) me.getX();
        int y = (int) me.getY();
        touchX = x;
        
        switch (action) {
	        case MotionEvent.ACTION_DOWN:
	        	scrolling = false;
	        	invalidate();
	        	break;
	        case MotionEvent.ACTION_MOVE:
	            // Dragging up past the top edge picks the highlighted word at once, then clears
	            // the index so the following release does not pick it again.
	            if (y <= 0) {
	                // Fling up!?
	                if (selectedIndex >= 0) {
	                    service.pickSuggestionManually(selectedIndex);
	                    selectedIndex = -1;
	                }
	            }
	            invalidate();
	            break;
	        case MotionEvent.ACTION_UP:
	            // A release picks a word only when no scroll happened since the last ACTION_DOWN.
	            if (!scrolling) {
	                if (selectedIndex >= 0) {
	                    service.pickSuggestionManually(selectedIndex);
	                }
	            }
	            selectedIndex = -1;
	            clearTouch();
	            requestLayout();
	            break;
        }

        return true;
    }
	
	public void setService(SoftKeyboard listener) {
        service = listener;
    }
}
