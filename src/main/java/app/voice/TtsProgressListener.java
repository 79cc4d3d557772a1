/*
 * Forwards text-to-speech completion to the owning VoiceManager's listener; start and error events
 * are ignored.
 */
package app.voice;

import android.speech.tts.UtteranceProgressListener;

class TtsProgressListener extends UtteranceProgressListener {

    final VoiceManager manager;

    TtsProgressListener(VoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(String utteranceId) {

    }

    @Override
    public void onDone(String utteranceId) {
        // speak sends its id as String.valueOf(id), so this parse gets that int back.
        int doneId = Integer.parseInt(utteranceId);
        if (manager.listener != null) {
            manager.listener.onSpeechDone(doneId);
        }
    }

    @Override
    public void onError(String utteranceId) {

    }
}
