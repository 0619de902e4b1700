package app.ui.listener;

import android.view.View;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.activity.MengActivity2;

public class ResetButtonClickListener implements View.OnClickListener {
    public final MengActivity2 activity;

    public ResetButtonClickListener(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_ok) {
            // For the confirm id only, the reset and success sound run 330 ms later. They are
            // queued on the static image view, so they run on the UI thread.
            MengActivity2.imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.resetBtn(null);
                    activity.soundPool.play(activity.successSoundId, 1, 1, 0, 0, 1);
                }
            }, 330);
        }
    }
}
