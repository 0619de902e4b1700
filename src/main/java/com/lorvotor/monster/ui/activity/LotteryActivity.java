package com.lorvotor.monster.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorvotor.monster.R;
import com.lorvotor.monster.base.BaseActivity;

import java.util.Random;

import app.imageutil.PrefsUtil;

/**
 * Coin draw: a draw adds 1 to 3 coins to "Coins" and stores the draw time (ms) as "preClickTime",
 * which starts the editors' 300-second wait, then returns.
 */
public class LotteryActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        findClickableView(R.id.btn_draw, true);
    }

    @Override
    public void onClick(View v) {
        int won = 1 + new Random().nextInt(3);
        float coins = PrefsUtil.getFloat(getApplicationContext(), "Coins", 0f);
        PrefsUtil.putFloat(getApplicationContext(), "Coins", coins + won);
        PrefsUtil.putLong(getApplicationContext(), "preClickTime", System.currentTimeMillis());
        Toast.makeText(this, getString(R.string.lottery_won, won), Toast.LENGTH_SHORT).show();
        finish();
    }
}
