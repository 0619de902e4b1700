/*
 * Lets the user drag a sticker on the face view and drop it on a delete target. A press asks
 * faceView whether it hit something in the current page's tips. Moves pass the offset from the
 * press point to setLocationMove, and release passes it to setLocationEnd. All drag state lives in
 * fields of the activity (downX/Y, upX/Y, dragging, overDeleteArea), while the scene list and face
 * view are static on the activity.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.monster.ui.activity.MengActivity2;

import java.util.ArrayList;

public class FaceTouchListener implements View.OnTouchListener {
    public final MengActivity2 activity;

    public FaceTouchListener(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("---action down-----");
                float x = motionEvent.getX();
                float y = motionEvent.getY();

                // 手指按下屏幕
                activity.downX = motionEvent.getX();
                activity.downY = motionEvent.getY();
                // A press lifted without a move ends with no offset.
                activity.upX = activity.downX;
                activity.upY = activity.downY;

                // The result of faceView.onClick gates all later move and release handling. A hit
                // also marks the image as changed and shows the delete target.
                activity.dragging = MengActivity2.faceView.onClick(activity.tabNodes.get(activity.pageIndex).getTips(), activity.pageIndex, activity.downX, activity.downY);
                if (activity.dragging) {
                    activity.dirty = true;
                    activity.measureAnchor.setVisibility(View.VISIBLE);
                    activity.measureAnchor.setBackgroundColor(Color.parseColor("#EEFFAEB9"));
                }
                break;
            // Releasing over deleteRect removes the dragged sticker: faceView.deleteClickSence
            // returns its time, and every scene entry with that time is dropped.
            case MotionEvent.ACTION_UP:
                System.out.println("---action up-----");
                float x1 = motionEvent.getX();
                float y1 = motionEvent.getY();
                if (activity.dragging) {
                    // deleteRect is tested against raw screen coordinates, so it must be in screen
                    // space, not view-local space.
                    Boolean isInside = activity.deleteRect.contains(motionEvent.getRawX(), motionEvent.getRawY());
                    // The target is hidden on every release of a drag, whether or not the sticker
                    // is dropped on it.
                    activity.measureAnchor.setVisibility(View.GONE);
                    if (isInside) {
                        long time = MengActivity2.faceView.deleteClickSence();
                        // 执行扔掉贴画的动作
                        ArrayList deleteNodes = new ArrayList<>();
                        // Matches are collected first and removed afterwards, so the list is not
                        // changed while it is being indexed.
                        for (int i = 0; i < MengActivity2.senceList.size(); i++) {
                            if (MengActivity2.senceList.get(i).time == time) {
                                deleteNodes.add(MengActivity2.senceList.get(i));
                            }
                        }
                        MengActivity2.senceList.removeAll(deleteNodes);

                        activity.soundPool.play(activity.swipeSoundId, 1, 1, 0, 0, 1);
                    }

                    // The offset runs from the press point to the last move position, if any.
                    MengActivity2.faceView.setLocationEnd(activity.tabNodes.get(activity.pageIndex).getTips(), activity.pageIndex, activity.upX - activity.downX, activity.upY - activity.downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("---action move-----");
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                // upX/upY follow every move even when nothing is dragged. They are read only while
                // dragging.
                activity.upX = motionEvent.getX();
                activity.upY = motionEvent.getY();
                if (activity.dragging) {
                    // 改变icon显示状态
                    Boolean isInside = activity.deleteRect.contains(motionEvent.getRawX(), motionEvent.getRawY());
                    // The colour changes only when the finger crosses the target's edge.
                    // overDeleteArea remembers the previous inside state.
                    if (isInside != activity.overDeleteArea) {
                        activity.measureAnchor.setBackgroundColor(Color.parseColor(isInside ? "#EEFF4040" : "#EEFFAEB9"));
                        activity.overDeleteArea = isInside;
                    }
                    // 执行移动动作
                    MengActivity2.faceView.setLocationMove(activity.tabNodes.get(activity.pageIndex).getTips(), activity.pageIndex, activity.upX - activity.downX, activity.upY - activity.downY);
                }


        }
        // Returning true consumes every event, which keeps the rest of the down, move and up
        // sequence coming to this listener.
        return true;
    }
}
