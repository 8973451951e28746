package com.green.banana.app.lockscreenpassword;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternView8Test {
    private final List<String> events = new ArrayList<>();

    private LockPatternView8 layOut() {
        LockPatternView8 view = new LockPatternView8(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setOnPatternListener(new LockPatternView8.OnPatternListener() {
            public void onPatternStart() { events.add("start"); }
            public void onPatternCleared() { events.add("cleared"); }
            public void onPatternCellAdded(List<LockPatternView8.Cell> pattern) { events.add("added " + pattern.size()); }
            public void onPatternDetected(List<LockPatternView8.Cell> pattern) { events.add("detected " + pattern); }
        });
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawnPatternIsReportedInOrderWithSkippedCellFilledIn() {
        LockPatternView8 view = layOut();
        assertEquals(300, view.getMeasuredHeight());
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 250);
        touch(view, MotionEvent.ACTION_UP, 250, 250);
        assertEquals(Arrays.asList("added 1", "start", "added 2", "added 3", "added 4", "added 5",
                "detected [(row=0,clmn=0), (row=0,clmn=1), (row=0,clmn=2), (row=1,clmn=2), (row=2,clmn=2)]"), events);

        events.clear();
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(Arrays.asList("cleared"), events);
        assertEquals(0, view.getPattern().size());
    }

    @Test
    public void cancelClearsAndSetPatternMarksWithoutNotifying() {
        LockPatternView8 view = layOut();
        view.setPattern(Arrays.asList(LockPatternView8.Cell.of(1, 1), LockPatternView8.Cell.of(2, 2)));
        assertEquals(2, view.getPattern().size());
        // A marked cell is not hit again: from (2,2), the move over (1,1) adds nothing.
        touch(view, MotionEvent.ACTION_MOVE, 150, 150);
        assertEquals(Arrays.asList(), events);

        touch(view, MotionEvent.ACTION_CANCEL, 150, 150);
        assertEquals(Arrays.asList("cleared"), events);
        assertEquals(0, view.getPattern().size());
    }
}
