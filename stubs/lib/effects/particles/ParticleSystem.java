// Stand-in for the Leonids-style particle emitter (lib.effects.particles, not served): emits copies of a drawable from the top of a view over the activity's content, moving them by speed and acceleration and fading them out.
package lib.effects.particles;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private float acceleration;
    private int accelerationAngle;
    private float minSpeedX, maxSpeedX, minSpeedY, maxSpeedY;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private ParticleView view;
    private ValueAnimator ticker;
    private boolean emitting;
    private float originX, originWidth, originY;
    private float particlesPerMilli;
    private long lastTick;
    private float pending;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableRes, activity.getTheme());
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) {
        this.minSpeedX = minX;
        this.maxSpeedX = maxX;
        this.minSpeedY = minY;
        this.maxSpeedY = maxY;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        this.fadeOutMillis = millis;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Emits particlesPerSecond particles along the top edge of the emitter view until stopEmitting, for at most emittingTime ms. */
    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
        // Each particle starts at a random x along the emitter's top edge, while Leonids' emit
        // without a gravity starts every particle at the centre of the view.
        int[] loc = new int[2];
        emitter.getLocationInWindow(loc);
        originX = loc[0];
        originWidth = emitter.getWidth();
        originY = loc[1];
        particlesPerMilli = particlesPerSecond / 1000f;
        emitting = true;
        final long stopAt = emittingTime > 0 ? emittingTime : Long.MAX_VALUE;
        if (view == null) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            view = new ParticleView();
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (ticker != null) {
            ticker.cancel();
        }
        particles.clear();
        lastTick = 0;
        pending = 0;
        ticker = ValueAnimator.ofInt(0, 1);
        ticker.setDuration(stopAt == Long.MAX_VALUE ? timeToLive * 10 : stopAt + timeToLive);
        ticker.setInterpolator(new LinearInterpolator());
        ticker.addUpdateListener(a -> tick(a.getCurrentPlayTime(), stopAt));
        ticker.start();
    }

    public void stopEmitting() {
        emitting = false;
    }

    /** Particles now alive. */
    public int getActiveParticleCount() {
        return particles.size();
    }

    private void tick(long now, long stopAt) {
        long dt = now - lastTick;
        lastTick = now;
        if (emitting && now < stopAt) {
            // Fractional particles carry over between ticks: at 30 per second and a 16 ms frame,
            // pending grows by 0.48, so a particle is emitted about every third frame.
            pending += dt * particlesPerMilli;
            while (pending >= 1f && particles.size() < maxParticles) {
                pending -= 1f;
                Particle p = new Particle();
                p.startX = originX + random.nextFloat() * originWidth;
                p.startY = originY;
                p.vx = minSpeedX + random.nextFloat() * (maxSpeedX - minSpeedX);
                p.vy = minSpeedY + random.nextFloat() * (maxSpeedY - minSpeedY);
                p.born = now;
                particles.add(p);
            }
        }
        double rad = Math.toRadians(accelerationAngle);
        float ax = (float) (acceleration * Math.cos(rad));
        float ay = (float) (acceleration * Math.sin(rad));
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle p = particles.get(i);
            long age = now - p.born;
            if (age > timeToLive) {
                particles.remove(i);
                continue;
            }
            // Acceleration is applied as a times t squared, with no factor of one half, as in
            // Leonids, so speed and acceleration are in px per ms and px per ms squared.
            p.x = p.startX + p.vx * age + ax * age * age;
            p.y = p.startY + p.vy * age + ay * age * age;
            long left = timeToLive - age;
            p.alpha = fadeOutMillis > 0 && left < fadeOutMillis
                    ? (int) (255 * (1f - fadeOutInterpolator.getInterpolation(1f - left / (float) fadeOutMillis))) : 255;
        }
        if (view != null) {
            view.invalidate();
        }
    }

    private static final class Particle {
        float startX, startY, vx, vy, x, y;
        long born;
        int alpha = 255;
    }

    private final class ParticleView extends View {
        ParticleView() {
            super(activity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            for (Particle p : particles) {
                drawable.setBounds((int) p.x, (int) p.y, (int) p.x + w, (int) p.y + h);
                drawable.setAlpha(p.alpha);
                drawable.draw(canvas);
            }
        }
    }
}
