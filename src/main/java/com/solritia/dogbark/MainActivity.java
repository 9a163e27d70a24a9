/*
 * Runs the app as one activity that swaps screen fragments in one container and overlays dialog
 * fragments in a second. Screens report button presses through the listener methods, which either
 * switch screens directly or go through showADS or showGoogleADS. Those methods store the target
 * screen and show an interstitial when the counter and ad state allow; otherwise they switch at
 * once. When an ad is shown, its close listener finishes the switch later. Sounds, the font,
 * unlock flags and the ad counters are static fields that other classes read through MainActivity.
 * A rewarded Unity ad unlocks spinners 5 and 6, and that choice is persisted in preferences.
 */
package com.solritia.dogbark;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.solritia.appacheads.AdsDialog;
import com.solritia.appacheads.AdsIcon;
import com.solritia.appacheads.SolriTiaAdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.UnityAds;

public class MainActivity extends AppCompatActivity implements OnSelectedButtonListener {

    /**
     * The target screen name kept across an ad: showADS or showGoogleADS set it, and
     * fragmentTransaction reads it either right away or later from an ad's close listener.
     */
    private String mNextFragment;
    public static final String APP_PREFERENCES = "mysettings";
    private String page;
    private SharedPreferences sPref;
    /**
     * Static so other classes can reach them through MainActivity. Spinner5Unlocked and
     * Spinner6Unlocked are loaded from preferences in onCreate and set to true in
     * onDialogSelected.
     */
    static boolean Spinner1Choosen, Spinner2Choosen, Spinner3Choosen,
            Spinner4Choosen, Spinner5Choosen, Spinner6Choosen,
            Spinner5Unlocked, Spinner6Unlocked;
    /**
     * Sample IDs returned by SP.load in onCreate. They only mean something to the pool that loaded
     * them, and that pool is replaced on every onCreate.
     */
    static int ClickSoundID, Dog1Sound, Dog2Sound, Dog3Sound, Dog4Sound, Dog5Sound, Dog6Sound;
    static String Start_ON;
    static Typeface UI_Font;
    static Bitmap iconImage;
    static SoundPool SP;
    AdsDialog solritiaADS;
    static AdsIcon solritiaIcon;
    /**
     * The parity of this value decides which ad network showADS tries first. It starts odd, so the
     * first attempt goes to the solritia dialog. It only advances when the preferred network is the
     * one that shows.
     */
    static int count_ads = 1;
    /**
     * Counts navigations since the last interstitial. It starts at 0, goes up by one on each
     * navigation or counted button that shows no ad, and is reset to 0 whenever an ad is shown.
     */
    static int InterstitialCounter;
    private InterstitialAd mInterstitialAd;
    static MediaPlayer mp;
    private FirebaseAnalytics mFirebaseAnalytics;
    static boolean Rate;
    static int Rate_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Делаем полноэкранное приложение
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        // Both fill static flags from the activity's own preference file, getPreferences, which is
        // a different file from APP_PREFERENCES used a few lines below.
        LoadRate();

        LoadLocked();

        //заглавным шрифт UI
        UI_Font = Typeface.createFromAsset(getAssets(), "fonts/DAF7eyEO.ttf");

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());

        Start_ON = getString(R.string.start);

        // No listener is passed, so readiness is only checked later, by polling isReady in
        // onDialogSelected.
        UnityAds.initialize(this, getString(R.string.Unity_ID), null);

        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        // The rating counter lives in the APP_PREFERENCES file under mCountShowRaiting and
        // defaults to 0.
        Rate_count = sPref.getInt("mCountShowRaiting", 0);

        MobileAds.initialize(getApplicationContext(), getString(R.string.AdMob_banner_bottom));

        AdView mAdView = findViewById(R.id.adView);
        // Devices listed with addTestDevice get test ads instead of live ones. The same list is
        // built again in requestNewInterstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("785A6CA12CDE9989AFA355BDC7445FC1")
                .addTestDevice("F3544E5D304F35BE4593053D0D831B30")
                .addTestDevice("8C442236EE3BAC50B7828975069A90B0")
                .addTestDevice("6BD21AA41A0A49C8FE2797D7259749BE")
                .addTestDevice("98952C649F4AA6888023638C20C48A91")
                .addTestDevice("ABE51A241F9ACF9EE5F8D6F7DE695725")
                .addTestDevice("6F4E4C8FC793B953671D6B0D72282DAA")
                .addTestDevice("177F4FED2B88D5D2DD36CFD879F40B03")
                .addTestDevice("EFFD65729E1B91A5F4488B83E2EBD776")
                .addTestDevice("3FE531B12A176E0CEAB835D285A60E09")
                .addTestDevice("764C0C2721EDF67EF94C897591F339DF")
                .addTestDevice("E68A7C697CA56A39AEB3DDCFA65A7C37")
                .build();
        mAdView.loadAd(adRequest);

        //Create the InterstitialAd and set the adUnitId (id defined in values/strings.xml).
        mInterstitialAd = new InterstitialAd(this.getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));
        // Closing the interstitial starts loading the next one and then finishes the screen switch
        // that showADS or showGoogleADS put off, using mNextFragment.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                fragmentTransaction();
            }
        });
        // The first load starts here, so an ad can already be ready by the time the counter first
        // allows one.
        requestNewInterstitial();

        solritiaADS = new AdsDialog();
        // Same deferral for the solritia dialog. A failed load does nothing here, so showADS just
        // finds isLoaded false and falls back or navigates without an ad.
        solritiaADS.setListener(new SolriTiaAdsListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                requestNewSolritiaADS();
                fragmentTransaction();
            }

            @Override
            public void onFailed() {
            }
        });
        requestNewSolritiaADS();

        solritiaIcon = new AdsIcon();
        // Loaded once here; button 5 on the start screen shows it only if it has loaded.
        solritiaIcon.LoadAd(getString(R.string.solritiaADS), this.getApplicationContext());

        //Создаем Пулл статических звуков
        // The pool of an earlier instance is released before it is replaced.
        if (SP != null) SP.release();
        // On newer releases the pool is built from AudioAttributes as game sonification; otherwise
        // the legacy constructor on the music stream is used. Both ways allow two streams at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder SPBuilder = new SoundPool.Builder();
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SPBuilder.setAudioAttributes(attributes);
            SPBuilder.setMaxStreams(2);
            SP = SPBuilder.build();
        } else {
            SP = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }

        //Загружаем звуки
        ClickSoundID = SP.load(this, R.raw.click, 1);
        Dog1Sound = SP.load(this, R.raw.dog1, 1);
        Dog2Sound = SP.load(this, R.raw.dog2, 1);
        Dog3Sound = SP.load(this, R.raw.dog3, 1);
        Dog4Sound = SP.load(this, R.raw.dog4, 1);
        Dog5Sound = SP.load(this, R.raw.dog5, 1);
        Dog6Sound = SP.load(this, R.raw.dog6, 1);


        // запускаем старовое перадачу фрагмента
        // A recreated activity gets its screens back from savedInstanceState and adds none.
        if (savedInstanceState == null) {
            // Only this first screen carries the tag start_fragment. Later replacements use the
            // tags that onBackPressed looks up.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            StartFragment startFragment = new StartFragment();
            fragmentTransaction.add(R.id.layout, startFragment, "start_fragment");
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Runs after the UI is set up; if access has to be asked for, the answer arrives later in
        // onRequestPermissionsResult.
        CheckPermissionsAndStart();

    }

    //      РЕКЛАМА



    private void requestNewSolritiaADS() {

        // Reloads the solritia dialog with the ad ID from resources, both at start and after each
        // close.
        solritiaADS.LoadAd(getString(R.string.solritiaADS), MainActivity.this.getApplicationContext());

    }

    //загружаем нужный ад
    // если не удалось то переключит фрагмент
    public void showADS(String nextFragment) {
        // Stored first, because when an ad is shown the switch is left to the ad's close listener,
        // which reads this field.
        mNextFragment = nextFragment;


        // Worked example from a counter of 0: the first call only counts (0 to 1) and navigates,
        // and so does the second (1 to 2). The third sees 2 and tries an ad. If neither network
        // has one loaded, the counter keeps rising and every later call tries again.
        if (InterstitialCounter > 1) {
            // Even count_ads prefers AdMob and falls back to the solritia dialog, while odd
            // count_ads does the reverse. A fallback show leaves count_ads unchanged, so the same
            // network is preferred next time.
            if ((count_ads % 2) == 0) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    count_ads = count_ads + 1;
                    // No navigation here; the AdMob close listener calls fragmentTransaction once
                    // the ad is dismissed.
                    InterstitialCounter = 0;
                } else if (solritiaADS.isLoaded()) {
                    solritiaADS.show(getSupportFragmentManager(), "tag");
                    InterstitialCounter = 0;
                } else {
                    InterstitialCounter++;
                    fragmentTransaction();
                }
            } else {
                if (solritiaADS.isLoaded()) {
                    solritiaADS.show(getSupportFragmentManager(), "tag");
                    count_ads = count_ads + 1;
                    InterstitialCounter = 0;
                } else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    InterstitialCounter = 0;
                } else {
                    InterstitialCounter++;
                    fragmentTransaction();
                }
            }
        } else {
            InterstitialCounter++;
            fragmentTransaction();
        }
    }

    /**
     * AdMob only, with a lower bar: any counter above 0 is enough. After an ad resets it to 0, the
     * next call navigates directly (0 to 1) and the one after shows an ad if one is loaded, so at
     * most every second call shows one.
     */
    public void showGoogleADS(String nextFragment) {
        mNextFragment = nextFragment;
        if (mInterstitialAd.isLoaded() && InterstitialCounter > 0) {
            mInterstitialAd.show();
            InterstitialCounter = 0;
        } else {
            InterstitialCounter++;
            fragmentTransaction();
        }
    }


    //    ПЕРЕДАЧА ФРАГМЕНТОВ
    private void fragmentTransaction() {
        // Replaces whatever is in R.id.layout with a new instance of the screen named by
        // mNextFragment, tagged with that same name. A name outside the three cases commits an
        // empty transaction, and a null name makes the String switch throw.
        // commitAllowingStateLoss keeps a call that arrives after state is saved from throwing.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (mNextFragment) {
            case "startFragment":
                StartFragment startFragment = new StartFragment();
                fragmentTransaction.replace(R.id.layout, startFragment, "startFragment");
                break;
            case "selectedFragment":
                SelectedFragment selectedFragment = new SelectedFragment();
                fragmentTransaction.replace(R.id.layout, selectedFragment, "selectedFragment");
                break;
            case "gameFragment":
                GameFragment gameFragment = new GameFragment();
                fragmentTransaction.replace(R.id.layout, gameFragment, "gameFragment");
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    //	РАЗРЕШЕНИЕ НА КАМЕРУ
    final int MY_PERMISSIONS_REQUEST_CAMERA = 10;
    /**
     * Becomes true once camera access is granted. It stays false on denial, or when the request
     * returns no result.
     */
    boolean isPermission = false;

    public void CheckPermissionsAndStart() {
        // If access is already granted, the flag is set at once. Otherwise the system request is
        // started and the flag waits for the callback that matches MY_PERMISSIONS_REQUEST_CAMERA.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asking for permissions
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            isPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // Only the first result is checked because only one permission was asked for. An
                // empty array leaves the flag false.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                }
                break;
        }
    }




//    обрабатываем нажатие кнопок

    @Override
    public void onStartFragmentSelected(int buttonIndex) {

        // Index 1 opens the selection screen through the AdMob gate. Index 2 only counts toward
        // the next ad. Index 3 counts and overlays the rating dialog. Index 5 shows the icon ad if
        // it is loaded. Any other value does nothing.
        switch (buttonIndex) {
            case 1:
                showGoogleADS("selectedFragment");
                break;
            case 2:
                InterstitialCounter++;
                break;
            case 3:
                InterstitialCounter++;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                DialogRaitingFragment dialogRaitingFragment = new DialogRaitingFragment();
                fragmentTransaction.add(R.id.dialogLayout, dialogRaitingFragment, "dialog_RaitingFragment");
                // Uses plain commit, unlike the screen switches, so a call after state has been
                // saved throws instead of being allowed.
                fragmentTransaction.commit();
                break;
            case 5:
                if (solritiaIcon.isLoaded()) solritiaIcon.show(getSupportFragmentManager(), "tag");
                break;
        }
    }

    @Override
    public void onDialogRatingSelected(int buttonIndex) {
        // Every index plays the click and closes the rating dialog. Only index 2 first opens this
        // package's store page through an ACTION_VIEW intent.
        SP.play(ClickSoundID, 1f, 1f, 0, 0, 1f);
        switch (buttonIndex) {
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                break;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Found by the tag that case 3 of onStartFragmentSelected gave it when it was added.
        fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag("dialog_RaitingFragment"));
        fragmentTransaction.commit();
    }

    @Override
    public void onSelectedFragment(int buttonIndex) {

        // The transaction and dialog are created for every index but only committed in case 1.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        DialogFragment dialogFragment = new DialogFragment();


        // Index 0 acts as the back button. Index 1 counts toward the next ad and overlays the
        // unlock dialog. Index 2 opens the game screen through the AdMob gate.
        switch (buttonIndex) {
            case 0:
                onBackPressed();
                break;
            case 1:
                InterstitialCounter++;
                fragmentTransaction.add(R.id.dialogLayout, dialogFragment, "fragment_dialog");
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 2:
                showGoogleADS("gameFragment");
                break;
        }
    }

    @Override
    public void onGameFragment(int buttonIndex) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        DialogFragment dialogFragment = new DialogFragment();


        // Same pattern as the selection screen, except the dialog is on index 2 and there is no
        // forward navigation.
        switch (buttonIndex) {
            case 0:
                onBackPressed();
                break;
            case 2:
                InterstitialCounter++;
                fragmentTransaction.add(R.id.dialogLayout, dialogFragment, "fragment_dialog");
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }

    }

    @Override
    public void onDialogSelected(int buttonIndex) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


        // Index 1 just closes the dialog. Indexes 2 and 3 act the same: if Unity Ads is
        // initialised and ready, the ad is shown and the spinner picked by unlock is unlocked,
        // saved and has its lock icon hidden in the same call, and the dialog is closed. Otherwise
        // a toast is shown and the dialog stays open.
        switch (buttonIndex) {
            case 1:
                SP.play(ClickSoundID, 1f, 1f, 0, 0, 1f);
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("fragment_dialog"));
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 2:
            case 3:

                SP.play(ClickSoundID, 1f, 1f, 0, 0, 1f);
                // The single & evaluates both calls even when the first is false.
                if (UnityAds.isInitialized() & UnityAds.isReady()) {
                    UnityAds.show(this);
                    ImageView btn_lock;
                    // A value of 1 unlocks spinner 5 and 2 unlocks spinner 6. Any other value
                    // unlocks nothing but still closes the dialog.
                    if (unlock == 1) {
                        SaveLocked5();
                        Spinner5Unlocked = true;
                        btn_lock = findViewById(R.id.btn_lock_5);
                        btn_lock.setVisibility(View.INVISIBLE);
                    } else if (unlock == 2) {
                        SaveLocked6();
                        Spinner6Unlocked = true;
                        btn_lock = findViewById(R.id.btn_lock_6);
                        btn_lock.setVisibility(View.INVISIBLE);
                    }
                    fragmentTransaction.remove(fragmentManager.findFragmentByTag("fragment_dialog"));
                    fragmentTransaction.commitAllowingStateLoss();
                } else
                    Toast.makeText(this, getString(R.string.load), Toast.LENGTH_SHORT).show();

                break;
        }

    }


    /**
     * Chooses which spinner onDialogSelected unlocks: 1 for spinner 5, 2 for spinner 6.
     */
    static int unlock = 0;

    static boolean ads = true;


    //	сохраняем и загружаем разблокировку
    void SaveLocked5() {
        // The key holds true once the spinner is unlocked. It is written to the activity's own
        // preference file, the one LoadLocked reads, and apply saves it in the background.
        sPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("locked_Spinner5", true);
        ed.apply();
    }

    void SaveLocked6() {
        sPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("locked_Spinner6", true);
        ed.apply();
    }

    /**
     * A missing key reads as false, so both spinners start locked until a rewarded ad has been
     * shown.
     */
    void LoadLocked() {
        sPref = getPreferences(MODE_PRIVATE);
        Spinner5Unlocked = sPref.getBoolean("locked_Spinner5", false);
        Spinner6Unlocked = sPref.getBoolean("locked_Spinner6", false);
    }

    @Override
    public void onAnalytics(String page) {
        // Keeps the last screen name reported, which onStop sends. It is null until a screen
        // reports one.
        this.page = page;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The click plays first, for every back press. After that the topmost case wins: a visible
        // dialog is removed; otherwise the selection screen returns to start and the game screen
        // to selection, both through showADS, so back presses count toward ads. Only when none of
        // these is visible does the default behaviour run.
        SP.play(ClickSoundID, 1f, 1f, 0, 0, 1f);
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("fragment_dialog");
        if (dialogFragment != null && dialogFragment.isVisible()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(dialogFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            SelectedFragment selectedFragment = (SelectedFragment) fragmentManager.findFragmentByTag("selectedFragment");
            if (selectedFragment != null && selectedFragment.isVisible()) {
                showADS("startFragment");
            } else {
                GameFragment gameFragment = (GameFragment) fragmentManager.findFragmentByTag("gameFragment");
                if (gameFragment != null && gameFragment.isVisible()) {
                    showADS("selectedFragment");
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Initialised when the activity object is built, before onCreate runs, and used by most
     * transactions in this class.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    protected void onStop() {
        super.onStop();
        // Logs an exit_app event on every stop, carrying the last page reported through
        // onAnalytics.
        Bundle params = new Bundle();
        params.putString("screen_name", page);
        mFirebaseAnalytics.logEvent("exit_app", params);
    }


    /**
     * Called at start and after each interstitial closes, so a fresh ad is loading for the next
     * showADS or showGoogleADS call.
     */
    private void requestNewInterstitial() {
        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("785A6CA12CDE9989AFA355BDC7445FC1")
                .addTestDevice("F3544E5D304F35BE4593053D0D831B30")
                .addTestDevice("8C442236EE3BAC50B7828975069A90B0")
                .addTestDevice("6BD21AA41A0A49C8FE2797D7259749BE")
                .addTestDevice("98952C649F4AA6888023638C20C48A91")
                .addTestDevice("ABE51A241F9ACF9EE5F8D6F7DE695725")
                .addTestDevice("6F4E4C8FC793B953671D6B0D72282DAA")
                .addTestDevice("177F4FED2B88D5D2DD36CFD879F40B03")
                .addTestDevice("EFFD65729E1B91A5F4488B83E2EBD776")
                .addTestDevice("3FE531B12A176E0CEAB835D285A60E09")
                .addTestDevice("764C0C2721EDF67EF94C897591F339DF")
                .addTestDevice("E68A7C697CA56A39AEB3DDCFA65A7C37")
                .build();
        mInterstitialAd.loadAd(adRequestI);
    }

    /**
     * Reads locked_rate from the activity's own preference file; a missing key gives true.
     */
    void LoadRate() {
        sPref = getPreferences(MODE_PRIVATE);
        Rate = sPref.getBoolean("locked_rate", true);
    }
}
