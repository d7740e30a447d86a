/*
 * Checks what a free user sees at launch, the update prompt, the info and developer links, the
 * subscription dialog and the ad timer. Links are checked through the intents the activity
 * started, taken one at a time with started(). Dialogs are found among every dialog Robolectric
 * has shown. Several activities are launched within one test, so shownBy unwraps a dialog's
 * context to tell which activity owns it.
 */
package com.beldario.constructionconcretecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1, 2 and 12 to 15: the main screen, the update prompt, info, developer page, subscription and ads. */
public class MainScreenTest extends AppTestBase {
    /**
     * The same store page is expected from the update prompt, the share text and the Rate button.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.beldario.constructionconcretecalculator";

    @Test
    public void startShowsTheMainScreenForAFreeUser() {
        assertEquals("Concrete Volume - Slab / Wall / Column", text(R.id.xmlBSection));
        assertEquals("free", text(R.id.xmlBtnSub));
        // A free user gets red subscription text, and a paid one green.
        assertEquals(Color.parseColor("#C62828"), ((Button) view(R.id.xmlBtnSub)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.xmlBtnInfo).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.xmlBtnBeldario).getVisibility());
        // The banner holder is the only child of banner_container.
        assertEquals(1, ((LinearLayout) view(R.id.banner_container)).getChildCount());
        assertEquals("Width (W)", text(R.id.xml_U01_tv));
        assertEquals("Length (L)", text(R.id.xml_U03_tv));
        assertEquals(View.GONE, view(R.id.xml_U04_Layout).getVisibility());
        assertEquals("1", text(R.id.xml_etQuantity));
        assertEquals("Volume ft³", text(R.id.xml_tvResult_volumeTitle));
        assertEquals("60kg Bag's", text(R.id.xml_tvBags_Title));
    }

    @Test
    public void updatePromptShowsOnlyForAnotherPublishedVersion() throws Exception {
        // With this build's own version published, no prompt shows.
        assertNull(updatePrompt());

        // Publishing version 7 makes the next launch show the prompt.
        System.setProperty(LATEST_VERSION, "7");
        activity = launch();
        AlertDialog prompt = updatePrompt();
        assertEquals("Updated Version Available", ((TextView) in(prompt, androidx.appcompat.R.id.alertTitle)).getText());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        activity = launch();
        prompt = updatePrompt();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing());
        // started() already took the store intent at the earlier check, so null here means the
        // negative button started nothing.
        assertNull(started());
    }

    /** The update prompt on this activity, if one shows. */
    private AlertDialog updatePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing AlertDialog owned by the current activity counts. Without the owner
            // check, the prompt still showing from an earlier launch in this test would match.
            if (dialog instanceof AlertDialog && dialog.isShowing() && shownBy(dialog) == activity)
                return (AlertDialog) dialog;
        }
        return null;
    }

    private static Object shownBy(Dialog dialog) {
        Object context = dialog.getContext();
        // Dialog contexts can be wrappers around the activity, so base contexts are followed until
        // MainActivity or a context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof MainActivity))
            context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    @Test
    public void infoDialogOpensPrivacyShareAndRateThenCloses() {
        tap(R.id.xmlBtnInfo);
        Dialog info = activity.MyDialogInfo;
        assertTrue(info.isShowing());

        tap(info, R.id.xmlBtnPrivacy);
        assertEquals("https://privacy.example/concrete-calculator-privacy-policy/", started().getDataString());
        tap(info, R.id.xmlBtnShareApp);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        tap(info, R.id.xmlBtnRate);
        assertEquals(STORE, started().getDataString());

        tap(info, R.id.xmlIBClose);
        assertFalse(info.isShowing());
    }

    @Test
    public void developerButtonOpensTheDeveloperPage() {
        tap(R.id.xmlBtnBeldario);
        Intent page = started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", page.getDataString());
    }

    @Test
    public void subscriptionDialogOffersThePlanUntilAPurchaseMakesItPaid() {
        tap(R.id.xmlBtnSub);
        Dialog plan = activity.mySubscriptionDialog;
        assertEquals("Get Premium", ((TextView) in(plan, R.id.xml_txt_getPremium)).getText().toString());
        assertEquals(View.VISIBLE, in(plan, R.id.xml_lay_price).getVisibility());
        assertEquals("", ((TextView) in(plan, R.id.xml_txt_price)).getText().toString());
        assertEquals("per year", ((TextView) in(plan, R.id.xml_txt_perYear)).getText().toString());
        // Billing has no store here, so Select starts no purchase and the plan stays open.
        tap(plan, R.id.xml_btn_select);
        assertTrue(plan.isShowing());
        assertNull(started());
        assertEquals("free", text(R.id.xmlBtnSub));

        // Calling the purchase callback with the subscription id turns the button to paid and
        // green. It also turns the dialog into its manage state.
        activity.onProductPurchased(activity.getString(R.string.sub_id), null);
        assertEquals("paid", text(R.id.xmlBtnSub));
        assertEquals(Color.parseColor("#2E7D32"), ((Button) view(R.id.xmlBtnSub)).getCurrentTextColor());
        tap(R.id.xmlBtnSub);
        plan = activity.mySubscriptionDialog;
        assertEquals(View.GONE, in(plan, R.id.xml_lay_price).getVisibility());
        assertEquals("You have the premium version", ((TextView) in(plan, R.id.xml_txt_getPremium)).getText().toString());
        Button manage = in(plan, R.id.xml_btn_select);
        assertEquals("Manage subscription", manage.getText().toString());
        manage.performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", started().getDataString());
    }

    @Test
    public void adsShowForFreeUsersOnTheTimerAndNotForPaidOnes() throws Exception {
        MainActivity free = activity;
        MainActivity paid = launch();
        paid.onProductPurchased(paid.getString(R.string.sub_id), null);
        // banner() is the first child of banner_container. The paid activity's banner has no child
        // after the purchase.
        assertEquals(1, banner(free).getChildCount());
        assertEquals(0, banner(paid).getChildCount());
        // A closed screen's timer stops with it.
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();

        // The first timer tick comes 30 s after the start.
        long end = System.currentTimeMillis() + 45_000;
        // Waits in real time, in 250 ms steps each followed by an idle, for up to 45 s until the
        // free screen shows an interstitial.
        while (interstitials(free) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(250);
            idle();
        }
        // One more second, so that a second interstitial, or one on the other screens, would have
        // shown before the counts.
        Thread.sleep(1000);
        idle();
        assertEquals(1, interstitials(free));
        assertEquals(0, interstitials(paid));
        assertEquals(0, interstitials(closed));
        assertEquals(1, banner(free).getChildCount());
        assertEquals("free", ((TextView) free.findViewById(R.id.xmlBtnSub)).getText().toString());
        assertEquals(0, banner(paid).getChildCount());
    }

    private static LinearLayout banner(MainActivity activity) {
        return (LinearLayout) ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0);
    }

    private static int interstitials(MainActivity activity) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any showing dialog that is not an AlertDialog and is owned by the activity counts as
            // an interstitial.
            if (dialog.isShowing() && shownBy(dialog) == activity && !(dialog instanceof AlertDialog))
                count++;
        }
        return count;
    }
}
