/*
 * Drives a single-screen construction calculator. A grid dialog picks one of eighteen calculators,
 * and arSection maps each one to one of four layouts: concrete volume shapes, brick count,
 * concrete mix and steel weight. fnCallLayout inflates that layout and wires spinners whose
 * listeners store the chosen unit strings in fields, and every Calculate button funnels into
 * fnCalculate, which parses the text fields, converts lengths and writes formatted results;
 * concrete volumes go on through fnShowResult for display unit, cost and bag count. Unit, rate,
 * bag and density settings are kept in preferences through PrefUtils, written by two dialogs and
 * re-read before each display. Billing callbacks set a free or paid flag, which
 * fnCheckSubscription, also run by a repeating timer, turns into loading or destroying the banner
 * and interstitial ads.
 */
package com.beldario.constructionconcretecalculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity passes itself as the billing handler when it builds bp, so initialization, purchase
 * and error callbacks arrive in the methods at the end of the class. Nearly all state lives in
 * mutable fields shared between the layout, calculation and dialog methods, so a section's views
 * must be laid out before its calculation runs.
 */
public class MainActivity extends Activity implements BillingProcessor.IBillingHandler {

    // initialise Billing Processor
    private BillingProcessor bp;

    // Initialize Subscription Transaction Details
    private TransactionDetails subscriptionTransactionDetails = null;

    // Values for Section and Button ID
    int iSelectedSection = 0;
    /**
     * Index of the chosen calculator, 0 to 17, into arTitle, arIcons and arSection; for the volume
     * shapes it also indexes arImages. fnChangeLayout and fnCalculate branch on its exact value.
     * Only the grid dialog and the mix shortcut change it, and both set iSelectedSection from
     * arSection right after.
     */
    int iSelectedBtn = 0;
    /**
     * Loop counter for the stairs sum in fnCalculate. It is a field, so after a stairs calculation
     * it keeps the number of loop passes.
     */
    int step_count = 0;

    // string value to save unit
    String currentUnit01 = "ft", currentUnit02 = "ft", currentUnit03 = "ft", currentUnit04 = "ft", currentUnit05 = "ft";
    /**
     * The volume dialog edits tempVolumeUnit as radio buttons are tapped; Save copies it into
     * currentVolumeUnit, which fnSaveVolume writes to preferences, and Cancel copies the committed
     * value back so an abandoned choice is dropped.
     */
    String tempVolumeUnit = "ft", currentVolumeUnit = "ft";
    /**
     * Same pending and committed pair for the bag dialog: radio taps change tempBagsUnit, and Save
     * commits it to currentBagsUnit for fnSaveBags to store.
     */
    String tempBagsUnit = "kg", currentBagsUnit = "kg";
    /**
     * Copies of preference values, refreshed from PrefUtils before use in fnChangeLayout,
     * fnShowResult, both settings dialogs and fnChangeUnit, so these initial values only matter
     * until the first read. roundedResult holds the formatted brick count.
     */
    String readVolumeUnit = "ft", readBagsUnit = "kg", sShowBagWithoutDecimal = "60", roundedResult;
    /**
     * Screen titles indexed by iSelectedBtn and shown on bSection. arIconsTitle holds the shorter
     * labels handed with arIcons to the grid adapter, so both must keep the same eighteen-entry
     * order as arSection.
     */
    String[] arTitle = {"Concrete Volume - Slab / Wall / Column", "Concrete Volume - Round Column",
            "Concrete Volume - Tube", "Concrete Volume - Curb", "Concrete Volume - Stairs",
            "Concrete Volume - Footing", "Concrete Volume - Footing", "Concrete Volume - Footing",
            "Concrete Volume - Footing", "Truncted Footing", "Count Bricks / Blocks", "Mix Concrete",
            "Steel - Round Bar", "Steel - Round Pipe", "Steel - Square Bar", "Steel - Square Pipe",
            "Steel - Angle", "Steel - Beam"},
            arIconsTitle = {"Slab/Wall/Column", "Round Column", "Tube", "Curb", "Stairs", "Footing",
                    "Footing", "Footing", "Footing", "Truncted Footing", "Count Bricks", "Mix Concrete",
                    "Steel Round Bar", "Steel Round Pipe", "Steel Square Bar", "Steel Square Pipe", "Steel Angle", "Steel Beam"};
    /**
     * arIcons gives one grid icon per calculator. arImages holds diagrams for the ten volume
     * shapes only, read for indices 0 to 9. arSection maps each calculator to a layout: entries 0
     * to 9 give section 0, 10 gives section 1 (bricks), 11 gives section 2 (mix) and 12 to 17 give
     * section 3 (steel). A new calculator needs entries in all four arrays plus branches in
     * fnCallLayout, fnChangeLayout and fnCalculate.
     */
    int[] arIcons = {R.drawable.icon_00, R.drawable.icon_01, R.drawable.icon_02, R.drawable.icon_03, R.drawable.icon_04,
            R.drawable.icon_05, R.drawable.icon_06, R.drawable.icon_07, R.drawable.icon_08, R.drawable.icon_09,
            R.drawable.icon_10, R.drawable.icon_11, R.drawable.icon_12, R.drawable.icon_13, R.drawable.icon_14,
            R.drawable.icon_15, R.drawable.icon_16, R.drawable.icon_17},
            arImages = {R.drawable.image_00, R.drawable.image_01, R.drawable.image_02, R.drawable.image_03, R.drawable.image_04,
                    R.drawable.image_05, R.drawable.image_06, R.drawable.image_07, R.drawable.image_08, R.drawable.image_09},
            arSection = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 3, 3, 3, 3, 3};
    /**
     * Shared by the store, share and rate click handlers, each of which overwrites it right before
     * startActivity, so it carries nothing from one handler to the next.
     */
    Intent intent;
    private InterstitialAd interstitialAd;

    // Double values for calculation
    Double dQuantity = 1.0, dWaste = 0.0, dWasteFetch = 0.0, dEditUnit01 = 0.0, dEditUnit02 = 0.0,
            dEditUnit03 = 0.0, dEditUnit04 = 0.0, dEditUnit05 = 0.0, dEditUnit06 = 0.0, dEditUnit07 = 0.0,
            dVolValues = 0.0, dVolVal01 = 0.0, dVolVal02 = 0.0, dVolVal03 = 0.0, dVolVal04 = 0.0,
            dUnitRateFeet = 0.3048, dUnitRateMeter = 1.0, dUnitRateYard = 0.9144, dCalculatedResultVolume = 0.0,
            dResultVolume = 0.0, dBagsNumber = 0.0, dTempCount01 = 0.0, dTempCount02 = 0.0, dTempCount03 = 0.0,
            dTempCount04 = 0.0, readBagsRate = 0.0, readVolumeRate = 0.0, readBagsWeight = 0.0, dTempBagsRate = 0.0,
            dTempBagsWeight = 0.0, dTempVolumeUnitRate = 0.0, readDensityKGFT = 68.15, readDensityKGM = 2406.53,
            readDensityKGYD = 1839.92, readDensityLBFT = 150.23, readDensityLBM = 5305.49, readDensityLBYD = 4056.34,
            dDensityFinal = 0.0;
    /**
     * Preference key strings reused as text. The bag dialog writes them into the density field
     * when the bag unit radio or the default button is tapped, which relies on the keys being the
     * default values, as the note in fnChangeLayout states.
     */
    String sDensityKg_Ft = PrefKeys.DENSITY_KG_FT, sDensityKg_M = PrefKeys.DENSITY_KG_M,
            sDensityKg_Yd = PrefKeys.DENSITY_KG_YD, sDensityLb_Ft = PrefKeys.DENSITY_LB_FT,
            sDensityLb_M = PrefKeys.DENSITY_LB_M, sDensityLb_Yd = PrefKeys.DENSITY_LB_YD;

    // Variable for Brick  Calculation
    String brickWallWidthUnit = "ft", brickWallHeightUnit = "ft";
    /**
     * Inputs from the opening dialog. fnChangeOpening divides width × height × count by 10000,
     * taking centimetre sizes to square metres, and then takes the side of a square with that
     * area; fnCalculate reads that side back in metres. dSquare is the number of bricks the
     * opening removes.
     */
    Double dOpeningQty = 0.0, dOpeningWidth = 0.0, dOpeningHeight = 0.0, dOpeningFinal = 0.0,
            dOpeningValue = 0.0, dSquare = 0.0, dOpeningFinalAfter = 0.0, dOpeningValueFetch = 0.0,
            dBrickMortarFetch = 0.0;

    // Variable for Metal Calculation
    String sBarUnit = "kg";
    /**
     * Steel scratch values. dMetalTemp and dMetalTemp2 hold the inner dimensions subtracted from
     * the outer profile, and dResultTotalWeight is the single weight times the quantity, reused
     * for the cost when the quantity is above 1.
     */
    Double dMetalTemp = 0.0, dMetalTemp2 = 0.0, dResultTotalWeight = 0.0;

    // Variable for Mix Calculation
    String currentMixUnit = "m", mixFrom = "no", mixFromVolume = "", sTrim01 = "", sTrim02 = "",
            sTrim03 = "", sTrim04 = "", sTrim05 = "", sTrim06 = "", sTrim07 = "", sTrim08 = "";
    /**
     * dMixArea is the cement volume in the chosen mix unit before it is multiplied by the sand and
     * gravel parts, and dTrim08 to dTrim10 are its two-decimal display copies. mixFrom and
     * mixFromVolume carry a volume result from section 0 into the mix layout.
     */
    Double dTempMix01 = 0.0, dTempMix02 = 0.0, dTempMix03 = 0.0, dMixArea = 0.0, dTrim08 = 0.0,
            dTrim09 = 0.0, dTrim10 = 0.0;

    // View
    View myView;
    // Android TextView
    TextView tvSubPremiumStatus, tvSubAdFree, tvSubPrice, tvSubPerYear, tvResultVolumeTitle, tvResultVolume,
            tvResultCost, tvBagsNumberTitle, tvBagsNumber, tvBagsCost, tvVolumeRateTitle, tvBagsWeightTitle,
            tvU01, tvU02, tvU03, tvU04, tvU05, tvMetalU01, tvMetalU02, tvMetalU03, tvMetalU04, tvMetalU05,
            tvMetalWeightResult, tvMetalWeightTotalResult, tvMetalCostResult, tvBrickResult, tvMixResultCement,
            tvMixResultSand, tvMixResultGravel, tvMixResultCementLB, tvMixResultSandLB, tvMixResultGravelLB,
            tvMixResultWater, tvMixResultWaterGal, tvMixResultCementUnit, tvMixResultSandUnit,
            tvMixResultGravelUnit, tvToast, tvDensity;

    // Android toast
    View view;

    // Android EditText
    EditText etQuantity, etWaste, etU01, etU02, etU03, etU04, etU05,
            etBagsRate, etOpeningQty, etOpeningWidth, etOpeningHeight, etBrickWallWidth, etBrickWallHeight,
            etBrickWidth, etBrickOpening, etBrickHeight, etMetalQuantity, etMetalRate, etMixVolume,
            etMixRatioCement, etMixRatioSand, etMixRatioGravel, etMetalU01, etMetalU02, etMetalU03, etMetalU04,
            etMetalU05, etBagsWeight, etBrickMortar, etUnitRate, etDensity;

    // Android RadioButton
    RadioButton RadioButton01, RadioButton02, RadioButton03;

    // Android Button
    Button btnDefaultDensity, bSection, bSubSelect, bSetPrice, bSetBags, bCalculate, btnMix, bInfo,
            bBeldario, bDialogCancel, bDialogSave, bPrivacy, bRateApp, bShareApp, btnBrickCalculate,
            btnBrickOpeningAdd, btnMetalCalculate, btnMixCalculate;

    // Android Spinner
    Spinner spinnerU01, spinnerU02, spinnerU03, spinnerU04, spinnerU05, spinBrickWallWidth, spinBrickSize,
            spinBrickWallHeight, spinMetal01, spinMetal02, spinMetal03, spinMetal04, spinMetal05, spinMetalRate,
            spinMixVolume, spinMixRatio;

    // Android ImageButton
    ImageButton ibDialogClose;

    // Android ImageView
    ImageView ivImage;

    // Android LinearLayout
    LinearLayout container, layUnit01, layUnit02, layUnit03, layUnit04, layUnit05, layBricksResult,
            layMetalRate, layPrice, layMetalResult, layMetalTotalResult, layMetalUnit03, layMetalUnit04,
            layMetalUnit05, layMixResult;

    // Android Dialog
    Dialog MyDialogInfo, MyGridView, MyDialogVolume, MyDialogBags, MyDialogOpeningAdd, mySubscriptionDialog,
            myAlertDialog;

    // Android GridView
    GridView grid;

    // Android String
    String productID, subscription = "free", subPrice = "";

    // Banner Ad
    private AdView adView;

    // Ad timer, shut down with the activity
    private ScheduledExecutorService scheduledExecutorService;

    // Declaring Firebase Remote Config
    private FirebaseRemoteConfig remoteConfig;

    // Variable for Firebase Remote Config
    String latest_app_version = "";
    /**
     * Kept as text because the Remote Config value is read as a string, and checkForUpdate
     * compares the two by string equality.
     */
    String thisVersionCode = String.valueOf(BuildConfig.VERSION_CODE);
    String urlApp = "https://play.google.com/store/apps/details?id=com.beldario.constructionconcretecalculator";

    /**
     * Sets up in a fixed order: update check and billing first, then ads, then the toast view and
     * the header buttons. fnCallLayout runs last; its section 0 handlers use bSection, which is
     * assigned above it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Check for Updated APK
        checkForUpdate();

        //initialise Billing Processor
        bp = new BillingProcessor(this, getResources().getString(R.string.google_license), this);
        // After this call the library reports readiness through onBillingInitialized, which
        // decides between free and paid; until then subscription keeps its initial "free".
        bp.initialize();

        //initialise Facebook Ad
        AudienceNetworkAds.initialize(this);
        //For Banner Ad
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        // The banner is attached but not loaded here. Loading happens only in fnCheckSubscription,
        // so no ad appears until billing initializes or the timer first fires 30 seconds in.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        //For Interstitial Ad
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial));
        // A single background thread runs the ad tick, and onDestroy shuts it down so the task
        // stops with the activity.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First run after 30 seconds, then every 90 seconds. The body moves to the UI thread
        // because it touches ad objects and the status button.
        scheduledExecutorService.scheduleAtFixedRate(() -> {
            runOnUiThread(() -> {
                // Shows an interstitial that an earlier fnCheckSubscription call loaded. On the
                // first tick one is ready only if billing has already reported the free state.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", " Interstitial not loaded");
                }
                // Runs on every tick: for a free user it requests fresh banner and interstitial
                // ads, ready for the next tick; for a paid user it destroys them again.
                fnCheckSubscription();
            });
        }, 30, 90, TimeUnit.SECONDS);

        //variables required to initialise Custom Toast Message
        view = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.layout_toast));
        // The toast layout is inflated once here, but fnToast builds its own dialog and reassigns
        // tvToast, so this inflated view is not the one fnToast shows.
        tvToast = view.findViewById(R.id.txt_toast);

        // initialise Section and Button
        bSection = findViewById(R.id.xmlBSection);
        // iSelectedSection starts at 0, so the first title is the slab, wall and column
        // calculator's.
        bSection.setText(arTitle[iSelectedSection]);
        bSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyGridView();
            }
        });
        bInfo = findViewById(R.id.xmlBtnInfo);
        bInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fnDialogInfo();
            }
        });
        bBeldario = findViewById(R.id.xmlBtnBeldario);
        // Opens a store listing through ACTION_VIEW; the system picks the app that handles it.
        bBeldario.setOnClickListener(view -> {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            startActivity(intent);
        });
        bSubSelect = findViewById(R.id.xmlBtnSub);
        // Starts as free; fnCheckSubscription sets the final text and colour once billing reports
        // a state.
        bSubSelect.setText(getResources().getString(R.string.status_free));
        bSubSelect.setOnClickListener(v -> fnShowSubscriptionPlan());
        //call to set initial Layout
        fnCallLayout();
    }

    // For Checking the Update using Firebase Remote Config
    private void checkForUpdate() {

        //get the instance of Firebase Remote Config
        remoteConfig = FirebaseRemoteConfig.getInstance();
        //create a Remote Config Setting with a short minimum fetch interval
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build();
        //set the Remote config settings
        remoteConfig.setConfigSettingsAsync(configSettings);

        //fetch the available value of Remote Config and get the latest app version available
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            // The listener runs on success and on failure. getString returns whatever value is
            // active at that time, or "" when none was ever fetched, which asks for no update.
            latest_app_version = remoteConfig.getString("latest_app_version");

            //compare the app version with updated app version
            if (!latest_app_version.isEmpty() && !thisVersionCode.equals(latest_app_version)) {
                // Reached only when a non-empty remote value differs as text from thisVersionCode,
                // so a remote value lower than this build's code prompts too.
                Log.d("Update Status", "Update Needed: ");
                launchAlertDialog();
            } else {
                Log.d("Update Status", "No Update Needed: ");
            }
        });
    }

    // launch alert dialog to update application is new version is found
    private void launchAlertDialog() {
        // "NOW" opens the store page through redirectStore and "Later" only dismisses. The check
        // runs in onCreate, so the prompt returns whenever the activity is created again and the
        // values still differ.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Updated Version Available")
                .setMessage("Click NOW to update the application")
                .setPositiveButton("NOW", (clickedDialog, which) -> redirectStore(urlApp))
                .setNegativeButton("Later", (clickedDialog, which) -> clickedDialog.dismiss()).create();
        dialog.show();
    }

    // Calling to update app using play store
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK lets the store open as its own task instead of on this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //function to check subscription
    public void fnCheckSubscription() {
        // Both checks compare exact strings, so a value other than "free" or "paid" leaves ads and
        // the button untouched. A free user gets new ad requests on every call, which the timer
        // makes every 90 seconds.
        if (subscription.equals("free")) {
            interstitialAd.loadAd();
            adView.loadAd();
            bSubSelect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRed));
            bSubSelect.setText(getResources().getString(R.string.status_free));
        }
        if (subscription.equals("paid")) {
            // The paid state releases both ad objects and shows the active status in green; while
            // paid this repeats on each timer tick.
            interstitialAd.destroy();
            adView.destroy();
            bSubSelect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGreen));
            bSubSelect.setText(getResources().getString(R.string.status_active));
        }
    }

    //custom toast message function
    public void fnToast(String currentToastMsg) {
        //Initialize custom dialog
        myAlertDialog = new Dialog(MainActivity.this);
        // Each call builds a fresh untitled Dialog from the toast layout, so two quick calls show
        // two dialogs, each closed by its own timer.
        myAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myAlertDialog.setContentView(R.layout.custom_toast);
        //clear dim
        myAlertDialog.getWindow().setDimAmount(0);
        // The parameters are copied now and applied after show further down, which gives the
        // dialog a wrap-content width; each untitled Dialog in this class is sized by the same
        // copy-then-apply steps.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(myAlertDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        //initialize and assign variables
        tvToast = myAlertDialog.findViewById(R.id.txt_toast);
        //set text on text view
        tvToast.setText(currentToastMsg);
        // show dialog for some time
        myAlertDialog.show();
        myAlertDialog.getWindow().setAttributes(layoutParams);
        // The timer is cancelled in its own task, which ends its thread after the single dismiss.
        // It closes this call's dialog, even when a later toast has replaced myAlertDialog.
        final Dialog shownDialog = myAlertDialog;
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                shownDialog.dismiss();
                t.cancel();
            }
        }, 1500);
    }

    //function to convert unit into meter
    public Double fnUnitConvert(Double length, String selectedUnit) {
        // Converts a length to metres. Example: 10 ft gives 10 × 0.3048 = 3.048, 12 in gives
        // 0.3048 and 250 cm gives 2.5. A unit string with no branch, such as "mm", comes back
        // unchanged; fnCallLayout sets the section 0 units to "mm", and fnChangeLayout then resets
        // them to "ft".
        if (selectedUnit.equals("ft"))
            length = length * dUnitRateFeet;
        if (selectedUnit.equals("in"))
            length = (length * 0.0254);
        if (selectedUnit.equals("m"))
            length = (length * dUnitRateMeter);
        if (selectedUnit.equals("cm"))
            length = (length * 0.01);
        if (selectedUnit.equals("yd"))
            length = length * dUnitRateYard;
        return length;
    }

    //function to convert unit into cm
    public Double fnUnitConvertMetal(Double metal, String selectedUnit) {
        // Converts to centimetres for the steel formulas, whose 0.00785 factor turns cubic
        // centimetres into kilograms. Example: 20 mm gives 2, 1.5 in gives 3.81 and 2 m gives 200.
        // A unit with no branch returns the value as given.
        if (selectedUnit.equals("mm"))
            metal = metal / 10;
        if (selectedUnit.equals("cm"))
            metal = metal * 1;
        if (selectedUnit.equals("in"))
            metal = (metal * 2.54);
        if (selectedUnit.equals("m"))
            metal = (metal * 100.0);
        if (selectedUnit.equals("ft"))
            metal = metal * 30.48;
        if (selectedUnit.equals("yd"))
            metal = metal * 91.44;

        return metal;
    }

    //function to convert unit into cm
    public Double fnBrickUnitConvert(Double brickVal, String selectedBrickUnit) {
        // Converts to centimetres by way of metres: 10 ft gives 3.048 m and then 304.8 cm, and 2
        // yd gives 182.88 cm. The opening side is passed with "m", so 1.414 becomes 141.4 cm. Only
        // ft, m and yd are handled; other strings pass through unchanged.
        if (selectedBrickUnit.equals("ft"))
            brickVal = (brickVal * dUnitRateFeet) * 100;
        if (selectedBrickUnit.equals("m"))
            brickVal = (brickVal * dUnitRateMeter) * 100;
        if (selectedBrickUnit.equals("yd"))
            brickVal = (brickVal * dUnitRateYard) * 100;
        return brickVal;
    }

    //function to call change Content Layout
    public void fnCallLayout() {
        // SECTION 01
        if (iSelectedSection == 0) {
            // Laying out section 0 resets mixFrom, so only the btnMix handler below can carry a
            // volume into the mix screen. The "mm" values do not last: fnChangeLayout at the end
            // of this block sets all five units to "ft".
            mixFrom = "no";
            currentUnit01 = "mm";
            currentUnit02 = "mm";
            currentUnit03 = "mm";
            currentUnit04 = "mm";
            currentUnit05 = "mm";
            container = findViewById(R.id.lay_container);
            // Every section change empties lay_container and inflates a fresh layout, so every
            // view field used below must be looked up again; fields from the previous section
            // still point at the detached views.
            container.removeAllViewsInLayout();
            //Custom Layout
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added, so the findViewById calls below find the
            // new views through the activity's window.
            myView = layoutInflater.inflate(R.layout.section_one, null, true);
            container.addView(myView);
            //initialise all required Views
            layUnit01 = findViewById(R.id.xml_U01_Layout);
            layUnit02 = findViewById(R.id.xml_U02_Layout);
            layUnit03 = findViewById(R.id.xml_U03_Layout);
            layUnit04 = findViewById(R.id.xml_U04_Layout);
            layUnit05 = findViewById(R.id.xml_U05_Layout);
            ivImage = findViewById(R.id.imageViewShape);
            etQuantity = findViewById(R.id.xml_etQuantity);
            etWaste = findViewById(R.id.xml_etWaste);
            tvU01 = findViewById(R.id.xml_U01_tv);
            etU01 = findViewById(R.id.xml_U01_et);
            tvU02 = findViewById(R.id.xml_U02_tv);
            etU02 = findViewById(R.id.xml_U02_et);
            tvU03 = findViewById(R.id.xml_U03_tv);
            etU03 = findViewById(R.id.xml_U03_et);
            tvU04 = findViewById(R.id.xml_U04_tv);
            etU04 = findViewById(R.id.xml_U04_et);
            tvU05 = findViewById(R.id.xml_U05_tv);
            etU05 = findViewById(R.id.xml_U05_et);
            bCalculate = findViewById(R.id.btn_calculate);
            // Hides the keyboard so it does not cover the results or the toast, then calculates
            // from the fields as they stand.
            bCalculate.setOnClickListener(view -> {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(bCalculate.getWindowToken(), 0);
                fnCalculate();
            });
            btnMix = findViewById(R.id.btn_mix);
            btnMix.setOnClickListener(view -> {
                // Runs only when a volume is shown. It copies the displayed, already rounded text
                // and the saved volume unit, switches to calculator 11 and rebuilds, and the mix
                // layout then reads mixFrom and mixFromVolume to prefill its field and spinner.
                // Example: a result of 55.0 in ft puts 55.0 in the mix field with ft selected.
                if (tvResultVolume.length() != 0) {
                    mixFrom = "yes";
                    currentMixUnit = readVolumeUnit;
                    mixFromVolume = tvResultVolume.getText().toString();
                    iSelectedBtn = 11;
                    // Section and title change before fnCallLayout, which picks the layout from
                    // iSelectedSection; arSection[11] is 2.
                    iSelectedSection = arSection[iSelectedBtn];
                    bSection.setText(arTitle[iSelectedBtn]);
                    fnCallLayout();
                }

            });
            bSetPrice = findViewById(R.id.btnSetPrice);
            // Both dialogs save to preferences and then call fnChangeUnit, which clears the
            // results shown in this layout.
            bSetPrice.setOnClickListener(view -> fnDialogVolume());
            bSetBags = findViewById(R.id.btnSetBags);
            bSetBags.setOnClickListener(view -> fnDialogBags());
            tvResultVolumeTitle = findViewById(R.id.xml_tvResult_volumeTitle);
            tvBagsNumberTitle = findViewById(R.id.xml_tvBags_Title);
            tvResultVolume = findViewById(R.id.xml_tvResult_volume);
            tvResultCost = findViewById(R.id.xml_tvResult_cost);
            tvBagsNumber = findViewById(R.id.xml_tvBags_01);
            tvBagsCost = findViewById(R.id.xml_tvBags_02);
            spinnerU01 = findViewById(R.id.xml_U01_Spinner);
            ArrayAdapter<CharSequence> adapterU01 = ArrayAdapter.createFromResource(
                    this, R.array.arUnit, R.layout.spinner_main_text);
            adapterU01.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinnerU01.setAdapter(adapterU01);
            // Positions follow the order of the arUnit array: 0 ft, 1 in, 2 m, 3 cm, 4 yd. The
            // four spinners below use the same mapping, each for its own unit field; a position
            // outside 0 to 4 leaves the unit unchanged.
            spinnerU01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit01 = "ft";
                    if (position == 1)
                        currentUnit01 = "in";
                    if (position == 2)
                        currentUnit01 = "m";
                    if (position == 3)
                        currentUnit01 = "cm";
                    if (position == 4)
                        currentUnit01 = "yd";

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinnerU02 = findViewById(R.id.xml_U02_Spinner);
            ArrayAdapter<CharSequence> adapterU02 = ArrayAdapter.createFromResource(
                    this, R.array.arUnit, R.layout.spinner_main_text);
            adapterU02.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinnerU02.setAdapter(adapterU02);
            spinnerU02.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit02 = "ft";
                    if (position == 1)
                        currentUnit02 = "in";
                    if (position == 2)
                        currentUnit02 = "m";
                    if (position == 3)
                        currentUnit02 = "cm";
                    if (position == 4)
                        currentUnit02 = "yd";

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinnerU03 = findViewById(R.id.xml_U03_Spinner);
            ArrayAdapter<CharSequence> adapterU03 = ArrayAdapter.createFromResource(
                    this, R.array.arUnit, R.layout.spinner_main_text);
            adapterU03.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinnerU03.setAdapter(adapterU03);
            spinnerU03.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit03 = "ft";
                    if (position == 1)
                        currentUnit03 = "in";
                    if (position == 2)
                        currentUnit03 = "m";
                    if (position == 3)
                        currentUnit03 = "cm";
                    if (position == 4)
                        currentUnit03 = "yd";

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinnerU04 = findViewById(R.id.xml_U04_Spinner);
            ArrayAdapter<CharSequence> adapterU04 = ArrayAdapter.createFromResource(
                    this, R.array.arUnit, R.layout.spinner_main_text);
            adapterU04.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinnerU04.setAdapter(adapterU04);
            spinnerU04.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit04 = "ft";
                    if (position == 1)
                        currentUnit04 = "in";
                    if (position == 2)
                        currentUnit04 = "m";
                    if (position == 3)
                        currentUnit04 = "cm";
                    if (position == 4)
                        currentUnit04 = "yd";

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinnerU05 = findViewById(R.id.xml_U05_Spinner);
            ArrayAdapter<CharSequence> adapterU05 = ArrayAdapter.createFromResource(
                    this, R.array.arUnit, R.layout.spinner_main_text);
            adapterU05.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinnerU05.setAdapter(adapterU05);
            spinnerU05.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit05 = "ft";
                    if (position == 1)
                        currentUnit05 = "in";
                    if (position == 2)
                        currentUnit05 = "m";
                    if (position == 3)
                        currentUnit05 = "cm";
                    if (position == 4)
                        currentUnit05 = "yd";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Runs after the views and spinners exist, because it writes into those fields and
            // sets the labels, image and visible rows for the chosen shape.
            fnChangeLayout();
        }// SECTION 01 DONE

        // SECTION 02
        if (iSelectedSection == 1) {
            container = findViewById(R.id.lay_container);
            container.removeAllViewsInLayout();
            //Custom Layout
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            myView = layoutInflater.inflate(R.layout.section_two, null, true);
            container.addView(myView);

            // Opening values are zeroed on entry so an opening from an earlier visit does not
            // carry into this wall.
            dOpeningQty = 0.0;
            dOpeningWidth = 0.0;
            dOpeningHeight = 0.0;
            dOpeningFinal = 0.0;
            layBricksResult = findViewById(R.id.xmlLayResult_Bricks);
            // Stays hidden until fnCalculate produces a count of zero or more.
            layBricksResult.setVisibility(View.GONE);
            etBrickWallWidth = findViewById(R.id.xml_brick_wall_width_et);
            etBrickWallHeight = findViewById(R.id.xml_brick_wall_height_et);
            etBrickWidth = findViewById(R.id.xml_brick_width_et);
            etBrickHeight = findViewById(R.id.xml_brick_height_et);
            etBrickMortar = findViewById(R.id.xml_brick_mortar_et);
            tvBrickResult = findViewById(R.id.xml_brick_result);
            tvBrickResult.setText("");
            etBrickOpening = findViewById(R.id.xml_brick_opening_et);
            btnBrickCalculate = findViewById(R.id.btn_brick_calculate);
            // Same keyboard step as section 0; fnCalculate takes the brick branch because
            // iSelectedSection is 1.
            btnBrickCalculate.setOnClickListener(view -> {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(btnBrickCalculate.getWindowToken(), 0);
                fnCalculate();
            });
            btnBrickOpeningAdd = findViewById(R.id.btn_brick_opening_add);
            // The dialog writes the side of a square equal in area to the openings into
            // etBrickOpening, and the next calculation subtracts it.
            btnBrickOpeningAdd.setOnClickListener(view -> MyDialogOpeningAdd());
            spinBrickWallWidth = findViewById(R.id.xml_brick_wall_width_spinner);
            ArrayAdapter<CharSequence> adapterBrickU01 = ArrayAdapter.createFromResource(
                    this, R.array.arBrickUnit, R.layout.spinner_main_text);

            adapterBrickU01.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinBrickWallWidth.setAdapter(adapterBrickU01);
            // Positions follow arBrickUnit: 0 ft, 1 m, 2 yd, the three units fnBrickUnitConvert
            // handles. The height spinner below uses the same order.
            spinBrickWallWidth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        brickWallWidthUnit = "ft";
                    if (position == 1)
                        brickWallWidthUnit = "m";
                    if (position == 2)
                        brickWallWidthUnit = "yd";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinBrickWallHeight = findViewById(R.id.xml_brick_wall_height_spinner);
            ArrayAdapter<CharSequence> adapterBrickU02 = ArrayAdapter.createFromResource(
                    this, R.array.arBrickUnit, R.layout.spinner_main_text);
            adapterBrickU02.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinBrickWallHeight.setAdapter(adapterBrickU02);
            spinBrickWallHeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        brickWallHeightUnit = "ft";
                    if (position == 1)
                        brickWallHeightUnit = "m";
                    if (position == 2)
                        brickWallHeightUnit = "yd";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinBrickSize = findViewById(R.id.xml_brick_standard_size_spinner);
            ArrayAdapter<CharSequence> adapterBrickSize = ArrayAdapter.createFromResource(
                    this, R.array.arBrickSize, R.layout.spinner_main_text);
            adapterBrickSize.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinBrickSize.setAdapter(adapterBrickSize);
            spinBrickSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Position 0 clears the brick size for manual entry, and positions 1 to 5 fill
                    // preset width and height. fnCalculate divides centimetre wall sizes by these
                    // numbers, so presets and typed sizes are both read as centimetres, e.g. 22.8
                    // × 6.9.
                    if (position == 0) {
                        etBrickWidth.setText("");
                        etBrickHeight.setText("");
                    }
                    if (position == 1) {
                        etBrickWidth.setText("22.8");
                        etBrickHeight.setText("6.9");
                    }
                    if (position == 2) {
                        etBrickWidth.setText("21.5");
                        etBrickHeight.setText("6.5");
                    }
                    if (position == 3) {
                        etBrickWidth.setText("19.4");
                        etBrickHeight.setText("5.7");
                    }
                    if (position == 4) {
                        etBrickWidth.setText("23");
                        etBrickHeight.setText("7.6");
                    }
                    if (position == 5) {
                        etBrickWidth.setText("22.2");
                        etBrickHeight.setText("7.3");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }// SECTION 02 DONE

        // SECTION 03
        if (iSelectedSection == 2) {
            container = findViewById(R.id.lay_container);
            container.removeAllViewsInLayout();
            //Custom Layout
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            myView = layoutInflater.inflate(R.layout.section_three, null, true);
            container.addView(myView);

            // Hidden until a calculation with all four values filled in shows it.
            layMixResult = findViewById(R.id.xmlLayResult_Mix);
            layMixResult.setVisibility(View.GONE);
            etMixVolume = findViewById(R.id.xml_mix_volume_et);
            etMixRatioCement = findViewById(R.id.xml_mix_ratio_cement);
            etMixRatioSand = findViewById(R.id.xml_mix_ratio_sand);
            etMixRatioGravel = findViewById(R.id.xml_mix_ratio_gravel);
            tvMixResultCement = findViewById(R.id.xml_mix_result_cement);
            tvMixResultSand = findViewById(R.id.xml_mix_result_sand);
            tvMixResultGravel = findViewById(R.id.xml_mix_result_gravel);
            tvMixResultCementLB = findViewById(R.id.xml_mix_result_cement_lb);
            tvMixResultSandLB = findViewById(R.id.xml_mix_result_sand_lb);
            tvMixResultGravelLB = findViewById(R.id.xml_mix_result_gravel_lb);
            tvMixResultWater = findViewById(R.id.xml_mix_result_water);
            tvMixResultWaterGal = findViewById(R.id.xml_mix_result_gallon);
            tvMixResultCementUnit = findViewById(R.id.xml_mix_result_cement_unit);
            tvMixResultSandUnit = findViewById(R.id.xml_mix_result_sand_unit);
            tvMixResultGravelUnit = findViewById(R.id.xml_mix_result_gravel_unit);
            btnMixCalculate = findViewById(R.id.btn_mix_calculate);
            // Calculates with the current ratio fields, which the ratio spinner may have locked to
            // a preset.
            btnMixCalculate.setOnClickListener(view -> {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(btnMixCalculate.getWindowToken(), 0);
                fnCalculate();
            });
            spinMixVolume = findViewById(R.id.xml_mix_volume_spinner);
            ArrayAdapter<CharSequence> adapterMixVolume = ArrayAdapter.createFromResource(
                    this, R.array.arMixUnit, R.layout.spinner_main_text);

            adapterMixVolume.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinMixVolume.setAdapter(adapterMixVolume);
            spinMixVolume.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Positions follow arMixUnit: 0 m, 1 ft, 2 yd. fnCalculate picks its divisor
                    // from currentMixUnit.
                    if (position == 0)
                        currentMixUnit = "m";
                    if (position == 1)
                        currentMixUnit = "ft";
                    if (position == 2)
                        currentMixUnit = "yd";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // mixFrom stays "yes" from the btnMix handler until section 0 is laid out again, so
            // while it holds, each rebuild of this section prefills the carried volume and selects
            // its unit.
            if (mixFrom.equals("yes")) {
                if (currentMixUnit.equals("m"))
                    spinMixVolume.setSelection(0);
                if (currentMixUnit.equals("ft"))
                    spinMixVolume.setSelection(1);
                if (currentMixUnit.equals("yd"))
                    spinMixVolume.setSelection(2);
                etMixVolume.setText(mixFromVolume);
            } else {
                // Without a carried volume the unit starts at metres.
                currentMixUnit = "m";
                spinMixVolume.setSelection(0);
            }

            spinMixRatio = findViewById(R.id.xml_mix_default_spinner);
            ArrayAdapter<CharSequence> adapterMixRatio = ArrayAdapter.createFromResource(
                    this, R.array.arMixDefault, R.layout.spinner_main_text);
            adapterMixRatio.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinMixRatio.setAdapter(adapterMixRatio);
            spinMixRatio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Positions 0 to 2 are fixed cement:sand:gravel ratios 1:2:5, 1:2:4 and 1:2:3
                    // with the fields locked; position 3 clears and unlocks them for a custom
                    // ratio.
                    if (position == 0) {
                        etMixRatioCement.setText("1");
                        etMixRatioSand.setText("2");
                        etMixRatioGravel.setText("5");
                        etMixRatioCement.setEnabled(false);
                        etMixRatioSand.setEnabled(false);
                        etMixRatioGravel.setEnabled(false);
                    }
                    if (position == 1) {
                        etMixRatioCement.setText("1");
                        etMixRatioSand.setText("2");
                        etMixRatioGravel.setText("4");
                        etMixRatioCement.setEnabled(false);
                        etMixRatioSand.setEnabled(false);
                        etMixRatioGravel.setEnabled(false);
                    }
                    if (position == 2) {
                        etMixRatioCement.setText("1");
                        etMixRatioSand.setText("2");
                        etMixRatioGravel.setText("3");
                        etMixRatioCement.setEnabled(false);
                        etMixRatioSand.setEnabled(false);
                        etMixRatioGravel.setEnabled(false);
                    }
                    if (position == 3) {
                        etMixRatioCement.setText("");
                        etMixRatioSand.setText("");
                        etMixRatioGravel.setText("");
                        etMixRatioCement.setEnabled(true);
                        etMixRatioSand.setEnabled(true);
                        etMixRatioGravel.setEnabled(true);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Defaults to 1:2:4, which also locks the three ratio fields through the listener
            // above.
            spinMixRatio.setSelection(1);

        }// SECTION 03 DONE

        // SECTION 04
        if (iSelectedSection == 3) {
            container = findViewById(R.id.lay_container);
            container.removeAllViewsInLayout();
            //Custom Layout
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            myView = layoutInflater.inflate(R.layout.section_four, null, true);
            container.addView(myView);

            layMetalRate = findViewById(R.id.xmlLayResult_MetalCost);
            layMetalResult = findViewById(R.id.xmlLayResult_Metal);
            // Both result rows start hidden; each steel calculation shows the single weight, and
            // shows the total only when the quantity is above 1.
            layMetalResult.setVisibility(View.GONE);
            layMetalTotalResult = findViewById(R.id.xmlLayResult_MetalTotalWeight);
            layMetalTotalResult.setVisibility(View.GONE);
            tvMetalWeightTotalResult = findViewById(R.id.xml_four_result_total_weight);
            tvMetalWeightResult = findViewById(R.id.xml_four_result_weight);
            tvMetalCostResult = findViewById(R.id.xml_four_result_cost);
            layMetalUnit03 = findViewById(R.id.xml_four_lay_unit);
            layMetalUnit04 = findViewById(R.id.xml_four_lay_unit_4);
            layMetalUnit05 = findViewById(R.id.xml_four_lay_unit_5);
            // reset unit visibility
            layMetalUnit03.setVisibility(View.VISIBLE);
            layMetalUnit04.setVisibility(View.VISIBLE);
            layMetalUnit05.setVisibility(View.VISIBLE);
            //Image
            ivImage = findViewById(R.id.imageViewShape);
            //TextView
            tvMetalU01 = findViewById(R.id.xml_four_u_01_title);
            tvMetalU02 = findViewById(R.id.xml_four_u_02_title);
            tvMetalU03 = findViewById(R.id.xml_four_u_03_title);
            tvMetalU04 = findViewById(R.id.xml_four_u_04_title);
            tvMetalU05 = findViewById(R.id.xml_four_u_05_title);
            //EditText
            etMetalU01 = findViewById(R.id.xml_four_u_01_et);
            etMetalU02 = findViewById(R.id.xml_four_u_02_et);
            etMetalU03 = findViewById(R.id.xml_four_u_03_et);
            etMetalU04 = findViewById(R.id.xml_four_u_04_et);
            etMetalU05 = findViewById(R.id.xml_four_u_05_et);
            etMetalQuantity = findViewById(R.id.xml_four_quantity);
            // Quantity defaults to 1, so only the single weight shows until the user raises it.
            etMetalQuantity.setText("1");
            etMetalRate = findViewById(R.id.xml_four_rate);
            btnMetalCalculate = findViewById(R.id.btn_four_calculate);
            btnMetalCalculate.setOnClickListener(view -> {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(btnMetalCalculate.getWindowToken(), 0);
                fnCalculate();
            });

            // Units start at millimetres, matching position 0, which is selected on each spinner
            // below.
            currentUnit01 = "mm";
            currentUnit02 = "mm";
            currentUnit03 = "mm";
            currentUnit04 = "mm";
            currentUnit05 = "mm";
            spinMetal01 = findViewById(R.id.xml_four_u_01_spinner);
            ArrayAdapter<CharSequence> adapterMetal01 = ArrayAdapter.createFromResource(
                    this, R.array.arBarUnit, R.layout.spinner_main_text);

            adapterMetal01.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinMetal01.setAdapter(adapterMetal01);
            spinMetal01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Positions follow arBarUnit: 0 mm, 1 cm, 2 in, 3 ft, 4 yd, 5 m. The other
                    // four spinners map the same way, each for its own field, and
                    // fnUnitConvertMetal accepts all six units.
                    if (position == 0)
                        currentUnit01 = "mm";
                    if (position == 1)
                        currentUnit01 = "cm";
                    if (position == 2)
                        currentUnit01 = "in";
                    if (position == 3)
                        currentUnit01 = "ft";
                    if (position == 4)
                        currentUnit01 = "yd";
                    if (position == 5)
                        currentUnit01 = "m";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinMetal02 = findViewById(R.id.xml_four_u_02_spinner);
            ArrayAdapter<CharSequence> adapterMetal02 = ArrayAdapter.createFromResource(
                    this, R.array.arBarUnit, R.layout.spinner_main_text);

            adapterMetal02.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinMetal02.setAdapter(adapterMetal02);
            spinMetal02.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit02 = "mm";
                    if (position == 1)
                        currentUnit02 = "cm";
                    if (position == 2)
                        currentUnit02 = "in";
                    if (position == 3)
                        currentUnit02 = "ft";
                    if (position == 4)
                        currentUnit02 = "yd";
                    if (position == 5)
                        currentUnit02 = "m";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinMetal03 = findViewById(R.id.xml_four_u_03_spinner);
            ArrayAdapter<CharSequence> adapterMetal03 = ArrayAdapter.createFromResource(
                    this, R.array.arBarUnit, R.layout.spinner_main_text);

            adapterMetal03.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinMetal03.setAdapter(adapterMetal03);
            spinMetal03.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit03 = "mm";
                    if (position == 1)
                        currentUnit03 = "cm";
                    if (position == 2)
                        currentUnit03 = "in";
                    if (position == 3)
                        currentUnit03 = "ft";
                    if (position == 4)
                        currentUnit03 = "yd";
                    if (position == 5)
                        currentUnit03 = "m";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinMetal04 = findViewById(R.id.xml_four_u_04_spinner);
            ArrayAdapter<CharSequence> adapterMetal04 = ArrayAdapter.createFromResource(
                    this, R.array.arBarUnit, R.layout.spinner_main_text);

            adapterMetal04.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinMetal04.setAdapter(adapterMetal04);
            spinMetal04.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit04 = "mm";
                    if (position == 1)
                        currentUnit04 = "cm";
                    if (position == 2)
                        currentUnit04 = "in";
                    if (position == 3)
                        currentUnit04 = "ft";
                    if (position == 4)
                        currentUnit04 = "yd";
                    if (position == 5)
                        currentUnit04 = "m";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinMetal05 = findViewById(R.id.xml_four_u_05_spinner);
            ArrayAdapter<CharSequence> adapterMetal05 = ArrayAdapter.createFromResource(
                    this, R.array.arBarUnit, R.layout.spinner_main_text);

            adapterMetal05.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinMetal05.setAdapter(adapterMetal05);
            spinMetal05.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        currentUnit05 = "mm";
                    if (position == 1)
                        currentUnit05 = "cm";
                    if (position == 2)
                        currentUnit05 = "in";
                    if (position == 3)
                        currentUnit05 = "ft";
                    if (position == 4)
                        currentUnit05 = "yd";
                    if (position == 5)
                        currentUnit05 = "m";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinMetal01.setSelection(0);
            spinMetal02.setSelection(0);
            spinMetal03.setSelection(0);
            spinMetal04.setSelection(0);
            spinMetal05.setSelection(0);
            // sBarUnit is reset before its spinner is wired, so the listener's change test sees kg
            // as the current unit.
            sBarUnit = "kg";
            spinMetalRate = findViewById(R.id.xml_four_rate_spinner);
            ArrayAdapter<CharSequence> adapterMetalRate = ArrayAdapter.createFromResource(
                    this, R.array.arFourRate, R.layout.spinner_main_text);

            adapterMetalRate.setDropDownViewResource(R.layout.spinner_dialog_text);
            spinMetalRate.setAdapter(adapterMetalRate);
            spinMetalRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Recalculates only when the weight unit really changes, so the weight on
                    // screen switches between kg and lb without pressing Calculate. With empty
                    // inputs this shows the missing-values toast.
                    if (position == 0 && (!sBarUnit.equals("kg"))) {
                        sBarUnit = "kg";
                        fnCalculate();
                    }
                    if (position == 1 && (!sBarUnit.equals("lb"))) {
                        sBarUnit = "lb";
                        fnCalculate();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinMetalRate.setSelected(false);
            // Selecting position 0 while sBarUnit is already "kg" passes neither test in the
            // listener, so no calculation runs during setup.
            spinMetalRate.setSelection(0, true);

            // The length row depends on the shape: row 2 for solid bars, row 3 for pipes and row 5
            // for the angle and beam. Both the field and the spinner are set, so the unit is ft
            // whether or not the selection callback has run yet.
            if (iSelectedBtn == 12 || iSelectedBtn == 14) {
                currentUnit02 = "ft";
                spinMetal02.setSelection(3);
            }
            if (iSelectedBtn == 13 || iSelectedBtn == 15) {
                currentUnit03 = "ft";
                spinMetal03.setSelection(3);
            }
            if (iSelectedBtn == 16 || iSelectedBtn == 17) {
                currentUnit05 = "ft";
                spinMetal05.setSelection(3);
            }

            // Labels, visible rows and diagram for each steel shape; a row hidden here is not read
            // by that shape's branch in fnCalculate.
            if (iSelectedBtn == 12) {
                tvMetalU01.setText("Diameter (D)");
                tvMetalU02.setText("Length (L)");
                layMetalUnit03.setVisibility(View.GONE);
                layMetalUnit04.setVisibility(View.GONE);
                layMetalUnit05.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.image_12);
            }
            if (iSelectedBtn == 13) {
                tvMetalU01.setText("Outer Dia (D)");
                tvMetalU02.setText("Thickness (T)");
                tvMetalU03.setText("Length (L)");
                layMetalUnit04.setVisibility(View.GONE);
                layMetalUnit05.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.image_13);
            }
            if (iSelectedBtn == 14) {
                tvMetalU01.setText("Width (W)");
                tvMetalU02.setText("Length (L)");
                layMetalUnit03.setVisibility(View.GONE);
                layMetalUnit04.setVisibility(View.GONE);
                layMetalUnit05.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.image_14);
            }
            if (iSelectedBtn == 15) {
                tvMetalU01.setText("Width (W)");
                tvMetalU02.setText("Thickness (T)");
                tvMetalU03.setText("Length (L)");
                layMetalUnit04.setVisibility(View.GONE);
                layMetalUnit05.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.image_15);
            }
            if (iSelectedBtn == 16) {
                tvMetalU01.setText("Width (W)");
                tvMetalU02.setText("Height (H)");
                tvMetalU03.setText("Thickness (T1)");
                tvMetalU04.setText("Thickness (T2)");
                tvMetalU05.setText("Length (L)");
                ivImage.setImageResource(R.drawable.image_16);
            }
            if (iSelectedBtn == 17) {
                tvMetalU01.setText("Width (W)");
                tvMetalU02.setText("Height (H)");
                tvMetalU03.setText("Thickness (T1)");
                tvMetalU04.setText("Thickness (T2)");
                tvMetalU05.setText("Length (L)");
                ivImage.setImageResource(R.drawable.image_17);
            }


        }// SECTION 04 DONE

    }

    /**
     * Resets the section 0 form for the chosen shape: clears inputs and results, sets the five
     * units back to "ft", loads the saved volume and bag settings into the result titles, then
     * labels the input rows and hides the rows the shape does not read. Outside section 0 it does
     * nothing.
     */
    public void fnChangeLayout() {

        // SECTION 01
        if (iSelectedSection == 0) {
            // Quantity 1 and waste 0 leave fnCalculate's multipliers neutral.
            etQuantity.setText("1");
            etWaste.setText("0");
            tvResultVolume.setText("");
            tvResultCost.setText("");
            tvBagsNumber.setText("");
            tvBagsCost.setText("");
            etU01.setText("");
            etU02.setText("");
            etU03.setText("");
            etU04.setText("");
            etU05.setText("");

            //reset unit value
            currentUnit01 = "ft";
            currentUnit02 = "ft";
            currentUnit03 = "ft";
            currentUnit04 = "ft";
            currentUnit05 = "ft";

            // reset unit visibility
            layUnit03.setVisibility(View.VISIBLE);
            layUnit04.setVisibility(View.VISIBLE);
            layUnit05.setVisibility(View.VISIBLE);

            // Preferences are keyed by the PrefKeys strings, which are the default values
            // themselves ("ft", "kg", "60.0" and so on). Reads and writes must use the same keys.
            readVolumeUnit = PrefUtils.getFromPrefs(this, PrefKeys.VOLUME_UNIT, "ft");
            // Example: a saved unit "m" gives the title "Volume m³".
            tvResultVolumeTitle.setText("Volume " + readVolumeUnit + "\u00B3");
            readBagsUnit = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_UNIT, "kg");
            readBagsWeight = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_WEIGHT, 60.0);
            // %.0f rounds half up for the title: 60.0 with kg reads "60kg Bag's", and 42.5 would
            // show as 43.
            sShowBagWithoutDecimal = String.format("%.0f", readBagsWeight);
            tvBagsNumberTitle.setText(sShowBagWithoutDecimal + readBagsUnit + " Bag's");

            // arImages has ten entries, covering calculators 0 to 9, the only ones in this
            // section.
            ivImage.setImageResource(arImages[iSelectedBtn]);
            // Slab, wall and column use three rows, W, H and L.
            if (iSelectedBtn == 0) {
                tvU01.setText("Width (W)");
                tvU02.setText("Height (H)");
                tvU03.setText("Length (L)");
                layUnit04.setVisibility(View.GONE);
                layUnit05.setVisibility(View.GONE);
            }
            // The round column reads only diameter and height.
            if (iSelectedBtn == 1) {
                tvU01.setText("Diameter (D)");
                tvU02.setText("Height (H)");
                layUnit03.setVisibility(View.GONE);
                layUnit04.setVisibility(View.GONE);
                layUnit05.setVisibility(View.GONE);
            }
            // The tube reads outer and inner diameter and height, and fnCalculate requires OD
            // larger than ID.
            if (iSelectedBtn == 2) {
                tvU01.setText("OD");
                tvU02.setText("ID");
                tvU03.setText("Height (H)");
                layUnit04.setVisibility(View.GONE);
                layUnit05.setVisibility(View.GONE);
            }
            // The curb reads all five rows.
            if (iSelectedBtn == 3) {
                tvU01.setText("Depth (D)");
                tvU02.setText("Width (W)");
                tvU03.setText("Height (H)");
                tvU04.setText("Thickness (T)");
                tvU05.setText("Length (L)");
            }
            // Stairs: row 5 is a step count preset to 3, and fnCalculate leaves it unconverted.
            if (iSelectedBtn == 4) {
                tvU01.setText("Run (R)");
                tvU02.setText("Rise (E)");
                tvU03.setText("Width (W)");
                tvU04.setText("Depth (D)");
                tvU05.setText("No. of Steps");
                etU05.setText("3");
            }
            // Three footing variants share four inputs and differ only in the extra volume
            // fnCalculate adds.
            if (iSelectedBtn == 5 || iSelectedBtn == 6 || iSelectedBtn == 8) {
                tvU01.setText("Width (W)");
                tvU02.setText("Length (L)");
                tvU03.setText("Height (H)");
                tvU04.setText("Thickness (T)");
                layUnit05.setVisibility(View.GONE);
            }
            // This footing variant reads a fifth length, E.
            if (iSelectedBtn == 7) {
                tvU01.setText("Width (W)");
                tvU02.setText("Length (L)");
                tvU03.setText("Height (H)");
                tvU04.setText("Thickness (T)");
                tvU05.setText("Width (E)");
            }
            // Truncated footing: a base W × L and a top W2 × L2, both with height H.
            if (iSelectedBtn == 9) {
                tvU01.setText("Width (W)");
                tvU02.setText("Length (L)");
                tvU03.setText("Height (H)");
                tvU04.setText("Width (W2)");
                tvU05.setText("Length (L2)");
            }
        }

    }

    // Overall Calculation Page
    public void fnCalculate() {

        //reset extra value
        dEditUnit01 = 0.0;
        // Scratch values are zeroed on every call. Each branch below parses the inputs it uses,
        // checks they are above zero and converts them before applying its formula; section 0
        // results go through fnShowResult, while the other sections write their views directly.
        dEditUnit02 = 0.0;
        dEditUnit03 = 0.0;
        dEditUnit04 = 0.0;
        dEditUnit05 = 0.0;
        dTempCount01 = 0.0;
        dTempCount02 = 0.0;
        dTempCount03 = 0.0;
        dTempCount04 = 0.0;

        // section 01 calculation
        if (iSelectedSection == 0) {
            if (etQuantity.length() != 0) {
                // Quantity is parsed without the "0" prefix; the length check above rules out only
                // an empty field.
                dQuantity = Double.parseDouble(etQuantity.getText().toString());
                // Prefixing "0" turns an empty field into 0 and ".5" into 0.5 and leaves "12" as
                // 12; every field below is parsed the same way. A waste of 0 or less writes "0"
                // back into the field.
                dWasteFetch = Double.parseDouble("0" + etWaste.getText().toString());
                if (dWasteFetch > 0)
                    dWaste = dWasteFetch;
                else {
                    dWaste = 0.0;
                    etWaste.setText("0");
                }

                // Slab: W × H × L × quantity in cubic metres, plus waste as a percentage. Example:
                // 10 ft, 0.5 ft and 10 ft, quantity 1, waste 10 give 3.048 × 0.1524 × 3.048 =
                // 1.4158 m³, plus 10 % = 1.5574, which fnShowResult shows as 55.0 ft³.
                if (iSelectedBtn == 0) {
                    dEditUnit01 = Double.parseDouble("0" + etU01.getText().toString());
                    dEditUnit02 = Double.parseDouble("0" + etU02.getText().toString());
                    dEditUnit03 = Double.parseDouble("0" + etU03.getText().toString());
                    if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0) {
                        dEditUnit01 = fnUnitConvert(dEditUnit01, currentUnit01);
                        dEditUnit02 = fnUnitConvert(dEditUnit02, currentUnit02);
                        dEditUnit03 = fnUnitConvert(dEditUnit03, currentUnit03);
                        dResultVolume = dEditUnit01 * dEditUnit02 * dEditUnit03 * dQuantity;
                        dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                        fnShowResult();
                    } else
                        fnToast("Enter all required values");
                }
                // Round column: π × D² × H / 4 × quantity; D 1 m and H 3 m give 2.356 m³.
                if (iSelectedBtn == 1) {
                    dEditUnit01 = Double.parseDouble("0" + etU01.getText().toString());
                    dEditUnit02 = Double.parseDouble("0" + etU02.getText().toString());
                    if (dEditUnit01 > 0 && dEditUnit02 > 0) {
                        dEditUnit01 = fnUnitConvert(dEditUnit01, currentUnit01);
                        dEditUnit02 = fnUnitConvert(dEditUnit02, currentUnit02);
                        dResultVolume = (Math.PI * dEditUnit01 * dEditUnit01 * dEditUnit02 * dQuantity) / 4.0;
                        dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                        fnShowResult();
                    } else
                        fnToast("Enter all required values");
                }
                if (iSelectedBtn == 2) {
                    dEditUnit01 = Double.parseDouble("0" + etU01.getText().toString());
                    dEditUnit02 = Double.parseDouble("0" + etU02.getText().toString());
                    dEditUnit03 = Double.parseDouble("0" + etU03.getText().toString());
                    if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0) {
                        dEditUnit01 = fnUnitConvert(dEditUnit01, currentUnit01);
                        dEditUnit02 = fnUnitConvert(dEditUnit02, currentUnit02);
                        dEditUnit03 = fnUnitConvert(dEditUnit03, currentUnit03);
                        // Tube: π × H × (OD² − ID²) / 4 × quantity. Example: OD 1 m, ID 0.8 m, H 2
                        // m give π × 2 × 0.36 / 4 = 0.5655 m³. An ID equal to or larger than OD
                        // only shows a toast.
                        if (dEditUnit01 > dEditUnit02) {
                            dResultVolume = Math.PI * dEditUnit03 * (dEditUnit01 * dEditUnit01 - dEditUnit02 * dEditUnit02) * dQuantity / 4;
                            dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                            fnShowResult();
                        } else {
                            fnToast("ID should be smaller than OD");
                        }


                    } else
                        fnToast("Enter all required values");
                }
                // Curb: L × D × H for the upright part plus L × T × (W + D) for the base. Example
                // in metres: D 0.2, W 0.3, H 0.5, T 0.1 and L 10 give 1.0 + 0.5 = 1.5 m³ per
                // piece.
                if (iSelectedBtn == 3) {
                    dEditUnit01 = Double.parseDouble("0" + etU01.getText().toString());
                    dEditUnit02 = Double.parseDouble("0" + etU02.getText().toString());
                    dEditUnit03 = Double.parseDouble("0" + etU03.getText().toString());
                    dEditUnit04 = Double.parseDouble("0" + etU04.getText().toString());
                    dEditUnit05 = Double.parseDouble("0" + etU05.getText().toString());
                    if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0 && dEditUnit05 > 0) {
                        dEditUnit01 = fnUnitConvert(dEditUnit01, currentUnit01);
                        dEditUnit02 = fnUnitConvert(dEditUnit02, currentUnit02);
                        dEditUnit03 = fnUnitConvert(dEditUnit03, currentUnit03);
                        dEditUnit04 = fnUnitConvert(dEditUnit04, currentUnit04);
                        dEditUnit05 = fnUnitConvert(dEditUnit05, currentUnit05);
                        dResultVolume = ((dEditUnit05 * dEditUnit01 * dEditUnit03) + (dEditUnit05 * dEditUnit04 * (dEditUnit02 + dEditUnit01))) * dQuantity;
                        dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                        fnShowResult();
                    } else
                        fnToast("Enter all required values");
                }
                if (iSelectedBtn == 4) {
                    dEditUnit01 = Double.parseDouble("0" + etU01.getText().toString());
                    dEditUnit02 = Double.parseDouble("0" + etU02.getText().toString());
                    dEditUnit03 = Double.parseDouble("0" + etU03.getText().toString());
                    dEditUnit04 = Double.parseDouble("0" + etU04.getText().toString());
                    dEditUnit05 = Double.parseDouble("0" + etU05.getText().toString());
                    if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0 && dEditUnit05 > 0) {
                        dEditUnit01 = fnUnitConvert(dEditUnit01, currentUnit01);
                        dEditUnit02 = fnUnitConvert(dEditUnit02, currentUnit02);
                        dEditUnit03 = fnUnitConvert(dEditUnit03, currentUnit03);
                        dEditUnit04 = fnUnitConvert(dEditUnit04, currentUnit04);
                        // The step count in dEditUnit05 is not converted because it is a count,
                        // not a length; the sum restarts at zero before the loop.
                        dResultVolume = 0.0;
                        // the last step uses the depth, all others use the run
                        for (step_count = 0; step_count < dEditUnit05; step_count++) {
                            // Step i, counting from 1, is W × rise × i high and one run deep; the
                            // top step uses depth D instead. Example: 3 steps, run 0.3, rise 0.15,
                            // W 1, D 0.5 give 0.045 + 0.09 + 0.225 = 0.36 m³. A count of 2.5 makes
                            // three passes and never meets the last-step test, so every step uses
                            // the run.
                            if (step_count == (dEditUnit05 - 1))
                                dResultVolume += (dEditUnit03 * dEditUnit02 * (step_count + 1) * dEditUnit04);
                            else
                                dResultVolume += (dEditUnit03 * dEditUnit02 * (step_count + 1) * dEditUnit01);
                            dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                        }
                        fnShowResult();
                    } else
                        fnToast("Enter all required values");
                }
                // Footing shell: the outer block W × L × H minus the hollow (W − 2T) × (L − 2T) ×
                // H. Example in metres: W 2, L 3, H 0.5, T 0.2 give 3.0 − 2.08 = 0.92 m³.
                if (iSelectedBtn == 5 || iSelectedBtn == 6 || iSelectedBtn == 8) {
                    dEditUnit01 = Double.parseDouble("0" + etU01.getText().toString());
                    dEditUnit02 = Double.parseDouble("0" + etU02.getText().toString());
                    dEditUnit03 = Double.parseDouble("0" + etU03.getText().toString());
                    dEditUnit04 = Double.parseDouble("0" + etU04.getText().toString());
                    if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0) {
                        dEditUnit01 = fnUnitConvert(dEditUnit01, currentUnit01);
                        dEditUnit02 = fnUnitConvert(dEditUnit02, currentUnit02);
                        dEditUnit03 = fnUnitConvert(dEditUnit03, currentUnit03);
                        dEditUnit04 = fnUnitConvert(dEditUnit04, currentUnit04);
                        if (iSelectedBtn == 5) {
                            dResultVolume = ((dEditUnit01 * dEditUnit02 * dEditUnit03) - ((dEditUnit01 - (dEditUnit04 * 2)) * (dEditUnit02 - (dEditUnit04 * 2)) * dEditUnit03)) * dQuantity;
                            dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                        }
                        if (iSelectedBtn == 6) {
                            // Adds one inner cross wall (W − 2T) × T × H; with the numbers above
                            // that is 0.16, for 1.08 m³ in all.
                            dTempCount01 = (dEditUnit01 - (dEditUnit04 * 2)) * dEditUnit04 * dEditUnit03;
                            dResultVolume = (((dEditUnit01 * dEditUnit02 * dEditUnit03) - ((dEditUnit01 - (dEditUnit04 * 2)) * (dEditUnit02 - (dEditUnit04 * 2)) * dEditUnit03)) + dTempCount01) * dQuantity;
                            dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                        }
                        if (iSelectedBtn == 8) {
                            // Adds two walls of (W − 2T + T/2) × T × H each; with the numbers
                            // above that is 0.17 each, for 0.92 + 0.34 = 1.26 m³.
                            dTempCount01 = (dEditUnit01 - (dEditUnit04 * 2) + (dEditUnit04 / 2)) * dEditUnit04 * dEditUnit03;
                            dResultVolume = (((dEditUnit01 * dEditUnit02 * dEditUnit03) - ((dEditUnit01 - (dEditUnit04 * 2)) * (dEditUnit02 - (dEditUnit04 * 2)) * dEditUnit03)) + (dTempCount01 * 2)) * dQuantity;
                            dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                        }
                        fnShowResult();
                    } else
                        fnToast("Enter all required values");
                }
                if (iSelectedBtn == 7) {
                    dEditUnit01 = Double.parseDouble("0" + etU01.getText().toString());
                    dEditUnit02 = Double.parseDouble("0" + etU02.getText().toString());
                    dEditUnit03 = Double.parseDouble("0" + etU03.getText().toString());
                    dEditUnit04 = Double.parseDouble("0" + etU04.getText().toString());
                    dEditUnit05 = Double.parseDouble("0" + etU05.getText().toString());
                    if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0 && dEditUnit05 > 0) {
                        dEditUnit01 = fnUnitConvert(dEditUnit01, currentUnit01);
                        dEditUnit02 = fnUnitConvert(dEditUnit02, currentUnit02);
                        dEditUnit03 = fnUnitConvert(dEditUnit03, currentUnit03);
                        dEditUnit04 = fnUnitConvert(dEditUnit04, currentUnit04);
                        dEditUnit05 = fnUnitConvert(dEditUnit05, currentUnit05);
                        // Accepted only while E < (L − 2T) + T, that is E < L − T; with L 3 and T
                        // 0.2, E must be below 2.8. The volume is the shell plus one cross wall
                        // plus an E × T × H wall.
                        if (dEditUnit05 < ((dEditUnit02 - (dEditUnit04 * 2)) + dEditUnit04)) {
                            dTempCount01 = (dEditUnit01 - (dEditUnit04 * 2)) * dEditUnit04 * dEditUnit03;
                            dTempCount02 = (dEditUnit05 * dEditUnit04 * dEditUnit03);
                            dResultVolume = (((dEditUnit01 * dEditUnit02 * dEditUnit03) - ((dEditUnit01 - (dEditUnit04 * 2)) * (dEditUnit02 - (dEditUnit04 * 2)) * dEditUnit03)) + (dTempCount01 + dTempCount02)) * dQuantity;
                            dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                            fnShowResult();
                        } else
                            fnToast("E should be less than W");
                    } else
                        fnToast("Enter all required values");
                }
                if (iSelectedBtn == 9) {
                    dEditUnit01 = Double.parseDouble("0" + etU01.getText().toString());
                    dEditUnit02 = Double.parseDouble("0" + etU02.getText().toString());
                    dEditUnit03 = Double.parseDouble("0" + etU03.getText().toString());
                    dEditUnit04 = Double.parseDouble("0" + etU04.getText().toString());
                    dEditUnit05 = Double.parseDouble("0" + etU05.getText().toString());
                    if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0 && dEditUnit05 > 0) {
                        dEditUnit01 = fnUnitConvert(dEditUnit01, currentUnit01);
                        dEditUnit02 = fnUnitConvert(dEditUnit02, currentUnit02);
                        dEditUnit03 = fnUnitConvert(dEditUnit03, currentUnit03);
                        dEditUnit04 = fnUnitConvert(dEditUnit04, currentUnit04);
                        dEditUnit05 = fnUnitConvert(dEditUnit05, currentUnit05);

                        if (dEditUnit04 < dEditUnit01) {
                            if (dEditUnit05 < dEditUnit02) {
                                dTempCount01 = (dEditUnit01 * dEditUnit02 * dEditUnit03) * dQuantity;
                                dTempCount02 = (dEditUnit04 * dEditUnit05 * dEditUnit03) * dQuantity;
                                // The mean of the two prisms, with quantity already folded into
                                // both. Example: W 2, L 2, H 1, W2 1, L2 1, quantity 1 give (4 −
                                // 1) / 2 + 1 = 2.5 m³. W2 must be below W and L2 below L.
                                dResultVolume = ((dTempCount01 - dTempCount02) / 2) + dTempCount02;
                                dCalculatedResultVolume = dResultVolume + (dResultVolume * dWaste / 100);
                                fnShowResult();
                            } else
                                fnToast("L2 should be less than L");
                        } else
                            fnToast("W2 should be less than W");

                    } else
                        fnToast("Enter all required values");
                }
            } else
                fnToast("Enter Quantity");
        } // section 01 calculation done

        // section 02 calculation
        if (iSelectedSection == 1) {
            // Brick count: wall sizes are converted to centimetres, brick sizes are used as typed,
            // and the mortar joint is added to both brick sizes. If any of the four is not above
            // zero only a toast shows.
            dEditUnit01 = Double.parseDouble("0" + etBrickWallWidth.getText().toString());
            dEditUnit02 = Double.parseDouble("0" + etBrickWallHeight.getText().toString());
            dEditUnit03 = Double.parseDouble("0" + etBrickWidth.getText().toString());
            dEditUnit04 = Double.parseDouble("0" + etBrickHeight.getText().toString());

            if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0) {
                // An empty or zero mortar field means the bricks are counted as touching.
                dBrickMortarFetch = Double.parseDouble("0" + etBrickMortar.getText().toString());
                if (dBrickMortarFetch > 0)
                    dEditUnit05 = dBrickMortarFetch;
                else
                    dEditUnit05 = 0.0;
                dEditUnit01 = fnBrickUnitConvert(dEditUnit01, brickWallWidthUnit);
                dEditUnit02 = fnBrickUnitConvert(dEditUnit02, brickWallHeightUnit);

                // The opening field holds the side, in metres, of a square as large as all
                // openings together, so it is converted to centimetres and treated as a square.
                dOpeningValueFetch = Double.parseDouble("0" + etBrickOpening.getText().toString());
                if (dOpeningValueFetch > 0) {
                    dOpeningValue = fnBrickUnitConvert(dOpeningValueFetch, "m");
                } else {
                    dOpeningValue = 0.0;
                    dSquare = 0.0;
                }
                // Bricks in the opening are counted with the same brick-plus-mortar size as the
                // wall. With no opening dOpeningValue is 0, so dSquare is 0.
                dSquare = (dOpeningValue / (dEditUnit03 + dEditUnit05)) * (dOpeningValue / (dEditUnit04 + dEditUnit05));
                // Example: a wall 10 ft × 8 ft is 304.8 × 243.84 cm; with brick 22.8 × 6.9 cm and
                // mortar 1, 304.8 / 23.8 × 243.84 / 7.9 ≈ 12.807 × 30.866 ≈ 395.3. An opening side
                // of 1.414 m gives 141.4 / 23.8 × 141.4 / 7.9 ≈ 106.4, leaving about 288.9.
                dResultVolume = (dEditUnit01 / (dEditUnit03 + dEditUnit05)) * (dEditUnit02 / (dEditUnit04 + dEditUnit05));
                dCalculatedResultVolume = dResultVolume - dSquare;
                // An opening larger than the wall gives a negative count and only a toast; the
                // result already on screen stays.
                if (dCalculatedResultVolume >= 0) {
                    layBricksResult.setVisibility(View.VISIBLE);
                    dVolValues = dCalculatedResultVolume;
                    // %.0f rounds half up to a whole count, so 288.9 shows as 289.
                    roundedResult = String.format("%.0f", dVolValues);
                    tvBrickResult.setText(roundedResult);
                } else
                    fnToast("Something went wrong!, pls check inserted values");


            } else
                fnToast("Enter all required values");
        } // Section 02 calculation done

        // Section 03 calculation
        if (iSelectedSection == 2) {
            // Mix: volume and all three ratio parts must be above zero. Cement mass is the cement
            // share of the parts × 1.555 × 1440 × volume, divided by a factor chosen by the mix
            // unit.
            dEditUnit01 = Double.parseDouble("0" + etMixVolume.getText().toString());
            dEditUnit02 = Double.parseDouble("0" + etMixRatioCement.getText().toString());
            dEditUnit03 = Double.parseDouble("0" + etMixRatioSand.getText().toString());
            dEditUnit04 = Double.parseDouble("0" + etMixRatioGravel.getText().toString());
            if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0) {
                layMixResult.setVisibility(View.VISIBLE);
                // Example: 1 m³ at 1:2:4 gives 1/7 × 1.555 = 0.22214, and × 1440 = 319.89 kg of
                // cement; dMixArea is 0.22214 m³.
                if (currentMixUnit.equals("m")) {
                    dResultVolume = ((dEditUnit02 / (dEditUnit02 + dEditUnit03 + dEditUnit04)) * 1.555) * 1440 * dEditUnit01;
                    dMixArea = ((dEditUnit02 / (dEditUnit02 + dEditUnit03 + dEditUnit04)) * 1.555) * dEditUnit01;
                }
                if (currentMixUnit.equals("ft")) {
                    // The same mass divided by 35.3147, so 1 ft³ at 1:2:4 gives 319.89 / 35.3147 ≈
                    // 9.06 kg. dMixArea keeps the same 0.22214 per unit, now read as ft³.
                    dResultVolume = ((dEditUnit02 / (dEditUnit02 + dEditUnit03 + dEditUnit04)) * 1.555) * 1440 * dEditUnit01 / 35.3147;
                    dMixArea = ((dEditUnit02 / (dEditUnit02 + dEditUnit03 + dEditUnit04)) * 1.555) * dEditUnit01;
                }
                if (currentMixUnit.equals("yd")) {
                    // Divided by 1.30795 for cubic yards, so 1 yd³ at 1:2:4 gives about 244.57 kg.
                    dResultVolume = ((dEditUnit02 / (dEditUnit02 + dEditUnit03 + dEditUnit04)) * 1.555) * 1440 * dEditUnit01 / 1.30795;
                    dMixArea = ((dEditUnit02 / (dEditUnit02 + dEditUnit03 + dEditUnit04)) * 1.555) * dEditUnit01;
                }
                dVolVal01 = dResultVolume;
                // Sand and gravel are the cement mass times their own ratio parts, and the volume
                // rows below follow the same rule; 1:2:4 gives 640 kg and 1280 kg next to 320 kg.
                dTempCount01 = dResultVolume * dEditUnit03;
                dTempCount02 = dResultVolume * dEditUnit04;

                sTrim01 = String.format("%.0f", dVolVal01);
                tvMixResultCement.setText(sTrim01 + " kg");
                sTrim02 = String.format("%.0f", dTempCount01);
                tvMixResultSand.setText(sTrim02 + " kg");
                sTrim03 = String.format("%.0f", dTempCount02);
                tvMixResultGravel.setText(sTrim03 + " kg");
                // Pounds are kilograms × 2.205, so 319.89 kg shows as 705 lb.
                dTempMix01 = dVolVal01 * 2.205;
                dTempMix02 = dTempCount01 * 2.205;
                dTempMix03 = dTempCount02 * 2.205;

                sTrim05 = String.format("%.0f", dTempMix01);
                tvMixResultCementLB.setText(sTrim05 + " lb");
                sTrim06 = String.format("%.0f", dTempMix02);
                tvMixResultSandLB.setText(sTrim06 + " lb");
                sTrim07 = String.format("%.0f", dTempMix03);
                tvMixResultGravelLB.setText(sTrim07 + " lb");

                // "###.##" keeps at most two decimals and drops trailing zeros. A value below 1
                // formats as ".22" and parses back to 0.22, and the view shows the Double's text,
                // e.g. 0.5 rather than 0.50.
                dTrim08 = Double.parseDouble(new DecimalFormat("###.##").format(dMixArea));
                tvMixResultCementUnit.setText(dTrim08 + " " + currentMixUnit + "\u00B3");
                dTrim09 = Double.parseDouble(new DecimalFormat("###.##").format(dMixArea * dEditUnit03));
                tvMixResultSandUnit.setText(dTrim09 + " " + currentMixUnit + "\u00B3");
                dTrim10 = Double.parseDouble(new DecimalFormat("###.##").format(dMixArea * dEditUnit04));
                tvMixResultGravelUnit.setText(dTrim10 + " " + currentMixUnit + "\u00B3");
                // Water in litres is half the cement kilograms: 319.89 kg gives 159.94, shown as
                // 160 L.
                dTempCount03 = (dResultVolume / 2);
                sTrim04 = String.format("%.0f", dTempCount03);
                tvMixResultWater.setText(sTrim04 + " L");
                // Litres divided by 3.785 give gallons: 159.94 gives 42.26, shown as 42 Gal.
                dTempCount04 = (dTempCount03 / 3.785);
                sTrim08 = String.format("%.0f", dTempCount04);
                tvMixResultWaterGal.setText(sTrim08 + " Gal");

            } else
                fnToast("Enter all required values");
        } //Section 03 Calculation Done

        // Section 04 Calculation
        if (iSelectedSection == 3) {

            // Calculation of Round Bar
            if (iSelectedBtn == 12) {
                // Fetch input value & unit
                dEditUnit01 = Double.parseDouble("0" + etMetalU01.getText().toString());
                // Round bar: diameter, length and quantity must all be above zero; the rate is
                // optional.
                dEditUnit02 = Double.parseDouble("0" + etMetalU02.getText().toString());
                dEditUnit03 = Double.parseDouble("0" + etMetalQuantity.getText().toString());

                if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0) {
                    // Halved to get the radius. The conversion is a plain multiplication, so
                    // halving before or after gives the same result.
                    dEditUnit01 = dEditUnit01 / 2;
                    dEditUnit01 = fnUnitConvertMetal(dEditUnit01, currentUnit01);
                    dEditUnit02 = fnUnitConvertMetal(dEditUnit02, currentUnit02);
                    // Weight is π × r² × L in cm³ × 0.00785 kg, then × 2.205 for lb. Example: D 20
                    // mm and L 10 ft give r = 1 cm and L = 304.8 cm, so 957.56 cm³ and 7.517 kg.
                    if (sBarUnit.equals("kg"))
                        dResultVolume = dEditUnit01 * dEditUnit01 * Math.PI * dEditUnit02 * 0.00785;
                    if (sBarUnit.equals("lb"))
                        dResultVolume = dEditUnit01 * dEditUnit01 * Math.PI * dEditUnit02 * 0.00785 * 2.205;

                    // Calculate Single Unit Value
                    layMetalResult.setVisibility(View.VISIBLE);
                    // "####.###" rounds to three decimals (half-even) for display; the unrounded
                    // dResultVolume still feeds the total and the cost.
                    dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dResultVolume));
                    tvMetalWeightResult.setText(dVolVal01.toString() + " " + sBarUnit);

                    // Calculate Total value if more than one
                    if (dEditUnit03 > 1) {
                        // Shown only for a quantity above 1; e.g. 7.517 kg × 4 = 30.068 kg.
                        layMetalTotalResult.setVisibility(View.VISIBLE);
                        dResultTotalWeight = dResultVolume * dEditUnit03;
                        dVolVal03 = Double.parseDouble(new DecimalFormat("####.###").format(dResultTotalWeight));
                        tvMetalWeightTotalResult.setText(dVolVal03.toString() + " " + sBarUnit);
                    } else
                        layMetalTotalResult.setVisibility(View.GONE);

                    // Cost Calculation if rate is non Zero
                    dEditUnit04 = Double.parseDouble("0" + etMetalRate.getText().toString());

                    // The cost is the total weight, or the single weight for quantity 1, times the
                    // rate: 7.517 kg at a rate of 2 gives 15.034. An empty or zero rate hides the
                    // cost row.
                    if (dEditUnit04 > 0) {
                        layMetalRate.setVisibility(View.VISIBLE);
                        if (dEditUnit03 > 1)
                            dTempCount01 = dResultTotalWeight * dEditUnit04;
                        else
                            dTempCount01 = dResultVolume * dEditUnit04;
                        dVolVal02 = Double.parseDouble(new DecimalFormat("####.###").format(dTempCount01));
                        tvMetalCostResult.setText(dVolVal02.toString());
                    } else {
                        dEditUnit04 = 0.0;
                        layMetalRate.setVisibility(View.GONE);
                    }

                } else
                    fnToast("Enter all required values");
            } // Calculation of Round Bar Done

            // Calculation of Round Pipe
            if (iSelectedBtn == 13) {
                // Fetch input value & unit
                dEditUnit01 = Double.parseDouble("0" + etMetalU01.getText().toString());
                dEditUnit02 = Double.parseDouble("0" + etMetalU02.getText().toString());
                dEditUnit03 = Double.parseDouble("0" + etMetalU03.getText().toString());
                dEditUnit04 = Double.parseDouble("0" + etMetalQuantity.getText().toString());

                // Round pipe: outer diameter, wall thickness, length and quantity must all be
                // above zero.
                if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0) {
                    dEditUnit01 = fnUnitConvertMetal(dEditUnit01, currentUnit01);
                    dEditUnit02 = fnUnitConvertMetal(dEditUnit02, currentUnit02);
                    dEditUnit03 = fnUnitConvertMetal(dEditUnit03, currentUnit03);
                    // The inner diameter is the outer diameter less two wall thicknesses, both
                    // converted first.
                    dMetalTemp = dEditUnit01 - (dEditUnit02 * 2.0);
                    dEditUnit01 = dEditUnit01 / 2;
                    dMetalTemp = dMetalTemp / 2;

                    // Weight is π × (R² − r²) × L × 0.00785, with R the outer and r the inner
                    // radius. Example: OD 50 mm, T 5 mm, L 1 m give R 2.5 cm and r 2.0 cm, so π ×
                    // 2.25 × 100 = 706.86 cm³ and 5.549 kg.
                    if (dMetalTemp < dEditUnit01) {
                        if (sBarUnit.equals("kg"))
                            dResultVolume = ((dEditUnit01 * dEditUnit01 * Math.PI * dEditUnit03) - (dMetalTemp * dMetalTemp * Math.PI * dEditUnit03)) * 0.00785;
                        if (sBarUnit.equals("lb"))
                            dResultVolume = ((dEditUnit01 * dEditUnit01 * Math.PI * dEditUnit03) - (dMetalTemp * dMetalTemp * Math.PI * dEditUnit03)) * 0.00785 * 2.205;
                    } else {
                        fnToast("ID can't exceed OD");
                        // Returning skips every result update, so earlier results stay on screen.
                        return;
                    }

                    // Calculate Single Unit Value
                    layMetalResult.setVisibility(View.VISIBLE);
                    dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dResultVolume));
                    tvMetalWeightResult.setText(dVolVal01.toString() + " " + sBarUnit);

                    // Calculate Total value if more than one
                    if (dEditUnit04 > 1) {
                        layMetalTotalResult.setVisibility(View.VISIBLE);
                        // Quantity sits in dEditUnit04 and the rate is read into dEditUnit05, one
                        // slot later than for the round bar, because the pipe has one more
                        // dimension.
                        dResultTotalWeight = dResultVolume * dEditUnit04;
                        dVolVal03 = Double.parseDouble(new DecimalFormat("####.###").format(dResultTotalWeight));
                        tvMetalWeightTotalResult.setText(dVolVal03.toString() + " " + sBarUnit);
                    } else
                        layMetalTotalResult.setVisibility(View.GONE);

                    // Cost Calculation if rate is non Zero
                    dEditUnit05 = Double.parseDouble("0" + etMetalRate.getText().toString());

                    if (dEditUnit05 > 0) {
                        layMetalRate.setVisibility(View.VISIBLE);
                        if (dEditUnit04 > 1)
                            dTempCount01 = dResultTotalWeight * dEditUnit05;
                        else
                            dTempCount01 = dResultVolume * dEditUnit05;
                        dVolVal02 = Double.parseDouble(new DecimalFormat("####.###").format(dTempCount01));
                        tvMetalCostResult.setText(dVolVal02.toString());
                    } else {
                        dEditUnit05 = 0.0;
                        layMetalRate.setVisibility(View.GONE);
                    }

                } else
                    fnToast("Enter all required values");
            } // Calculation of Round Pipe Done

            // Calculation of Square Bar
            if (iSelectedBtn == 14) {
                // Fetch input value & unit
                dEditUnit01 = Double.parseDouble("0" + etMetalU01.getText().toString());
                dEditUnit02 = Double.parseDouble("0" + etMetalU02.getText().toString());
                dEditUnit03 = Double.parseDouble("0" + etMetalQuantity.getText().toString());

                if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0) {
                    dEditUnit01 = fnUnitConvertMetal(dEditUnit01, currentUnit01);
                    dEditUnit02 = fnUnitConvertMetal(dEditUnit02, currentUnit02);
                    // Square bar: W² × L × 0.00785; W 2 cm and L 100 cm give 400 cm³, that is 3.14
                    // kg.
                    if (sBarUnit.equals("kg"))
                        dResultVolume = dEditUnit01 * dEditUnit01 * dEditUnit02 * 0.00785;
                    if (sBarUnit.equals("lb"))
                        dResultVolume = dEditUnit01 * dEditUnit01 * dEditUnit02 * 0.00785 * 2.205;

                    // Calculate Single Unit Value
                    layMetalResult.setVisibility(View.VISIBLE);
                    dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dResultVolume));
                    tvMetalWeightResult.setText(dVolVal01.toString() + " " + sBarUnit);

                    // Calculate Total value if more than one
                    if (dEditUnit03 > 1) {
                        layMetalTotalResult.setVisibility(View.VISIBLE);
                        dResultTotalWeight = dResultVolume * dEditUnit03;
                        dVolVal03 = Double.parseDouble(new DecimalFormat("####.###").format(dResultTotalWeight));
                        tvMetalWeightTotalResult.setText(dVolVal03.toString() + " " + sBarUnit);
                    } else
                        layMetalTotalResult.setVisibility(View.GONE);

                    // Cost Calculation if rate is non Zero
                    dEditUnit04 = Double.parseDouble("0" + etMetalRate.getText().toString());

                    if (dEditUnit04 > 0) {
                        layMetalRate.setVisibility(View.VISIBLE);
                        if (dEditUnit03 > 1)
                            dTempCount01 = dResultTotalWeight * dEditUnit04;
                        else
                            dTempCount01 = dResultVolume * dEditUnit04;
                        dVolVal02 = Double.parseDouble(new DecimalFormat("####.###").format(dTempCount01));
                        tvMetalCostResult.setText(dVolVal02.toString());
                    } else {
                        dEditUnit04 = 0.0;
                        layMetalRate.setVisibility(View.GONE);
                    }

                } else
                    fnToast("Enter all required values");
            } // Calculation of Square Bar Done

            // Calculation of Square Pipe
            if (iSelectedBtn == 15) {
                // Fetch input value & unit
                dEditUnit01 = Double.parseDouble("0" + etMetalU01.getText().toString());
                dEditUnit02 = Double.parseDouble("0" + etMetalU02.getText().toString());
                dEditUnit03 = Double.parseDouble("0" + etMetalU03.getText().toString());
                dEditUnit04 = Double.parseDouble("0" + etMetalQuantity.getText().toString());

                if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0) {
                    dEditUnit01 = fnUnitConvertMetal(dEditUnit01, currentUnit01);
                    dEditUnit02 = fnUnitConvertMetal(dEditUnit02, currentUnit02);
                    dEditUnit03 = fnUnitConvertMetal(dEditUnit03, currentUnit03);
                    dMetalTemp = dEditUnit01 - (dEditUnit02 * 2.0);

                    // Wall thickness must be under half the width so the hollow W − 2T stays
                    // positive. Weight is (W² − (W − 2T)²) × L × 0.00785: W 5 cm, T 0.5 cm and L
                    // 100 cm give (25 − 16) × 100 = 900 cm³, that is 7.065 kg.
                    if (dEditUnit02 < (dEditUnit01 / 2.0)) {
                        if (sBarUnit.equals("kg"))
                            dResultVolume = ((dEditUnit01 * dEditUnit01 * dEditUnit03) - (dMetalTemp * dMetalTemp * dEditUnit03)) * 0.00785;
                        if (sBarUnit.equals("lb"))
                            dResultVolume = ((dEditUnit01 * dEditUnit01 * dEditUnit03) - (dMetalTemp * dMetalTemp * dEditUnit03)) * 0.00785 * 2.205;
                    } else {
                        fnToast("Thickness can't exceed width");
                        return;
                    }

                    // Calculate Single Unit Value
                    layMetalResult.setVisibility(View.VISIBLE);
                    dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dResultVolume));
                    tvMetalWeightResult.setText(dVolVal01.toString() + " " + sBarUnit);

                    // Calculate Total value if more than one
                    if (dEditUnit04 > 1) {
                        layMetalTotalResult.setVisibility(View.VISIBLE);
                        dResultTotalWeight = dResultVolume * dEditUnit04;
                        dVolVal03 = Double.parseDouble(new DecimalFormat("####.###").format(dResultTotalWeight));
                        tvMetalWeightTotalResult.setText(dVolVal03.toString() + " " + sBarUnit);
                    } else
                        layMetalTotalResult.setVisibility(View.GONE);

                    // Cost Calculation if rate is non Zero
                    dEditUnit05 = Double.parseDouble("0" + etMetalRate.getText().toString());

                    if (dEditUnit05 > 0) {
                        layMetalRate.setVisibility(View.VISIBLE);
                        if (dEditUnit04 > 1)
                            dTempCount01 = dResultTotalWeight * dEditUnit05;
                        else
                            dTempCount01 = dResultVolume * dEditUnit05;
                        dVolVal02 = Double.parseDouble(new DecimalFormat("####.###").format(dTempCount01));
                        tvMetalCostResult.setText(dVolVal02.toString());
                    } else {
                        dEditUnit05 = 0.0;
                        layMetalRate.setVisibility(View.GONE);
                    }

                } else
                    fnToast("Enter all required values");
            } // Calculation of Square Pipe Done

            // Calculation of Angle
            if (iSelectedBtn == 16) {
                // Fetch input value & unit
                dEditUnit01 = Double.parseDouble("0" + etMetalU01.getText().toString());
                dEditUnit02 = Double.parseDouble("0" + etMetalU02.getText().toString());
                dEditUnit03 = Double.parseDouble("0" + etMetalU03.getText().toString());
                dEditUnit04 = Double.parseDouble("0" + etMetalU04.getText().toString());
                dEditUnit05 = Double.parseDouble("0" + etMetalU05.getText().toString());
                // For the five-dimension shapes quantity moves to dEditUnit06 and the rate to
                // dEditUnit07.
                dEditUnit06 = Double.parseDouble("0" + etMetalQuantity.getText().toString());

                if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0 && dEditUnit05 > 0 && dEditUnit06 > 0) {
                    dEditUnit01 = fnUnitConvertMetal(dEditUnit01, currentUnit01);
                    dEditUnit02 = fnUnitConvertMetal(dEditUnit02, currentUnit02);
                    dEditUnit03 = fnUnitConvertMetal(dEditUnit03, currentUnit03);
                    dEditUnit04 = fnUnitConvertMetal(dEditUnit04, currentUnit04);
                    dEditUnit05 = fnUnitConvertMetal(dEditUnit05, currentUnit05);

                    // The angle is the W × H rectangle minus (W − T2) × (H − T1). Example in cm: W
                    // 5, H 5, T1 0.5, T2 0.5, L 100 give (25 − 20.25) × 100 = 475 cm³, that is
                    // 3.729 kg. T1 must be below H and T2 below W.
                    dMetalTemp = dEditUnit01 - dEditUnit04;
                    dMetalTemp2 = dEditUnit02 - dEditUnit03;

                    if (dEditUnit03 < dEditUnit02) {
                        if (dEditUnit04 < dEditUnit01) {
                            if (sBarUnit.equals("kg"))
                                dResultVolume = ((dEditUnit01 * dEditUnit02 * dEditUnit05) - (dMetalTemp * dMetalTemp2 * dEditUnit05)) * 0.00785;
                            if (sBarUnit.equals("lb"))
                                dResultVolume = ((dEditUnit01 * dEditUnit02 * dEditUnit05) - (dMetalTemp * dMetalTemp2 * dEditUnit05)) * 0.00785 * 2.205;
                        } else {
                            fnToast("T2 can't exceed W");
                            return;
                        }
                    } else {
                        fnToast("T1 can't exceed H");
                        return;
                    }

                    // Calculate Single Unit Value
                    layMetalResult.setVisibility(View.VISIBLE);
                    dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dResultVolume));
                    tvMetalWeightResult.setText(dVolVal01.toString() + " " + sBarUnit);

                    // Calculate Total value if more than one
                    if (dEditUnit06 > 1) {
                        layMetalTotalResult.setVisibility(View.VISIBLE);
                        dResultTotalWeight = dResultVolume * dEditUnit06;
                        dVolVal03 = Double.parseDouble(new DecimalFormat("####.###").format(dResultTotalWeight));
                        tvMetalWeightTotalResult.setText(dVolVal03.toString() + " " + sBarUnit);
                    } else
                        layMetalTotalResult.setVisibility(View.GONE);

                    // Cost Calculation if rate is non Zero
                    dEditUnit07 = Double.parseDouble("0" + etMetalRate.getText().toString());

                    if (dEditUnit07 > 0) {
                        layMetalRate.setVisibility(View.VISIBLE);
                        if (dEditUnit06 > 1)
                            dTempCount01 = dResultTotalWeight * dEditUnit07;
                        else
                            dTempCount01 = dResultVolume * dEditUnit07;
                        dVolVal02 = Double.parseDouble(new DecimalFormat("####.###").format(dTempCount01));
                        tvMetalCostResult.setText(dVolVal02.toString());
                    } else {
                        dEditUnit07 = 0.0;
                        layMetalRate.setVisibility(View.GONE);
                    }

                } else
                    fnToast("Enter all required values");
            } // Calculation of Angle Done

            // Calculation of Beam
            if (iSelectedBtn == 17) {
                // Fetch input value & unit
                dEditUnit01 = Double.parseDouble("0" + etMetalU01.getText().toString());
                dEditUnit02 = Double.parseDouble("0" + etMetalU02.getText().toString());
                dEditUnit03 = Double.parseDouble("0" + etMetalU03.getText().toString());
                dEditUnit04 = Double.parseDouble("0" + etMetalU04.getText().toString());
                dEditUnit05 = Double.parseDouble("0" + etMetalU05.getText().toString());
                dEditUnit06 = Double.parseDouble("0" + etMetalQuantity.getText().toString());

                if (dEditUnit01 > 0 && dEditUnit02 > 0 && dEditUnit03 > 0 && dEditUnit04 > 0 && dEditUnit05 > 0 && dEditUnit06 > 0) {
                    dEditUnit01 = fnUnitConvertMetal(dEditUnit01, currentUnit01);
                    dEditUnit02 = fnUnitConvertMetal(dEditUnit02, currentUnit02);
                    dEditUnit03 = fnUnitConvertMetal(dEditUnit03, currentUnit03);
                    dEditUnit04 = fnUnitConvertMetal(dEditUnit04, currentUnit04);
                    dEditUnit05 = fnUnitConvertMetal(dEditUnit05, currentUnit05);

                    // The beam has two flanges of thickness T1, so the removed area is (W − T2) ×
                    // (H − 2T1), and 2T1 must be below H. Example in cm: W 10, H 20, T1 1, T2 0.6,
                    // L 100 give (200 − 9.4 × 18) × 100 = 3080 cm³, that is 24.178 kg.
                    dMetalTemp = dEditUnit01 - dEditUnit04;
                    dMetalTemp2 = dEditUnit02 - (dEditUnit03 * 2.0);
                    if ((dEditUnit03 * 2.0) < dEditUnit02) {
                        if (dEditUnit04 < dEditUnit01) {
                            if (sBarUnit.equals("kg"))
                                dResultVolume = ((dEditUnit01 * dEditUnit02 * dEditUnit05) - (dMetalTemp * dMetalTemp2 * dEditUnit05)) * 0.00785;
                            if (sBarUnit.equals("lb"))
                                dResultVolume = ((dEditUnit01 * dEditUnit02 * dEditUnit05) - (dMetalTemp * (dMetalTemp2) * dEditUnit05)) * 0.00785 * 2.205;
                        } else {
                            fnToast("T2 can't exceed W");
                            return;
                        }
                    } else {
                        fnToast("T1 can't exceed H");
                        return;
                    }

                    // Calculate Single Unit Value
                    layMetalResult.setVisibility(View.VISIBLE);
                    dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dResultVolume));
                    tvMetalWeightResult.setText(dVolVal01.toString() + " " + sBarUnit);

                    // Calculate Total value if more than one
                    if (dEditUnit06 > 1) {
                        layMetalTotalResult.setVisibility(View.VISIBLE);
                        dResultTotalWeight = dResultVolume * dEditUnit06;
                        dVolVal03 = Double.parseDouble(new DecimalFormat("####.###").format(dResultTotalWeight));
                        tvMetalWeightTotalResult.setText(dVolVal03.toString() + " " + sBarUnit);
                    } else
                        layMetalTotalResult.setVisibility(View.GONE);

                    // Cost Calculation if rate is non Zero
                    dEditUnit07 = Double.parseDouble("0" + etMetalRate.getText().toString());

                    if (dEditUnit07 > 0) {
                        layMetalRate.setVisibility(View.VISIBLE);
                        if (dEditUnit06 > 1)
                            dTempCount01 = dResultTotalWeight * dEditUnit07;
                        else
                            dTempCount01 = dResultVolume * dEditUnit07;
                        dVolVal02 = Double.parseDouble(new DecimalFormat("####.###").format(dTempCount01));
                        tvMetalCostResult.setText(dVolVal02.toString());
                    } else {
                        dEditUnit07 = 0.0;
                        layMetalRate.setVisibility(View.GONE);
                    }

                } else
                    fnToast("Enter all required values");
            } // Calculation of Beam Done

        } // Section 04 Calculation done

    }

    //function to show result
    public void fnShowResult() {
        // Called by the section 0 branches after dCalculatedResultVolume is set in cubic metres.
        // Settings are re-read from preferences on each call, so a saved change applies to the
        // next calculation.
        if (iSelectedSection == 0) {
            readVolumeUnit = PrefUtils.getFromPrefs(this, PrefKeys.VOLUME_UNIT, "ft");
            readVolumeRate = PrefUtils.getFromPrefs(this, PrefKeys.VOLUME_RATE, 0.0);
            readBagsUnit = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_UNIT, "kg");
            readBagsWeight = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_WEIGHT, 60.0);
            // The bag rate is stored under PrefKeys.BAGS_RATE ("10.0") but defaults to 0.0, so the
            // cost is 0 until a rate is saved.
            readBagsRate = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_RATE, 0.0);
            readDensityKGFT = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_KG_FT, 68.15);
            readDensityKGM = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_KG_M, 2406.53);
            readDensityKGYD = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_KG_YD, 1839.92);
            readDensityLBFT = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_LB_FT, 150.23);
            readDensityLBM = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_LB_M, 5305.49);
            readDensityLBYD = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_LB_YD, 4056.34);

            //Calculate Volume according to unit displayed
            if (readVolumeUnit.equals("ft")) {
                // Cubic metres divided by 0.3048³ give cubic feet: 1.5574 m³ gives 55.0. The m
                // branch divides by 1 and the yd branch by 0.9144³.
                dVolValues = dCalculatedResultVolume / Math.pow(dUnitRateFeet, 3);
                dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dVolValues));
                tvResultVolume.setText(dVolVal01.toString());
            }
            if (readVolumeUnit.equals("m")) {
                dVolValues = dCalculatedResultVolume / Math.pow(dUnitRateMeter, 3);
                dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dVolValues));
                tvResultVolume.setText(dVolVal01.toString());
            }
            if (readVolumeUnit.equals("yd")) {
                dVolValues = dCalculatedResultVolume / Math.pow(dUnitRateYard, 3);
                dVolVal01 = Double.parseDouble(new DecimalFormat("####.###").format(dVolValues));
                tvResultVolume.setText(dVolVal01.toString());
            }
            // displaying Cost
            dVolVal02 = Double.parseDouble(new DecimalFormat("####.###").format(dVolVal01 * readVolumeRate));
            // Cost is the rounded displayed volume × the saved rate per unit; with no saved rate
            // the default 0.0 gives 0.0.
            tvResultCost.setText(dVolVal02.toString());

            //Calculate Bags number according to unit displayed
            if (readBagsUnit.equals("kg")) {
                // Bags are volume × the density for the unit pair ÷ the bag weight, using the
                // rounded volume. Example: 55.0 ft³ × 68.15 kg/ft³ ÷ 60 kg = 62.47 bags.
                if (readVolumeUnit.equals("ft"))
                    dBagsNumber = ((dVolVal01 * readDensityKGFT) / readBagsWeight);
                if (readVolumeUnit.equals("m"))
                    dBagsNumber = ((dVolVal01 * readDensityKGM) / readBagsWeight);
                if (readVolumeUnit.equals("yd"))
                    dBagsNumber = ((dVolVal01 * readDensityKGYD) / readBagsWeight);
            }
            // The lb branches use the pound densities; e.g. 55.0 ft³ × 150.23 ÷ an 80 lb bag =
            // 103.28 bags.
            if (readBagsUnit.equals("lb")) {
                if (readVolumeUnit.equals("ft"))
                    dBagsNumber = ((dVolVal01 * readDensityLBFT) / readBagsWeight);
                if (readVolumeUnit.equals("m"))
                    dBagsNumber = ((dVolVal01 * readDensityLBM) / readBagsWeight);
                if (readVolumeUnit.equals("yd"))
                    dBagsNumber = ((dVolVal01 * readDensityLBYD) / readBagsWeight);
            }
            // "####" rounds to a whole number (half-even), so 62.47 becomes 62.0, and the bag cost
            // below uses this rounded count.
            dVolVal03 = Double.parseDouble(new DecimalFormat("####").format(dBagsNumber));
            tvBagsNumber.setText(dVolVal03.toString());
            // displaying cost for generated quantity of bags
            dVolVal04 = Double.parseDouble(new DecimalFormat("####.###").format(dVolVal03 * readBagsRate));
            tvBagsCost.setText(dVolVal04.toString());
        }
    }

    //GridView Dialog
    public void MyGridView() {
        //Initialize custom dialog
        MyGridView = new Dialog(MainActivity.this);
        // Grid dialog for choosing a calculator. The adapter gets the parallel title and icon
        // arrays, so a grid position equals the calculator index.
        MyGridView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyGridView.setContentView(R.layout.dialog_grid);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(MyGridView.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        CustomGrid adapter = new CustomGrid(MainActivity.this, arIconsTitle, arIcons);
        grid = MyGridView.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the current calculator only closes the dialog and keeps the entered values;
            // any other choice rebuilds the layout through fnCallLayout.
            if (iSelectedBtn != position) {
                iSelectedBtn = position;
                iSelectedSection = arSection[iSelectedBtn];
                bSection.setText(arTitle[iSelectedBtn]);
                fnCallLayout();
            }
            MyGridView.cancel();
        });

        MyGridView.show();
        MyGridView.getWindow().setAttributes(layoutParams);
    }

    //function to select volume unit
    public void fnDialogVolume() {
        //Initialize custom dialog
        MyDialogVolume = new Dialog(MainActivity.this);
        // Volume settings dialog opened from section 0; Save stores unit and rate and then clears
        // the shown results.
        MyDialogVolume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialogVolume.setContentView(R.layout.dialog_volume);
        //clear dim
        MyDialogVolume.getWindow().setDimAmount(0);
        //set dialog width
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(MyDialogVolume.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //initialize and assign variables
        bDialogCancel = MyDialogVolume.findViewById(R.id.btn_cancel);
        // Restores the pending unit to the last committed one; preferences are not touched.
        bDialogCancel.setOnClickListener(view -> {
            tempVolumeUnit = currentVolumeUnit;
            MyDialogVolume.cancel();
        });
        // The dialog starts from the saved unit, so the checked radio button matches what
        // fnShowResult will use.
        readVolumeUnit = PrefUtils.getFromPrefs(this, PrefKeys.VOLUME_UNIT, "ft");
        tempVolumeUnit = readVolumeUnit;
        readVolumeRate = PrefUtils.getFromPrefs(this, PrefKeys.VOLUME_RATE, 0.0);
        tvVolumeRateTitle = MyDialogVolume.findViewById(R.id.xml_VolumeRateTitle);
        etUnitRate = MyDialogVolume.findViewById(R.id.xml_ratePerUnit);
        // Shows the saved rate in Double's text form, e.g. 0.0 or 12.5.
        etUnitRate.setText(readVolumeRate.toString());
        RadioButton01 = MyDialogVolume.findViewById(R.id.xmlRadio_ft);
        RadioButton02 = MyDialogVolume.findViewById(R.id.xmlRadio_m);
        RadioButton03 = MyDialogVolume.findViewById(R.id.xmlRadio_yd);
        if (readVolumeUnit.equals("ft")) {
            RadioButton01.setChecked(true);
            tvVolumeRateTitle.setText("Rate per Foot\u00B3 : ");
        }
        if (readVolumeUnit.equals("m")) {
            RadioButton02.setChecked(true);
            tvVolumeRateTitle.setText("Rate per Meter\u00B3 : ");
        }

        if (readVolumeUnit.equals("yd")) {
            RadioButton03.setChecked(true);
            tvVolumeRateTitle.setText("Rate per Yard\u00B3 : ");
        }

        // Radio taps only change the pending unit and the label; nothing is stored until Save.
        RadioButton01.setOnClickListener(view -> {
            tempVolumeUnit = "ft";
            tvVolumeRateTitle.setText("Rate per Foot\u00B3 : ");
        });
        RadioButton02.setOnClickListener(view -> {
            tempVolumeUnit = "m";
            tvVolumeRateTitle.setText("Rate per Meter\u00B3 : ");
        });
        RadioButton03.setOnClickListener(view -> {
            tempVolumeUnit = "yd";
            tvVolumeRateTitle.setText("Rate per Yard\u00B3 : ");
        });
        bDialogSave = MyDialogVolume.findViewById(R.id.btn_volume_save);
        bDialogSave.setOnClickListener(view -> {
            // The "0" prefix makes an empty rate field save as 0.0.
            currentVolumeUnit = tempVolumeUnit;
            dTempVolumeUnitRate = Double.parseDouble("0" + etUnitRate.getText().toString());
            fnSaveVolume();
            MyDialogVolume.cancel();

        });
        // display custom dialog
        MyDialogVolume.show();
        MyDialogVolume.getWindow().setAttributes(layoutParams);
    }

    //function to select bags value
    public void fnDialogBags() {
        //Initialize custom dialog
        MyDialogBags = new Dialog(MainActivity.this);
        // Bag settings dialog; the density it shows and saves belongs to the pair formed by the
        // bag unit and the saved volume unit read below.
        MyDialogBags.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialogBags.setContentView(R.layout.dialog_bags);
        //clear dim
        MyDialogBags.getWindow().setDimAmount(0);
        //set dialog width
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(MyDialogBags.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //initialize and assign variables
        bDialogCancel = MyDialogBags.findViewById(R.id.btn_cancel);
        bDialogCancel.setOnClickListener(view -> {
            tempBagsUnit = currentBagsUnit;
            MyDialogBags.cancel();
        });
        // Read when the dialog opens; fnSaveBags later uses this value to choose the density key,
        // so a density for another volume unit needs the volume unit saved first and this dialog
        // opened again.
        readVolumeUnit = PrefUtils.getFromPrefs(this, PrefKeys.VOLUME_UNIT, "ft");
        readBagsUnit = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_UNIT, "kg");
        tempBagsUnit = readBagsUnit;
        readBagsWeight = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_WEIGHT, 60.0);
        readBagsRate = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_RATE, 0.0);
        readDensityKGFT = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_KG_FT, 68.15);
        readDensityKGM = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_KG_M, 2406.53);
        readDensityKGYD = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_KG_YD, 1839.92);
        readDensityLBFT = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_LB_FT, 150.23);
        readDensityLBM = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_LB_M, 5305.49);
        readDensityLBYD = PrefUtils.getFromPrefs(this, PrefKeys.DENSITY_LB_YD, 4056.34);

        tvBagsWeightTitle = MyDialogBags.findViewById(R.id.xml_BagsWeightTitle);
        etBagsWeight = MyDialogBags.findViewById(R.id.xml_weightPerBag);
        etBagsRate = MyDialogBags.findViewById(R.id.xml_BagCost);
        RadioButton01 = MyDialogBags.findViewById(R.id.xmlRadio_kg);
        RadioButton02 = MyDialogBags.findViewById(R.id.xmlRadio_lb);

        tvDensity = MyDialogBags.findViewById(R.id.xml_tv_density);
        etDensity = MyDialogBags.findViewById(R.id.xml_et_density);
        btnDefaultDensity = MyDialogBags.findViewById(R.id.btn_density_default);

        // The density field starts from the saved value for the unit pair, e.g. 68.15 for kg per
        // ft³ when nothing has been saved.
        if (readBagsUnit.equals("kg")) {
            RadioButton01.setChecked(true);
            tvBagsWeightTitle.setText("Weight per bag (kg) : ");
            if (readVolumeUnit.equals("ft")) {
                tvDensity.setText("Density kg / ft\u00B3");
                etDensity.setText(readDensityKGFT.toString());
            }
            if (readVolumeUnit.equals("m")) {
                tvDensity.setText("Density kg / m\u00B3");
                etDensity.setText(readDensityKGM.toString());
            }
            if (readVolumeUnit.equals("yd")) {
                tvDensity.setText("Density kg / yd\u00B3");
                etDensity.setText(readDensityKGYD.toString());
            }
        }
        if (readBagsUnit.equals("lb")) {
            RadioButton02.setChecked(true);
            tvBagsWeightTitle.setText("Weight per bag (lb) : ");
            if (readVolumeUnit.equals("ft")) {
                tvDensity.setText("Density lb / ft\u00B3");
                etDensity.setText(readDensityLBFT.toString());
            }
            if (readVolumeUnit.equals("m")) {
                tvDensity.setText("Density lb / m\u00B3");
                etDensity.setText(readDensityLBM.toString());
            }
            if (readVolumeUnit.equals("yd")) {
                tvDensity.setText("Density lb / yd\u00B3");
                etDensity.setText(readDensityLBYD.toString());
            }
        }
        // Whole-number bag weight, so a saved 42.5 opens as 43 and is saved as 43 unless edited.
        sShowBagWithoutDecimal = String.format("%.0f", readBagsWeight);
        etBagsWeight.setText(sShowBagWithoutDecimal);
        etBagsRate.setText(readBagsRate.toString());
        // After a bag unit switch the density field shows the PrefKeys string for the new pair
        // rather than a saved value. Because tempBagsUnit was just set to kg, only the kg block
        // runs.
        RadioButton01.setOnClickListener(view -> {
            tempBagsUnit = "kg";
            tvBagsWeightTitle.setText("Weight per bag (kg) : ");
            if (tempBagsUnit.equals("kg")) {
                if (readVolumeUnit.equals("ft")) {
                    tvDensity.setText("Density kg / ft\u00B3");
                    etDensity.setText(sDensityKg_Ft);
                }
                if (readVolumeUnit.equals("m")) {
                    tvDensity.setText("Density kg / m\u00B3");
                    etDensity.setText(sDensityKg_M);
                }
                if (readVolumeUnit.equals("yd")) {
                    tvDensity.setText("Density kg / yd\u00B3");
                    etDensity.setText(sDensityKg_Yd);
                }
            }
            if (tempBagsUnit.equals("lb")) {
                if (readVolumeUnit.equals("ft")) {
                    tvDensity.setText("Density lb / ft\u00B3");
                    etDensity.setText(sDensityLb_Ft);
                }
                if (readVolumeUnit.equals("m")) {
                    tvDensity.setText("Density lb / m\u00B3");
                    etDensity.setText(sDensityLb_M);
                }
                if (readVolumeUnit.equals("yd")) {
                    tvDensity.setText("Density lb / yd\u00B3");
                    etDensity.setText(sDensityLb_Yd);
                }
            }
        });//end of Radio button Kg

        // Mirror of the kg handler; with tempBagsUnit just set to lb, only the lb block runs.
        RadioButton02.setOnClickListener(view -> {
            tempBagsUnit = "lb";
            tvBagsWeightTitle.setText("Weight per bag (lb) : ");
            if (tempBagsUnit.equals("kg")) {
                if (readVolumeUnit.equals("ft")) {
                    tvDensity.setText("Density kg / ft\u00B3");
                    etDensity.setText(sDensityKg_Ft);
                }
                if (readVolumeUnit.equals("m")) {
                    tvDensity.setText("Density kg / m\u00B3");
                    etDensity.setText(sDensityKg_M);
                }
                if (readVolumeUnit.equals("yd")) {
                    tvDensity.setText("Density kg / yd\u00B3");
                    etDensity.setText(sDensityKg_Yd);
                }
            }
            if (tempBagsUnit.equals("lb")) {
                if (readVolumeUnit.equals("ft")) {
                    tvDensity.setText("Density lb / ft\u00B3");
                    etDensity.setText(sDensityLb_Ft);
                }
                if (readVolumeUnit.equals("m")) {
                    tvDensity.setText("Density lb / m\u00B3");
                    etDensity.setText(sDensityLb_M);
                }
                if (readVolumeUnit.equals("yd")) {
                    tvDensity.setText("Density lb / yd\u00B3");
                    etDensity.setText(sDensityLb_Yd);
                }
            }
        });//end of Radio button lb

        // Puts the PrefKeys string for the pending bag unit and the saved volume unit back in the
        // density field; nothing is stored until Save.
        btnDefaultDensity.setOnClickListener(view -> {
            if (tempBagsUnit.equals("kg")) {
                if (readVolumeUnit.equals("ft")) {
                    etDensity.setText(sDensityKg_Ft);
                }
                if (readVolumeUnit.equals("m")) {
                    etDensity.setText(sDensityKg_M);
                }
                if (readVolumeUnit.equals("yd")) {
                    etDensity.setText(sDensityKg_Yd);
                }
            }
            if (tempBagsUnit.equals("lb")) {
                if (readVolumeUnit.equals("ft")) {
                    etDensity.setText(sDensityLb_Ft);
                }
                if (readVolumeUnit.equals("m")) {
                    etDensity.setText(sDensityLb_M);
                }
                if (readVolumeUnit.equals("yd")) {
                    etDensity.setText(sDensityLb_Yd);
                }
            }
        });//end of default density button

        bDialogSave = MyDialogBags.findViewById(R.id.btn_volume_save);
        // Commits the pending unit and parses weight, rate and density with the "0" prefix, so an
        // empty field saves as 0.
        bDialogSave.setOnClickListener(view -> {
            currentBagsUnit = tempBagsUnit;
            dTempBagsWeight = Double.parseDouble("0" + etBagsWeight.getText().toString());
            dTempBagsRate = Double.parseDouble("0" + etBagsRate.getText().toString());
            dDensityFinal = Double.parseDouble("0" + etDensity.getText().toString());
            fnSaveBags();
            MyDialogBags.cancel();
        });
        // display custom dialog
        MyDialogBags.show();
        MyDialogBags.getWindow().setAttributes(layoutParams);
    }

    // function to save Volume rate
    public void fnSaveVolume() {
        // Stores both values and then refreshes the titles and clears the results through
        // fnChangeUnit.
        PrefUtils.saveToPrefs(this, PrefKeys.VOLUME_UNIT, currentVolumeUnit);
        PrefUtils.saveToPrefs(this, PrefKeys.VOLUME_RATE, dTempVolumeUnitRate);
        fnChangeUnit();
    }

    //function to save Bags count
    public void fnSaveBags() {
        PrefUtils.saveToPrefs(this, PrefKeys.BAGS_UNIT, currentBagsUnit);
        PrefUtils.saveToPrefs(this, PrefKeys.BAGS_WEIGHT, dTempBagsWeight);
        PrefUtils.saveToPrefs(this, PrefKeys.BAGS_RATE, dTempBagsRate);
        // The density goes under one of six keys, chosen by the committed bag unit and the volume
        // unit read when the dialog opened; lb with m, for example, saves to DENSITY_LB_M.
        if (currentBagsUnit.equals("kg")) {
            if (readVolumeUnit.equals("ft"))
                PrefUtils.saveToPrefs(this, PrefKeys.DENSITY_KG_FT, dDensityFinal);
            if (readVolumeUnit.equals("m"))
                PrefUtils.saveToPrefs(this, PrefKeys.DENSITY_KG_M, dDensityFinal);
            if (readVolumeUnit.equals("yd"))
                PrefUtils.saveToPrefs(this, PrefKeys.DENSITY_KG_YD, dDensityFinal);
        }
        if (currentBagsUnit.equals("lb")) {
            if (readVolumeUnit.equals("ft"))
                PrefUtils.saveToPrefs(this, PrefKeys.DENSITY_LB_FT, dDensityFinal);
            if (readVolumeUnit.equals("m"))
                PrefUtils.saveToPrefs(this, PrefKeys.DENSITY_LB_M, dDensityFinal);
            if (readVolumeUnit.equals("yd"))
                PrefUtils.saveToPrefs(this, PrefKeys.DENSITY_LB_YD, dDensityFinal);
        }
        fnChangeUnit();
    }

    //function to change display of Bags and volume unit after save
    public void fnChangeUnit() {
        // Re-reads the settings and updates both result titles; the results are cleared because
        // they were computed in the old units.
        readVolumeUnit = PrefUtils.getFromPrefs(this, PrefKeys.VOLUME_UNIT, "ft");
        readBagsUnit = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_UNIT, "kg");
        readBagsWeight = PrefUtils.getFromPrefs(this, PrefKeys.BAGS_WEIGHT, 60.0);

        if (readVolumeUnit.equals("ft"))
            tvResultVolumeTitle.setText("Volume ft\u00B3");
        if (readVolumeUnit.equals("m"))
            tvResultVolumeTitle.setText("Volume m\u00B3");
        if (readVolumeUnit.equals("yd"))
            tvResultVolumeTitle.setText("Volume yd\u00B3");


        // The kg and lb branches build the same title, e.g. "60kg Bag's" or "94lb Bag's".
        if (readBagsUnit.equals("kg")) {
            sShowBagWithoutDecimal = String.format("%.0f", readBagsWeight);
            tvBagsNumberTitle.setText(sShowBagWithoutDecimal + readBagsUnit + " Bag's");
        }
        if (readBagsUnit.equals("lb")) {
            sShowBagWithoutDecimal = String.format("%.0f", readBagsWeight);
            tvBagsNumberTitle.setText(sShowBagWithoutDecimal + readBagsUnit + " Bag's");
        }
        tvResultVolume.setText("");
        tvResultCost.setText("");
        tvBagsNumber.setText("");
        tvBagsCost.setText("");
    }


    // function to convert the opening area into the side of an equal square
    public void fnChangeOpening() {
        // Opening area is width × height × count ÷ 10000, taking centimetres to square metres.
        // Example: one 100 × 200 opening gives 2.0 m², and the side of the equal square is √2 ≈
        // 1.414 m, which goes into the opening field for fnCalculate.
        dOpeningFinal = dOpeningWidth * dOpeningHeight * dOpeningQty / 10000;
        dOpeningFinalAfter = Math.pow(dOpeningFinal, 0.5);
        etBrickOpening.setText(dOpeningFinalAfter.toString());

    }

    //Function for Brick Opening
    public void MyDialogOpeningAdd() {
        //Initialize custom dialog
        MyDialogOpeningAdd = new Dialog(MainActivity.this);
        // Opening dialog. Each Add replaces the opening field instead of adding to it, so the
        // count multiplies a single opening size.
        MyDialogOpeningAdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialogOpeningAdd.setContentView(R.layout.dialog_opening);
        MyDialogOpeningAdd.getWindow().setDimAmount(0);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(MyDialogOpeningAdd.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        bDialogCancel = MyDialogOpeningAdd.findViewById(R.id.btn_brick_opening_calcel);
        bDialogCancel.setOnClickListener(view -> MyDialogOpeningAdd.cancel());
        // reset to zero
        dOpeningQty = 0.0;
        // Reset so that a cancelled dialog leaves zeros rather than the last entry.
        dOpeningWidth = 0.0;
        dOpeningHeight = 0.0;
        etOpeningQty = MyDialogOpeningAdd.findViewById(R.id.xml_brick_opening_quantity);
        etOpeningQty.setText("1");
        etOpeningWidth = MyDialogOpeningAdd.findViewById(R.id.xml_brick_opening_width);
        etOpeningHeight = MyDialogOpeningAdd.findViewById(R.id.xml_brick_opening_height);
        bDialogSave = MyDialogOpeningAdd.findViewById(R.id.btn_brick_opening_add);
        bDialogSave.setOnClickListener(view -> {
            dOpeningQty = Double.parseDouble("0" + etOpeningQty.getText().toString());
            dOpeningWidth = Double.parseDouble("0" + etOpeningWidth.getText().toString());
            dOpeningHeight = Double.parseDouble("0" + etOpeningHeight.getText().toString());
            // Needs at least one opening and sizes above zero; otherwise the inputs are zeroed, a
            // toast shows and the dialog stays open.
            if (dOpeningQty >= 1 && dOpeningWidth > 0 && dOpeningHeight > 0) {
                fnChangeOpening();
                MyDialogOpeningAdd.cancel();
            } else {
                dOpeningQty = 0.0;
                dOpeningWidth = 0.0;
                dOpeningHeight = 0.0;
                fnToast("Enter all required values");
            }
        });
        // display custom dialog
        MyDialogOpeningAdd.show();
        MyDialogOpeningAdd.getWindow().setAttributes(layoutParams);
    }

    //Info Dialog
    public void fnDialogInfo() {
        //Initialize custom dialog
        MyDialogInfo = new Dialog(MainActivity.this);
        // Info dialog with privacy, share and rate actions.
        MyDialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialogInfo.setContentView(R.layout.dialog_info);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(MyDialogInfo.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        ibDialogClose = MyDialogInfo.findViewById(R.id.xmlIBClose);
        ibDialogClose.setOnClickListener(view -> MyDialogInfo.cancel());
        bPrivacy = MyDialogInfo.findViewById(R.id.xmlBtnPrivacy);
        bPrivacy.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://privacy.example/concrete-calculator-privacy-policy/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        bShareApp = MyDialogInfo.findViewById(R.id.xmlBtnShareApp);
        // Shares the store link as plain text through the system chooser.
        bShareApp.setOnClickListener(view -> {
            String shareBody = "https://play.google.com/store/apps/details?id=com.beldario.constructionconcretecalculator";
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Choose app to share link"));
        });
        bRateApp = MyDialogInfo.findViewById(R.id.xmlBtnRate);
        bRateApp.setOnClickListener(view -> {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.beldario.constructionconcretecalculator"));
            startActivity(intent);
        });
        // display custom dialog
        MyDialogInfo.show();
        MyDialogInfo.getWindow().setAttributes(layoutParams);
    }

    //function to check subscription
    private boolean hasSubscription() {
        // True only when the processor returned transaction details that carry purchase info for
        // the product.
        return subscriptionTransactionDetails != null && subscriptionTransactionDetails.purchaseInfo != null;
    }

    //called when billing is ready; loads the subscription status
    @Override
    public void onBillingInitialized() {
        Log.d("MainActivity", "onBillingInitialized: ");
        // The product id comes from resources and is used both for the lookups here and by the
        // subscribe button later.
        productID = getResources().getString(R.string.sub_id);
        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
        subscriptionTransactionDetails = bp.getSubscriptionTransactionDetails(productID);
        // The listing details supply the price text for the subscription dialog; if they are null
        // the price shows empty.
        subs = bp.getSubscriptionListingDetails(productID);
        boolean isSubscribed;

        // refresh owned purchases from Google Play
        isSubscribed = bp.loadOwnedPurchasesFromGoogle();
        // Paid needs both stored transaction details and a true result from the refresh call;
        // every other combination sets "free". The details are read before the refresh runs.
        if (hasSubscription()) {
            if (isSubscribed) {
                subscription = "paid";
            } else {
                subscription = "free";
            }
        } else
            subscription = "free";
        // Applies the result to the ads and the status button straight away rather than at the
        // next timer tick.
        fnCheckSubscription();
    }

    /**
     * Called when a subscription purchased successfully
     *
     * @param productId product ID
     * @param details   transaction details
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d("MainActivity", "onProductPurchased: ");
        // Marks the user as paid and applies it at once, so the ads go before the next tick.
        subscription = "paid";
        fnCheckSubscription();
    }

    /**
     * Called when purchase history was restored
     */
    @Override
    public void onPurchaseHistoryRestored() {
        // Only logs; the paid state is decided in onBillingInitialized.
        Log.d("MainActivity", "onPurchaseHistoryRestored: ");
    }

    /**
     * Called when some billing error occurred
     *
     * @param errorCode - Error code generated by Google Play
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only logs; subscription keeps whatever value it had.
        Log.d("MainActivity", "onBillingError: ");
    }

    //handle activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library sees the result first, and only results it does not handle reach the
        // default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    //Destroy activity thread
    @Override
    public void onDestroy() {
        // Releases billing and stops the ad timer; the toast timers cancel themselves after their
        // single run.
        if (bp != null) {
            bp.release();
        }
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
        super.onDestroy();
    }

    // Initialize Subscription details
    private SkuDetails subs;

    //function to show Subscription plan
    public void fnShowSubscriptionPlan() {

        // Built fresh on each open, so its contents follow the subscription flag at that moment.
        mySubscriptionDialog = new Dialog(MainActivity.this);
        mySubscriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mySubscriptionDialog.setContentView(R.layout.dialog_sub);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mySubscriptionDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        Button btnSelect = mySubscriptionDialog.findViewById(R.id.xml_btn_select);
        tvSubPremiumStatus = mySubscriptionDialog.findViewById(R.id.xml_txt_getPremium);
        tvSubAdFree = mySubscriptionDialog.findViewById(R.id.xml_txt_adFree);
        tvSubPrice = mySubscriptionDialog.findViewById(R.id.xml_txt_price);
        tvSubPerYear = mySubscriptionDialog.findViewById(R.id.xml_txt_perYear);
        layPrice = mySubscriptionDialog.findViewById(R.id.xml_lay_price);
        layPrice.setVisibility(View.VISIBLE);
        // Price text from the listing loaded in onBillingInitialized, or empty when none was
        // loaded.
        subPrice = subs != null ? subs.priceText : "";

        //if status free
        if (subscription.equals("free")) {
            // Free users see the price and a Select button that starts the subscription flow when
            // isSubscriptionUpdateSupported reports true; otherwise the tap only logs.
            layPrice.setVisibility(View.VISIBLE);
            tvSubPremiumStatus.setText(getResources().getString(R.string.string_getPremium));
            tvSubPrice.setText(subPrice);

            tvSubAdFree.setText(getResources().getString(R.string.string_adFree));
            tvSubPerYear.setText(getResources().getString(R.string.string_yearly));
            btnSelect.setText(getResources().getString(R.string.string_select));
            btnSelect.setOnClickListener(view -> {
                if (bp.isSubscriptionUpdateSupported()) {
                    bp.subscribe(MainActivity.this, productID);
                    mySubscriptionDialog.cancel();
                } else {
                    Log.d("MainActivity", "onBillingInitialized: not supported");
                }
            });

        }
        //if status paid
        if (subscription.equals("paid")) {

            // Paid users see no price, and the button opens the store's subscription management
            // page.
            layPrice.setVisibility(View.GONE);
            tvSubPremiumStatus.setText(getResources().getString(R.string.string_premiumVersion));
            tvSubAdFree.setText(getResources().getString(R.string.string_adFree));
            btnSelect.setText(getResources().getString(R.string.string_buy));
            btnSelect.setOnClickListener(view -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));

            });

        }
        // display custom dialog
        mySubscriptionDialog.show();
        mySubscriptionDialog.getWindow().setAttributes(layoutParams);
    }
}
