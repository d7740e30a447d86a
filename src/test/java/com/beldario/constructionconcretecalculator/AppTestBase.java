package com.beldario.constructionconcretecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Runs MainActivity as the app runs: from the launcher intent, by taps, typing and spinner picks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String LATEST_VERSION = "remoteconfig.latest_app_version";

    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Published as this build's version, so that no update prompt covers the screen.
        System.setProperty(LATEST_VERSION, "6");
        activity = launch();
    }

    @After
    public void unpublish() {
        System.clearProperty(LATEST_VERSION);
    }

    /** Starts the activity that the manifest's launcher intent resolves to. */
    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return (MainActivity) started;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(int id, String value) {
        ((EditText) view(id)).setText(value);
    }

    void tap(int id) {
        view(id).performClick();
        idle();
    }

    void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
        idle();
    }

    /** Picks a shape in the grid that the section button opens. */
    void pickShape(int position) {
        tap(R.id.xmlBSection);
        GridView grid = activity.grid;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /** Types values into the given fields, in order, and picks the given unit positions. */
    void fill(int[] fields, int[] spinners, String[] values, int[] units) {
        for (int i = 0; i < values.length; i++) {
            type(fields[i], values[i]);
            if (units != null)
                select(spinners[i], units[i]);
        }
    }

    /** A view of a dialog that the app shows. */
    static <T extends View> T in(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    static void tap(Dialog dialog, int id) {
        in(dialog, id).performClick();
        idle();
    }

    /** Saves a volume unit (its radio button) and a rate in the Set Price dialog. */
    void saveVolumeUnit(int radioId, String rate) {
        tap(R.id.btnSetPrice);
        tap(activity.MyDialogVolume, radioId);
        ((EditText) in(activity.MyDialogVolume, R.id.xml_ratePerUnit)).setText(rate);
        tap(activity.MyDialogVolume, R.id.btn_volume_save);
    }

    /** The intent the app started last. */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the last toast, or "" when none was shown. */
    String toast() {
        return activity.myAlertDialog == null ? "" : activity.tvToast.getText().toString();
    }
}
