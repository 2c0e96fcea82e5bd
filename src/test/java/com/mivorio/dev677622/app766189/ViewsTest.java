/*
 * Checks three small view helpers against a plain Activity: MaxTextureSizeLinearLayout recording
 * the largest bitmap size of a hardware canvas into the static MaxTextureSize fields,
 * DetachingRecyclerView dropping its adapter and children when it is removed from its parent, and
 * AnimationStarter starting an animation only on a visible view.
 */
package com.mivorio.dev677622.app766189;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * A bare Activity is enough: the views need a context, and the recycler needs a window to
     * attach to through setContentView.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void maxTextureSizeIsReadFromTheFirstHardwareCanvasOnly() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        // The MaxTextureSize fields are static and shared by the whole process, so their values
        // are saved here and restored in finally.
        int width = MaxTextureSize.width;
        int height = MaxTextureSize.height;
        try {
            // A plain Canvas is not hardware accelerated, so the width stays unchanged, and the
            // layout still ends up marked as not drawing.
            layout.onDraw(new Canvas());
            assertEquals(width, MaxTextureSize.width);
            assertTrue(layout.willNotDraw());

            // A fresh layout given an accelerated canvas reporting 4096 by 8192 copies both values
            // into the static fields.
            new MaxTextureSizeLinearLayout(activity, null).onDraw(new Canvas() {
                @Override
                public boolean isHardwareAccelerated() {
                    return true;
                }

                @Override
                public int getMaximumBitmapWidth() {
                    return 4096;
                }

                @Override
                public int getMaximumBitmapHeight() {
                    return 8192;
                }
            });
            assertEquals(4096, MaxTextureSize.width);
            assertEquals(8192, MaxTextureSize.height);
        } finally {
            MaxTextureSize.width = width;
            MaxTextureSize.height = height;
        }
    }

    @Test
    public void recyclerViewEmptiesItselfOnDetach() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DetachingRecyclerView list = new DetachingRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Two rows of empty TextViews are enough to give the list children to lose.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // A fixed 100 by 100 size gives the layout pass room to bind both rows; idling runs that
        // pass.
        root.addView(list, new ViewGroup.LayoutParams(100, 100));
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());
        root.removeView(list);
        // Removing the list from its parent detaches it, and it then clears its adapter, which
        // also takes away its children.
        assertNull(list.getAdapter());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void animationStartsOnlyOnAVisibleView() {
        View view = new View(activity);
        Animation fade = new AlphaAnimation(0, 1);
        view.setVisibility(View.GONE);
        new AnimationStarter(view, fade).run();
        // On a GONE view run() leaves no animation set.
        assertNull(view.getAnimation());
        view.setVisibility(View.VISIBLE);
        new AnimationStarter(view, fade).run();
        // The very same animation object is attached, not a copy.
        assertSame(fade, view.getAnimation());
    }
}
