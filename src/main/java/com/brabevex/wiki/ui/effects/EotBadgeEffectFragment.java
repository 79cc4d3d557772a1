/*
 * Hosts the badge effects: confetti particles emitted from emitter_top, a rotating light view, and
 * badges inflated into the root FrameLayout. onCreateView must run first, because every other
 * method except stopParticles reads rootView or emitterTop. The light's rotation uses
 * HideOnEndListener to hide it afterwards, and stopEffects stops both the particles and the light
 * together.
 */
package com.brabevex.wiki.ui.effects;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.util.WikiUiUtils;

import lib.effects.particles.ParticleSystem;

import logging.core.Logger;

public class EotBadgeEffectFragment extends BaseFragment {
    private View emitterTop;
    private View rootView;
    /**
     * Created lazily on the first startParticles call and reused after that; stopParticles
     * tolerates it still being null.
     */
    private ParticleSystem particleSystem;

    public void stopParticles() {
        if (particleSystem != null) {
            particleSystem.stopEmitting();
        }
    }

    public void hideLightView() {
        View v = rootView.findViewById(R.id.n1a_light_view);
        v.clearAnimation();
        // Both the view Animation and any property animation are stopped before the light is
        // hidden.
        v.animate().cancel();
        v.setVisibility(View.GONE);
    }

    public void startParticles() {
        try {
            if (particleSystem == null) {
                // Only keep the system once it is fully configured
                ParticleSystem system = new ParticleSystem(activity, 60, R.drawable.animated_confetti, 4000L);
                system.setAcceleration(5e-05f, 90);
                system.setSpeedByComponentsRange(0.0f, 0.0f, 0.5f, 0.1f);
                system.setFadeOut(200L, new AccelerateInterpolator());
                particleSystem = system;
            }
            particleSystem.emit(emitterTop, 80, 120);
        } catch (Throwable e) {
            Logger.error("Encountered OutOfMemoryError while init particle system!");
        }
    }

    public void startLightAnimation() {
        Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.n1a_light);
        View light = rootView.findViewById(R.id.n1a_light_view);
        light.setVisibility(View.VISIBLE);
        try {
            rotateAnim.setAnimationListener(new HideOnEndListener(this, light));
            light.startAnimation(rotateAnim);
        } catch (Throwable e) {
            Logger.error("Encountered OutOfMemoryError while rotate light animation!");
        }
    }

    public void stopEffects() {
        stopParticles();
        hideLightView();
    }

    public void bringToFront(View v) {
        // Reordering happens only when the root is a FrameLayout; otherwise the call does nothing.
        if (rootView instanceof FrameLayout) {
            ((FrameLayout) rootView).bringChildToFront(v);
        }
    }

    public void setRootAlpha(boolean visible) {
        // This changes alpha rather than visibility, so the views keep their layout space while
        // faded out.
        rootView.animate().alpha(visible ? 1.0f : 0.0f);
    }

    public PointF getBadgePosition(int offset) {
        // This uses the root's current size, so the root must already be laid out; before layout
        // both dimensions are 0.
        return WikiUiUtils.getScaledOffset(new PointF(rootView.getWidth(), rootView.getHeight()), offset);
    }

    public View addBadge(int offset) {
        View badge = LayoutInflater.from(activity).inflate(R.layout.eot_badge, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // If the root is not a FrameLayout, the badge is still tagged and returned but never
        // attached.
        if (rootView instanceof FrameLayout) {
            ((FrameLayout) rootView).addView(badge, params);
        }
        badge.setTag(R.id.badge_index, offset);
        // Offsets 1 to 8 map to eot_land_1 through eot_land_8; offset 0 and any other value fall
        // back to eot_land_0. For example, 3 gives eot_land_3 and 9 gives eot_land_0.
        int actualOffset = R.id.eot_land_0;
        switch (offset) {
            case 1:
                actualOffset = R.id.eot_land_1;
                break;
            case 2:
                actualOffset = R.id.eot_land_2;
                break;
            case 3:
                actualOffset = R.id.eot_land_3;
                break;
            case 4:
                actualOffset = R.id.eot_land_4;
                break;
            case 5:
                actualOffset = R.id.eot_land_5;
                break;
            case 6:
                actualOffset = R.id.eot_land_6;
                break;
            case 7:
                actualOffset = R.id.eot_land_7;
                break;
            case 8:
                actualOffset = R.id.eot_land_8;
                break;
        }
        badge.setId(actualOffset);
        return badge;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.eot_badge_effect, root, false);
        emitterTop = rootView.findViewById(R.id.emitter_top);
        return rootView;
    }
}
