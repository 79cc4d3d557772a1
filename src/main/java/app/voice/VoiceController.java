/*
 * Declares the speech operations VoiceManager provides: speaking text or a string resource under
 * an int id, starting and stopping recognition, and shutdown.
 */
package app.voice;

public interface VoiceController {

    void stopListening();

    void setListener(VoiceManager.VoiceManagerListener listener);

    void speak(int id, String content);

    void speakResource(int id, int content);

    boolean isSpeaking();

    void startListening();

    void stopSpeaking();

    boolean canStartListening();

    void shutdown();
}
