/*
 * Injects a LiveTransmissionFragment; HiltFragment calls it on first attach.
 */
package app.livetv;

public interface LiveTransmissionFragmentInjector {
   void inject(LiveTransmissionFragment fragment);
}
