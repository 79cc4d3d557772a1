/*
 * Handles SpeechRecognizer callbacks for VoiceManager. It logs lifecycle events, clears the
 * manager's isListening flag when a session ends with a result or an error, restarts listening
 * after a no-match or timeout error, and hands the recognized strings to the manager's listener.
 */
package app.voice;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import timber.log.Timber;

class VoiceRecognitionListener implements RecognitionListener {
    final VoiceManager manager;

    VoiceRecognitionListener(VoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Timber.i("VoiceManager Ready for Speech");
    }

    @Override
    public void onBeginningOfSpeech() {
        Timber.i("VoiceManager on Begin of Speech");
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {
        Timber.i("VoiceManager onEndOfSpeech");
    }

    @Override
    public void onError(int error) {
        Timber.i("VoiceManager onError %s", error);
        // Clearing the flag first lets the startListening call below pass its isListening check.
        manager.isListening = false;
        // No match and speech timeout restart recognition, still subject to startListening's other
        // checks; every other error leaves recognition stopped.
        switch (error) {
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                manager.startListening();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResults(Bundle results) {
        Timber.i("VoiceManager onResults");
        manager.isListening = false;
        // The list holds up to three candidates, the limit set by EXTRA_MAX_RESULTS.
        manager.listener.onResults(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Timber.i("VoiceManager on partial");
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }
}
