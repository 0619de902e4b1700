// Stand-in for the Leonids particle library's ParticleSystem (com.plattysoft.leonids, not served):
// emits particles of one drawable from a point of the screen over the activity's window; each
// particle moves and turns for timeToLive ms, and the drawing view is removed when all are gone.
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.plattysoft.leonids.initializers.ParticleInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private float speedMin, speedMax;
    private int minAngle, maxAngle;
    public final List<ParticleInitializer> initializers = new ArrayList<>();
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableResId);
        this.timeToLive = timeToLive;
    }

    /** Start speed between speedMin and speedMax dp per ms, direction between the angles (degrees). */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        float density = activity.getResources().getDisplayMetrics().density;
        this.speedMin = speedMin * density;
        this.speedMax = speedMax * density;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Emits particlesPerSecond particles from the screen point (emitterX, emitterY) for emittingTime ms. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
        final ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        final ParticleField field = new ParticleField(activity, emitterX - location[0], emitterY - location[1],
                particlesPerSecond, emittingTime);
        parent.addView(field);
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(field);
            }
        }, emittingTime + timeToLive);
    }

    private class ParticleField extends View {
        private final float x0, y0;
        private final int particlesPerSecond, emittingTime;
        private final long start = SystemClock.uptimeMillis();
        private final List<Particle> particles = new ArrayList<>();

        ParticleField(Context context, float x0, float y0, int particlesPerSecond, int emittingTime) {
            super(context);
            this.x0 = x0;
            this.y0 = y0;
            this.particlesPerSecond = particlesPerSecond;
            this.emittingTime = emittingTime;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = SystemClock.uptimeMillis() - start;
            long due = Math.min(maxParticles, Math.min(now, emittingTime) * particlesPerSecond / 1000);
            while (particles.size() < due) {
                Particle particle = new Particle();
                particle.startTime = now;
                float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
                double angle = Math.toRadians(minAngle + random.nextFloat() * (maxAngle - minAngle));
                particle.speedX = (float) (speed * Math.cos(angle));
                particle.speedY = (float) (speed * Math.sin(angle));
                for (ParticleInitializer initializer : initializers) {
                    initializer.initParticle(particle, random);
                }
                particles.add(particle);
            }
            int w = drawable.getIntrinsicWidth() / 2, h = drawable.getIntrinsicHeight() / 2;
            drawable.setBounds(-w, -h, w, h);
            for (Particle particle : particles) {
                long t = now - particle.startTime;
                if (t > timeToLive) {
                    continue;
                }
                canvas.save();
                canvas.translate(x0 + particle.speedX * t + particle.accelerationX * t * t / 2,
                        y0 + particle.speedY * t + particle.accelerationY * t * t / 2);
                canvas.rotate(particle.rotationSpeed * t / 1000);
                drawable.draw(canvas);
                canvas.restore();
            }
            if (now < emittingTime + timeToLive) {
                postInvalidateOnAnimation();
            }
        }
    }
}
