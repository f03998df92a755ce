/*
 * Singleton that picks metric or imperial units from the stored preference read through MmkvDef.
 */
package com.calvivel.app.ui.common;

import com.calvivel.app.common.MmkvDef;

import java.util.regex.Pattern;

public final class UnitsProvider {
    
    public static final UnitsProvider INSTANCE = new UnitsProvider();
    
    /**
     * Matches text such as "170cm/66.9in": two or three digits, an optional plus, "cm/", then
     * digits, dots or pluses, then "in"; group 1 captures the centimetre figure.
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile("(\\d{2,3})[+]?cm/([0-9.+]*)in");
    
    private UnitsProvider() {}
    
    /**
     * Reads the preference on every call, so a change to the setting shows up the next time this
     * is called.
     */
    public final Units getUnits() {
        return MmkvDef.INSTANCE.isUseMetricUnit() ? Units.UnitMetric : Units.UnitImperial;
    }
}
