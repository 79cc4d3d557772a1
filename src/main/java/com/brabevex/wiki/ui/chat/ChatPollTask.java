package com.brabevex.wiki.ui.chat;

/**
 * Requests new messages and flushes the send queue, then reschedules itself every five seconds.
 */
class ChatPollTask implements Runnable {
    /**
     * Rescheduling in finally keeps the five-second loop going even if posting either message
     * throws.
     */
    final ChatFragment fragment;

    ChatPollTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.handler.sendEmptyMessage(10);
            fragment.handler.sendEmptyMessage(1);
        } finally {
            fragment.handler.postDelayed(fragment.pollRunnable, 5000);
        }
    }
}
