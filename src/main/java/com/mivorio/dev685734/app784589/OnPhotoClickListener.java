/*
 * Callback that receives the adapter position of a photo to open.
 */
package com.mivorio.dev685734.app784589;

public interface OnPhotoClickListener {
    void openPhotoContent(int position);
}
