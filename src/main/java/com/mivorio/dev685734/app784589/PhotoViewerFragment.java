/*
 * newInstance stores the photo path, title, caption and caption visibility in the arguments bundle
 * and hands the ImageLoader over directly. onCreateView fills in the texts and applies caption
 * visibility without animation. It then asks the loader for the drawable: a cached one is set at
 * once; otherwise an ImageLoadTask sets it later, provided the view's tag still holds this path.
 * captionPanel is only set between onCreateView and onDestroyView, while setCaptionsVisible may be
 * called outside that window.
 */
package com.mivorio.dev685734.app784589;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PHOTO_FILE = "photo_file";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private ImageLoader imageLoader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String photoFile, String title, String caption,
                                                  boolean captionsVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PHOTO_FILE, photoFile);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CAPTION, caption);
        arguments.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(arguments);
        // The loader is a plain field, not an argument, so a fragment the system recreates has
        // none; onCreateView then falls back to the singleton.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(arguments.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(arguments.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // No animation here: the first layout shows the stored state directly, without a fade.
        setCaptionsVisible(arguments.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        // A fragment that the pager recreated from saved state has no loader yet.
        if (imageLoader == null) {
            // getInstance uses the application context, so this shares the one cache with every
            // other page.
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        ImageView photo = view.findViewById(R.id.photo);
        String photoFile = arguments.getString(ARG_PHOTO_FILE);
        // The tag records which path this view is waiting for; ImageLoadTask sets its drawable
        // only while the tag still equals that path.
        photo.setTag(photoFile);
        BitmapDrawable result = imageLoader.loadDrawable(photoFile, new ImageLoadTask(photo, photoFile));
        // A cache hit returns the drawable immediately. Clearing the tag then marks that no load
        // is pending for this view.
        if (result != null) {
            photo.setImageDrawable(result);
            photo.setTag(null);
        }
        // Lets a long press on the photo open a context menu.
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later setCaptionsVisible call only updates the arguments and leaves
        // the destroyed panel alone.
        captionPanel = null;
    }

    /**
     * Kept in the arguments, so a view made later, or a page restored by the pager, shows it too.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Relies on the arguments bundle that newInstance sets.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animate) {
                // Alpha goes from 0 to 1 when showing and from 1 to 0 when hiding, over the
                // platform's short animation time.
                AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                captionPanel.startAnimation(fade);
            }
        }
    }
}
