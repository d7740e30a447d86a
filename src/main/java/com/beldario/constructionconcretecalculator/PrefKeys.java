/*
 * Default settings kept as decimal strings: units, rates and bag weight, plus concrete density in
 * pounds or kilograms per cubic foot, metre or yard.
 */
package com.beldario.constructionconcretecalculator;

public class PrefKeys {
    /* Default Parameters and Values */
    public static final String VOLUME_UNIT = "ft";
    public static final String VOLUME_RATE = "00.0";
    public static final String BAGS_UNIT = "kg";
    public static final String BAGS_WEIGHT = "60.0";
    public static final String BAGS_RATE = "10.0";

    /**
     * One density in six units, e.g. 150.23 lb times 0.4536 gives about 68.15 kg per cubic foot.
     */
    public static final String DENSITY_LB_FT = "150.23";
    public static final String DENSITY_KG_FT = "68.15";
    public static final String DENSITY_LB_M = "5305.49";
    public static final String DENSITY_KG_M = "2406.53";
    public static final String DENSITY_LB_YD = "4056.34";
    public static final String DENSITY_KG_YD = "1839.92";
}
