/*
 * Turns a press, drag and release on the view into start, move and end calls on faceChanger, each
 * given the drag offset from the press point. While a drag is active, measureView is shown as a
 * coloured overlay. The press and latest pointer positions live on the activity as touchDownX/Y
 * and touchLastX/Y, so each step reads and writes shared activity state. Offsets use view-local
 * coordinates, while the delete test compares raw screen coordinates with deleteRect.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import app.model.SenceData;

import com.lorvotor.monster.ui.activity.MengActivity1;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag handling for placed items; dropping one inside deleteRect deletes it and its SenceData
 * entries.
 */
public class TouchDrawListener implements View.OnTouchListener {

    public final MengActivity1 activity;
    public TouchDrawListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                System.out.println("---action down-----");
                event.getX();
                event.getY();
                // The press point is kept on the activity so later move and up events can compute
                // offsets from it.
                activity.touchDownX = event.getX();
                activity.touchDownY = event.getY();
                // At this point touchLast still holds whatever the previous gesture left there, so
                // the offset passed to setLocationStart comes from the last drag.
                Boolean isStart = activity.faceChanger.setLocationStart(activity.tabItems.get(activity.pageIndex).getTips(), activity.pageIndex, activity.touchLastX - activity.touchDownX, activity.touchLastY - activity.touchDownY, activity.touchDownX, activity.touchDownY);
                if (isStart) {
                    activity.measureView.setVisibility(View.VISIBLE);
                    activity.measureView.setBackgroundColor(Color.parseColor("#EEFFAEB9"));
                }
                // Returning false from ACTION_DOWN means the view receives none of this gesture's
                // later events, so no move or end calls follow a refused start.
                return isStart;
            case MotionEvent.ACTION_MOVE:
                System.out.println("---action move-----");
                event.getX();
                event.getY();
                activity.touchLastX = event.getX();
                activity.touchLastY = event.getY();
                int tips3 = activity.tabItems.get(activity.pageIndex).getTips();
                int pageIndex = activity.pageIndex;
                Boolean isInside = activity.deleteRect.contains(event.getRawX(), event.getRawY());
                // The overlay colour changes only when the pointer crosses the deleteRect edge;
                // overDeleteArea holds the last side.
                if (isInside != activity.overDeleteArea) {
                    activity.measureView.setBackgroundColor(Color.parseColor((isInside ? "#EEFF4040" : "#EEFFAEB9")));
                    activity.overDeleteArea = isInside;
                }
                // Example: a press at (100, 200) with the pointer now at (130, 260) passes offset
                // (30, 60).
                activity.faceChanger.setLocationMove(activity.tabItems.get(activity.pageIndex).getTips(), activity.pageIndex, activity.touchLastX - activity.touchDownX, activity.touchLastY - activity.touchDownY);
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("---action up-----");
                event.getX();
                event.getY();
                // The drop test uses the up position; setLocationEnd still gets the last move
                // position.
                Boolean droppedInside = activity.deleteRect.contains(event.getRawX(), event.getRawY());
                // The overlay is hidden on every release, whether or not the item was dropped
                // inside deleteRect.
                activity.measureView.setVisibility(View.GONE);
                if (droppedInside) {
                    // The long from deleteClickSence is compared with each SenceData's time to
                    // find the entries to drop.
                    long time = activity.faceChanger.deleteClickSence();
                    // Matches are collected first and removed together, because removing while
                    // looping by index would shift later elements and skip some; every entry with
                    // that time is removed.
                    List<SenceData> toRemove = new ArrayList<>();
                    for (int i = 0; i < activity.selectedItems.size(); i++) {
                        if (activity.selectedItems.get(i).getTime() == time) {
                            toRemove.add(activity.selectedItems.get(i));
                        }
                    }
                    activity.selectedItems.removeAll(toRemove);
                    activity.soundPool.play(activity.secondSoundId, 1, 1, 0, 0, 1);
                }
                // setLocationEnd runs after any deletion and on every release, inside deleteRect
                // or not.
                activity.faceChanger.setLocationEnd(activity.tabItems.get(activity.pageIndex).getTips(), activity.pageIndex, activity.touchLastX-activity.touchDownX, activity.touchLastY-activity.touchDownY);
                break;
        }
        return true;
    }
}
