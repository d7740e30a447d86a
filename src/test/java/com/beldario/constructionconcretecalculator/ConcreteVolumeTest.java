/*
 * Drives the concrete volume section through the shape grid. calculate picks a shape, types up to
 * five dimensions into the U01 to U05 fields, optionally picks their units, and taps calculate.
 * The tests then read the volume, the cost and the bag counts from the result views. Rates and bag
 * settings are saved through the Set Price and Set Bags dialogs. Each test runs on one activity,
 * so settings saved in one loop case stay for the next, and two tests relaunch the activity to see
 * that saved settings come back.
 */
package com.beldario.constructionconcretecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

/** Jobs 3 to 7: the shape grid, the ten concrete volumes, volume and bag settings, and the carry to the mix. */
public class ConcreteVolumeTest extends AppTestBase {
    /**
     * FIELDS and UNITS pair by index: fill types values[i] into FIELDS[i] and picks units[i] in
     * UNITS[i].
     */
    private static final int[] FIELDS = {R.id.xml_U01_et, R.id.xml_U02_et, R.id.xml_U03_et, R.id.xml_U04_et, R.id.xml_U05_et};
    private static final int[] UNITS = {R.id.xml_U01_Spinner, R.id.xml_U02_Spinner, R.id.xml_U03_Spinner,
            R.id.xml_U04_Spinner, R.id.xml_U05_Spinner};
    // Positions in arUnit.
    private static final int IN = 1, M = 2, CM = 3, YD = 4;

    /**
     * units may be null to leave every spinner as it is. Only the first values.length fields are
     * typed, so later fields keep whatever they held.
     */
    private void calculate(int shape, int[] units, String... values) {
        pickShape(shape);
        fill(FIELDS, UNITS, values, units);
        tap(R.id.btn_calculate);
    }

    @Test
    public void gridShowsEighteenShapesAndATapOpensItsSection() {
        tap(R.id.xmlBSection);
        Dialog grid = activity.MyGridView;
        assertTrue(grid.isShowing());
        GridView cells = in(grid, R.id.grid);
        // There are eighteen cells, so pickShape takes positions 0 to 17.
        assertEquals(18, cells.getAdapter().getCount());
        View cell = cells.getAdapter().getView(16, null, cells);
        assertEquals("Steel Angle", ((TextView) cell.findViewById(R.id.grid_title)).getText().toString());
        // Cancelling closes the grid without a pick, so the next pickShape opens it again.
        grid.cancel();

        pickShape(9);
        assertEquals("Truncted Footing", text(R.id.xmlBSection));
        assertEquals("Length (L2)", text(R.id.xml_U05_tv));
        pickShape(10);
        assertEquals("Count Bricks / Blocks", text(R.id.xmlBSection));
        assertTrue(view(R.id.btn_brick_calculate) != null);
        pickShape(11);
        assertEquals("Mix Concrete", text(R.id.xmlBSection));
        assertTrue(view(R.id.btn_mix_calculate) != null);
        pickShape(17);
        assertEquals("Steel - Beam", text(R.id.xmlBSection));
        assertEquals("Thickness (T2)", text(R.id.xml_four_u_04_title));
        // Picking a cell closes the grid dialog.
        assertFalse(activity.MyGridView.isShowing());

        // Picking the shape already shown keeps what was typed.
        type(R.id.xml_four_u_01_et, "5");
        pickShape(17);
        assertEquals("5", text(R.id.xml_four_u_01_et));
    }

    @Test
    public void slabVolumeShowsItsCostAndBags() {
        // With the default rate of 0, both costs read 0.0. The volume is in ft³, and 24 ft³ ×
        // 68.15 kg/ft³ ÷ 60 kg is 27.26, shown as 27 bags.
        calculate(0, null, "2", "3", "4");
        assertEquals("24.0", text(R.id.xml_tvResult_volume));
        assertEquals("0.0", text(R.id.xml_tvResult_cost));
        assertEquals("27.0", text(R.id.xml_tvBags_01));
        assertEquals("0.0", text(R.id.xml_tvBags_02));
    }

    @Test
    public void eachShapeHasItsOwnVolume() {
        // Saving m³ with a rate of 0 puts every expected volume below in cubic metres.
        saveVolumeUnit(R.id.xmlRadio_m, "0");
        // Each row holds the shape position, its unit picks, the typed values and the expected
        // volume. For shape 1 the value 0.5 is a diameter: π × 0.25² × 3 = 0.589. Shape 2 takes
        // two diameters: π/4 × (0.25 − 0.09) × 2 = 0.251.
        Object[][] shapes = {
                {0, new int[]{M, M, M}, new String[]{"1", "2", "3"}, "6.0"},
                {1, new int[]{M, M}, new String[]{"0.5", "3"}, "0.589"},
                {2, new int[]{M, M, M}, new String[]{"0.5", "0.3", "2"}, "0.251"},
                {3, new int[]{M, M, M, CM, CM}, new String[]{"0.15", "0.3", "0.3", "10", "500"}, "0.45"},
                {4, new int[]{M, M, M, CM, M}, new String[]{"0.3", "0.15", "1", "20", "3"}, "0.225"},
                {5, new int[]{M, M, M, M}, new String[]{"2", "3", "1", "0.2"}, "1.84"},
                {6, new int[]{M, M, M, M}, new String[]{"2", "3", "1", "0.2"}, "2.16"},
                {7, new int[]{M, M, M, M, M}, new String[]{"2", "3", "1", "0.2", "1"}, "2.36"},
                {8, new int[]{M, M, M, M}, new String[]{"2", "3", "1", "0.2"}, "2.52"},
                {9, new int[]{M, M, M, M, M}, new String[]{"1", "3", "1", "0.5", "2"}, "2.0"},
        };
        for (Object[] shape : shapes) {
            calculate((int) shape[0], (int[]) shape[1], (String[]) shape[2]);
            // The shape number leads the failure message, so a failing row names itself.
            assertEquals("shape " + shape[0], shape[3], text(R.id.xml_tvResult_volume));
        }
    }

    @Test
    public void unitsConvertToTheSameVolume() {
        // 1 yd, 30.48 cm and 12 in are 3 ft, 1 ft and 1 ft: 3 ft³.
        calculate(0, new int[]{YD, CM, IN}, "1", "30.48", "12");
        assertEquals("3.0", text(R.id.xml_tvResult_volume));
    }

    @Test
    public void refusalsAreToastsAndShowNoVolume() {
        // Each row holds a shape, values typed with the units left as they are, and the expected
        // toast. The ring row gives equal diameters, so equal is refused as well as larger.
        Object[][] refusals = {
                {0, new String[]{"2", "3", ""}, "Enter all required values"},
                {2, new String[]{"0.5", "0.5", "2"}, "ID should be smaller than OD"},
                {7, new String[]{"2", "3", "1", "0.2", "2.9"}, "E should be less than W"},
                {9, new String[]{"1", "3", "1", "1", "2"}, "W2 should be less than W"},
                {9, new String[]{"1", "3", "1", "0.5", "3"}, "L2 should be less than L"},
        };
        for (Object[] refusal : refusals) {
            calculate((int) refusal[0], null, (String[]) refusal[1]);
            assertEquals(refusal[2], toast());
            assertEquals("", text(R.id.xml_tvResult_volume));
        }
        // These five values give 2.0 in eachShapeHasItsOwnVolume, so only the empty quantity is
        // refused here, with its own toast.
        type(R.id.xml_etQuantity, "");
        fill(FIELDS, UNITS, new String[]{"1", "3", "1", "0.5", "2"}, null);
        tap(R.id.btn_calculate);
        assertEquals("Enter Quantity", toast());
        assertEquals("", text(R.id.xml_tvResult_volume));
    }

    /**
     * 1.1 m³ is 38.846 ft³ (× 35.3147) and 1.439 yd³ (× 1.30795), and each cost is that volume ×
     * 2. Bags depend only on the weight unit, and the fraction is dropped: 38.846 ft³ × 68.15
     * kg/ft³ ÷ 60 gives 44.1, so 44 bags. With 150.23 lb/ft³ it gives 97.3, so 97 bags. The bag
     * cost is the bag count × 3.
     */
    @Test
    public void wasteCostAndWholeBagsFollowTheSavedUnits() {
        // 1 m³ with 10 % waste is 1.1 m³; at a rate of 2 per unit and 3 per bag.
        Object[][] cases = {
                {R.id.xmlRadio_ft, R.id.xmlRadio_kg, "38.846", "77.692", "44.0", "132.0"},
                {R.id.xmlRadio_ft, R.id.xmlRadio_lb, "38.846", "77.692", "97.0", "291.0"},
                {R.id.xmlRadio_m, R.id.xmlRadio_kg, "1.1", "2.2", "44.0", "132.0"},
                {R.id.xmlRadio_m, R.id.xmlRadio_lb, "1.1", "2.2", "97.0", "291.0"},
                {R.id.xmlRadio_yd, R.id.xmlRadio_kg, "1.439", "2.878", "44.0", "132.0"},
                {R.id.xmlRadio_yd, R.id.xmlRadio_lb, "1.439", "2.878", "97.0", "291.0"},
        };
        // Every case reuses the same activity and saves over the units from the case before.
        for (Object[] c : cases) {
            saveVolumeUnit((int) c[0], "2");
            tap(R.id.btnSetBags);
            Dialog bags = activity.MyDialogBags;
            tap(bags, (int) c[1]);
            ((EditText) in(bags, R.id.xml_BagCost)).setText("3");
            tap(bags, R.id.btn_volume_save);
            // 10 % waste raises the 1 m³ cube to 1.1 m³.
            type(R.id.xml_etWaste, "10");
            fill(FIELDS, UNITS, new String[]{"1", "1", "1"}, new int[]{M, M, M});
            tap(R.id.btn_calculate);
            // Failure messages carry the expected volume and bag count, so they name the case.
            String at = c[2] + " " + c[4];
            assertEquals(at, c[2], text(R.id.xml_tvResult_volume));
            assertEquals(at, c[3], text(R.id.xml_tvResult_cost));
            assertEquals(at, c[4], text(R.id.xml_tvBags_01));
            assertEquals(at, c[5], text(R.id.xml_tvBags_02));
        }
    }

    @Test
    public void setPriceSavesTheUnitAndRateAndCancelDropsTheChoice() throws Exception {
        calculate(0, null, "2", "3", "4");
        tap(R.id.btnSetPrice);
        Dialog price = activity.MyDialogVolume;
        // Feet is the unit checked before anything is saved.
        assertTrue(((RadioButton) in(price, R.id.xmlRadio_ft)).isChecked());
        tap(price, R.id.xmlRadio_m);
        assertEquals("Rate per Meter³ : ", ((TextView) in(price, R.id.xml_VolumeRateTitle)).getText().toString());
        ((EditText) in(price, R.id.xml_ratePerUnit)).setText("100");
        tap(price, R.id.btn_volume_save);
        assertFalse(price.isShowing());
        // Saving m³ changes the result title and clears the volume that was shown.
        assertEquals("Volume m³", text(R.id.xml_tvResult_volumeTitle));
        assertEquals("", text(R.id.xml_tvResult_volume));

        fill(FIELDS, UNITS, new String[]{"1", "1", "1"}, new int[]{M, M, M});
        tap(R.id.btn_calculate);
        assertEquals("1.0", text(R.id.xml_tvResult_volume));
        assertEquals("100.0", text(R.id.xml_tvResult_cost));

        tap(R.id.btnSetPrice);
        price = activity.MyDialogVolume;
        tap(price, R.id.xmlRadio_yd);
        tap(price, R.id.btn_cancel);
        // Cancel keeps the saved m³ even though yd was tapped in the dialog.
        assertEquals("Volume m³", text(R.id.xml_tvResult_volumeTitle));

        // A new launch reads the unit and rate back from the saved settings.
        activity = launch();
        assertEquals("Volume m³", text(R.id.xml_tvResult_volumeTitle));
        tap(R.id.btnSetPrice);
        assertTrue(((RadioButton) in(activity.MyDialogVolume, R.id.xmlRadio_m)).isChecked());
        // The typed 100 comes back as 100.0, read back as a number rather than as the typed text.
        assertEquals("100.0", ((EditText) in(activity.MyDialogVolume, R.id.xml_ratePerUnit)).getText().toString());
    }

    @Test
    public void setBagsSavesUnitWeightRateAndDensity() throws Exception {
        tap(R.id.btnSetBags);
        Dialog bags = activity.MyDialogBags;
        // The defaults are 60 per bag and a density of 68.15 kg/ft³.
        assertEquals("60", ((EditText) in(bags, R.id.xml_weightPerBag)).getText().toString());
        assertEquals("68.15", ((EditText) in(bags, R.id.xml_et_density)).getText().toString());
        tap(bags, R.id.xmlRadio_lb);
        assertEquals("Density lb / ft³", ((TextView) in(bags, R.id.xml_tv_density)).getText().toString());
        // Switching to lb replaces the density with its default in lb/ft³.
        assertEquals("150.23", ((EditText) in(bags, R.id.xml_et_density)).getText().toString());
        ((EditText) in(bags, R.id.xml_weightPerBag)).setText("94");
        ((EditText) in(bags, R.id.xml_BagCost)).setText("5");
        ((EditText) in(bags, R.id.xml_et_density)).setText("150");
        tap(bags, R.id.btn_volume_save);
        // The bag title joins the saved weight and unit.
        assertEquals("94lb Bag's", text(R.id.xml_tvBags_Title));

        // 27 ft³ × 150 lb/ft³ ÷ 94 lb is 43.08, so 43 bags at 5.
        calculate(0, null, "3", "3", "3");
        assertEquals("43.0", text(R.id.xml_tvBags_01));
        assertEquals("215.0", text(R.id.xml_tvBags_02));

        activity = launch();
        assertEquals("94lb Bag's", text(R.id.xml_tvBags_Title));
        tap(R.id.btnSetBags);
        bags = activity.MyDialogBags;
        assertEquals("150.0", ((EditText) in(bags, R.id.xml_et_density)).getText().toString());
        tap(bags, R.id.btn_density_default);
        // The default button restores the density for the saved lb unit, not the kg one.
        assertEquals("150.23", ((EditText) in(bags, R.id.xml_et_density)).getText().toString());
    }

    @Test
    public void mixButtonCarriesAShownVolumeToTheMix() {
        tap(R.id.btn_mix);
        // With no volume shown, the button stays in the volume section.
        assertEquals("Concrete Volume - Slab / Wall / Column", text(R.id.xmlBSection));

        calculate(0, null, "2", "3", "4");
        tap(R.id.btn_mix);
        assertEquals("Mix Concrete", text(R.id.xmlBSection));
        assertEquals("24.0", text(R.id.xml_mix_volume_et));
        // The volume carries over with its result unit, ft³, which is spinner position 1.
        assertEquals(1, ((Spinner) view(R.id.xml_mix_volume_spinner)).getSelectedItemPosition());
        tap(R.id.btn_mix_calculate);
        // 24 ft³ is 0.68 m³, and 0.68 × 320 kg is 217.5, shown as 217 kg. The cement volume stays
        // in ft³: 24 × 0.222 = 5.33.
        assertEquals("217 kg", text(R.id.xml_mix_result_cement));
        assertEquals("5.33 ft³", text(R.id.xml_mix_result_cement_unit));
    }
}
