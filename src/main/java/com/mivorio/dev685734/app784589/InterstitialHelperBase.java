package com.mivorio.dev685734.app784589;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Objek yang bertanggung jawab untuk menampilkan iklan interstitial.
 */
public abstract class InterstitialHelperBase {
    // Koneksi audio
    static Context appContext = null;
    static boolean awaitingAudioItem = false;
    static AudioServiceReceiver audioReceiver = null;
    static AudioItem pendingAudioItem = null;
    boolean autoShow = true;
    // Tindakan tertunda yang dijalankan sesuai status iklan.
    private Runnable pendingAction;

    /**
     * Picu aksi tertunda.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Status iklan yang menentukan kapan tindakan tertunda dijalankan.
     */
    protected abstract int getAdState();

    /**
     * Tampilkan iklan bila mungkin; tindakan tertunda dijalankan sesuai status iklan.
     *
     * @return true jika iklan dapat ditampilkan.
     */
    public final boolean show(Runnable pendingAction) {
        // Only one pending action is kept; a second show call before it runs replaces the first.
        this.pendingAction = pendingAction;
        // With RUN_BEFORE_SHOW the action runs before canShow is checked; it is cleared, so the
        // later runPendingAction does nothing.
        if (getAdState() == AdState.RUN_BEFORE_SHOW) {
            // jalankan tindakan tertunda segera
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        boolean canShow = this.canShow();
        // If no ad can be shown, the action runs now so the caller's action is never lost.
        if (!canShow || getAdState() == AdState.RUN_AFTER_SHOW) {
            // pastikan tindakan dipicu jika iklan tidak dapat ditampilkan
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return canShow;
    }

    /**
     * Menampilkan iklan interstitial.
     */
    protected abstract boolean showAd(Activity activity);

    protected abstract boolean isReady();

    /**
     * Periksa apakah ada iklan yang bisa ditampilkan
     *
     * @return true jika iklan dapat ditampilkan, false sebaliknya.
     */
    protected abstract boolean canShow();

    /**
     * Dipanggil setelah pemuatan iklan selesai.
     */
    protected final void onLoadFinished() {
        if (getAdState() == AdState.RUN_ON_LOAD_FINISHED) {
            runPendingAction();
        }

        // Called in every state so AdLoader is always told the interstitial is done.
        AdLoader.onInterstitialFinished();
    }

    /**
     * Muat iklan berikutnya.
     */
    protected abstract void load();

    /**
     * Dipanggil ketika iklan ditutup; implementasi bawaan kosong.
     */
    protected void onAdClosed() {
    }

    /**
     * Dipanggil setelah penayangan iklan selesai.
     */
    protected final void onShowFinished() {
        // RUN_ON_LOAD_FINISHED also runs here, in case the action was set after loading had
        // already finished.
        if (getAdState() == AdState.RUN_ON_SHOW_FINISHED || getAdState() == AdState.RUN_ON_LOAD_FINISHED) {
            runPendingAction();
        }

        AdLoader.onInterstitialFinished();
    }

    // ---------
    // Koneksi audio

    /**
     * Menerima siaran dari pemutar musik.
     * Setel nilai item audio tertunda saat tersedia.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                AudioPlayback.PlaybackState state = AudioPlayback.PlaybackState.valueOf(intent.getStringExtra(""));
                switch (state) {
                    case Paused:
                        // The item is taken only while awaitingAudioItem is set, and only once,
                        // because the flag is then reset.
                        if (awaitingAudioItem) {
                            pendingAudioItem = intent.getParcelableExtra("");
                            awaitingAudioItem = false;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
