/*
 * Builds the application's object graph by hand. The constructor creates numbered ProviderFactory
 * instances and wraps most of them in DoubleCheck, so each of those objects is built once and then
 * cached. The fourteen view model providers stay unwrapped and give a new instance on every get().
 * When a binding runs, its get() reads sibling providers through the component reference, so one
 * request pulls in a chain: MediaApi needs Retrofit, which needs the shared OkHttpClient and
 * Moshi, which need the client factory, interceptors and credentials. injectApp fills two App
 * fields at start-up.
 */
package app.di;

import app.analytics.AudienceAnalytics;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;


import api.CmpApi;
import api.MediaApi;
import api.VideoDataApi;

import article.ArticleViewModel;

import category.CategoryViewModel;

import consent2.CmpStorage;
import consent2.TcStringProvider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import consent.ConsentViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import app.data.ApiServiceHolder;
import app.data.CategoryLoader;
import app.data.CmpDependencies;
import app.data.ElectionsLoader;
import app.data.ServiceHolder;
import app.data.VideoRepository;

import app.video.viewmodel.DetailsViewModel;

import device.DeviceInfo;

import app.elections.viewmodel.ElectionsViewModel;

import app.error2.ErrorHandler;

import app.events.VideoPlaybackViewModel;

import app.ui.GalleryDetailsViewModel;

import gemius.GemiusAnalytics;

import app.main.MainViewModel;

import app.network.ApiClientFactory;

import interceptors.BasicAuthCredentials;
import interceptors.DeviceIdInterceptor;
import interceptors.UserAgentInterceptor;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import app.video2.LiveTransmissionViewModel;

import categories.CategoriesViewModel;

import app.pushsettings.PushSettingsViewModel;

import modules.AppModule;

import network.BasicAuthInterceptor;
import network.ClientInterceptors;
import network.ConfigModule;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.zalsavan.info.app.App;
import pl.zalsavan.info.data.networking.services.adapter.CategoryHeaderTargetTypeAdapter;
import pl.zalsavan.info.data.networking.services.adapter.DriverTypeAdapter;
import pl.zalsavan.info.data.networking.services.adapter.ElectionsResultsTypeAdapter;
import pl.zalsavan.info.data.networking.services.adapter.MediaCategoryTypeAdapter;
import pl.zalsavan.info.data.networking.services.adapter.RichEpgListJsonAdapter;
import pl.zalsavan.info.utils.AppLinkHandler;
import pl.zalsavan.wilno.R;

import preferences.PreferencesRepository;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import app.network.NetworkConnectionLiveData;

import settings.SettingsViewModel;

import splash.SplashViewModel;

import storage.SettingsStore;


import video.viewmodel.VideoViewModel;

import app.viewmodel.ViewModelFactory;

/**
 * Root dependency graph for the application. Each binding has a fixed integer index that
 * ProviderFactory.get() switches on. ProviderFactory instances pass `this` plus an index, so the
 * index values must stay unique and must match the cases in get().
 */
public final class AppComponent extends ComponentBase {
    /**
     * The modules are kept only so that bindings can read them through the component. Calling
     * getClass() on a null module throws NullPointerException, so a null module fails at the first
     * binding that touches it.
     */
    public final AppModule appModule;
    public final PlayCoreModule appUpdateModule;
    public final PlayCoreModule playCoreModule;
    public final ConfigModule configModule;
    public final ApplicationContextModule applicationModule;
    /**
     * This is the same object as this. It is passed to the child service and activity components
     * as their parent.
     */
    public final AppComponent self = this;
    /**
     * These are DoubleCheck-wrapped providers: the first get() builds the object and every later
     * get() returns that cached instance. For example, every view model that asks for
     * NetworkConnectionLiveData receives the same one.
     */
    public final Provider<NetworkConnectionLiveData> networkConnectionLiveData;
    public final Provider<CmpDependencies> cmpDependencies;
    public final Provider<UserAgentInterceptor> userAgentInterceptor;
    public final Provider<BasicAuthCredentials> basicAuthCredentials;
    public final Provider<CmpApi> cmpApi;
    public final Provider<CmpStorage> cmpStorage;
    public final Provider<HttpLoggingInterceptor> loggingInterceptor;
    public final Provider<ApiClientFactory> okHttpClientFactory;
    public final Provider<CategoryLoader> categoryLoader;
    public final Provider<MediaApi> mediaApi;
    public final Provider<Retrofit> retrofit;
    public final Provider<OkHttpClient> okHttpClient;
    public final Provider<Moshi> moshi;
    public final Provider<DeviceIdInterceptor> deviceIdInterceptor;
    public final Provider<VideoRepository> videoRepository;
    public final Provider<VideoDataApi> videoDataApi;
    public final Provider<ServiceHolder> serviceHolder;
    public final Provider<ElectionsLoader> electionsLoader;
    public final Provider<TcStringProvider> tcStringProvider;
    /**
     * Because this provider is cached, the class-to-provider map at index 2 is built only once per
     * component.
     */
    public final Provider<ViewModelFactory> viewModelFactory;
    /**
     * Both this provider and foregroundObserver are read by injectApp when the application starts.
     */
    public final Provider<AppInitializer> appInitializer;
    public final Provider<ForegroundObserver> foregroundObserver;
    public final Provider<SettingsStore> settingsStore;
    public final Provider<AudienceAnalytics> audienceAnalytics;
    public final Provider<AppLinkHandler> appLinkHandler;
    public final Provider<FirebaseAnalytics> firebaseAnalytics;
    public final Provider<DeviceInfo> deviceInfo;
    public final Provider<PreferencesRepository> preferencesRepository;
    /**
     * These providers are not wrapped in DoubleCheck, so each get() builds a new view model.
     * ViewModelFactory reaches them through the map built at index 2.
     */
    public final ProviderFactory settingsViewModel;
    public final ProviderFactory splashViewModel;
    public final ProviderFactory categoriesViewModel;
    public final ProviderFactory categoryViewModel;
    public final ProviderFactory detailsViewModel;
    public final ProviderFactory articleViewModel;
    public final ProviderFactory electionsViewModel;
    public final ProviderFactory videoPlaybackViewModel;
    public final ProviderFactory consentViewModel;
    public final ProviderFactory mainViewModel;
    public final ProviderFactory videoViewModel;
    public final ProviderFactory galleryDetailsViewModel;
    public final ProviderFactory liveTransmissionViewModel;
    public final ProviderFactory pushSettingsViewModel;

    /**
     * The parameter order differs from the field order. The first PlayCoreModule becomes
     * playCoreModule, which is read by the analytics bindings 33, 36 and 38. The third becomes
     * appUpdateModule, which only index 1 reads.
     */
    public AppComponent(PlayCoreModule playCoreModule, AppModule appModule, PlayCoreModule appUpdateModule, ApplicationContextModule applicationModule, ConfigModule configModule) {
        this.appModule = appModule;
        this.appUpdateModule = appUpdateModule;
        this.applicationModule = applicationModule;
        this.configModule = configModule;
        this.playCoreModule = playCoreModule;
        // Order matters here. The map built at index 2 reads the ProviderFactory fields when it is
        // resolved, and so do the bindings that read other fields through this.component. Every
        // field that a binding reads must already be assigned before that binding's get() can run.
        // viewModelFactory (index 2) is therefore assigned after all fourteen view model factories.
        this.foregroundObserver = DoubleCheck.provider(new ProviderFactory<>(this, 0));
        this.appInitializer = DoubleCheck.provider(new ProviderFactory<>(this, 1));
        this.networkConnectionLiveData = DoubleCheck.provider(new ProviderFactory<>(this, 4));
        // Indices are not assigned in ascending order. Each provider's index only has to match its
        // case in get(). For example, settingsViewModel is 3, while the networkConnectionLiveData
        // it needs is 4.
        this.settingsViewModel = new ProviderFactory<>(this, 3);
        this.settingsStore = DoubleCheck.provider(new ProviderFactory<>(this, 6));
        this.mainViewModel = new ProviderFactory<>(this, 5);
        this.basicAuthCredentials = DoubleCheck.provider(new ProviderFactory<>(this, 10));
        this.loggingInterceptor = DoubleCheck.provider(new ProviderFactory<>(this, 12));
        this.userAgentInterceptor = DoubleCheck.provider(new ProviderFactory<>(this, 13));
        // The client factory (11) is created after the logging (12) and user-agent (13) providers
        // that it reads when it is resolved.
        this.okHttpClientFactory = DoubleCheck.provider(new ProviderFactory<>(this, 11));
        this.cmpApi = DoubleCheck.provider(new ProviderFactory<>(this, 9));
        this.cmpStorage = DoubleCheck.provider(new ProviderFactory<>(this, 14));
        this.cmpDependencies = DoubleCheck.provider(new ProviderFactory<>(this, 8));
        this.splashViewModel = new ProviderFactory<>(this, 7);
        this.deviceIdInterceptor = DoubleCheck.provider(new ProviderFactory<>(this, 20));
        // This single client (19) is shared by the main Retrofit (18) and by VideoDataApi (25).
        // Both API interfaces therefore send requests through the same client and interceptors.
        this.okHttpClient = DoubleCheck.provider(new ProviderFactory<>(this, 19));
        this.moshi = DoubleCheck.provider(new ProviderFactory<>(this, 21));
        this.retrofit = DoubleCheck.provider(new ProviderFactory<>(this, 18));
        this.mediaApi = DoubleCheck.provider(new ProviderFactory<>(this, 17));
        this.categoryLoader = DoubleCheck.provider(new ProviderFactory<>(this, 16));
        this.categoriesViewModel = new ProviderFactory<>(this, 15);
        this.categoryViewModel = new ProviderFactory<>(this, 22);
        this.videoDataApi = DoubleCheck.provider(new ProviderFactory<>(this, 25));
        this.videoRepository = DoubleCheck.provider(new ProviderFactory<>(this, 24));
        this.detailsViewModel = new ProviderFactory<>(this, 23);
        this.videoViewModel = new ProviderFactory<>(this, 26);
        this.serviceHolder = DoubleCheck.provider(new ProviderFactory<>(this, 28));
        this.articleViewModel = new ProviderFactory<>(this, 27);
        this.galleryDetailsViewModel = new ProviderFactory<>(this, 29);
        this.liveTransmissionViewModel = new ProviderFactory<>(this, 30);
        this.electionsLoader = DoubleCheck.provider(new ProviderFactory<>(this, 32));
        this.electionsViewModel = new ProviderFactory<>(this, 31);
        this.tcStringProvider = DoubleCheck.provider(new ProviderFactory<>(this, 34));
        this.videoPlaybackViewModel = new ProviderFactory<>(this, 33);
        this.consentViewModel = new ProviderFactory<>(this, 35);
        this.pushSettingsViewModel = new ProviderFactory<>(this, 41);
        this.viewModelFactory = DoubleCheck.provider(new ProviderFactory<>(this, 2));
        // No binding in get() reads these five singletons. They are reachable only through their
        // fields.
        this.audienceAnalytics = DoubleCheck.provider(new ProviderFactory<>(this, 36));
        this.appLinkHandler = DoubleCheck.provider(new ProviderFactory<>(this, 37));
        this.firebaseAnalytics = DoubleCheck.provider(new ProviderFactory<>(this, 38));
        this.deviceInfo = DoubleCheck.provider(new ProviderFactory<>(this, 39));
        this.preferencesRepository = DoubleCheck.provider(new ProviderFactory<>(this, 40));
    }

    /**
     * Each call builds a new child ServiceComponent and gives it this component as its parent.
     */
    @Override
    public ServiceComponent createServiceComponent() {
        return new ServiceComponent(this.self);
    }

    @Override
    public ActivityComponent createActivityComponent() {
        // Like the service component, a new ActivityComponent is created on every call, each
        // sharing this parent.
        return new ActivityComponent(this.self);
    }

    /**
     * Returns an empty set, so this component contributes no default config entries.
     */
    @Override
    public ImmutableSet getDefaultsConfig() {
        return ImmutableSet.of();
    }

    /**
     * Resolves the Application from the context module on every call and returns its Resources.
     * Bindings 8, 9, 10, 11, 13, 16, 18, 20, 24, 28 and 32 call this each time they run. The
     * lookup happens only once where that binding is DoubleCheck-wrapped. The Intrinsics check
     * throws if getResources() returns null.
     */
    public Resources getAppResources() {
        Context application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.applicationModule);
        AppModule appModule = this.appModule;
        appModule.getClass();
        Resources resources = application.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        return resources;
    }

    @Override
    public void injectApp(App app) {
        // BaseApplication.onCreate calls this before super.onCreate(). Both values come from
        // cached providers, so App holds the same instances that any later get() would return.
        app.appLifecycleObserver = this.foregroundObserver.get();
        app.marketInitializer = this.appInitializer.get();
    }

    // Creates the binding selected by its index on each call.
    public static final class ProviderFactory<T> implements Provider<T> {
        /**
         * component is the graph whose providers and modules a binding reads. providerIndex
         * selects the case in get() and never changes after construction.
         */
        public final AppComponent component;
        public final int providerIndex;

        public ProviderFactory(AppComponent appComponent, int providerIndex) {
            this.component = appComponent;
            this.providerIndex = providerIndex;
        }
        /**
         * Each result is cast to T without a check. A provider whose declared type does not match
         * its index therefore fails with ClassCastException only where the value is used, not
         * here.
         */
        @Override
        public T get() {
            // Cases that need other objects call get() on the component's providers. This resolves
            // those dependencies first, recursively, and caches them where they are wrapped.
            switch (this.providerIndex) {
                case 0:
                    return (T) new ForegroundObserver();
                // Always returns a NoOpAppInitializer, whatever the module holds. appUpdateModule
                // is only touched through getClass(), which fails if it is null.
                case 1:
                    AppComponent appComponent = this.component;
                    PlayCoreModule appUpdateModule = appComponent.appUpdateModule;
                    appUpdateModule.getClass();
                    return (T) new NoOpAppInitializer();
                case 2:
                    this.component.getClass();
                    // Builds the class-to-provider map passed to ViewModelFactory. The expected
                    // size of 14 matches the 14 put calls. Guava's build() throws
                    // IllegalArgumentException if the same class is put twice, so each view model
                    // class may appear only once.
                    ImmutableMap map = ImmutableMap.builderWithExpectedSize(14).put(SettingsViewModel.class, this.component.settingsViewModel).put(MainViewModel.class, this.component.mainViewModel).put(SplashViewModel.class, this.component.splashViewModel).put(CategoriesViewModel.class, this.component.categoriesViewModel).put(CategoryViewModel.class, this.component.categoryViewModel).put(DetailsViewModel.class, this.component.detailsViewModel).put(VideoViewModel.class, this.component.videoViewModel).put(ArticleViewModel.class, this.component.articleViewModel).put(GalleryDetailsViewModel.class, this.component.galleryDetailsViewModel).put(LiveTransmissionViewModel.class, this.component.liveTransmissionViewModel).put(ElectionsViewModel.class, this.component.electionsViewModel).put(VideoPlaybackViewModel.class, this.component.videoPlaybackViewModel).put(ConsentViewModel.class, this.component.consentViewModel).put(PushSettingsViewModel.class, this.component.pushSettingsViewModel).build();
                    return (T) new ViewModelFactory(map);
                // Every SettingsViewModel receives the one cached NetworkConnectionLiveData, not a
                // copy of its own.
                case 3:
                    return (T) new SettingsViewModel(this.component.networkConnectionLiveData.get());
                case 4:
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule);
                    return (T) new NetworkConnectionLiveData(application);
                // settingsStore is set after construction, so the MainViewModel constructor cannot
                // read it. It is assigned before the view model is returned, and it is the same
                // cached store that PreferencesRepository gets.
                case 5:
                    AppComponent appComponent2 = this.component;
                    MainViewModel mainViewModel = new MainViewModel(appComponent2.networkConnectionLiveData.get());
                    mainViewModel.settingsStore = appComponent2.settingsStore.get();
                    return (T) mainViewModel;
                case 6:
                    AppComponent appComponent3 = this.component;
                    AppModule appModule = appComponent3.appModule;
                    Application application2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent3.applicationModule);
                    appModule.getClass();
                    return (T) new SettingsStore(application2);
                // SplashViewModel receives CmpDependencies (8) and CmpStorage (14) from cached
                // providers. The storage it holds is the same instance that sits inside those
                // dependencies.
                case 7:
                    return (T) new SplashViewModel(this.component.cmpDependencies.get(), this.component.cmpStorage.get());
                // The fields are filled one at a time. On first use, reading cmpApi triggers index
                // 9, which in turn resolves the credentials (10) and the client factory (11, which
                // needs 12 and 13). Because index 8 is cached, getAppResources runs here only
                // once.
                case 8:
                    AppComponent appComponent4 = this.component;
                    CmpDependencies cmpDependencies = new CmpDependencies();
                    cmpDependencies.apiService = appComponent4.cmpApi.get();
                    cmpDependencies.resources = appComponent4.getAppResources();
                    cmpDependencies.cmpStorage = appComponent4.cmpStorage.get();
                    return (T) cmpDependencies;
                // Builds a separate Retrofit for CmpApi instead of reusing index 18. Its client
                // comes from the shared factory with only a BasicAuthInterceptor passed in, and
                // its base URL is API_CMP_BASE_URL. Its own Moshi has one added adapter, which
                // reads Date values as RFC 3339 text; nullSafe() maps JSON null to a null Date.
                // This Retrofit and Moshi are not stored anywhere; only the resulting CmpApi is
                // cached.
                case 9:
                    AppComponent appComponent5 = this.component;
                    ConfigModule configModule = appComponent5.configModule;
                    Resources appResources = appComponent5.getAppResources();
                    BasicAuthCredentials basicAuthCredentials = this.component.basicAuthCredentials.get();
                    ApiClientFactory apiClientFactory = this.component.okHttpClientFactory.get();
                    configModule.getClass();
                    Intrinsics.checkNotNullParameter(basicAuthCredentials, "authInterceptor");
                    Intrinsics.checkNotNullParameter(apiClientFactory, "okHttpClientFactory");
                    BasicAuthInterceptor basicAuthInterceptor = new BasicAuthInterceptor(basicAuthCredentials);
                    OkHttpClient cmpClient = apiClientFactory.createClient(basicAuthInterceptor);
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(appResources.getString(R.string.API_CMP_BASE_URL));
                    builder.client(cmpClient);
                    Moshi cmpMoshi = new Moshi.Builder().add(Date.class, new Rfc3339DateJsonAdapter().nullSafe()).build();
                    builder.addConverterFactory(MoshiConverterFactory.create(cmpMoshi));
                    Retrofit cmpRetrofit = builder.build();
                    Object cmpApi = cmpRetrofit.create(CmpApi.class);
                    Intrinsics.checkNotNullExpressionValue(cmpApi, "create(...)");
                    return (T) cmpApi;
                // The user name and password come from string resources, and each Intrinsics check
                // throws if getString returns null. The consent client (9) and the main client
                // (19) share this one credentials object.
                case 10:
                    AppComponent appComponent6 = this.component;
                    ConfigModule configModule2 = appComponent6.configModule;
                    Resources appResources2 = appComponent6.getAppResources();
                    configModule2.getClass();
                    String user = appResources2.getString(R.string.API_SECRET_USER);
                    Intrinsics.checkNotNullExpressionValue(user, "getString(...)");
                    String password = appResources2.getString(R.string.API_SECRET_PASSWORD);
                    Intrinsics.checkNotNullExpressionValue(password, "getString(...)");
                    return (T) new BasicAuthCredentials(user, password);
                // The factory receives the app Resources and both cached interceptors. Indices 9
                // and 19 each use it to create their own OkHttpClient.
                case 11:
                    AppComponent appComponent7 = this.component;
                    ConfigModule configModule3 = appComponent7.configModule;
                    Resources appResources3 = appComponent7.getAppResources();
                    HttpLoggingInterceptor loggingInterceptor = this.component.loggingInterceptor.get();
                    UserAgentInterceptor userAgentInterceptor = this.component.userAgentInterceptor.get();
                    configModule3.getClass();
                    Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
                    Intrinsics.checkNotNullParameter(userAgentInterceptor, "userAgentInterceptor");
                    return (T) new ApiClientFactory(appResources3, loggingInterceptor, userAgentInterceptor);
                // Level.NONE means this interceptor logs no request or response data. The instance
                // is cached and handed to the client factory at index 11.
                case 12:
                    this.component.configModule.getClass();
                    HttpLoggingInterceptor loggingInterceptor2 = new HttpLoggingInterceptor();
                    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
                    Intrinsics.checkNotNullParameter(level, "<set-?>");
                    loggingInterceptor2.level(level);
                    return (T) loggingInterceptor2;
                // The User-Agent value is the app_name string followed by the literal
                // "/Android/1.1.3". For example, an app_name of "Demo" gives "Demo/Android/1.1.3".
                // The version part is fixed in code, not read from the build.
                case 13:
                    AppComponent appComponent8 = this.component;
                    ConfigModule configModule4 = appComponent8.configModule;
                    Resources appResources4 = appComponent8.getAppResources();
                    configModule4.getClass();
                    String appName = appResources4.getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
                    return (T) new UserAgentInterceptor(appName.concat("/Android/1.1.3"));
                case 14:
                    AppComponent appComponent9 = this.component;
                    AppModule appModule2 = appComponent9.appModule;
                    Application application3 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent9.applicationModule);
                    appModule2.getClass();
                    // Also read directly by SplashViewModel, CmpDependencies, ConsentViewModel and
                    // TcStringProvider (index 34).
                    return (T) new CmpStorage(application3);
                // CategoriesViewModel and CategoryViewModel (22) both wrap the same cached
                // CategoryLoader and NetworkConnectionLiveData.
                case 15:
                    return (T) new CategoriesViewModel(this.component.networkConnectionLiveData.get(), this.component.categoryLoader.get());
                // Each loader gets its own new ErrorHandler bound to the app Resources.
                // CategoryLoader, VideoRepository (24), ServiceHolder (28) and ElectionsLoader
                // (32) build their handlers the same way but never share one.
                case 16:
                    AppComponent appComponent10 = this.component;
                    CategoryLoader categoryLoader = new CategoryLoader();
                    categoryLoader.apiService = appComponent10.mediaApi.get();
                    ErrorHandler errorHandler = new ErrorHandler();
                    errorHandler.resources = appComponent10.getAppResources();
                    categoryLoader.errorHandler = errorHandler;
                    return (T) categoryLoader;
                // Retrofit.create generates a MediaApi implementation from the interface. The
                // result is cached, so indices 16, 24, 28, 29 and 32 all share one MediaApi built
                // over the main Retrofit.
                case 17:
                    AppComponent appComponent11 = this.component;
                    ConfigModule configModule5 = appComponent11.configModule;
                    Retrofit retrofit = this.component.retrofit.get();
                    configModule5.getClass();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object mainApi = retrofit.create(MediaApi.class);
                    Intrinsics.checkNotNullExpressionValue(mainApi, "create(...)");
                    return (T) mainApi;
                // The API_BASE_URL resource must be a valid URL whose path ends in '/'. Otherwise
                // Retrofit's baseUrl throws IllegalArgumentException when this binding is first
                // resolved, and every API built on it fails too.
                case 18:
                    AppComponent appComponent12 = this.component;
                    ConfigModule configModule6 = appComponent12.configModule;
                    Resources appResources5 = appComponent12.getAppResources();
                    OkHttpClient okHttpClient = this.component.okHttpClient.get();
                    Moshi moshi = this.component.moshi.get();
                    configModule6.getClass();
                    Intrinsics.checkNotNullParameter(okHttpClient, "client");
                    Intrinsics.checkNotNullParameter(moshi, "moshi");
                    Retrofit.Builder builder2 = new Retrofit.Builder();
                    builder2.baseUrl(appResources5.getString(R.string.API_BASE_URL));
                    builder2.client(okHttpClient);
                    MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
                    builder2.addConverterFactory(converterFactory);
                    return (T) builder2.build();
                // Builds the main client from the factory, passing both the basic auth credentials
                // and the device ID interceptor in a single ClientInterceptors argument. The
                // consent client at index 9 passes only a BasicAuthInterceptor.
                case 19:
                    AppComponent appComponent13 = this.component;
                    ConfigModule configModule7 = appComponent13.configModule;
                    ApiClientFactory apiClientFactory2 = appComponent13.okHttpClientFactory.get();
                    BasicAuthCredentials basicAuthCredentials2 = this.component.basicAuthCredentials.get();
                    DeviceIdInterceptor deviceIdInterceptor = this.component.deviceIdInterceptor.get();
                    configModule7.getClass();
                    Intrinsics.checkNotNullParameter(apiClientFactory2, "okHttpClientFactory");
                    Intrinsics.checkNotNullParameter(basicAuthCredentials2, "basicAuthInterceptor");
                    Intrinsics.checkNotNullParameter(deviceIdInterceptor, "deviceIdentificationInterceptor");
                    ClientInterceptors clientInterceptors = new ClientInterceptors(basicAuthCredentials2, deviceIdInterceptor);
                    return (T) apiClientFactory2.createClient(clientInterceptors);
                // The device environment ID is read from a string resource. The Intrinsics check
                // throws if it is null.
                case 20:
                    AppComponent appComponent14 = this.component;
                    ConfigModule configModule8 = appComponent14.configModule;
                    Resources appResources6 = appComponent14.getAppResources();
                    configModule8.getClass();
                    String deviceEnvironmentId = appResources6.getString(R.string.device_environment_id);
                    Intrinsics.checkNotNullExpressionValue(deviceEnvironmentId, "getString(...)");
                    return (T) new DeviceIdInterceptor(deviceEnvironmentId);
                // This Moshi is shared by the main Retrofit (18) and VideoDataApi (25). The five
                // adapters are added in this order, and Moshi tries adapters added earlier first
                // when two can handle the same type. RichEpgListJsonAdapter is the only one given
                // the Application.
                case 21:
                    AppComponent appComponent15 = this.component;
                    ConfigModule configModule9 = appComponent15.configModule;
                    Application application4 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent15.applicationModule);
                    configModule9.getClass();
                    return (T) new Moshi.Builder().add(new RichEpgListJsonAdapter(application4)).add(new DriverTypeAdapter()).add(new MediaCategoryTypeAdapter()).add(new CategoryHeaderTargetTypeAdapter()).add(new ElectionsResultsTypeAdapter()).build();
                case 22:
                    CategoryLoader categoryLoader2 = this.component.categoryLoader.get();
                    return (T) new CategoryViewModel(this.component.networkConnectionLiveData.get(), categoryLoader2);
                // DetailsViewModel, VideoViewModel (26) and LiveTransmissionViewModel (30) are
                // each new per request but wrap the one cached VideoRepository.
                case 23:
                    return (T) new DetailsViewModel(this.component.videoRepository.get());
                // The repository holds two services: MediaApi from the main Retrofit, and
                // VideoDataApi (25), which is stored as tokenizerApiService.
                case 24:
                    AppComponent appComponent16 = this.component;
                    VideoRepository videoRepository = new VideoRepository();
                    videoRepository.apiService = appComponent16.mediaApi.get();
                    videoRepository.tokenizerApiService = appComponent16.videoDataApi.get();
                    ErrorHandler errorHandler2 = new ErrorHandler();
                    errorHandler2.resources = appComponent16.getAppResources();
                    videoRepository.errorHandler = errorHandler2;
                    return (T) videoRepository;
                // A third Retrofit that shares the OkHttpClient and Moshi of index 18. Its base
                // URL is a literal in the code rather than a resource, so any relative paths in
                // VideoDataApi resolve against that literal.
                case 25:
                    AppComponent appComponent17 = this.component;
                    ConfigModule configModule10 = appComponent17.configModule;
                    OkHttpClient okHttpClient2 = this.component.okHttpClient.get();
                    Moshi moshi2 = this.component.moshi.get();
                    configModule10.getClass();
                    Intrinsics.checkNotNullParameter(okHttpClient2, "okHttpClient");
                    Intrinsics.checkNotNullParameter(moshi2, "moshi");
                    Retrofit.Builder builder3 = new Retrofit.Builder();
                    builder3.baseUrl("https://localhost/");
                    builder3.client(okHttpClient2);
                    MoshiConverterFactory converterFactory2 = MoshiConverterFactory.create(moshi2);
                    builder3.addConverterFactory(converterFactory2);
                    Retrofit videoDataRetrofit = builder3.build();
                    Object videoDataApi = videoDataRetrofit.create(VideoDataApi.class);
                    Intrinsics.checkNotNullExpressionValue(videoDataApi, "create(...)");
                    return (T) videoDataApi;
                case 26:
                    return (T) new VideoViewModel(this.component.videoRepository.get());
                // ArticleViewModel reads through the cached ServiceHolder (28), which wraps the
                // shared MediaApi and its own ErrorHandler.
                case 27:
                    return (T) new ArticleViewModel(this.component.serviceHolder.get());
                case 28:
                    AppComponent appComponent18 = this.component;
                    ServiceHolder serviceHolder = new ServiceHolder();
                    serviceHolder.apiService = appComponent18.mediaApi.get();
                    ErrorHandler errorHandler3 = new ErrorHandler();
                    errorHandler3.resources = appComponent18.getAppResources();
                    serviceHolder.errorHandler = errorHandler3;
                    return (T) serviceHolder;
                // Unlike ServiceHolder, a new ApiServiceHolder is built for each
                // GalleryDetailsViewModel and is not cached. It still wraps the same cached
                // MediaApi.
                case 29:
                    ApiServiceHolder apiServiceHolder = new ApiServiceHolder();
                    MediaApi mediaApi = this.component.mediaApi.get();
                    Intrinsics.checkNotNullParameter(mediaApi, "api");
                    apiServiceHolder.apiService = mediaApi;
                    return (T) new GalleryDetailsViewModel(apiServiceHolder, this.component.networkConnectionLiveData.get());
                case 30:
                    return (T) new LiveTransmissionViewModel(this.component.videoRepository.get());
                case 31:
                    return (T) new ElectionsViewModel(this.component.electionsLoader.get(), this.component.networkConnectionLiveData.get());
                // ElectionsLoader takes its API and ErrorHandler through the constructor, whereas
                // indices 16, 24 and 28 set fields after construction.
                case 32:
                    MediaApi mediaApi2 = this.component.mediaApi.get();
                    ErrorHandler errorHandler4 = new ErrorHandler();
                    errorHandler4.resources = this.component.getAppResources();
                    return (T) new ElectionsLoader(mediaApi2, errorHandler4);
                // Each VideoPlaybackViewModel gets a new analytics object built from the
                // Application, because neither this binding nor that object is cached. It also
                // gets the shared TcStringProvider (34).
                case 33:
                    Application application5 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule);
                    AppComponent appComponent19 = this.component;
                    Application application6 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent19.applicationModule);
                    appComponent19.playCoreModule.getClass();
                    GemiusAnalytics gemiusAnalytics = new GemiusAnalytics(application6);
                    TcStringProvider tcStringProvider = this.component.tcStringProvider.get();
                    return (T) new VideoPlaybackViewModel(application5, gemiusAnalytics, tcStringProvider);
                case 34:
                    return (T) new TcStringProvider(this.component.cmpStorage.get());
                // ConsentViewModel and SplashViewModel (7) share the same cached CmpDependencies.
                case 35:
                    return (T) new ConsentViewModel(this.component.cmpDependencies.get(), this.component.cmpStorage.get());
                // Cached, so one AudienceAnalytics exists per component. Like indices 33 and 38,
                // it only touches playCoreModule through getClass().
                case 36:
                    AppComponent appComponent20 = this.component;
                    PlayCoreModule playCoreModule = appComponent20.playCoreModule;
                    Application application7 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent20.applicationModule);
                    playCoreModule.getClass();
                    return (T) new AudienceAnalytics(application7);
                // Returns the existing INSTANCE rather than constructing a new object. DoubleCheck
                // therefore just caches that same reference.
                case 37:
                    return (T) AppLinkHandler.INSTANCE;
                case 38:
                    AppComponent appComponent21 = this.component;
                    PlayCoreModule playCoreModule2 = appComponent21.playCoreModule;
                    Application application8 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent21.applicationModule);
                    playCoreModule2.getClass();
                    // FirebaseAnalytics.getInstance returns the library's shared instance for the
                    // process. The Intrinsics check throws if it returns null.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application8);
                    Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
                    return (T) firebaseAnalytics;
                case 39:
                    return (T) new DeviceInfo(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule));
                case 40:
                    // Shares the SettingsStore binding (index 6) with MainViewModel.
                    return (T) new PreferencesRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule), this.component.settingsStore.get());
                case 41:
                    // Needs only the Application. Like the other view model bindings, it returns a
                    // new instance on every request.
                    return (T) new PushSettingsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule));
                default:
                    // Any index without a case, such as 42 or a negative value, throws
                    // AssertionError carrying that index. A mistyped index therefore fails when it
                    // is first resolved, not when the provider is constructed.
                    throw new AssertionError(this.providerIndex);
            }
        }
    }
}
