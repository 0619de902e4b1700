package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorvotor.monster.R;

/**
 * Confirmation with a picture: iv_ok confirms, iv_select is the other answer. Every button
 * dismisses first, then forwards the view so the caller can tell them apart by id.
 */
public class ClearConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * The layout shown; it holds the picture "top" and the buttons.
     */
    public int layoutId = R.layout.dialog_clear_confirm;
    /**
     * Picture for "top"; 0 keeps the layout's own picture.
     */
    public int contentRes = 0;
    public View.OnClickListener listener = null;

    public ClearConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        if (contentRes != 0) {
            ((ImageView) findViewById(R.id.top)).setImageResource(contentRes);
        }
        for (int id : new int[]{R.id.iv_ok, R.id.iv_select}) {
            View button = findViewById(id);
            if (button != null) button.setOnClickListener(this);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) listener.onClick(v);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
