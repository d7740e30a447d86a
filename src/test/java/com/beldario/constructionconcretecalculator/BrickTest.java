/*
 * Checks the brick counter, which is reached as grid shape 10. wall types a width and a height
 * with their unit spinners, picks the first standard brick size with a 1 cm joint, and taps
 * calculate. Each test then reads the whole-brick count, a toast or the opening field. Each
 * expected count divides each wall side in centimetres by the brick side plus the joint and drops
 * the fraction of the product: 319.1 shows as 319.
 */
package com.beldario.constructionconcretecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;

/** Jobs 8 and 9: the brick count and its openings. */
public class BrickTest extends AppTestBase {
    // Positions in arBrickUnit.
    private static final int FT = 0, M = 1, YD = 2;

    @Before
    public void openBricks() {
        pickShape(10);
    }

    /**
     * Leaves the opening field as it is, so an opening typed earlier still counts on this
     * calculate.
     */
    private void wall(String width, int widthUnit, String height, int heightUnit) {
        type(R.id.xml_brick_wall_width_et, width);
        select(R.id.xml_brick_wall_width_spinner, widthUnit);
        type(R.id.xml_brick_wall_height_et, height);
        select(R.id.xml_brick_wall_height_spinner, heightUnit);
        // The first standard size, 22.8 × 6.9 cm, with a 1 cm joint.
        select(R.id.xml_brick_standard_size_spinner, 1);
        // The joint is added to each brick side: 22.8 becomes 23.8 and 6.9 becomes 7.9.
        type(R.id.xml_brick_mortar_et, "1");
        tap(R.id.btn_brick_calculate);
    }

    @Test
    public void countsWholeBricksForTheWallLessItsOpenings() {
        assertEquals(View.GONE, view(R.id.xmlLayResult_Bricks).getVisibility());
        // (300 / 23.8) × (200 / 7.9) = 319.1
        wall("3", M, "2", M);
        assertEquals(View.VISIBLE, view(R.id.xmlLayResult_Bricks).getVisibility());
        assertEquals("319", text(R.id.xml_brick_result));
        // A 2 m square opening takes 212.7 of them.
        type(R.id.xml_brick_opening_et, "2");
        tap(R.id.btn_brick_calculate);
        // 319.1 less 212.7 leaves 106.4, shown as 106.
        assertEquals("106", text(R.id.xml_brick_result));
    }

    @Test
    public void wallUnitsConvertToCentimetres() {
        // 10 ft × 2 yd is 304.8 × 182.88 cm: 12.81 × 23.15 = 296.5
        wall("10", FT, "2", YD);
        // 296.5 shows as 296, so the fraction is dropped rather than rounded.
        assertEquals("296", text(R.id.xml_brick_result));
    }

    @Test
    public void refusesMissingSizesAndAnOpeningLargerThanTheWall() {
        type(R.id.xml_brick_wall_width_et, "3");
        tap(R.id.btn_brick_calculate);
        // A missing height is refused before any result shows.
        assertEquals("Enter all required values", toast());
        assertEquals(View.GONE, view(R.id.xmlLayResult_Bricks).getVisibility());

        wall("3", M, "2", M);
        // A 3 m square opening is 90000 cm², more than the 60000 cm² of the 3 × 2 m wall.
        type(R.id.xml_brick_opening_et, "3");
        tap(R.id.btn_brick_calculate);
        assertEquals("Something went wrong!, pls check inserted values", toast());
        // The refusal leaves the earlier count of 319 on screen.
        assertEquals("319", text(R.id.xml_brick_result));
    }

    @Test
    public void openingDialogTurnsOpeningsIntoOneSquareSide() {
        tap(R.id.btn_brick_opening_add);
        Dialog opening = activity.MyDialogOpeningAdd;
        // The opening dialog starts with a quantity of 1.
        assertEquals("1", ((EditText) in(opening, R.id.xml_brick_opening_quantity)).getText().toString());
        ((EditText) in(opening, R.id.xml_brick_opening_height)).setText("200");
        tap(opening, R.id.btn_brick_opening_add);
        assertEquals("Enter all required values", toast());
        // Without a width, the dialog stays open and nothing reaches the opening field.
        assertTrue(opening.isShowing());
        assertEquals("", text(R.id.xml_brick_opening_et));

        // 2 × 100 × 200 cm is 4 m²: a 2 m side.
        ((EditText) in(opening, R.id.xml_brick_opening_quantity)).setText("2");
        ((EditText) in(opening, R.id.xml_brick_opening_width)).setText("100");
        tap(opening, R.id.btn_brick_opening_add);
        assertFalse(opening.isShowing());
        // The side is written as a double, so a 2 m side reads 2.0.
        assertEquals("2.0", text(R.id.xml_brick_opening_et));
    }
}
