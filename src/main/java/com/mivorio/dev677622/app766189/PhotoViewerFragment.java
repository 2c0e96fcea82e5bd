/*
 * Builds one photo page from its arguments. newInstance stores the path, title, caption and
 * caption flag in the bundle, and hands over the thumbnail cache directly. onCreateView fills in
 * the texts, applies the flag and asks Glide for the asset, with the cached thumbnail as
 * placeholder. setCaptionVisible works before or after the view exists, because it stores the flag
 * first.
 */
package com.mivorio.dev677622.app766189;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo pager: the photo, loaded by Glide with its cached thumbnail shown
 * meanwhile, and its title and caption, shown or hidden by the shared caption flag.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ThumbnailCache thumbnailCache;
    private boolean captionVisible;
    private View captionArea;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ThumbnailCache thumbnailCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is held in a field, not the bundle, so it is lost when the system recreates
        // the fragment; onCreate then fetches the shared instance.
        fragment.thumbnailCache = thumbnailCache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to shown when the argument is missing.
        captionVisible = getArguments().getBoolean(ARG_CAPTIONS_VISIBLE, true);
        if (thumbnailCache == null) {
            // A page restored by the pager was not handed the cache.
            thumbnailCache = ThumbnailCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.photo_viewer, container, false);
        final String path = getArguments().getString(ARG_PATH);
        ((TextView) root.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.caption)).setText(getArguments().getString(ARG_CAPTION));
        captionArea = root.findViewById(R.id.caption_area);
        // No animation on first display; only later calls from outside can fade the caption in.
        setCaptionVisible(captionVisible, false);

        final ImageView photo = (ImageView) root.findViewById(R.id.photo);
        // On a cache miss this returns null and starts a decode that fills the cache for later
        // pages. Glide then starts with no placeholder drawable.
        final BitmapDrawable thumbnail = thumbnailCache.getDrawable(path, new ThumbnailLoadTask(photo, path));
        Glide.with(this).load(Uri.parse("file:///android_asset/" + path))
                .placeholder(thumbnail)
                .override(MaxTextureSize.width, MaxTextureSize.height)
                .fitCenter()
                .into(photo);
        // A long press opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so setCaptionVisible only records the flag until a new view is
        // made, and the old view is not held.
        captionArea = null;
    }

    /**
     * Shows or hides the title and caption; animate fades a shown caption in.
     */
    public void setCaptionVisible(boolean show, boolean animate) {
        captionVisible = show;
        // With no view yet, the flag is only recorded, and onCreateView applies it.
        if (captionArea == null) {
            return;
        }
        captionArea.setVisibility(show ? View.VISIBLE : View.GONE);
        if (animate && show) {
            // Posted to the caption view's queue rather than run now, so it runs after this call
            // returns.
            captionArea.post(new AnimationStarter(captionArea, AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in)));
        }
    }
}
