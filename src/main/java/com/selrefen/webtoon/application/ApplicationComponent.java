/*
 * Declares the app-wide Dagger graph, built from ApplicationModule and NetworkModule. Because it
 * is scoped @Singleton, each @Singleton binding is created once per component instance. The inject
 * methods fill the @Inject members of the application object, its screens, a dialog, a service and
 * a fragment. The three getters hand shared singletons to callers that look them up directly. The
 * plus methods build child components that add their own module and can still reach these
 * singletons.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.component.MainActivityComponent;
import com.selrefen.webtoon.component.MainWebFragmentComponent;
import com.selrefen.webtoon.component.WebActivityComponent;
import com.selrefen.webtoon.component.WebTestActivityComponent;
import com.selrefen.webtoon.epub.component.EpubViewerComponent;
import com.selrefen.webtoon.epub.module.EpubViewerModule;
import com.selrefen.webtoon.epub.ui.ViewerLaunchActivity;
import com.selrefen.webtoon.fcm.FcmInstanceIDService;
import com.selrefen.webtoon.module.MainActivityModule;
import com.selrefen.webtoon.module.MainWebFragmentModule;
import com.selrefen.webtoon.module.WebActivityModule;
import com.selrefen.webtoon.network.NetworkModule;
import com.selrefen.webtoon.ui.CropActivity;
import com.selrefen.webtoon.ui.LockActivity;
import com.selrefen.webtoon.ui.MainWebFragment;
import com.selrefen.webtoon.ui.MediaWelcomeActivity;
import com.selrefen.webtoon.ui.PermissionPopActivity;
import com.selrefen.webtoon.ui.setting.DeviceRegistrationActivity;
import com.selrefen.webtoon.ui.setting.PushSettingActivity;
import com.selrefen.webtoon.ui.setting.SettingActivity;
import com.selrefen.webtoon.ui.setting.WithdrawalActivity;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.view.KTOONSnsDialog;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        NetworkModule.class})
public interface ApplicationComponent {
    // A members-injection method like this returns the same instance it receives, so a caller can
    // inject and keep using the object in one expression.
    KTOONApplication inject(KTOONApplication application);

    SplashActivity inject(SplashActivity splashActivity);

    CropActivity inject(CropActivity cropActivity);

    FcmInstanceIDService inject(FcmInstanceIDService fcmInstanceIDService);

    MediaWelcomeActivity inject(MediaWelcomeActivity mediaWelcomeActivity);

    LockActivity inject(LockActivity lockActivity);

    PermissionPopActivity inject(PermissionPopActivity permissionPopActivity);

    WithdrawalActivity inject(WithdrawalActivity withdrawalActivity);

    SettingActivity inject(SettingActivity settingActivity);

    PushSettingActivity inject(PushSettingActivity pushSettingActivity);

    DeviceRegistrationActivity inject(DeviceRegistrationActivity deviceRegistrationActivity);

    KTOONSnsDialog inject(KTOONSnsDialog ktoonSnsDialog);

    ViewerLaunchActivity inject(ViewerLaunchActivity viewerLaunchActivity);

    // This fills only the @Inject members that application-level bindings can satisfy; the
    // MainWebFragmentModule path below adds that module's bindings on top.
    MainWebFragment inject(MainWebFragment mainWebFragment);

    // The app's one login store, for the older version's LoginManager.
    LoginUtil loginUtil();

    // The app's request headers (device, version), for the older version's requests.
    SystemUtil systemUtil();
    // The app's in-memory store, for the older viewers' screenshot handed to the crop screen.
    DataStore dataStore();

    // Each plus call returns a new child component. Scoped bindings of its own live only as long
    // as that child instance, while @Singleton bindings still come from this component.
    MainActivityComponent plus(MainActivityModule module);

    MainWebFragmentComponent plus(MainWebFragmentModule module);

    WebActivityComponent plus(WebActivityModule module);

    // Takes no module, so this child needs nothing beyond what the graph already supplies.
    WebTestActivityComponent plus();

    EpubViewerComponent plus(EpubViewerModule module);
}
