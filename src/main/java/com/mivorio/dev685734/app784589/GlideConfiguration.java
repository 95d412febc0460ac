package com.mivorio.dev685734.app784589;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Konfigurasi khusus Glide untuk penanganan gambar.
 * ARGB_8888 mengorbankan penggunaan memori untuk kualitas warna yang ditingkatkan.
 */
public class GlideConfiguration implements a {
    @Override
    public void a(f_2 builder) {
        // ARGB_8888 uses 4 bytes per pixel, twice RGB_565, for full colour quality.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
