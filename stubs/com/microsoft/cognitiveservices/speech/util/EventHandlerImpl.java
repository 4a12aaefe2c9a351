// Plain stand-in for the Microsoft Cognitive Services Speech SDK: an event that listeners join with addEventListener.
package com.microsoft.cognitiveservices.speech.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandlerImpl<T> {
    public interface EventHandler<T> {
        void onEvent(Object sender, T e);
    }

    private final List<EventHandler<T>> handlers = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<T> handler) {
        handlers.add(handler);
    }

    public void fireEvent(Object sender, T e) {
        for (EventHandler<T> h : handlers) h.onEvent(sender, e);
    }
}
