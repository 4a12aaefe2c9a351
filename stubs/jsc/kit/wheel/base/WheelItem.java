// Stands in for the jsc.kit.wheel picker library (not on Maven Central): WheelItem, one text row of a wheel.
package jsc.kit.wheel.base;

public class WheelItem {
    private final String showText;

    public WheelItem(String showText) {
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }
}
