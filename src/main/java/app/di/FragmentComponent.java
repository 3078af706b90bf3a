/*
 * Fills fragments' fields by hand from the app graph and the owning activity graph. Two paths
 * reach it. ActivityComponent's lifecycle hook calls injectFragment for fragments without their
 * own component. The typed inject overloads are also declared by the injector interfaces this
 * class implements. Navigator fields come from the activity graph at inject time, so they refer to
 * its current activity. Every other field comes from an app-graph provider.
 */
package app.di;

import androidx.fragment.app.Fragment;

import app.article.CategoryArticlesFragment;
import app.livetv.LiveTransmissionFragment;
import app.livetv.PlayerFragmentInjector;
import app.livetv.PlayerFragment;
import app.main.MainFragment;
import app.settings.PushSettingsFragment;
import app.ui.GalleryDetailsFragmentInjector;
import app.ui.GalleryDetailsFragment;

import article.ArticleFragment;
import article.EmbeddedArticleFragment;

import consents.ui.ConsentsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Collections;

import read.ReadFragment;

import splash.SplashFragment;

/**
 * Graph of one fragment: fills the @Inject fields of every fragment of the app.
 */
public final class FragmentComponent implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent,
        GalleryDetailsFragmentInjector, app.livetv.LiveTransmissionFragmentInjector, PlayerFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint,
        app.main.MainFragmentInjector, app.article.CategoryArticlesFragmentInjector, article.ArticleFragmentInjector {
    /**
     * The owning activity graph; navigator fields are read from it at inject time.
     */
    public final ActivityComponent activityComponent;
    public final AppComponent app;
    public final Fragment fragment;

    /**
     * The app graph is taken from the activity graph, so the two always agree.
     */
    public FragmentComponent(ActivityComponent activityComponent, Fragment fragment) {
        this.activityComponent = activityComponent;
        this.app = activityComponent.app;
        this.fragment = fragment;
    }

    /** Injects a fragment that has no Hilt base of its own. */
    public void injectFragment(Fragment f) {
        // The first matching type wins, so a subclass listed below its superclass would get only
        // the superclass's fields. The two CategoryFragment classes from different packages are
        // separate branches. The two video fragments get only their factory, set inline. A
        // fragment matching none of these is left as is.
        if (f instanceof MainFragment) inject((MainFragment) f);
        else if (f instanceof ReadFragment) inject((ReadFragment) f);
        else if (f instanceof category.CategoryFragment) inject((category.CategoryFragment) f);
        else if (f instanceof app.category.CategoryFragment) inject((app.category.CategoryFragment) f);
        else if (f instanceof CategoryArticlesFragment) inject((CategoryArticlesFragment) f);
        else if (f instanceof ArticleFragment) inject((ArticleFragment) f);
        else if (f instanceof EmbeddedArticleFragment) inject((EmbeddedArticleFragment) f);
        else if (f instanceof ConsentsFragment) inject((ConsentsFragment) f);
        else if (f instanceof SplashFragment) inject((SplashFragment) f);
        else if (f instanceof PushSettingsFragment) inject((PushSettingsFragment) f);
        else if (f instanceof ui.video.VideoDetailsFragment) ((ui.video.VideoDetailsFragment) f).factory = app.viewModelFactory.get();
        else if (f instanceof ui.video.VideoPlayerFragment) ((ui.video.VideoPlayerFragment) f).factory = app.viewModelFactory.get();
    }

    @Override
    public void inject(GalleryDetailsFragment f) {
        // Gallery details need no navigator; all three fields come from app-graph providers.
        f.viewModelFactory = app.viewModelFactory.get();
        f.audienceAnalytics = app.audienceAnalytics.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    @Override
    public void inject(LiveTransmissionFragment f) {
        f.factory = app.viewModelFactory.get();
        // Here the navigator goes into a field named router.
        f.router = activityComponent.getNavigator();
        f.deviceInfo = app.deviceInfo.get();
        f.audienceAnalytics = app.audienceAnalytics.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    @Override
    public void inject(PlayerFragment f) {
        // The player needs only its view-model factory.
        f.factory = app.viewModelFactory.get();
    }

    public void inject(MainFragment f) {
        f.viewModelFactory = app.viewModelFactory.get();
        // The navigator is set through a setter rather than a field.
        f.setNavigator(activityComponent.getNavigator());
    }

    public void inject(ReadFragment f) {
        // Gets the view-model factory and both analytics.
        f.viewModelFactory = app.viewModelFactory.get();
        f.audienceAnalytics = app.audienceAnalytics.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    /**
     * This CategoryFragment takes the navigator as fragmentHelper, while the app.category one
     * below gets no navigator.
     */
    public void inject(category.CategoryFragment f) {
        f.viewModelFactory = app.viewModelFactory.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
        f.fragmentHelper = activityComponent.getNavigator();
    }

    /**
     * Factory and Firebase analytics only, unlike the other CategoryFragment.
     */
    public void inject(app.category.CategoryFragment f) {
        f.viewModelFactory = app.viewModelFactory.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    /**
     * Also declared by CategoryArticlesFragmentInjector, the interface ArticleBaseFragment casts
     * its component to.
     */
    public void inject(CategoryArticlesFragment f) {
        f.navigator = activityComponent.getNavigator();
        f.viewModelFactory = app.viewModelFactory.get();
        f.appLinkHandler = app.appLinkHandler.get();
        f.audienceAnalytics = app.audienceAnalytics.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    /**
     * Gets the same five fields as CategoryArticlesFragment.
     */
    public void inject(ArticleFragment f) {
        f.viewModelFactory = app.viewModelFactory.get();
        f.navigator = activityComponent.getNavigator();
        f.appLinkHandler = app.appLinkHandler.get();
        f.audienceAnalytics = app.audienceAnalytics.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    /**
     * Unlike ArticleFragment, this one gets no view-model factory.
     */
    public void inject(EmbeddedArticleFragment f) {
        f.navigator = activityComponent.getNavigator();
        f.appLinkHandler = app.appLinkHandler.get();
        f.audienceAnalytics = app.audienceAnalytics.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    /**
     * Audience analytics goes into a field named gemiusAudienceAnalytics.
     */
    public void inject(ConsentsFragment f) {
        f.factory = app.viewModelFactory.get();
        f.navigator = activityComponent.getNavigator();
        f.gemiusAudienceAnalytics = app.audienceAnalytics.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    /**
     * Factory and navigator only, with no analytics.
     */
    public void inject(SplashFragment f) {
        f.factory = app.viewModelFactory.get();
        f.navigator = activityComponent.getNavigator();
    }

    /**
     * Gets the same four kinds as ConsentsFragment: factory, navigator and both analytics.
     */
    public void inject(PushSettingsFragment f) {
        f.factory = app.viewModelFactory.get();
        f.navigator = activityComponent.getNavigator();
        f.audienceAnalytics = app.audienceAnalytics.get();
        f.firebaseAnalytics = app.firebaseAnalytics.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Empty key map, as in ActivityComponent.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), null);
    }
}
