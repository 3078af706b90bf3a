/*
 * Builds the service graph: the messaging service gets a Notifications built on the application
 * from the app graph's context module.
 */
package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

import notification.Notifications;

import pl.zalsavan.info.service.TvpFirebaseMessagingService;

/**
 * Graph of a service: fills the messaging service's fields.
 */
public final class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
    public final AppComponent app;

    public ServiceComponent(AppComponent app) {
        this.app = app;
    }

    public void inject(TvpFirebaseMessagingService service) {
        // A new Notifications on each inject call; nothing is shared between services.
        service.notifications = new Notifications(ApplicationContextModule_ProvideApplicationFactory.provideApplication(app.applicationModule));
    }
}
