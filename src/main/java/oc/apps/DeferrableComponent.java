package oc.apps;

import java.util.ArrayList;

import oc.profiler.Payload;
import oc.profiler.ProfiledModule;

public abstract class DeferrableComponent extends ProfiledModule {
    private ArrayList<Payload> pending = new ArrayList<Payload>();
    private boolean paused2;

    /**
     * Método que deve ser invocado pela Activity (Android) quando ela for pausada.
     */
    protected void pause() {
        paused2 = true;
    }

    /**
     * Método que deve ser invocado pela Activity (Android) quando ela for retomada. Servirá
     * para descarregar todas as mensagens pendentes.
     */
    protected void resume() {
        paused2 = false;

        // Replays queued payloads in the order they were queued. Each is sent delayed when its
        // timestamp is positive, then the queue is cleared so none is sent twice.
        synchronized(pending) {
            for(Payload p : pending) {
                if(p.timestamp > 0) {
                    sendMessageDelayed(p.code, p.data, p.timestamp);
                } else {
                    sendMessage(p.code, p.data);
                }
            }

            pending.clear();
        }
    }
}
