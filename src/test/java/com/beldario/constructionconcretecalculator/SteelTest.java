/*
 * Checks the steel calculator screen for six section shapes, numbered 12 to 17. Each case picks a
 * shape, fills the size fields with their unit spinners and taps calculate, then reads the weight,
 * totals, cost or toast from the screen. The rate unit spinner switches every weight between kg
 * and lb and recalculates at once. Refused inputs must leave the result layout hidden.
 */
package com.beldario.constructionconcretecalculator;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

/** Job 11: steel weights of six sections, with totals, cost and the kg/lb rate unit. */
public class SteelTest extends AppTestBase {
    /**
     * Values in fill are paired by index with these fields and the spinners in UNITS, so a section
     * with fewer values uses only the leading pairs.
     */
    private static final int[] FIELDS = {R.id.xml_four_u_01_et, R.id.xml_four_u_02_et, R.id.xml_four_u_03_et,
            R.id.xml_four_u_04_et, R.id.xml_four_u_05_et};
    private static final int[] UNITS = {R.id.xml_four_u_01_spinner, R.id.xml_four_u_02_spinner,
            R.id.xml_four_u_03_spinner, R.id.xml_four_u_04_spinner, R.id.xml_four_u_05_spinner};
    // Positions in arBarUnit.
    private static final int MM = 0, CM = 1, IN = 2, FT = 3, YD = 4, M = 5;

    /**
     * Units may be null, as the refusal cases pass, when only the values matter.
     */
    private void calculate(int shape, int[] units, String... values) {
        pickShape(shape);
        fill(FIELDS, UNITS, values, units);
        tap(R.id.btn_four_calculate);
    }

    @Test
    public void roundBarWeightTotalAndCostFollowTheRateUnit() {
        calculate(12, new int[]{MM, M}, "10", "1");
        assertEquals("0.617 kg", text(R.id.xml_four_result_weight));
        // Without quantity and rate, only the single weight is filled and the total row stays
        // hidden.
        assertEquals(View.GONE, view(R.id.xmlLayResult_MetalTotalWeight).getVisibility());

        type(R.id.xml_four_quantity, "3");
        type(R.id.xml_four_rate, "2");
        tap(R.id.btn_four_calculate);
        // Three bars of 0.617 kg show as 1.85 kg, while the cost 3.699 is about 1.8495 times the
        // rate 2, so cost is taken from the unrounded weight.
        assertEquals("1.85 kg", text(R.id.xml_four_result_total_weight));
        assertEquals("3.699", text(R.id.xml_four_result_cost));

        // Switching the rate to per lb recalculates at once.
        select(R.id.xml_four_rate_spinner, 1);
        // At 2 per lb: 0.617 kg is 1.359 lb, three bars 4.078 lb, and the cost is 8.157.
        assertEquals("1.359 lb", text(R.id.xml_four_result_weight));
        assertEquals("4.078 lb", text(R.id.xml_four_result_total_weight));
        assertEquals("8.157", text(R.id.xml_four_result_cost));
        select(R.id.xml_four_rate_spinner, 0);
        assertEquals("0.617 kg", text(R.id.xml_four_result_weight));
    }

    @Test
    public void eachSectionHasItsOwnWeightInAnyUnit() {
        // Rows hold shape, units, values and expected weight; the first is the 10 mm bar over one
        // yard, 0.617 × 0.9144 ≈ 0.564 kg.
        Object[][] sections = {
                {12, new int[]{MM, YD}, new String[]{"10", "1"}, "0.564 kg"},
                {13, new int[]{IN, MM, M}, new String[]{"2", "5", "1"}, "5.647 kg"},
                {14, new int[]{CM, FT}, new String[]{"2", "1"}, "0.957 kg"},
                {15, new int[]{CM, MM, M}, new String[]{"5", "5", "1"}, "7.065 kg"},
                {16, new int[]{CM, CM, MM, CM, M}, new String[]{"5", "5", "10", "1", "1"}, "7.065 kg"},
                {17, new int[]{CM, CM, CM, MM, M}, new String[]{"10", "20", "1", "10", "1"}, "29.83 kg"},
        };
        for (Object[] section : sections) {
            calculate((int) section[0], (int[]) section[1], (String[]) section[2]);
            assertEquals("shape " + section[0], section[3], text(R.id.xml_four_result_weight));
        }
    }

    @Test
    public void refusalsShowNoWeight() {
        Object[][] refusals = {
                {12, new String[]{"10", ""}, "Enter all required values"},
                {15, new String[]{"10", "5", "1"}, "Thickness can't exceed width"},
                {16, new String[]{"10", "10", "10", "5", "1"}, "T1 can't exceed H"},
                {16, new String[]{"10", "10", "5", "10", "1"}, "T2 can't exceed W"},
                {17, new String[]{"10", "20", "10", "5", "1"}, "T1 can't exceed H"},
                {17, new String[]{"10", "20", "5", "10", "1"}, "T2 can't exceed W"},
        };
        for (Object[] refusal : refusals) {
            calculate((int) refusal[0], null, (String[]) refusal[1]);
            assertEquals("shape " + refusal[0], refusal[2], toast());
            assertEquals("shape " + refusal[0], View.GONE, view(R.id.xmlLayResult_Metal).getVisibility());
        }
        // Every section asks for the quantity too.
        for (int shape = 12; shape <= 17; shape++) {
            pickShape(shape);
            // These sizes keep each thickness within its width, so the empty quantity is the only
            // refusal left.
            fill(FIELDS, UNITS, new String[]{"50", "40", "5", "5", "1"}, null);
            type(R.id.xml_four_quantity, "");
            // Clearing the toast keeps an earlier message from passing the check below.
            activity.tvToast.setText("");
            tap(R.id.btn_four_calculate);
            assertEquals("shape " + shape, "Enter all required values", toast());
            assertEquals("shape " + shape, View.GONE, view(R.id.xmlLayResult_Metal).getVisibility());
        }
    }
}
