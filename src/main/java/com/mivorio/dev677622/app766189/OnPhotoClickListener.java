/*
 * Callback from the photo grid that passes the tapped item's adapter position.
 */
package com.mivorio.dev677622.app766189;

/**
 * Told which grid position was tapped.
 */
public interface OnPhotoClickListener {
    void openContent(int position);
}
