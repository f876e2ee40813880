/*
 * Displays either a frame sequence named by drawable resource names, advancing one frame per
 * second, or a single animated drawable decoded with ImageDecoder. Frame playback runs on one
 * static Handler shared by every instance. tickRunnable calls run() on each view in the static
 * animatedViews list and reposts itself every 1000 ms, while run() shows the current frame and
 * adds the view to that list. stopAnimation resets the frame counter and removes the view from the
 * list, so each new source, a plain setImageResource call, and each attach or detach restarts or
 * ends playback. Frames load through Glide unless disableGlide was called first.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so it can sit in the shared animatedViews list; each run call shows one
 * frame.
 */
public class AnimatedImageView extends AppCompatImageView implements Runnable {
    private List<String> imageNames;
    private int frameIndex = 0;
    private boolean useGlide = true;

    /**
     * Looks up a drawable by resource name in the app package. getIdentifier returns 0 for an
     * unknown name, and that case falls back to the platform darker_gray color, so a missing frame
     * shows as a gray fill.
     */
    private int getDrawableId(String resName) {
        Context context = getContext().getApplicationContext();
        int imageId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        return imageId == 0 ? android.R.color.darker_gray : imageId;
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first instance constructed creates the shared Handler and starts the tick loop;
        // later instances find handler already set and start nothing.
        startTicker();
    }

    private void stopAnimation() {
        frameIndex = 0;
        animatedViews.remove(this);
    }

    private void setImageResourceWithGlide(int resId) {
        RequestBuilder<Drawable> builder = Glide.with(getContext().getApplicationContext()).load(resId);
        builder.dontAnimate();
        // The view's current drawable becomes the placeholder, so the previous frame stays visible
        // while Glide loads the next one.
        Drawable placeDrawable = getDrawable();
        if (placeDrawable != null) {
            builder.placeholder(placeDrawable);
        } else {
            builder.placeholder(android.R.color.transparent);
        }
        builder.into(this);
    }

    private void setImages(final List<String> images) {
        stopAnimation();
        imageNames = images;
        run();
    }

    private void setWebpAnimation(String fileName) {
        stopAnimation();
        // imageNames is cleared so a later onAttachedToWindow does not restart a frame sequence
        // over the animated drawable.
        imageNames = null;
        try {
            // A name that doesn't resolve decodes the gray color resource from getDrawableId. Any
            // exception from decoding, the cast or start is only logged; if it comes after
            // setImageDrawable, the decoded drawable stays shown without animating.
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), getDrawableId(fileName)));
            setImageDrawable(drawable);
            ((AnimatedImageDrawable) drawable).start();
        } catch (Exception e) {
            Log.e("AnimatedImageDrawable", "exception with " + fileName);
            e.printStackTrace();
        }
    }

    public void clearImages() {
        stopAnimation();
        imageNames = null;
    }

    public void disableGlide() {
        this.useGlide = false;
    }

    public void setWebpSource(String fileName, boolean flip) {
        setSource(null, fileName, flip);
    }

    public void setSource(List<String> images, String fileName, boolean flip) {
        // A scale of -1 mirrors the view horizontally; it is set on every call, so a false flip
        // undoes an earlier one.
        setScaleX(flip ? -1.f : 1.f);
        if (TextUtils.isEmpty(fileName)) {
            setImages(images);
        } else {
            setWebpAnimation(fileName);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Reattaching always restarts a frame sequence from its first frame.
        stopAnimation();
        super.onAttachedToWindow();
        if (imageNames != null && !imageNames.isEmpty()) {
            run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    // анимация
    private static final List<Runnable> animatedViews = new ArrayList<>();
    private static Handler handler;

    @Override
    public void run() {
        if (imageNames != null && !imageNames.isEmpty()) {
            // frameIndex only grows and the modulo wraps it: with 3 frames, ticks 0, 1, 2, 3 show
            // frames 0, 1, 2, 0.
            String imageName = imageNames.get(frameIndex % imageNames.size());
            int imageId = getDrawableId(imageName);
                if (useGlide) {
                    setImageResourceWithGlide(imageId);
                } else {
                    super.setImageResource(imageId);
                }
            frameIndex++;
            // Registration happens only when there are frames, so an empty or null list never
            // joins the tick.
            if (!animatedViews.contains(this)) {
                animatedViews.add(this);
            }
        }
    }

    private static void startTicker() {
        if (handler == null) {
            // new Handler() binds to the looper of the thread that builds the first view, and
            // every later tick runs there.
            handler = new Handler();
            // Running once advances every registered view immediately and schedules the next tick
            // 1000 ms later.
            tickRunnable.run();
        }
    }

    // advances every registered view by one frame each second
    private static final Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            for (Runnable task : animatedViews) {
                task.run();
            }
            handler.postDelayed(tickRunnable, 1000);
        }
    };

    @Override
    public void setImageResource(int resId) {
        // An explicit resource replaces any frame sequence. Stopping first and clearing imageNames
        // keeps the ticker and a later reattach from overwriting it.
        stopAnimation();
        imageNames = null;
        if (useGlide) {
            setImageResourceWithGlide(resId);
        } else {
            super.setImageResource(resId);
        }
    }
}
