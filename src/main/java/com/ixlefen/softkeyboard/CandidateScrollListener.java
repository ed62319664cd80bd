/*
 * Turns drag gestures on the candidate strip into horizontal scrolling, keeping the scroll within
 * the strip's measured content and recording the result as CandidateView's scroll target.
 */
package com.ixlefen.softkeyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CandidateScrollListener extends GestureDetector.SimpleOnGestureListener {
	  final CandidateView candidateView;

	    CandidateScrollListener(CandidateView candidateView) {
	        this.candidateView = candidateView;
	    }
	    
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		// Makes onDraw skip highlighting, and makes ACTION_UP pick nothing, until the next
		// ACTION_DOWN.
		candidateView.scrolling = true;
        int sx = (int)(candidateView.getScrollX() + dx);
        
        if (sx < 0) {
            sx = 0;
        }
        // A step that would show past the content's right end is undone. Example: width 300,
        // content 500, scroll 180, dx 40 gives 220, and 300+220 exceeds 500, so sx stays 180.
        if (candidateView.getWidth() + sx > candidateView.contentWidth) {
            sx = (int)(sx - dx);
        }
        
        candidateView.scrollTarget = sx;
        candidateView.scrollTo(sx, candidateView.getScrollY());
        candidateView.invalidate();
        
        return true;
	}
}
