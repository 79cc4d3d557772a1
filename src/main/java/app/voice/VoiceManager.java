/*
 * Wraps Android speech recognition and text-to-speech for one activity in one language. speak and
 * stopSpeaking drive the TextToSpeech engine, and startListening and stopListening drive the
 * SpeechRecognizer, with the engine calls posted to the main thread through Completable.
 * TtsProgressListener reports finished utterances and VoiceRecognitionListener delivers results,
 * both through the VoiceManagerListener given to setListener. Listening is refused while
 * isSpeaking is set unless a wired headset is connected.
 */
package app.voice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.brabevex.connectionlayer.util.SupportedLanguage;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VoiceManager implements VoiceController {
    private final AudioManager audioManager;
    private final Locale locale;

    private RecognitionListener recognitionListener = new VoiceRecognitionListener(this);

    private UtteranceProgressListener utteranceListener = new TtsProgressListener(this);
    private Activity activity;

    private SpeechRecognizer speechRecognizer;
    private Intent recognizerIntent;
    private TextToSpeech tts;
    VoiceManagerListener listener;
    /**
     * Set true by speak and false by stopSpeaking; canListen reads it.
     */
    private boolean isSpeaking;
    /**
     * Package-private so VoiceRecognitionListener can clear it when a session ends; while it is
     * set, startListening does not start another session.
     */
    boolean isListening;

    public VoiceManager(Activity activity, int textLanguage) {
        this(activity, SupportedLanguage.fromId(textLanguage).getLanguageCode());
    }

    /**
     * One language code sets both the TTS locale and the recognizer's EXTRA_LANGUAGE, so speaking
     * and recognition use the same language.
     */
    private VoiceManager(Activity activity, String languageCode) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        locale = new Locale(languageCode);
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        speechRecognizer.setRecognitionListener(recognitionListener);

        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                activity.getPackageName());
        recognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                languageCode);

        // Asks for up to three candidate transcriptions, which arrive together in the list passed
        // to onResults.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        final VoiceManager manager = this;
        // Engine setup completes asynchronously; the locale and progress listener are installed
        // only on success, so after ERROR no onSpeechDone callbacks arrive.
        tts = new TextToSpeech(activity, status -> {
            if (status != TextToSpeech.ERROR) {
                Timber.d("Language available: %s", manager.tts.isLanguageAvailable(locale));
                manager.tts.setLanguage(locale);
                manager.tts.setOnUtteranceProgressListener(utteranceListener);
            }
        });

    }

    /**
     * For example, speaking with no headset gives false, and speaking with wired headphones gives
     * true.
     */
    private boolean canListen() {
        return isHeadsetConnected() || !isSpeaking;
    }

    /**
     * AudioManager.getDevices exists only from API 23, so isHeadsetConnected calls this only on M
     * and newer; only wired headphones and headsets count, not Bluetooth outputs.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasWiredAudioDevice() {
        final AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);

        for (AudioDeviceInfo deviceInfo : audioDevices) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }
        return false;
    }

    private boolean isHeadsetConnected() {
        boolean isConnected;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isConnected = hasWiredAudioDevice();
        } else {
            isConnected = audioManager.isWiredHeadsetOn();
        }

        Timber.i("HeadSet isConnected -> %s", isConnected);

        return isConnected;
    }


    @Override
    @SuppressLint("CheckResult")
    public void stopListening() {
        final VoiceManager manager = this;
        // The null check runs when the posted action executes, so a shutdown before then just
        // skips the call.
        Completable
                .complete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (manager.speechRecognizer != null) {
                        manager.speechRecognizer.stopListening();
                    }
                });
    }

    @Override
    public void speakResource(int id, int textResId) {
        speak(id, activity.getString(textResId));
    }

    @Override
    @SuppressLint("CheckResult")
    public void speak(int id, String text) {
        // Posts tts.stop first; it runs before the speak posted below.
        stopSpeaking();

        // Without a wired headset, recognition is stopped while speaking, in line with canListen.
        if (!isHeadsetConnected()) {
            stopListening();
        }

        if (tts == null) {
            return;
        }
        isSpeaking = true;

        final VoiceManager manager = this;
        Completable
                .complete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    final HashMap<String, String> extra = new HashMap<>();
                    // The int id travels as the utterance id string and comes back in
                    // TtsProgressListener.onDone.
                    extra.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(id));
                    if (manager.tts != null) {
                        manager.tts.speak(text, TextToSpeech.QUEUE_FLUSH, extra);
                    }
                });
    }

    @Override
    public void setListener(VoiceManagerListener onTTSDoneListener) {
        this.listener = onTTSDoneListener;
    }


    @Override
    public boolean isSpeaking() {
        return isSpeaking;
    }

    @Override
    @SuppressLint("CheckResult")
    public void startListening() {
        // Returns without effect after shutdown, while already listening, or when canListen
        // refuses, e.g. while speaking without a headset.
        if (speechRecognizer == null || this.isListening || !this.canListen()) {
            return;
        }
        // Set before the posted start runs, so a second call in between is refused.
        this.isListening = true;

        final VoiceManager manager = this;
        Completable
                .complete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> manager.speechRecognizer.startListening(manager.recognizerIntent));
    }

    @Override
    @SuppressLint("CheckResult")
    public void stopSpeaking() {
        // Cleared at once, so canListen may allow listening before the posted tts.stop has run.
        isSpeaking = false;
        final VoiceManager manager = this;
        Completable
                .complete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (manager.tts != null) {
                        manager.tts.stop();
                    }
                });
    }

    @Override
    public boolean canStartListening() {
        return this.canListen();
    }

    @Override
    public void shutdown() {
        // Nulls both fields; afterwards speak and startListening return early.
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
            this.tts = null;
        }
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
            this.speechRecognizer.stopListening();
            this.speechRecognizer.cancel();
            this.speechRecognizer.destroy();
            this.speechRecognizer = null;
        }
    }

    public interface VoiceManagerListener {
        void onSpeechDone(int speechId);

        void onResults(ArrayList<String> results);
    }
}
