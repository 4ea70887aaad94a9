/*
 * Wires the app's object graph: one component holds a lazily created, cached instance of each
 * shared utility, and fills the fields of activities, a dialog, a service, a fragment and the
 * application itself on request. A Builder takes the two modules and the constructor calls
 * initialize, which links each provider to the providers it depends on, so the order of those
 * assignments matters. The inject methods then call get() on those providers and pass each result
 * to the matching field setter. Inner subcomponents for the viewer, main, web and main-fragment
 * screens read the same parent providers, so every screen shares one instance of each utility.
 */
package com.selrefen.webtoon.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.SplashActivity_MembersInjector;
import com.selrefen.webtoon.component.MainActivityComponent;
import com.selrefen.webtoon.component.MainWebFragmentComponent;
import com.selrefen.webtoon.component.WebActivityComponent;
import com.selrefen.webtoon.component.WebTestActivityComponent;
import com.selrefen.webtoon.epub.component.EpubViewerComponent;
import com.selrefen.webtoon.epub.module.EpubViewerModule;
import com.selrefen.webtoon.epub.module.EpubViewerModule_ProvideActivityFactory;
import com.selrefen.webtoon.epub.module.EpubViewerModule_ProvideBookViewUtilFactory;
import com.selrefen.webtoon.epub.module.EpubViewerModule_ProvideComicViewUtilFactory;
import com.selrefen.webtoon.epub.ui.BaseViewerActivity_MembersInjector;
import com.selrefen.webtoon.epub.ui.BookViewerActivity;
import com.selrefen.webtoon.epub.ui.BookViewerActivity_MembersInjector;
import com.selrefen.webtoon.epub.ui.ComicViewerActivity;
import com.selrefen.webtoon.epub.ui.ComicViewerActivity_MembersInjector;
import com.selrefen.webtoon.epub.ui.ViewerLaunchActivity;
import com.selrefen.webtoon.epub.ui.ViewerLaunchActivity_MembersInjector;
import com.selrefen.webtoon.epub.util.BookViewUtil;
import com.selrefen.webtoon.epub.util.ComicViewUtil;
import com.selrefen.webtoon.fcm.FcmInstanceIDService;
import com.selrefen.webtoon.fcm.FcmInstanceIDService_MembersInjector;
import com.selrefen.webtoon.module.MainActivityModule;
import com.selrefen.webtoon.module.MainWebFragmentModule;
import com.selrefen.webtoon.module.WebActivityModule;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.NetworkModule;
import com.selrefen.webtoon.network.NetworkModule_ProvideKTOONApiServiceFactory;
import com.selrefen.webtoon.network.NetworkModule_ProvideNetworkMonitorFactory;
import com.selrefen.webtoon.network.NetworkModule_ProvideObjectMapperFactory;
import com.selrefen.webtoon.network.NetworkModule_ProvideOkHttpBuilderFactory;
import com.selrefen.webtoon.network.NetworkModule_ProvideOkHttpClientFactory;
import com.selrefen.webtoon.network.NetworkModule_ProvidePersistentCookieStoreFactory;
import com.selrefen.webtoon.network.NetworkModule_ProvideRestAdapterFactory;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.ui.BaseActivity_MembersInjector;
import com.selrefen.webtoon.ui.CropActivity;
import com.selrefen.webtoon.ui.CropActivity_MembersInjector;
import com.selrefen.webtoon.ui.LockActivity;
import com.selrefen.webtoon.ui.LockActivity_MembersInjector;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.ui.MainActivity_MembersInjector;
import com.selrefen.webtoon.ui.MainWebFragment;
import com.selrefen.webtoon.ui.MainWebFragment_MembersInjector;
import com.selrefen.webtoon.ui.MediaWelcomeActivity;
import com.selrefen.webtoon.ui.PermissionPopActivity;
import com.selrefen.webtoon.ui.PermissionPopActivity_MembersInjector;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.ui.WebActivity_MembersInjector;
import com.selrefen.webtoon.ui.setting.DeviceRegistrationActivity;
import com.selrefen.webtoon.ui.setting.DeviceRegistrationActivity_MembersInjector;
import com.selrefen.webtoon.ui.setting.PushSettingActivity;
import com.selrefen.webtoon.ui.setting.PushSettingActivity_MembersInjector;
import com.selrefen.webtoon.ui.setting.SettingActivity;
import com.selrefen.webtoon.ui.setting.SettingActivity_MembersInjector;
import com.selrefen.webtoon.ui.setting.WithdrawalActivity;
import com.selrefen.webtoon.ui.setting.WithdrawalActivity_MembersInjector;
import com.selrefen.webtoon.util.BlockStoreUtil;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.DateUtil;
import com.selrefen.webtoon.util.DownloadUtil;
import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.util.WebAppInterface;
import com.selrefen.webtoon.util.WebAppInterface_MembersInjector;
import com.selrefen.webtoon.view.KTOONSnsDialog;
import com.selrefen.webtoon.view.KTOONSnsDialog_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Each provider field below wraps its factory in DoubleCheck, so within one instance of this class
 * every binding yields a single object. Callers that keep and reuse one component instance
 * therefore share the same cookie store, HTTP client, preferences and so on.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Serves as the outer-instance qualifier when the plus methods create inner subcomponents, tying
   * each subcomponent to this component's providers.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Despite the SystemInfo name, this provider yields SystemUtil, and it is the one injected
   * wherever a SystemUtil is needed. All these provider fields stay null until initialize assigns
   * them, and they are never reassigned afterwards.
   */
  private Provider<SystemUtil> provideSystemInfoProvider;

  private Provider<Preferences> providePreferenceUtilProvider;

  private Provider<SettingUtil> provideSettingUtilProvider;

  private Provider<LockUtil> provideLockUtilProvider;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  /**
   * Assigned inline inside the network-monitor line of initialize, not on a line of its own, so
   * look there when tracing where the Context comes from.
   */
  private Provider<Context> provideContextProvider;

  private Provider<PersistentCookieStore> providePersistentCookieStoreProvider;

  private Provider<LoginUtil> provideLoginUtilProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ObjectMapper> provideObjectMapperProvider;

  private Provider<Retrofit> provideRestAdapterProvider;

  private Provider<KTOONApiService> provideKTOONApiServiceProvider;

  private Provider<DataStore> provideDataStoreProvider;

  private Provider<RequestManager> provideGlideProvider;

  /**
   * A String value built from the Context by the module. The same String object is shared by the
   * download and contents utilities and by both viewer utilities in the EPUB subcomponent.
   */
  private Provider<String> provideDirectoryProvider;

  private Provider<DownloadUtil> provideDownloadUtilProvider;

  private Provider<DateUtil> provideDateUtilProvider;

  private Provider<ContentsUtil> provideContentsUtilProvider;

  private Provider<BlockStoreUtil> provideBlockStoreUtilProvider;

  private Provider<ClickLogUtil> provideClickLogUtilProvider;

  /**
   * Only Builder.build calls this, and by then both modules are non-null: the application module
   * is required and the network module falls back to a default.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam, NetworkModule networkModuleParam) {

    initialize(applicationModuleParam, networkModuleParam);

  }

  /**
   * Starting point for callers: set the modules on the returned Builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory's create call receives the provider fields as they stand at that moment. A field
   * passed as an argument must therefore already be assigned by an earlier line or by an inline
   * assignment. Moving a line above the one that assigns its dependency would hand the factory a
   * null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam) {

    // Java evaluates arguments before the enclosing call, so this one statement assigns three
    // fields from the inside out: first preferences, then the setting util built on preferences,
    // then system info built on the setting util. Later lines rely on all three.
    this.provideSystemInfoProvider = DoubleCheck.provider(ApplicationModule_ProvideSystemInfoFactory.create(applicationModuleParam, provideSettingUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideSettingUtilFactory.create(applicationModuleParam, providePreferenceUtilProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferenceUtilFactory.create(applicationModuleParam))))));
    this.provideLockUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideLockUtilFactory.create(applicationModuleParam, providePreferenceUtilProvider, provideSystemInfoProvider));
    // The Context provider is assigned inline here. It has to be set before the Glide, directory,
    // contents and block-store lines further down use it.
    this.provideNetworkMonitorProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkMonitorFactory.create(networkModuleParam, provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam))));
    // The cookie store depends on preferences and system info. The login util on the next line and
    // the OkHttp builder after it both take this same cookie store.
    this.providePersistentCookieStoreProvider = DoubleCheck.provider(NetworkModule_ProvidePersistentCookieStoreFactory.create(networkModuleParam, providePreferenceUtilProvider, provideSystemInfoProvider));
    this.provideLoginUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideLoginUtilFactory.create(applicationModuleParam, providePreferenceUtilProvider, providePersistentCookieStoreProvider));
    this.provideOkHttpBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpBuilderFactory.create(networkModuleParam, provideSystemInfoProvider, provideLoginUtilProvider, providePersistentCookieStoreProvider));
    // The client is built from the shared builder provider, so it inherits whatever the module
    // configures on that builder from system info, login state and cookies.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideOkHttpBuilderProvider));
    // Has no dependencies. The one ObjectMapper feeds Retrofit, the data store, the contents and
    // block-store utilities, and several injected screens.
    this.provideObjectMapperProvider = DoubleCheck.provider(NetworkModule_ProvideObjectMapperFactory.create(networkModuleParam));
    // Retrofit combines the shared client and mapper. The API service on the next line is created
    // from it, so every API call goes through the same client and cookie store.
    this.provideRestAdapterProvider = DoubleCheck.provider(NetworkModule_ProvideRestAdapterFactory.create(networkModuleParam, provideOkHttpClientProvider, provideObjectMapperProvider));
    this.provideKTOONApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideKTOONApiServiceFactory.create(networkModuleParam, provideRestAdapterProvider));
    // The data store needs only preferences and the mapper. Fetching it does not trigger creation
    // of any network objects.
    this.provideDataStoreProvider = DoubleCheck.provider(ApplicationModule_ProvideDataStoreFactory.create(applicationModuleParam, providePreferenceUtilProvider, provideObjectMapperProvider));
    this.provideGlideProvider = DoubleCheck.provider(ApplicationModule_ProvideGlideFactory.create(applicationModuleParam, provideContextProvider));
    this.provideDirectoryProvider = DoubleCheck.provider(ApplicationModule_ProvideDirectoryFactory.create(applicationModuleParam, provideContextProvider));
    // The first get() here also creates the OkHttp builder chain (system info, login util, cookie
    // store), plus the directory, network monitor and preferences, if none of them exist yet.
    this.provideDownloadUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideDownloadUtilFactory.create(applicationModuleParam, provideOkHttpBuilderProvider, provideDirectoryProvider, provideNetworkMonitorProvider, providePreferenceUtilProvider));
    this.provideDateUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideDateUtilFactory.create(applicationModuleParam));
    // This provider has the most dependencies. Its first get() can create the Context, the mapper,
    // the full download-util chain, the date util, the directory and the setting util, all in one
    // call.
    this.provideContentsUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideContentsUtilFactory.create(applicationModuleParam, provideContextProvider, provideObjectMapperProvider, provideDownloadUtilProvider, provideDateUtilProvider, provideDirectoryProvider, provideSettingUtilProvider));
    // Reuses the same cookie store and login util as the HTTP stack, so any state held there is
    // shared with network calls.
    this.provideBlockStoreUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideBlockStoreUtilFactory.create(applicationModuleParam, provideContextProvider, providePersistentCookieStoreProvider, provideObjectMapperProvider, provideLoginUtilProvider));
    // Tying the click logger to the API service means its first get() builds the whole Retrofit
    // chain (API service, Retrofit, client, builder) if it does not exist yet.
    this.provideClickLogUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideClickLogUtilFactory.create(applicationModuleParam, provideKTOONApiServiceProvider, provideLoginUtilProvider, provideSystemInfoProvider));
  }

  /**
   * Like the other two accessors below, this returns the cached instance, so repeated calls give
   * the same object that the inject methods hand out.
   */
  @Override
  public LoginUtil loginUtil() {
    return provideLoginUtilProvider.get();
  }

  @Override
  public SystemUtil systemUtil() {
    return provideSystemInfoProvider.get();
  }

  @Override
  public DataStore dataStore() {
    return provideDataStoreProvider.get();
  }

  /**
   * Each inject method sets the target's fields and returns the same object it was given, which
   * lets callers chain the call.
   */
  @Override
  public KTOONApplication inject(KTOONApplication app) {
    return injectKTOONApplication(app);
  }

  @Override
  public SplashActivity inject(SplashActivity activity) {
    return injectSplashActivity(activity);
  }

  @Override
  public LockActivity inject(LockActivity activity) {
    return injectLockActivity(activity);
  }

  @Override
  public SettingActivity inject(SettingActivity activity) {
    return injectSettingActivity(activity);
  }

  @Override
  public PushSettingActivity inject(PushSettingActivity activity) {
    return injectPushSettingActivity(activity);
  }

  @Override
  public DeviceRegistrationActivity inject(DeviceRegistrationActivity activity) {
    return injectDeviceRegistrationActivity(activity);
  }

  @Override
  public WithdrawalActivity inject(WithdrawalActivity activity) {
    return injectWithdrawalActivity(activity);
  }

  @Override
  public PermissionPopActivity inject(PermissionPopActivity activity) {
    return injectPermissionPopActivity(activity);
  }

  @Override
  public KTOONSnsDialog inject(KTOONSnsDialog dialog) {
    return injectKTOONSnsDialog(dialog);
  }

  @Override
  public CropActivity inject(CropActivity activity) {
    return injectCropActivity(activity);
  }

  @Override
  public FcmInstanceIDService inject(FcmInstanceIDService FcmInstanceIDService) {
    return injectFcmInstanceIDService(FcmInstanceIDService);
  }

  @Override
  public ViewerLaunchActivity inject(ViewerLaunchActivity activity) {
    return injectViewerLaunchActivity(activity);
  }

  @Override
  public MediaWelcomeActivity inject(MediaWelcomeActivity activity) {
    return injectMediaWelcomeActivity(activity);
  }

  @Override
  public MainWebFragment inject(MainWebFragment fragment) {
    return injectMainWebFragment(fragment);
  }

  /**
   * Passing a null module throws NullPointerException through checkNotNull. Each call creates a
   * fresh subcomponent, but it still reads this component's shared providers.
   */
  @Override
  public MainActivityComponent plus(MainActivityModule mainActivityModule) {
    Preconditions.checkNotNull(mainActivityModule);
    return applicationComponent.new MainActivityComponentImpl(mainActivityModule);
  }

  @Override
  public EpubViewerComponent plus(EpubViewerModule view) {
    Preconditions.checkNotNull(view);
    return applicationComponent.new EpubViewerComponentImpl(view);
  }

  @Override
  public WebActivityComponent plus(WebActivityModule module) {
    Preconditions.checkNotNull(module);
    return applicationComponent.new WebActivityComponentImpl(module);
  }

  @Override
  public MainWebFragmentComponent plus(MainWebFragmentModule module) {
    Preconditions.checkNotNull(module);
    return applicationComponent.new MainWebFragmentComponentImpl(module);
  }

  /**
   * Takes no module, unlike the other plus methods, so no null check is needed.
   */
  @Override
  public WebTestActivityComponent plus() {
    return applicationComponent.new WebTestActivityComponentImpl();
  }

  /**
   * Here the application object receives only the lock util, the same instance the lock, splash
   * and setting screens get.
   */
  private KTOONApplication injectKTOONApplication(KTOONApplication instance) {

    KTOONApplication_MembersInjector.injectLockUtil(instance, provideLockUtilProvider.get());

    return instance;
  }

  /**
   * Fills the three BaseActivity fields first, then the splash-specific ones. Since the providers
   * are memoized, the setting util given through BaseActivity and through the splash injector is
   * one object, and the same holds for system util. The first splash injection is likely to create
   * most singletons, because it touches the API service, contents util and block-store util
   * chains.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    SplashActivity_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

    SplashActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    SplashActivity_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

    SplashActivity_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

    SplashActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

    SplashActivity_MembersInjector.injectGlide(instance, provideGlideProvider.get());

    SplashActivity_MembersInjector.injectMapper(instance, provideObjectMapperProvider.get());

    SplashActivity_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

    SplashActivity_MembersInjector.injectLockUtil(instance, provideLockUtilProvider.get());

    SplashActivity_MembersInjector.injectContentsUtil(instance, provideContentsUtilProvider.get());

    SplashActivity_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

    SplashActivity_MembersInjector.injectBlockStoreUtil(instance, provideBlockStoreUtilProvider.get());

    return instance;
  }

  /**
   * Only the lock util is set here. None of the BaseActivity setters are called, unlike for the
   * other activities.
   */
  private LockActivity injectLockActivity(LockActivity instance) {

    LockActivity_MembersInjector.injectLockUtil(instance, provideLockUtilProvider.get());

    return instance;
  }

  /**
   * The click-log util injected here shares the API service and login util already given to this
   * screen, so both paths use one HTTP stack.
   */
  private SettingActivity injectSettingActivity(SettingActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    SettingActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    SettingActivity_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

    SettingActivity_MembersInjector.injectLockUtil(instance, provideLockUtilProvider.get());

    SettingActivity_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

    SettingActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

    SettingActivity_MembersInjector.injectClickLogUtil(instance, provideClickLogUtilProvider.get());

    SettingActivity_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

    SettingActivity_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

    return instance;
  }

  private PushSettingActivity injectPushSettingActivity(PushSettingActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    PushSettingActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    PushSettingActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

    PushSettingActivity_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

    return instance;
  }

  private DeviceRegistrationActivity injectDeviceRegistrationActivity(DeviceRegistrationActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    DeviceRegistrationActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    DeviceRegistrationActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

    DeviceRegistrationActivity_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

    return instance;
  }

  private WithdrawalActivity injectWithdrawalActivity(WithdrawalActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    WithdrawalActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    WithdrawalActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

    WithdrawalActivity_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

    WithdrawalActivity_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

    return instance;
  }

  private PermissionPopActivity injectPermissionPopActivity(PermissionPopActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    PermissionPopActivity_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

    PermissionPopActivity_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

    PermissionPopActivity_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

    PermissionPopActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    return instance;
  }

  /**
   * The dialog gets only the API service, but its first get() may still build the entire Retrofit
   * chain.
   */
  private KTOONSnsDialog injectKTOONSnsDialog(KTOONSnsDialog instance) {

    KTOONSnsDialog_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    return instance;
  }

  private CropActivity injectCropActivity(CropActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    CropActivity_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

    CropActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    return instance;
  }

  /**
   * The service is given the API service and system util, the same instances used by the
   * activities.
   */
  private FcmInstanceIDService injectFcmInstanceIDService(FcmInstanceIDService instance) {

    FcmInstanceIDService_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

    FcmInstanceIDService_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

    return instance;
  }

  /**
   * Besides the three BaseActivity fields, only the data store is set. That avoids network objects
   * unless the BaseActivity fields already required them; the network monitor depends only on the
   * Context.
   */
  private ViewerLaunchActivity injectViewerLaunchActivity(ViewerLaunchActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    ViewerLaunchActivity_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

    return instance;
  }

  /**
   * Receives only the BaseActivity fields.
   */
  private MediaWelcomeActivity injectMediaWelcomeActivity(MediaWelcomeActivity instance) {

    BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

    BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

    return instance;
  }

  /**
   * Sets the same four values as the MainWebFragment subcomponent's injector further down. A
   * fragment injected through either path gets identical shared instances.
   */
  private MainWebFragment injectMainWebFragment(MainWebFragment instance) {

    MainWebFragment_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

    MainWebFragment_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

    MainWebFragment_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

    MainWebFragment_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

    return instance;
  }

  /**
   * Collects the modules before the component is built. Each setter rejects null with
   * NullPointerException, and any setter can be called again to replace the module.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * The application module is mandatory because bindings such as Context, preferences and
     * directory come only from it. The network module can be left out and defaults to a new
     * instance.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        // Thrown when build is called before applicationModule, with a message naming the missing
        // module class.
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerApplicationComponent(applicationModule, networkModule);
    }
  }

  /**
   * Inner, non-static class, so its injectors read the outer component's provider fields directly.
   * Only the activity and the two viewer utilities are scoped to this instance.
   */
  private final class EpubViewerComponentImpl implements EpubViewerComponent {
    private final EpubViewerComponentImpl epubViewerComponentImpl = this;

    private Provider<AppCompatActivity> provideActivityProvider;

    private Provider<BookViewUtil> provideBookViewUtilProvider;

    private Provider<ComicViewUtil> provideComicViewUtilProvider;

    private EpubViewerComponentImpl(EpubViewerModule epubViewerModuleParam) {

      initialize(epubViewerModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final EpubViewerModule epubViewerModuleParam) {

      // Supplies the activity held by this subcomponent's module. Both viewer utilities below
      // receive that one cached activity.
      this.provideActivityProvider = DoubleCheck.provider(EpubViewerModule_ProvideActivityFactory.create(epubViewerModuleParam));
      // Mixes this subcomponent's activity provider with the parent's directory and system-info
      // providers, so the book view shares the application-wide directory string.
      this.provideBookViewUtilProvider = DoubleCheck.provider(EpubViewerModule_ProvideBookViewUtilFactory.create(epubViewerModuleParam, provideActivityProvider, provideDirectoryProvider, provideSystemInfoProvider));
      // The comic view takes the activity and directory but not system info, unlike the book view
      // above.
      this.provideComicViewUtilProvider = DoubleCheck.provider(EpubViewerModule_ProvideComicViewUtilFactory.create(epubViewerModuleParam, provideActivityProvider, provideDirectoryProvider));
    }

    @Override
    public BookViewerActivity inject(BookViewerActivity activity) {
      return injectBookViewerActivity(activity);
    }

    @Override
    public ComicViewerActivity inject(ComicViewerActivity activity) {
      return injectComicViewerActivity(activity);
    }

    /**
     * Order: BaseActivity fields, then the BaseViewerActivity fields shared by both viewers, then
     * the one book-specific utility. Only that last value comes from this subcomponent; everything
     * else is an application-wide instance.
     */
    private BookViewerActivity injectBookViewerActivity(BookViewerActivity instance) {

      BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

      BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

      BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

      BaseViewerActivity_MembersInjector.injectContentsUtil(instance, provideContentsUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

      BaseViewerActivity_MembersInjector.injectClickLogUtil(instance, provideClickLogUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

      BookViewerActivity_MembersInjector.injectBookViewUtil(instance, provideBookViewUtilProvider.get());

      return instance;
    }

    /**
     * Identical to the book-viewer injection except for the final field, which gets the comic view
     * utility from this subcomponent.
     */
    private ComicViewerActivity injectComicViewerActivity(ComicViewerActivity instance) {

      BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

      BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

      BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

      BaseViewerActivity_MembersInjector.injectContentsUtil(instance, provideContentsUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

      BaseViewerActivity_MembersInjector.injectClickLogUtil(instance, provideClickLogUtilProvider.get());

      BaseViewerActivity_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

      ComicViewerActivity_MembersInjector.injectComicViewUtil(instance, provideComicViewUtilProvider.get());

      return instance;
    }
  }

  /**
   * Holds no providers of its own, so both inject methods hand out only application-wide instances
   * from the outer component.
   */
  private final class MainActivityComponentImpl implements MainActivityComponent {
    private final MainActivityComponentImpl mainActivityComponentImpl = this;

    private MainActivityComponentImpl(MainActivityModule mainActivityModuleParam) {

    }

    @Override
    public MainActivity inject(MainActivity activity) {
      return injectMainActivity(activity);
    }

    @Override
    public WebAppInterface inject(WebAppInterface webAppInterface) {
      return injectWebAppInterface(webAppInterface);
    }

    /**
     * System util is set three times, through the BaseActivity setter, injectSystemInfo and
     * injectSystemUtil. All three receive the same memoized SystemUtil object.
     */
    private MainActivity injectMainActivity(MainActivity instance) {

      BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

      BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

      BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

      MainActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

      MainActivity_MembersInjector.injectSystemInfo(instance, provideSystemInfoProvider.get());

      MainActivity_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

      MainActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

      MainActivity_MembersInjector.injectContentsUtil(instance, provideContentsUtilProvider.get());

      MainActivity_MembersInjector.injectClickLogUtil(instance, provideClickLogUtilProvider.get());

      MainActivity_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

      MainActivity_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

      MainActivity_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

      MainActivity_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

      return instance;
    }

    /**
     * The WebAppInterface injection is repeated word for word in the web-activity and
     * main-fragment subcomponents. Whichever subcomponent injects it, the interface receives the
     * same shared objects.
     */
    private WebAppInterface injectWebAppInterface(WebAppInterface instance) {

      WebAppInterface_MembersInjector.injectMapper(instance, provideObjectMapperProvider.get());

      WebAppInterface_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

      WebAppInterface_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

      WebAppInterface_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

      WebAppInterface_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

      WebAppInterface_MembersInjector.injectContentsUtil(instance, provideContentsUtilProvider.get());

      WebAppInterface_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

      WebAppInterface_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

      WebAppInterface_MembersInjector.injectBlockStoreUtil(instance, provideBlockStoreUtilProvider.get());

      return instance;
    }
  }

  /**
   * Like the main-activity subcomponent, it defines no providers and reads every value from the
   * outer component.
   */
  private final class WebActivityComponentImpl implements WebActivityComponent {
    private final WebActivityComponentImpl webActivityComponentImpl = this;

    private WebActivityComponentImpl(WebActivityModule webActivityModuleParam) {

    }

    @Override
    public WebActivity inject(WebActivity activity) {
      return injectWebActivity(activity);
    }

    @Override
    public WebAppInterface inject(WebAppInterface webAppInterface) {
      return injectWebAppInterface(webAppInterface);
    }

    /**
     * The web activity gets the mapper, cookie store, login util and API service, the same
     * instances the WebAppInterface injected below receives, so the page bridge and the activity
     * share state.
     */
    private WebActivity injectWebActivity(WebActivity instance) {

      BaseActivity_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

      BaseActivity_MembersInjector.injectSysUtil(instance, provideSystemInfoProvider.get());

      BaseActivity_MembersInjector.injectSetUtil(instance, provideSettingUtilProvider.get());

      WebActivity_MembersInjector.injectMapper(instance, provideObjectMapperProvider.get());

      WebActivity_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

      WebActivity_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

      WebActivity_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

      WebActivity_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

      WebActivity_MembersInjector.injectContentsUtil(instance, provideContentsUtilProvider.get());

      WebActivity_MembersInjector.injectApi(instance, provideKTOONApiServiceProvider.get());

      WebActivity_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

      return instance;
    }

    private WebAppInterface injectWebAppInterface(WebAppInterface instance) {

      WebAppInterface_MembersInjector.injectMapper(instance, provideObjectMapperProvider.get());

      WebAppInterface_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

      WebAppInterface_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

      WebAppInterface_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

      WebAppInterface_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

      WebAppInterface_MembersInjector.injectContentsUtil(instance, provideContentsUtilProvider.get());

      WebAppInterface_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

      WebAppInterface_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

      WebAppInterface_MembersInjector.injectBlockStoreUtil(instance, provideBlockStoreUtilProvider.get());

      return instance;
    }
  }

  /**
   * Injects the main web fragment with the same values as the top-level MainWebFragment inject
   * method, and also handles WebAppInterface.
   */
  private final class MainWebFragmentComponentImpl implements MainWebFragmentComponent {
    private final MainWebFragmentComponentImpl mainWebFragmentComponentImpl = this;

    private MainWebFragmentComponentImpl(MainWebFragmentModule mainWebFragmentModuleParam) {

    }

    @Override
    public MainWebFragment inject(MainWebFragment fragment) {
      return injectMainWebFragment(fragment);
    }

    @Override
    public WebAppInterface inject(WebAppInterface webAppInterface) {
      return injectWebAppInterface(webAppInterface);
    }

    private MainWebFragment injectMainWebFragment(MainWebFragment instance) {

      MainWebFragment_MembersInjector.injectNetworkMonitor(instance, provideNetworkMonitorProvider.get());

      MainWebFragment_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

      MainWebFragment_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

      MainWebFragment_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

      return instance;
    }

    private WebAppInterface injectWebAppInterface(WebAppInterface instance) {

      WebAppInterface_MembersInjector.injectMapper(instance, provideObjectMapperProvider.get());

      WebAppInterface_MembersInjector.injectSystemUtil(instance, provideSystemInfoProvider.get());

      WebAppInterface_MembersInjector.injectCookieStore(instance, providePersistentCookieStoreProvider.get());

      WebAppInterface_MembersInjector.injectLoginUtil(instance, provideLoginUtilProvider.get());

      WebAppInterface_MembersInjector.injectSettingUtil(instance, provideSettingUtilProvider.get());

      WebAppInterface_MembersInjector.injectContentsUtil(instance, provideContentsUtilProvider.get());

      WebAppInterface_MembersInjector.injectDataStore(instance, provideDataStoreProvider.get());

      WebAppInterface_MembersInjector.injectPreferences(instance, providePreferenceUtilProvider.get());

      WebAppInterface_MembersInjector.injectBlockStoreUtil(instance, provideBlockStoreUtilProvider.get());

      return instance;
    }
  }

  /**
   * Has no providers and no inject methods. Each call to the no-argument plus returns a new, empty
   * instance tied to this component.
   */
  private final class WebTestActivityComponentImpl implements WebTestActivityComponent {
    private final WebTestActivityComponentImpl webTestActivityComponentImpl = this;

    private WebTestActivityComponentImpl() {

    }

  }
}
