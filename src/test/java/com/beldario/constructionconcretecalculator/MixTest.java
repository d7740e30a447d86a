/*
 * Checks the mix section, grid shape 11. The volume has its own unit spinner. A preset spinner
 * either fills and locks the three ratio fields or leaves them blank and editable. Calculate shows
 * weights in kg and lb, material volumes in the chosen volume unit, and water in litres and
 * gallons.
 */
package com.beldario.constructionconcretecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;

/** Job 10: the concrete mix. */
public class MixTest extends AppTestBase {

    @Before
    public void openMix() {
        pickShape(11);
    }

    @Test
    public void mixGivesCementSandGravelAndWater() {
        // Starts on the 1 : 2 : 4 preset, in m³.
        type(R.id.xml_mix_volume_et, "1");
        tap(R.id.btn_mix_calculate);
        assertEquals(View.VISIBLE, view(R.id.xmlLayResult_Mix).getVisibility());
        // For 1 m³ at 1 : 2 : 4, sand and gravel are twice and four times the 320 kg of cement.
        // The water is half of 320, 160 L, which is 42 gallons (160 ÷ 3.785 = 42.3).
        assertEquals("320 kg", text(R.id.xml_mix_result_cement));
        assertEquals("640 kg", text(R.id.xml_mix_result_sand));
        assertEquals("1280 kg", text(R.id.xml_mix_result_gravel));
        assertEquals("705 lb", text(R.id.xml_mix_result_cement_lb));
        assertEquals("1411 lb", text(R.id.xml_mix_result_sand_lb));
        assertEquals("2821 lb", text(R.id.xml_mix_result_gravel_lb));
        assertEquals("0.22 m³", text(R.id.xml_mix_result_cement_unit));
        assertEquals("0.44 m³", text(R.id.xml_mix_result_sand_unit));
        assertEquals("0.89 m³", text(R.id.xml_mix_result_gravel_unit));
        assertEquals("160 L", text(R.id.xml_mix_result_water));
        assertEquals("42 Gal", text(R.id.xml_mix_result_gallon));
    }

    @Test
    public void volumeUnitsComeToCubicMetresFirst() {
        // 35.3147 ft³ and 1.30795 yd³ are each 1 m³, so the cement stays 320 kg. The 0.222 m³ of
        // cement is shown in the picked unit instead: 7.84 ft³ and 0.29 yd³.
        type(R.id.xml_mix_volume_et, "35.3147");
        select(R.id.xml_mix_volume_spinner, 1);
        tap(R.id.btn_mix_calculate);
        assertEquals("320 kg", text(R.id.xml_mix_result_cement));
        assertEquals("7.84 ft³", text(R.id.xml_mix_result_cement_unit));
        type(R.id.xml_mix_volume_et, "1.30795");
        select(R.id.xml_mix_volume_spinner, 2);
        tap(R.id.btn_mix_calculate);
        assertEquals("320 kg", text(R.id.xml_mix_result_cement));
        assertEquals("0.29 yd³", text(R.id.xml_mix_result_cement_unit));
    }

    @Test
    public void presetsLockTheRatioAndCustomUnlocksIt() {
        // The default preset is position 1, with gravel 4 and the fields locked. Positions 0 and 2
        // give gravel 5 and 3.
        assertEquals("4", text(R.id.xml_mix_ratio_gravel));
        assertFalse(view(R.id.xml_mix_ratio_cement).isEnabled());
        select(R.id.xml_mix_default_spinner, 0);
        assertEquals("5", text(R.id.xml_mix_ratio_gravel));
        select(R.id.xml_mix_default_spinner, 2);
        assertEquals("3", text(R.id.xml_mix_ratio_gravel));
        assertFalse(view(R.id.xml_mix_ratio_sand).isEnabled());

        select(R.id.xml_mix_default_spinner, 3);
        // Position 3 clears the fields and unlocks them. Calculating with them blank is refused
        // and leaves the results hidden.
        assertEquals("", text(R.id.xml_mix_ratio_gravel));
        assertTrue(view(R.id.xml_mix_ratio_cement).isEnabled());
        assertTrue(view(R.id.xml_mix_ratio_gravel).isEnabled());
        type(R.id.xml_mix_volume_et, "1");
        tap(R.id.btn_mix_calculate);
        assertEquals("Enter all required values", toast());
        assertEquals(View.GONE, view(R.id.xmlLayResult_Mix).getVisibility());

        // 1 : 1 : 1 takes a third of 1.555 × 1440 kg.
        type(R.id.xml_mix_ratio_cement, "1");
        type(R.id.xml_mix_ratio_sand, "1");
        type(R.id.xml_mix_ratio_gravel, "1");
        tap(R.id.btn_mix_calculate);
        // The dry total 1.555 × 1440 = 2239 kg is split over the ratio sum. Here that sum is 3,
        // giving 746 kg. At 1 : 2 : 4 the sum is 7, which gives the 320 kg above.
        assertEquals("746 kg", text(R.id.xml_mix_result_cement));
    }
}
