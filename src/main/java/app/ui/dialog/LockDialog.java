/*
 * Unlock choice dialog that offers a key (coins), a rewarded ad, or close; each button dismisses
 * it and forwards the clicked view to the caller's listener, which tells them apart by id. The
 * constructor takes the coin count from preferences and whether an ad is loaded. onCreate shows
 * each unavailable option with its "no" image. show ignores calls that come too soon after the
 * last accepted one.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.imageutil.PrefsUtil;

import com.lorvotor.monster.R;

public class LockDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Static, so the one-second guard in show spans every LockDialog instance, not only this one.
     */
    private static long preClickShow = 0;
    private float coinNum = 0;
    private boolean rewardedVideoAdIsLoaded = false;
    private ImageView key = null;
    private ImageView ads = null;
    private ImageView res = null;
    private ImageView close = null;
    public Bitmap image = null;
    private View.OnClickListener onClickListener = null;

    public LockDialog(Context context, boolean rewardedVideoAdIsLoaded) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rewardedVideoAdIsLoaded = rewardedVideoAdIsLoaded;
        SharedPreferences sp = context.getSharedPreferences(PrefsUtil.FILE_NAME, Context.MODE_PRIVATE);
        // Read once here, so coins gained later are not seen by a dialog already built; a count
        // below 1 swaps the key button's image in onCreate.
        coinNum = sp.getFloat("Coins", 0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_unlock_select);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        res = (ImageView) findViewById(R.id.res);
        ads = (ImageView) findViewById(R.id.button_item_add);
        ads.setOnClickListener(this);
        key = (ImageView) findViewById(R.id.button_item_lock);
        key.setOnClickListener(this);

        if (coinNum < 1) {
            key.setImageResource(R.mipmap.dialog_unlock_select_key_no);
        }
        if (!rewardedVideoAdIsLoaded) {
            ads.setImageResource(R.mipmap.dialog_unlock_select_ads_no);
        }
        // Applied only in onCreate, so setResBitmap must run before the first show.
        if (image != null) res.setImageBitmap(image);
        setBgTrans();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onClickListener != null)
            onClickListener.onClick(v);
    }


    public void setResBitmap(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void setBgTrans() {
        Window dialogWindow = getWindow();
        // 设置Dialog背景为透明
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void show() {
        long newClickShow = System.currentTimeMillis();
        // Only a show more than 1000 ms after the last accepted one goes through, and a skipped
        // call does not move the mark: with a show at 5000 ms, one at 5800 is ignored and one at
        // 6100 is shown.
        if (newClickShow - preClickShow > 1000) {
            preClickShow = newClickShow;
            super.show();
        }
    }

}
