package app.livetv;

public interface FragmentInjector {
   /**
    * Supplies the fragment's dependencies; called once per fragment from its first attach.
    */
   void inject(LiveTransmissionFragment fragment);
}
