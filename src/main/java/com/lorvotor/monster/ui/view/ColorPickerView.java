package com.lorvotor.monster.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.color.ColorPairSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour palette: hue runs left to right, the top half fades from white to the full colour and the
 * bottom half from the full colour to black. Each touch reports the colour under the finger as
 * [r, g, b] to the listener, for the listener's own scene list.
 */
public class ColorPickerView extends View {

    private final ColorPairSource listener;
    private final double zoom;
    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float markX;
    private float markY;
    private final float[] initialHsv = new float[3];

    public ColorPickerView(Context context, int initialColor, double zoom, ColorPairSource listener) {
        super(context);
        this.zoom = zoom;
        this.listener = listener;
        Color.colorToHSV(initialColor, initialHsv);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth((float) (3 * zoom));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (400 * zoom), widthMeasureSpec),
                resolveSize((int) (160 * zoom), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        huePaint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        // white fading out over the top half, black fading in over the bottom half
        shadePaint.setShader(new LinearGradient(0, 0, 0, h, new int[]{Color.WHITE, 0x00FFFFFF, 0x00000000, Color.BLACK},
                new float[]{0f, 0.5f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        // the mark starts on the initial colour
        markX = initialHsv[0] / 360f * w;
        markY = initialHsv[1] < 1f ? initialHsv[1] * h / 2f : h / 2f + (1f - initialHsv[2]) * h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
        markPaint.setColor(markY < getHeight() / 2f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(markX, markY, (float) (8 * zoom), markPaint);
    }

    /**
     * The colour at (x, y), the same one the gradients draw there.
     */
    public int colorAt(float x, float y) {
        float w = getWidth(), h = getHeight();
        x = Math.max(0, Math.min(x, w));
        y = Math.max(0, Math.min(y, h));
        float hue = Math.min(x / w * 360f, 359.9f);
        if (y < h / 2f) {
            return Color.HSVToColor(new float[]{hue, y / (h / 2f), 1f});
        }
        return Color.HSVToColor(new float[]{hue, 1f, 1f - (y - h / 2f) / (h / 2f)});
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        markX = Math.max(0, Math.min(event.getX(), getWidth()));
        markY = Math.max(0, Math.min(event.getY(), getHeight()));
        invalidate();
        int color = colorAt(markX, markY);
        List<Integer> rgb = new ArrayList<>();
        rgb.add(Color.red(color));
        rgb.add(Color.green(color));
        rgb.add(Color.blue(color));
        if (listener != null) {
            listener.update(rgb, listener.getColors());
        }
        return true;
    }
}
